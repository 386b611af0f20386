/*
 * Sends Runnables to the Android main thread or to one of six named background threads. Each
 * background thread is a HandlerThread started once when the class loads, so work posted to the
 * same thread runs serially in post order. Most methods skip a post when the same Runnable
 * instance is still pending on that handler; runOnWorkThread and runOnReportThreadDelay post
 * duplicates.
 */
package com.huawei.hicreate.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

public final class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final Handler reportHandler;
    private static final Handler workHandler;
    private static final Handler brushHandler;
    private static final Handler aiHandler;
    private static final Handler quickFillHandler;
    private static final Handler selectionHandler;

    static {
        HandlerThread handlerThread = new HandlerThread("report-thread");
        handlerThread.start();
        reportHandler = new Handler(handlerThread.getLooper());

        HandlerThread workThread = new HandlerThread("operate-work-thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        HandlerThread brushThread = new HandlerThread("operate-brush-thread");
        brushThread.start();
        brushHandler = new Handler(brushThread.getLooper());

        HandlerThread aiThread = new HandlerThread("operate-ai-thread");
        aiThread.start();
        aiHandler = new Handler(aiThread.getLooper());

        HandlerThread quickFillThread = new HandlerThread("operate-quickFill-thread");
        quickFillThread.start();
        quickFillHandler = new Handler(quickFillThread.getLooper());

        HandlerThread selectionThread = new HandlerThread("operate-selection-thread");
        selectionThread.start();
        selectionHandler = new Handler(selectionThread.getLooper());
    }

    private ThreadUtils() {
    }

    /**
     * Removes only posts of this Runnable whose token matches, and posts made through this class
     * carry no token, so pass null to remove those. Handler.hasCallbacks, used here and in the
     * post methods, needs API level 29.
     */
    public static void removeMainThreadCallbacks(Runnable runnable, Object token) {
        if (mainHandler.hasCallbacks(runnable)) {
            mainHandler.removeCallbacks(runnable, token);
        }
    }

    // 画笔操作
    public static void runOnBrushThread(@NonNull Runnable runnable) {
        if (runnable == null || brushHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "runOnBrushThread: illegal arguments.");
            return;
        }
        brushHandler.post(runnable);
    }

    /**
     * On the main thread the runnable runs at once, before this call returns, even if a copy is
     * already posted. From other threads it is posted unless already pending, so it runs later and
     * the caller does not wait.
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        // @NonNull is not enforced at run time, so null is still checked here.
        if (runnable == null) {
            Logger.logError("ThreadUtils", "runnable is null");
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else if (mainHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "runOnMainThread: illegal arguments.");
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(@NonNull Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * A repeat call while the first post is pending is ignored rather than restarting the delay,
     * so the earliest deadline stands.
     */
    public static void runOnMainThreadDelay(@NonNull Runnable runnable, long delayMillis) {
        if (runnable == null || mainHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "runOnMainThreadDelay: illegal arguments.");
            return;
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnAiThread(Runnable runnable) {
        if (runnable == null) {
            Logger.logWarning("ThreadUtils", "invalid param");
        } else if (aiHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "action already posted");
        } else {
            aiHandler.post(runnable);
        }
    }

    public static void runOnSelectionThread(Runnable runnable) {
        if (runnable == null) {
            Logger.logWarning("ThreadUtils", "invalid param");
        } else if (selectionHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "action already posted");
        } else {
            selectionHandler.post(runnable);
        }
    }

    /**
     * No pending-duplicate check here: posting the same Runnable twice runs it twice on the work
     * thread.
     */
    public static void runOnWorkThread(Runnable runnable) {
        if (runnable == null) {
            Logger.logWarning("ThreadUtils", "invalid param");
            return;
        }
        workHandler.post(runnable);
    }

    // 快速填充
    public static void runOnQuickFillThread(@NonNull Runnable runnable) {
        if (runnable == null || quickFillHandler.hasCallbacks(runnable)) {
            Logger.logWarning("ThreadUtils", "runOnQuickFillThread: illegal arguments.");
            return;
        }
        quickFillHandler.post(runnable);
    }

    /**
     * Negative delays are rejected. As with runOnWorkThread, repeated posts of one Runnable are
     * all kept.
     */
    public static void runOnReportThreadDelay(Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            Logger.logWarning("ThreadUtils", "invalid param");
            return;
        }
        reportHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Compares the current thread with the main looper's thread, the thread on which
     * runOnMainThread runs code directly.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }
}
