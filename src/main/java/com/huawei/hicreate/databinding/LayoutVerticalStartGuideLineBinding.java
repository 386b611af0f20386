/*
 * Binds a layout whose root view is itself a Guideline. bind casts that root, so getRoot and
 * startGuideline return the same view. inflate inflates without attaching, adds the view to parent
 * when attachToParent is true, then calls bind.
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

public final class LayoutVerticalStartGuideLineBinding implements ViewBinding {
    @NonNull
    private final Guideline rootGuideline;

    @NonNull
    public final Guideline startGuideline;

    private LayoutVerticalStartGuideLineBinding(@NonNull Guideline rootGuideline, @NonNull Guideline startGuideline) {
        this.rootGuideline = rootGuideline;
        this.startGuideline = startGuideline;
    }

    @Override
    @NonNull
    public Guideline getRoot() {
        return rootGuideline;
    }

    @NonNull
    public static LayoutVerticalStartGuideLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_vertical_start_guide_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVerticalStartGuideLineBinding bind(@NonNull View rootView) {
        // Checks at run time because the annotation does not block a null. A root that is not a
        // Guideline then fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed, because the guideline is the root view itself.
        Guideline startGuideline = (Guideline) rootView;

        return new LayoutVerticalStartGuideLineBinding((Guideline) rootView, startGuideline);
    }
}
