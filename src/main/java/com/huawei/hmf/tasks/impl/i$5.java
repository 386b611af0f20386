/*
 * Unlike i$4, the continuation's return value itself becomes the result of a; a canceled observed
 * task cancels a without calling b.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

final class i$5 implements OnCompleteListener<Object> {
    i a;
    Continuation b;

    @Override
    final public void onComplete(Task<Object> task) {
        if (task.f()) {
            this.a.k();
            return;
        }
        try {
            this.a.j(this.b.a(task));
        } catch (Exception e) {
            this.a.a(e);
        }
    }
}
