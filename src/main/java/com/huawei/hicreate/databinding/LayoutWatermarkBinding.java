package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * <p>
 * binding class for layout watermark
 * </p>
 */
public final class LayoutWatermarkBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootLayout;

    /**
     * get the root lay out
     *
     * @return the root lay out
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Only the root is exposed. No child views are bound through this class.
        return rootLayout;
    }
}
