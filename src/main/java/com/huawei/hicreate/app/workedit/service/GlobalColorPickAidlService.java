/*
 * Exposes a bound service whose binder takes motion events from a client in another process. It
 * forwards only down, move and up touches to WorkActivityInstance, which replays them on the main
 * thread.
 */
package com.huawei.hicreate.app.workedit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.huawei.hicreate.common.utils.hiwrite.GlobalColorPickEvent;

public class GlobalColorPickAidlService extends Service {

    /**
     * One binder is created with the service, and every onBind call returns that same object.
     */
    private IBinder binder = new GlobalColorPickBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final class GlobalColorPickBinder extends GlobalColorPickEvent.Stub {
        @Override
        public void sendMotionEvent(MotionEvent motionEvent) throws RemoteException {
            int action = motionEvent.getActionMasked();
            // getActionMasked strips the pointer index. Cancel, pointer down or up, and hover
            // actions never match here and are dropped.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                    || action == MotionEvent.ACTION_UP) {
                WorkActivityInstance.getInstance().touchWorkActivity(motionEvent);
            }
        }
    }
}
