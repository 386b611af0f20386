/*
 * Wraps a LinearLayout root field and returns it from getRoot to satisfy the ViewBinding
 * interface.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CanvasEditDeletePopBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
