// Stand-in for the HMF tasks library's cancellation token.
package com.huawei.hmf.tasks;

public abstract class CancellationToken {
    // Registers a runnable run when cancellation is requested.
    public abstract void b(Runnable runnable);
}
