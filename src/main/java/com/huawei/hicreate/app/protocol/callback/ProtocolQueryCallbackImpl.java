/*
 * Both protocol query callbacks are handled by writing one info log line each; the class keeps no
 * state and starts no further work.
 */
package com.huawei.hicreate.app.protocol.callback;

import com.huawei.hicreate.common.utils.Logger;

public class ProtocolQueryCallbackImpl implements ProtocolQueryCallback {
    @Override
    public void onProtocolVersionChanged() {
        Logger.logInfoFormatted("ProtocolQueryCallbackImpl", "HI_CREATE_CONTRACT::onProtocolVersionChanged");
    }

    @Override
    public void onQuerySucceed() {
        Logger.logInfoFormatted("ProtocolQueryCallbackImpl", "HI_CREATE_CONTRACT::onQuerySucceed");
    }
}
