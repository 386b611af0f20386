// Stand-in for the HMF tasks library's executors: a background pool and the main thread.
package com.huawei.hmf.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a {
    private a() {
    }

    public static ExecutorService a() {
        return Executors.newCachedThreadPool();
    }

    // Runs each command on the main thread, where task listeners are called by default.
    public static Executor b() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
