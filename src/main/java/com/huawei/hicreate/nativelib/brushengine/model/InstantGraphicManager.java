/*
 * Lazily created singleton that bridges native graph code and a single Java listener. On first use
 * it passes the display's horizontal DPI to native code and registers itself as the native graph
 * callback. After that, native events for init, enter, update and quit are forwarded to the
 * current listener, and the control methods pass straight to native code.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushGraphCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IInstantGraphStateCallback;

public class InstantGraphicManager implements IBrushGraphCallback {
    private static final String TAG = "InstantGraphicManager";
    /**
     * Volatile so the double-checked locking in getInstance never returns a partly built instance.
     */
    private static volatile InstantGraphicManager sInstance = null;
    /**
     * Only one listener at a time; setting a new one replaces the old, and while it is null, graph
     * events are dropped.
     */
    private IInstantGraphStateCallback mListener;

    /**
     * Native setup happens once, on first getInstance, and reads resources from the global
     * application.
     */
    private InstantGraphicManager() {
        nativePassXdpi(AppGlobalContext.getApplication().getResources().getDisplayMetrics().xdpi);
        nativeRegisterGraphicCallback(this);
    }

    public static InstantGraphicManager getInstance() {
        if (sInstance == null) {
            synchronized (InstantGraphicManager.class) {
                if (sInstance == null) {
                    sInstance = new InstantGraphicManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void notifyInitGraph(int graphId) {
        if (mListener != null) {
            mListener.init(graphId);
        }
    }

    @Override
    public void notifyGraphUpdate(InstantGraphicInfo beanInfo) {
        if (mListener != null) {
            mListener.update(beanInfo);
        }
    }

    @Override
    public void notifyQuitGraph() {
        if (mListener != null) {
            mListener.exit();
        }
    }

    @Override
    public void notifyEnterGraph(InstantGraphicInfo beanInfo) {
        if (mListener != null) {
            mListener.enter(beanInfo);
        }
    }

    /**
     * Redraw events are accepted but not forwarded.
     */
    @Override
    public void notifyGraphRedraw(String svg) {
    }

    public void setGraphStateCallback(IInstantGraphStateCallback listener) {
        Logger.logInfoFormatted(TAG, "setGraphStateCallback");
        mListener = listener;
    }

    public void enableGraphEditing() {
        nativeEnableGraphEditing();
    }

    public void disableGraph() {
        nativeMute();
    }

    public void initHoldTimeThreshold(float duration) {
        nativeInitHoldTimeThreshold(duration);
    }

    public void transformGraph(InstantGraphicInfo.InstantGraphicType assetType) {
        // Passes the enum ordinal, so reordering InstantGraphicType constants changes the number
        // native code receives.
        nativeTransformGraph(assetType.ordinal());
    }

    private native void nativeRegisterGraphicCallback(InstantGraphicManager graphCallback);

    private native void nativeInitHoldTimeThreshold(float duration);

    private native void nativeEnableGraphEditing();

    private native void nativeMute();

    private native void nativePassXdpi(float density);

    private native void nativeTransformGraph(int type);
}
