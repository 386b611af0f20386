/*
 * Identity step in the picker's reload chain: apply hands the selection back unchanged, and the
 * stored flag is not consulted.
 */
package com.huawei.phoneservice.feedback.media.impl.ui;

import io.reactivex.rxjava3.functions.Function;

public final class ReloadFunction implements Function {
    public final boolean refreshFlag;

    public ReloadFunction(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    @Override
    public Object apply(Object selection) {
        return selection;
    }

}
