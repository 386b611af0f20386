// Stand-in for the HMF tasks library's Task (an asynchronous result), in the letter names the tree's impl classes use.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    // Adds a listener run when the task finishes in any way.
    public abstract Task<TResult> a(OnCompleteListener<TResult> listener);

    // Adds a listener run when the task fails.
    public abstract Task<TResult> b(OnFailureListener listener);

    // Adds a listener run when the task succeeds.
    public abstract Task<TResult> c(OnSuccessListener<TResult> listener);

    // The failure, or null.
    public abstract Exception d();

    // The result.
    public abstract TResult e();

    // Whether the task was cancelled.
    public abstract boolean f();

    // Whether the task has finished.
    public abstract boolean g();

    // Whether the task finished with a result.
    public abstract boolean h();
}
