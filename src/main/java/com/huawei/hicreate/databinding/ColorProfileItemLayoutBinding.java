/*
 * Exposes a LinearLayout as this binding's root through getRoot, with no child fields, bind or
 * inflate.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorProfileItemLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
