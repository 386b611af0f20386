/*
 * Holds the ConstraintLayout root of a search recommend item and returns it from getRoot, the only
 * member that reads rootView.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * RcSearchRecommendItemBinding
 */
public final class RcSearchRecommendItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
