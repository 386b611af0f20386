/*
 * Runs a caller's LoadingRunnable on the common thread pool while loading UI shows on the main
 * thread, then passes the result to an optional consumer on the main thread. execute() shows the
 * loading dialog at once and keeps it up for at least 500 ms. executeTask() posts a transparent
 * mask after a delay, then swaps it for the loading dialog. It ends when the runnable returns
 * (sync) or when a Works callback arrives, with a 15 s forced dismiss (async). The volatile
 * finished flag and the main-looper handler are shared state: ending sets finished and removes
 * pending handler posts, and onShow closes dialogs that appear after the end.
 */
package com.huawei.hicreate.app.common.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.paintengine.Works;

import java.util.function.Consumer;

/**
 * 通用异步转同步加载任务工具
 * 处理delay显示机制的类
 *
 * @param <T> 返回值类型
 */
public class LoadingTask<T> implements DialogInterface.OnShowListener {
    private static final String TAG = "LoadingTask";
    /**
     * Used only on the async path, as the delay before both dialogs are dismissed when no Works
     * callback has arrived.
     */
    private static final long TASK_FORCED_END_TIME_MS = 15000;
    /**
     * Minimum time the loading dialog stays up in execute(); in executeTask it is also the
     * earliest moment the loading dialog is posted, counted from the start.
     */
    private static final long MIN_LOADING_TIME_MS = 500L;

    private Context context;
    private int messageRes;
    private Consumer<T> resultConsumer;

    /**
     * Read only by execute() and deliverResultAndDismissLoading; the executeTask path always shows
     * the mask and dialog.
     */
    private boolean showLoadingDialog = true;

    /**
     * Needed for the async path to end by callback; with null, the async path ends at once.
     */
    private Works works;

    /**
     * Written from the pool thread, from the main thread and from the Works callback; volatile so
     * every thread reads the latest value.
     */
    private volatile boolean finished = false;
    /**
     * All delayed mask, dialog and forced-dismiss posts go through this handler, so one
     * removeCallbacksAndMessages(null) cancels them together.
     */
    private Handler handler;

    /**
     * 构造函数，默认展示加载弹框
     *
     * @param context context
     * @param messageRes messageRes
     */
    public LoadingTask(Context context, int messageRes) {
        this(context, messageRes, null);
    }

    /**
     * 构造函数，默认展示加载弹框
     *
     * @param context context
     * @param messageRes messageRes
     * @param resultConsumer resultConsumer
     */
    public LoadingTask(Context context, int messageRes, Consumer<T> resultConsumer) {
        this(context, messageRes, resultConsumer, null);
    }

    /**
     * 构造函数，默认展示加载弹框
     *
     * @param context context
     * @param messageRes messageRes
     * @param resultConsumer resultConsumer
     * @param works works
     */
    public LoadingTask(
        Context context, int messageRes, Consumer<T> resultConsumer, Works works) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.messageRes = messageRes;
        this.resultConsumer = resultConsumer;
        this.works = works;
    }

    /**
     * 异步转同步，保护对传入runnable的调用，不会导致ANR
     * 用来处理delay时间展示弹框的情况
     *
     * @param loadingRunnable LoadingRunnable
     * @param queryTimeMs delay展示弹框时间
     * @param isSync 是否同步返回
     */
    public void executeTask(LoadingRunnable<T> loadingRunnable, long queryTimeMs, boolean isSync) {
        Logger.logInfoFormatted(TAG, "execute loading task");
        if (!(context instanceof Activity)) {
            Logger.logError(TAG, "Context not is Activity");
            return;
        }

        // Reset so that a reused instance can show dialogs again.
        finished = false;
        CommonThreadPoolManager.commonExecutor.execute(
            () -> runTask(queryTimeMs, isSync, loadingRunnable));
    }

    /**
     * Runs on a pool thread; the UI work reaches the main thread only through handler posts and
     * ThreadUtils.
     */
    private void runTask(
        long queryTimeMs, boolean isSync, LoadingRunnable<T> loadingRunnable) {
        T result;

        // 统一show mask
        showMaskDialog(queryTimeMs);

        if (!isSync) {
            scheduleForcedDismiss();
            executeAndEndByCallback(loadingRunnable);
            return;
        }

        // Blocks this pool thread until the runnable returns; the mask and dialog posts run
        // meanwhile on the main thread.
        result = loadingRunnable.run();
        // 优先处理结束任务逻辑
        handler.removeCallbacksAndMessages(null);
        // If the loading dialog was already handed to the main thread and appears later, onShow
        // sees this flag and closes it.
        finished = true;
        ThreadUtils.runOnMainThread(() -> dismissAllAndDeliver(result));
    }

    private void dismissAllAndDeliver(T result) {
        TransparentMaskDialog.getInstance().dismissAsync();
        LoadingDialogProcessor.getInstance().dismissAsync();
        if (resultConsumer != null) {
            resultConsumer.accept(result);
        }
    }

    private void scheduleForcedDismiss() {
        // 15秒后未接收到回调，强行关闭弹框
        handler.postDelayed(LoadingTask::dismissAllDialogs, TASK_FORCED_END_TIME_MS);
    }

    private void executeAndEndByCallback(LoadingRunnable<T> loadingRunnable) {
        Logger.logInfoFormatted(TAG, "executeAndEndByCallback");
        // No Works means no callback to wait for, so the task ends immediately and the runnable is
        // not run.
        if (works == null) {
            endLoadingTask();
            return;
        }

        // 异步结束时的回调做销毁操作
        works.registerLoadingTaskCallback(this::onWorksCallback);

        Logger.logInfoFormatted(TAG, "before run");
        T result = loadingRunnable.run();

        // Example: a result of Integer 3 ends the task now. Integer 0 or a non-Integer result
        // keeps the dialogs up until the Works callback or the 15 s forced dismiss.
        if (result instanceof Integer && ((Integer) result).intValue() != 0) {
            // 当返回值为Integer且不为0是，认为没有回调，结束加载任务
            endLoadingTask();
        }

        // The result is delivered right away, even when the dialogs stay up waiting for the
        // callback.
        ThreadUtils.runOnMainThread(() -> deliverResult(result));
    }

    /**
     * Matches the callback's int return; it always ends the task and returns 0.
     */
    private int onWorksCallback() {
        endLoadingTask();
        return 0;
    }

    /**
     * Cancels the forced dismiss and any pending mask or dialog posts before scheduling cleanup on
     * the main thread.
     */
    private void endLoadingTask() {
        Logger.logInfoFormatted(TAG, "endLoadingTask");
        finished = true;
        handler.removeCallbacksAndMessages(null);
        ThreadUtils.runOnMainThread(this::cleanupDialogs);
    }

    /**
     * Unregisters the callback first, then queues dismissal of both the mask and the loading
     * dialog.
     */
    private void cleanupDialogs() {
        if (works != null) {
            works.unregisterLoadingTaskCallback();
        }
        TransparentMaskDialog.getInstance().dismissAsync();
        LoadingDialogProcessor.getInstance().dismissAsync();
    }

    private void deliverResult(T result) {
        if (resultConsumer != null) {
            resultConsumer.accept(result);
        }
    }

    /**
     * 异步转同步，保护对传入runnable的调用，不会导致ANR
     *
     * @param loadingRunnable LoadingRunnable
     */
    public void execute(LoadingRunnable<T> loadingRunnable) {
        if (!(context instanceof Activity)) {
            Logger.logError(TAG, "Context not is Activity");
            return;
        }

        CommonThreadPoolManager.commonExecutor.execute(() -> {
            T result;

            // The dialog is requested before the timer starts, so the minimum display time counts
            // from here.
            if (showLoadingDialog) {
                LoadingDialogProcessor.getInstance().showLoading((Activity) context, messageRes);
            }
            long startTime = System.currentTimeMillis();
            result = loadingRunnable.run();
            long duration = System.currentTimeMillis() - startTime;

            // Example: a run of 120 ms with the dialog gives a delay of 500 - 120 = 380 ms, so the
            // dialog stays up about 500 ms. Without the dialog the delay equals the run time, here
            // 120 ms.
            long delay = showLoadingDialog
                    ? Math.max(0, MIN_LOADING_TIME_MS - duration)
                    : Math.max(0, duration);

            // 在主线程（UI线程）回调结果
            ThreadUtils.runOnMainThreadDelay(() -> deliverResultAndDismissLoading(result), delay);
        });
    }

    private void deliverResultAndDismissLoading(T result) {
        if (showLoadingDialog) {
            LoadingDialogProcessor.getInstance().dismissAsync();
        }
        if (resultConsumer != null) {
            resultConsumer.accept(result);
        }
    }

    /**
     * Static and used only by the forced dismiss; it closes both dialogs but leaves finished and
     * the Works registration unchanged.
     */
    private static void dismissAllDialogs() {
        Logger.logInfoFormatted(TAG, "startDismissDialogDelayed dismiss dialog");
        TransparentMaskDialog.getInstance().dismissAsync();
        LoadingDialogProcessor.getInstance().dismissAsync();
    }

    /**
     * 异步转同步，保护对传入runnable的调用，不会导致ANR
     *
     * @param loadingRunnable LoadingRunnable
     * @param queryTimeMs delay展示弹框时间
     */
    public void executeWithDelay(LoadingRunnable<T> loadingRunnable, long queryTimeMs) {
        // The sync form of executeTask: the task ends when the runnable returns.
        executeTask(loadingRunnable, queryTimeMs, true);
    }

    private void showDialog(long delay) {
        // A task that ended before the mask appeared never schedules the loading dialog.
        if (finished) {
            Logger.logWarning(TAG, "loading task is end");
            return;
        }

        handler.postDelayed(this::showLoadingDialogNow, delay);
    }

    private void showMaskDialog(long delay) {
        handler.postDelayed(
            () -> {
                Logger.logInfoFormatted(TAG, "showMaskDialog");
                // 缓冲蒙层展示在弹框之前
                if (context instanceof Activity) {
                    TransparentMaskDialog.getInstance().showMaskDialog((Activity) context, this);
                }
                // Example: with delay 200, the mask appears at 200 ms and the dialog is posted 300
                // ms later, at 500 ms. With delay 800, the dialog is posted at once, at 800 ms.
                showDialog(Math.max(MIN_LOADING_TIME_MS - delay, 0));
            },
            delay);
    }

    private void showLoadingDialogNow() {
        Logger.logInfoFormatted(TAG, "showDialog");
        // The mask is dismissed first; this task is passed as the show listener so that onShow can
        // check finished.
        TransparentMaskDialog.getInstance().dismissAsync();

        if (context instanceof Activity) {
            LoadingDialogProcessor.getInstance().showLoadingWithListener((Activity) context, messageRes, this);
        }
    }

    /**
     * 展示加载弹框的状态
     *
     * @param showLoadingDialog 是否展示
     */
    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    @Override
    public void onShow(DialogInterface linstener) {
        Logger.logInfoFormatted(TAG, "onShow isEndLoadingTask:{0}", finished);
        if (!finished) {
            return;
        }

        TransparentMaskDialog.getInstance().dismissAsync();
        LoadingDialogProcessor.getInstance().dismissAsync();
    }

    /**
     * 处理工具类接口,用于继承
     *
     * @param <T> 返回值类型
     */
    public interface LoadingRunnable<T> {
        /**
         * run
         *
         * @return T
         */
        T run();
    }
}
