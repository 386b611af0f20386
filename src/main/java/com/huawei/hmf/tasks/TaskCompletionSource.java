/*
 * Wraps an i task that callers complete through c or setException and read through b.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.impl.i;

public class TaskCompletionSource<TResult> {
    private final i<TResult> a = new i<TResult>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationToken token) {
        // The Runnable passed to token.b cancels the task with k(), which does nothing if the task
        // has already finished.
        token.b(new Runnable() {
            @Override
            public void run() {
                TaskCompletionSource.this.a.k();
            }
        });
    }

    public Task<TResult> b() {
        return this.a;
    }

    public void c(TResult result) {
        this.a.j(result);
    }

    public void setException(Exception e) {
        this.a.a(e);
    }
}
