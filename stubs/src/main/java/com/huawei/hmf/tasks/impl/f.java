// Stand-in for the HMF tasks library's failure entry: runs the listener on its executor when the task fails.
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

final class f<TResult> implements ExecuteResult<TResult> {
    private final Executor a;
    private final OnFailureListener b;

    f(Executor executor, OnFailureListener listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        if (!task.h() && !task.f()) {
            Exception exception = task.d();
            this.a.execute(() -> this.b.onFailure(exception));
        }
    }
}
