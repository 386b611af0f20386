/*
 * Runs background work on three thread pools chained for overflow: commonExecutor and
 * loadingExecutor hand rejected tasks to standbyExecutor, which drops what it cannot hold.
 * submitCancelableTask records a FutureTask under a generated label in taskFutures before running
 * it. runCancelableTask delivers the result only while that label is still recorded, and
 * cancelTask removes the label to stop delivery.
 */
package com.huawei.hicreate.common.thread;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public class CommonThreadPoolManager {
    private static final String TAG = "CommonThreadPoolManager";

    /**
     * 可用处理器数量
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * COMMON_THREAD_POOL
     * 线程无缓冲队列，空闲线程回收时间短，任务被拒绝时转交 standby 线程池
     */
    public static final ExecutorService commonExecutor = new ThreadPoolExecutor(
            5, Math.max(5, cpuCount * 2), 0, TimeUnit.MILLISECONDS,
            new SynchronousQueue<>(), new ThreadPoolExecutor.CallerRunsPolicy() {
        // The SynchronousQueue holds nothing, so this handler is reached once every thread is
        // busy. With 4 processors that means 8 running tasks, from max(5, 4 * 2). A keep-alive of
        // 0 lets threads above the 5 core ones exit as soon as they go idle.
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            Logger.logError(TAG, "COMMON_THREAD_POOL_MANAGER rejected a runnable!");
            // Rejected tasks go to standbyExecutor and never run on the caller, because this
            // override does not call super. With a SynchronousQueue nothing waits, so a task is
            // rejected once the maximum number of threads are busy.
            standbyExecutor.submit(runnable);
        }
    });

    /**
     * COMMON_THREAD_POOL_LOADING
     * 一个线程串行处理任务，缓冲队列长度 20，任务被拒绝时转交 standby 线程池
     */
    public static final ExecutorService loadingExecutor = new ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(20), new ThreadPoolExecutor.CallerRunsPolicy() {
        // With one task running and 20 queued, the 22nd submission arrives here.
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            Logger.logError(TAG, "COMMON_THREAD_POOL_LOADING rejected a runnable!");
            // standbyExecutor is declared below, but it is read only when a rejection happens,
            // after class initialisation has set it. submit wraps the runnable, so anything it
            // throws stays in the Future that this call discards.
            standbyExecutor.submit(runnable);
        }
    });

    /**
     * COMMON_THREAD_POOL_STANDBY standby线程池
     * 缓冲队列长度 200，队列满时丢弃任务
     */
    public static final ExecutorService standbyExecutor = new ThreadPoolExecutor(
            1, cpuCount * 2, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(200), new ThreadPoolExecutor.DiscardPolicy() {
        // Threads beyond the single core thread are added only when the 200-slot queue is full, so
        // standby work runs one task at a time until then. Once cpuCount * 2 threads are busy and
        // the queue is full, tasks are dropped with only this log line.
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            Logger.logError(TAG, "COMMON_THREAD_POOL_STANDBY discard a runnable!");
        }
    });

    /**
     * A single thread, so scheduled tasks never overlap and a long one delays the next.
     */
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Other names the callers use for commonExecutor.
     */
    public static final ExecutorService COMMON_EXECUTOR = commonExecutor;
    public static final ExecutorService COMMON_POOL = commonExecutor;
    public static final ExecutorService EXECUTOR = commonExecutor;
    public static final ExecutorService INSTANCE = commonExecutor;
    public static final ExecutorService executor = commonExecutor;
    public static final ExecutorService commonPool = commonExecutor;

    /**
     * Shared by the submit, run and cancel paths; a label present here means its result may still
     * reach the consumer.
     */
    private static final Map<String, Future<?>> taskFutures = CollectionUtils.createMap();

    private static final AtomicLong taskSequence = new AtomicLong();

    private CommonThreadPoolManager() {
    }

    /**
     * True once the entry is gone, whether cancelTask removed it or the run has already finished.
     */
    private static boolean isTaskCanceled(String taskLabel) {
        if (!taskFutures.containsKey(taskLabel)) {
            return true;
        }
        return false;
    }

    /**
     * cancel(true) interrupts a running task, but the callable may still return a value. Because
     * the entry is removed in both branches, runCancelableTask then finds the label missing and
     * skips the consumer.
     */
    public static void cancelTask(String taskLabel) {
        if (!taskFutures.containsKey(taskLabel)) {
            return;
        }
        Future<?> future = taskFutures.get(taskLabel);
        if (future == null) {
            Logger.logError(TAG, "cancelTask future is null!");
            return;
        }
        future.cancel(true);
        if (future.isCancelled()) {
            taskFutures.remove(taskLabel);
            Logger.logInfoFormatted(TAG, "cancelTask-cancel taskLabel: {0}", taskLabel);
        } else {
            if (taskFutures.containsKey(taskLabel)) {
                taskFutures.remove(taskLabel);
                Logger.logInfoFormatted(TAG, "cancelTask-remove taskLabel: {0}", taskLabel);
            }
        }
    }

    /**
     * The consumer runs on the pool thread, not the main thread. An Exception from the callable or
     * the consumer is logged without its details. The entry is removed on both paths so finished
     * labels do not stay in the map.
     */
    private static <T> void runCancelableTask(Callable<T> callable, Consumer<T> consumer, String taskLabel) {
        try {
            T t = callable.call();
            if (consumer != null && !isTaskCanceled(taskLabel)) {
                consumer.accept(t);
            }
            taskFutures.remove(taskLabel);
        } catch (Exception e) {
            Logger.logError(TAG, "submitCancelableTask catch an Exception!");
            taskFutures.remove(taskLabel);
        }
    }

    /**
     * Labels look like 123456_7 for the seventh submission made at millisecond 123456. With a null
     * pool or callable the label is still returned but nothing is recorded, so cancelTask on it
     * does nothing. The FutureTask yields null, so results reach the caller only through the
     * consumer.
     */
    public static <T> String submitCancelableTask(ExecutorService threadPool, Callable<T> callable, Consumer<T> consumer) {
        // A sequence number keeps labels distinct for submissions in the same millisecond.
        String taskLabel = System.currentTimeMillis() + "_" + taskSequence.incrementAndGet();
        if (threadPool == null || callable == null) {
            Logger.logError(TAG, "submitCancelableTask threadPool or task is null");
            return taskLabel;
        }
        // Recorded before it runs, so a quick task does not find its label missing and drop its result.
        FutureTask<?> future = new FutureTask<>(() -> runCancelableTask(callable, consumer, taskLabel), null);
        taskFutures.put(taskLabel, future);
        threadPool.execute(future);
        return taskLabel;
    }

    /**
     * Goes to loadingExecutor, so these tasks run one at a time on its single thread while its
     * queue has room.
     */
    public static <T> String submitToCommonPool(Callable<T> callable, Consumer<T> consumer) {
        return submitCancelableTask(loadingExecutor, callable, consumer);
    }
}
