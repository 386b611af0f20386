/*
 * Binds a layout whose root view is itself a Guideline. bind casts that root, so getRoot and
 * endGuideline return the same view. inflate inflates without attaching, adds the view to parent
 * if asked, then calls bind.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;

public final class LayoutVerticalEndGuideLineBinding implements ViewBinding {
    @NonNull
    private final Guideline rootGuideline;

    @NonNull
    public final Guideline endGuideline;

    private LayoutVerticalEndGuideLineBinding(@NonNull Guideline rootGuideline, @NonNull Guideline endGuideline) {
        this.rootGuideline = rootGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    @NonNull
    public Guideline getRoot() {
        return rootGuideline;
    }

    @NonNull
    public static LayoutVerticalEndGuideLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_vertical_end_guide_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVerticalEndGuideLineBinding bind(@NonNull View rootView) {
        // Checks at run time because the annotation does not block a null. A root that is not a
        // Guideline then fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed, because the guideline is the root view itself.
        Guideline endGuideline = (Guideline) rootView;

        return new LayoutVerticalEndGuideLineBinding((Guideline) rootView, endGuideline);
    }
}
