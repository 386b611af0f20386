/*
 * Chains like i$1 but fires on any completion: Continuation a receives the whole finished task,
 * not only its result, and must return a Task whose outcome is copied to b.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

final class i$4 implements OnCompleteListener<Object> {
    Continuation a;
    i b;

    @Override
    final public void onComplete(Task<Object> task) {
        Task task2;
        try {
            // If the continuation returns a non-Task, the cast throws ClassCastException, which is
            // caught and also fails b.
            task2 = (Task) this.a.a(task);
        } catch (Exception e) {
            this.b.a(e);
            return;
        }
        if (task2 == null) {
            this.b.a(new NullPointerException("Continuation returned null"));
            return;
        }
        // Forward the outcome of the continuation's task to the target task.
        task2.a(new OnCompleteListener<Object>() {
            @Override
            final public void onComplete(Task<Object> task) {
                if (task.h()) {
                    i$4.this.b.j(task.e());
                } else if (task.f()) {
                    i$4.this.b.k();
                } else {
                    i$4.this.b.a(task.d());
                }
            }
        });
    }
}
