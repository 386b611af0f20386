// Stand-in for the HMF tasks library's continuation, run on a finished task.
package com.huawei.hmf.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult a(Task<TResult> task) throws Exception;
}
