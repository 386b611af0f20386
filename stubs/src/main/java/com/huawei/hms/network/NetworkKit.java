// Stand-in for HMS NetworkKit's start-up: the OkHttp-backed client needs no set-up, so init always succeeds.
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private NetworkKit() {
    }

    public static void init(Context context, Callback callback) {
        callback.onResult(true);
    }

    public abstract static class Callback {
        public abstract void onResult(boolean success);
    }
}
