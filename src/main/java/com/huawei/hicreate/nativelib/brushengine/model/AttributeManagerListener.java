/*
 * Adapts AttributeManager to its OnPropertyListener callback, passing each property list and patch
 * flag unchanged to the manager given at construction.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import java.util.List;

/**
 * Forwards property callbacks to the attribute manager
 */
public final class AttributeManagerListener implements AttributeManager.OnPropertyListener {
    public final AttributeManager manager;

    public AttributeManagerListener(AttributeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPropertyListener(List properties, boolean enablePatch) {
        manager.initPropertiesUnderListener(properties, enablePatch);
    }
}
