/*
 * Helpers around tasks: a() runs a Callable on an executor and exposes its outcome as a task, b()
 * unwraps a finished task's result, c() rejects calls made on the main thread, and nested class a
 * turns any completion into a latch release.
 */
package com.huawei.hmf.tasks.impl;

import android.os.Looper;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class j {
    // Runs the callable on the executor and completes the returned task with its outcome.
    public final <TResult> Task<TResult> a(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> taskSource = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        taskSource.c(callable.call());
                    } catch (Exception e) {
                        taskSource.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // If execute itself throws, for example on rejection, the task fails immediately
            // instead of staying pending.
            taskSource.setException(e);
        }
        return taskSource.b();
    }

    public static void c(String errorMessage) {
        // Compares the current thread's Looper with the main Looper; threads without a Looper
        // pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <TResult> TResult b(Task<TResult> task) throws ExecutionException {
        if (task.h()) {
            return task.e();
        }
        // Reached for failed or canceled tasks; for a canceled i, d() is null, so the
        // ExecutionException has no cause.
        throw new ExecutionException(task.d());
    }

    // Releases the latch when the task finishes in any way.
    public static final class a<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {
        /**
         * A count of one means the first callback of any kind releases waiters; later countDown
         * calls have no effect.
         */
        public final CountDownLatch a = new CountDownLatch(1);

        @Override
        final public void a() {
            this.a.countDown();
        }

        @Override
        final public void onFailure(Exception ex) {
            this.a.countDown();
        }

        @Override
        final public void onSuccess(TResult result) {
            this.a.countDown();
        }
    }
}
