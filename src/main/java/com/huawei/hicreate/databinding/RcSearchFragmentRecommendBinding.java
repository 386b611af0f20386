/*
 * Holds the FrameLayout root of the search recommend fragment and returns it from getRoot, the
 * only member that reads rootView.
 */
package com.huawei.hicreate.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * RcSearchFragmentRecommendBinding
 */
public final class RcSearchFragmentRecommendBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
