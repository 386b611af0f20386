// Stand-in for the HMF tasks library's cancel listener.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void a();
}
