/*
 * Binds a layout that consists of a single Guideline, which serves as both the root and the
 * guideline field. inflate creates it with attachToParent false and adds it to the parent only
 * when asked. bind rejects a null root and casts it.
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

import java.util.Objects;

public final class LayoutHorizontalBottomGuideLineBinding implements ViewBinding {
    @NonNull
    private final Guideline rootView;

    @NonNull
    public final Guideline guideline;

    private LayoutHorizontalBottomGuideLineBinding(@NonNull Guideline rootView, @NonNull Guideline guideline) {
        this.rootView = rootView;
        this.guideline = guideline;
    }

    @Override
    @NonNull
    public Guideline getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHorizontalBottomGuideLineBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without adding the view. The addView
        // call below does the attaching when the flag is true.
        View root = inflater.inflate(R.layout.layout_horizontal_bottom_guide_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutHorizontalBottomGuideLineBinding.bind(root);
    }

    @NonNull
    public static LayoutHorizontalBottomGuideLineBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Any root that is not a Guideline throws ClassCastException here. A null root has already
        // failed above with the message "rootView".
        Guideline guideline = (Guideline) rootView;
        return new LayoutHorizontalBottomGuideLineBinding((Guideline) rootView, guideline);
    }
}
