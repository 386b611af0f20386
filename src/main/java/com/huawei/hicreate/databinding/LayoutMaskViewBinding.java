/*
 * Implements ViewBinding for a layout rooted in a LinearLayout. getRoot simply returns the stored
 * rootView field.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMaskViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
