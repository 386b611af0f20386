/*
 * Exposes a ConstraintLayout held in root as the view-binding root; getRoot returns that field as
 * it stands.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RcColumnHeaderBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
