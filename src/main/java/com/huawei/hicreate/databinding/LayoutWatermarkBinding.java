package com.huawei.hicreate.databinding;

import android.view.View;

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
    private final ConstraintLayout rootLayout;

    private LayoutWatermarkBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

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

    /**
     * bind the root view of layout watermark
     *
     * @param rootView the root view, a ConstraintLayout
     * @return the binding
     */
    @NonNull
    public static LayoutWatermarkBinding bind(@NonNull View rootView) {
        return new LayoutWatermarkBinding((ConstraintLayout) rootView);
    }
}
