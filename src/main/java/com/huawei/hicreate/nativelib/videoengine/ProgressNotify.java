/*
 * Turns integer-coded Handler messages into calls on the abstract callbacks, and runs them on the
 * thread of the Looper given to the constructor. The message id picks the callback, and arg1
 * carries the percent or the error code. Success, error and cancel call nativeRelease after their
 * callback; begin and progress do not. The static block loads nativelib and then calls
 * nativeStaticInit.
 */
package com.huawei.hicreate.nativelib.videoengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 调用者实现该类已抽象方法，以获取视频后台任务处理的进度
 */
public abstract class ProgressNotify {
    private static final int MSG_ON_BEGIN = 1;
    private static final int MSG_ON_PROGRESS_UPDATE = 2;
    private static final int MSG_ON_SUCCESS = 3;
    private static final int MSG_ON_ERROR = 4;
    private static final int MSG_ON_CANCEL = 5;
    private Handler mHandler = null;
    private final Handler.Callback mHandlerCb = msg -> {
        switch (msg.what) {
            case MSG_ON_BEGIN:
                onBegin();
                break;
            case MSG_ON_PROGRESS_UPDATE:
                onProgressUpdate(msg.arg1);
                break;
            case MSG_ON_SUCCESS:
                onSuccess();
                nativeRelease();
                break;
            case MSG_ON_ERROR:
                onError(msg.arg1);
                nativeRelease();
                break;
            case MSG_ON_CANCEL:
                onCancel();
                nativeRelease();
                break;
            default:
                // Unknown ids are logged, and returning false lets the Handler fall through to its
                // own handleMessage.
                Logger.logError("VideoEngine",
                        String.format("Unknow handler msg id(%1$d), can not be here", msg.what));
                return false;
        }
        return true;
    };
    private long mNativePtr = 0L;

    /**
     * 创建一个进度通知类对象
     *
     * @param looper 指定回调函数所属的线程
     */
    public ProgressNotify(@NonNull Looper looper) {
        // Field initializers run before this body, so mHandlerCb is already set when the Handler
        // is bound to looper.
        mHandler = new Handler(looper, mHandlerCb);
    }

    static {
        System.loadLibrary("nativelib");
        nativeStaticInit();
    }

    private native void nativeRelease();

    private static native void nativeStaticInit();

    public abstract void onSuccess();

    public abstract void onError(int errCode);

    public abstract void onCancel();

    public abstract void onBegin();

    public abstract void onProgressUpdate(int percent);
}
