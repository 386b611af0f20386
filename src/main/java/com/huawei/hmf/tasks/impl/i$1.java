/*
 * Success listener that feeds the result into SuccessContinuation a, then completes task b from
 * the task that the continuation returns.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.Task;

final class i$1 implements OnSuccessListener<Object> {
    SuccessContinuation a;
    i b;

    @Override
    final public void onSuccess(Object result) {
        Task task;
        try {
            // A throwing continuation fails b at once, so b is not left pending.
            task = this.a.a(result);
        } catch (Exception e) {
            this.b.a(e);
            return;
        }
        if (task == null) {
            this.b.a(new NullPointerException("SuccessContinuation returned null"));
            return;
        }
        // Forward the outcome of the continuation's task to the target task.
        task.a(new OnCompleteListener<Object>() {
            @Override
            final public void onComplete(Task<Object> task) {
                // The branches map to i's j, k and a: b receives the result, a cancel, or the
                // exception.
                if (task.h()) {
                    i$1.this.b.j(task.e());
                } else if (task.f()) {
                    i$1.this.b.k();
                } else {
                    i$1.this.b.a(task.d());
                }
            }
        });
    }
}
