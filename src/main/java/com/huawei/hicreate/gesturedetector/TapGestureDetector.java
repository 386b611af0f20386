/*
 * Keeps an ordered list of tap listeners. addListener skips a listener that is already present and
 * logs only when it actually adds one. clearListeners and removeListener take entries out.
 */
package com.huawei.hicreate.gesturedetector;

import android.content.Context;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * 单击手势
 *
 */
public class TapGestureDetector extends PressGestureDetector {
    private final List<ITapGestureListener> listeners = CollectionUtils.createEmptyList();

    public TapGestureDetector(Context context) {
        this.context = context;
    }

    public void addListener(ITapGestureListener listener) {
        // contains uses equals, so a listener equal to one already in the list is not added again.
        if (!listeners.contains(listener)) {
            Logger.logInfoFormatted("TapGestureDetector", "setGestureListener add");
            listeners.add(listener);
        }
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(ITapGestureListener listener) {
        // Removes a single matching entry; removing a listener that is not in the list changes
        // nothing.
        listeners.remove(listener);
    }
}
