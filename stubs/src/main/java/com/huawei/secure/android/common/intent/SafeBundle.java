// Stand-in for the secure SDK's SafeBundle: Bundle reads that return the default instead of throwing on a bad parcel.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;

import java.io.Serializable;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    // The int value, or defaultValue.
    public int c(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    // The Serializable value, or null.
    public Serializable e(String key) {
        try {
            return bundle.getSerializable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
