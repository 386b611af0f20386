/*
 * Each of the three callbacks raises the done count d under lock a, then checks whether the
 * combined task c can be finished.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

/**
 * Counts finished tasks and completes the combined task once all of them are done.
 */
final class e<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {
    private int d;
    private boolean f;
    private Exception e;
    private Object a = new Object();
    private int b;
    private i<Void> c;

    /**
     * Acts once d reaches b: a recorded failure wins over a cancel, and a cancel wins over
     * success. Example: with b = 3, two successes then one failure give d = 3, and c fails with an
     * ExecutionException.
     */
    private void b() {
        if (this.d >= this.b) {
            if (this.e != null) {
                this.c.a(new ExecutionException("a task failed", this.e));
            } else if (this.f) {
                this.c.k();
            } else {
                this.c.j(null);
            }
        }
    }

    @Override
    final public void a() {
        synchronized (this.a) {
            this.d++;
            this.f = true;
            this.b();
        }
    }

    @Override
    final public void onFailure(Exception ex) {
        synchronized (this.a) {
            this.d++;
            // Only the latest failure is kept as the cause.
            this.e = ex;
            this.b();
        }
    }

    @Override
    final public void onSuccess(TResult result) {
        synchronized (this.a) {
            this.d++;
            this.b();
        }
    }
}
