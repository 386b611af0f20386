/*
 * A task whose state (completed flag b, result d, exception e, canceled flag c) and listener queue
 * f are guarded by lock a. Only one of j, a(Exception) or k takes effect: each returns early once
 * b is set, otherwise it records its outcome, wakes threads waiting on a, and flushes the queue
 * through o(). The public a, b and c register listeners on the executor from TaskExecutors.b(); l,
 * m and n take an explicit executor.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class i<TResult> extends Task<TResult> {
    private final Object a = new Object();
    private List<ExecuteResult<TResult>> f = new ArrayList<>();
    private boolean b;
    private TResult d;
    private Exception e;
    private volatile boolean c;

    // Runs the listener at once if the task is already complete, otherwise queues it.
    private Task<TResult> i(ExecuteResult<TResult> listener) {
        boolean alreadyDone = false;
        synchronized (this.a) {
            // Checking g() and queueing under the same lock that completion holds means a listener
            // is either in f before o() runs or sees the task as done, so none is missed.
            alreadyDone = g();
            if (!alreadyDone) {
                this.f.add(listener);
            }
        }

        if (alreadyDone) {
            // Runs outside the lock, on the registering thread.
            listener.onComplete(this);
        }
        return this;
    }

    // Notifies all queued listeners and drops the queue.
    private void o() {
        // Listeners run while the lock is held, and checked exceptions are rethrown wrapped in
        // RuntimeException. f can be nulled afterwards because i() stops queueing once b is true.
        synchronized (this.a) {
            for (ExecuteResult<TResult> listener : this.f) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            this.f = null;
        }
    }

    @Override
    final public Task<TResult> a(OnCompleteListener<TResult> listener) {
        return l(TaskExecutors.b(), listener);
    }

    @Override
    final public Task<TResult> b(OnFailureListener listener) {
        return m(TaskExecutors.b(), listener);
    }

    @Override
    final public Task<TResult> c(OnSuccessListener<TResult> listener) {
        return n(TaskExecutors.b(), listener);
    }

    @Override
    final public Exception d() {
        Exception exception;
        synchronized (this.a) {
            exception = this.e;
        }
        return exception;
    }

    @Override
    final public TResult e() {
        TResult result;
        synchronized (this.a) {
            // Throws instead of returning when the task failed; a canceled task returns null
            // because d is never set.
            if (this.e != null) {
                throw new RuntimeException(this.e);
            }
            result = this.d;
        }
        return result;
    }

    @Override
    final public boolean f() {
        return this.c;
    }

    @Override
    final public boolean g() {
        boolean completed;
        synchronized (this.a) {
            completed = this.b;
        }
        return completed;
    }

    @Override
    final public boolean h() {
        synchronized (this.a) {
            // True only for a completed task that was neither canceled nor failed.
            if (!this.b || f() || this.e != null) {
                return false;
            }
            return true;
        }
    }

    public final void j(TResult result) {
        synchronized (this.a) {
            if (this.b) {
                return;
            }
            this.b = true;
            this.d = result;
            this.a.notifyAll();
            this.o();
        }
    }

    public final void a(Exception exception) {
        synchronized (this.a) {
            if (this.b) {
                return;
            }
            this.b = true;
            this.e = exception;
            this.a.notifyAll();
            this.o();
        }
    }

    /**
     * Returns false when the task had already finished, so callers can tell whether their cancel
     * took effect.
     */
    public final boolean k() {
        synchronized (this.a) {
            if (this.b) {
                return false;
            }
            this.b = true;
            // c is volatile so that f() can read it without the lock.
            this.c = true;
            this.a.notifyAll();
            this.o();
            return true;
        }
    }

    public final Task<TResult> l(Executor executor, OnCompleteListener<TResult> listener) {
        return i(new d<>(executor, listener));
    }

    public final Task<TResult> m(Executor executor, OnFailureListener listener) {
        return i(new f<>(executor, listener));
    }

    public final Task<TResult> n(Executor executor, OnSuccessListener<TResult> listener) {
        return i(new h<>(executor, listener));
    }
}
