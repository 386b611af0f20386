/*
 * Wraps a layout whose root is a FrameLayout with no child views to bind; bind does no lookups and
 * only casts the given view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LastRcLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private LastRcLayoutBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LastRcLayoutBinding bind(@NonNull View rootView) {
        // A root of any other class throws ClassCastException here.
        return new LastRcLayoutBinding((FrameLayout) rootView);
    }
}
