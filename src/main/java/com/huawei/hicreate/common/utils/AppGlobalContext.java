/*
 * Holds the process's Application for global access. init stores it and starts Logger, and skips
 * both when the same instance is passed again. Both getters return what init stored, so they are
 * meaningful only after init has run.
 */
package com.huawei.hicreate.common.utils;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.Objects;

public class AppGlobalContext {
    private static Application application;

    private AppGlobalContext() {
    }

    public static void init(@NonNull Application app) {
        Objects.requireNonNull(app, "null application");
        if (app == application) {
            return;
        }
        application = app;
        Logger.initialize(app);
    }

    @NonNull
    public static Application getApplication() {
        return application;
    }

    @NonNull
    public static Application getContext() {
        return application;
    }
}
