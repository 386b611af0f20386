// Stand-in for the HMF tasks library's completion entry: runs the listener on its executor when the task finishes.
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

final class d<TResult> implements ExecuteResult<TResult> {
    private final Executor a;
    private final OnCompleteListener<TResult> b;

    d(Executor executor, OnCompleteListener<TResult> listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        this.a.execute(() -> this.b.onComplete(task));
    }
}
