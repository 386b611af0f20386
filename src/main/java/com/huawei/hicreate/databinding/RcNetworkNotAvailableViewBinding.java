/*
 * View binding for the network-unavailable layout that exposes only its root ConstraintLayout
 * through getRoot.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * RcNetworkNotAvailable布局绑定类
 *
 */
public final class RcNetworkNotAvailableViewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
