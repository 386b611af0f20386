// Stand-in for the HMF tasks library's success continuation, run on a task's result.
package com.huawei.hmf.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> a(TResult result) throws Exception;
}
