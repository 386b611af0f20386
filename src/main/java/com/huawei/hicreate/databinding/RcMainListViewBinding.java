/*
 * View binding for the main list layout that exposes only its root ConstraintLayout through
 * getRoot.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * RcMainList布局绑定类
 *
 */
public final class RcMainListViewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
