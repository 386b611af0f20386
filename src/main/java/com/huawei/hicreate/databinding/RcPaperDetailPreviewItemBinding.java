/*
 * Holds the LinearLayout root of the paper detail preview item and exposes it through getRoot, the
 * only reader of rootView.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * RcPaperDetailPreviewItemBinding
 */
public final class RcPaperDetailPreviewItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
