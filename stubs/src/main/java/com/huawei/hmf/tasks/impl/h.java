// Stand-in for the HMF tasks library's success entry: runs the listener on its executor when the task succeeds.
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

final class h<TResult> implements ExecuteResult<TResult> {
    private final Executor a;
    private final OnSuccessListener<TResult> b;

    h(Executor executor, OnSuccessListener<TResult> listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        if (task.h()) {
            TResult result = task.e();
            this.a.execute(() -> this.b.onSuccess(result));
        }
    }
}
