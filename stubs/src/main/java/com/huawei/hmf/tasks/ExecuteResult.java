// Stand-in for the HMF tasks library's queued-listener type, told when a task finishes.
package com.huawei.hmf.tasks;

public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);
}
