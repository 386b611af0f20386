/*
 * Exposes a LinearLayout held in root as the view-binding root; getRoot returns that field as it
 * stands.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RcBrushDetailPreviewItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
