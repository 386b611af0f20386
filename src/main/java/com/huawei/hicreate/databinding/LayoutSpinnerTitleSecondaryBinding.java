/*
 * Binding whose root view is a single TextView; getRoot returns it typed as TextView rather than
 * as a plain View.
 */
package com.huawei.hicreate.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpinnerTitleSecondaryBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
