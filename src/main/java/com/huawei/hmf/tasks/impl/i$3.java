/*
 * Whenever a() is called, cancels task a through its k().
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnCanceledListener;

final class i$3 implements OnCanceledListener {
    i a;

    @Override
    final public void a() {
        this.a.k();
    }
}
