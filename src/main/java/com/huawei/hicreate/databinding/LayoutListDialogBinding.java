/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout. getRoot simply returns the
 * stored rootView field.
 */
package com.huawei.hicreate.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutListDialogBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
