/*
 * Handles the guide's close button. Each click wraps the listener, the view and a new join point
 * in a closure and hands it to SingleClickEventAspect's around advice. handleClick runs only if
 * that advice proceeds with the closure, and it asks the manager to close the guide without the
 * finish flag.
 */
package com.huawei.hicreate.app.help.oobe.video;

import android.view.View;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OobeVideoManager$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final OobeVideoManager manager;

    final WorkActivity activity;

    static {
        // Runs once at class load, so the join point static part exists before the first click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OobeVideoManager.java", OobeVideoManager$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.help.oobe.video.OobeVideoManager$1", "android.view.View", "v", "", "void"), 424);
    }

    static final void handleClick(OobeVideoManager$1 listener, View view, JoinPoint joinPoint) {
        // False makes closeOobe show oobe_finish_tips; if the user confirms, finishOobe reports
        // type 2.
        listener.manager.closeOobe(listener.activity, false);
    }

    OobeVideoManager$1(OobeVideoManager oobeVideoManager, WorkActivity workActivity) {
        this.manager = oobeVideoManager;
        this.activity = workActivity;
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect.aspectOf().aroundJoinPoint(new OobeVideoManager$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 以非受检方式重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable leaves with its own type and no value
        // is ever returned.
        throw (T) thrown;
    }
}
