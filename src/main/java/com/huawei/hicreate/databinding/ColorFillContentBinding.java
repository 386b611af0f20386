/*
 * Exposes a RelativeLayout as this binding's root through getRoot, with no child fields, bind or
 * inflate.
 */
package com.huawei.hicreate.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorFillContentBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
