// Stand-in for the EMUI HiView event: an event id with its JSON payload and the reporting app.
package com.huawei.android.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class HiEventEx {
    private final int eventId;

    private final String payload;

    private String appInfo = "";

    public HiEventEx(int eventId) {
        this(eventId, "");
    }

    HiEventEx(int eventId, String payload) {
        this.eventId = eventId;
        this.payload = payload;
    }

    /**
     * Adds the reporting app's package name and version.
     */
    public HiEventEx putAppInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        appInfo = context.getPackageName() + " " + version;
        return this;
    }

    @Override
    public String toString() {
        return "event " + eventId + " [" + appInfo + "] " + payload;
    }
}
