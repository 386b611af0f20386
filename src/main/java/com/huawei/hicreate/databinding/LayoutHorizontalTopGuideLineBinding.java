/*
 * Binds a layout made of one Guideline, used as both the root and the guideline field. inflate
 * creates the view detached and adds it to the parent only on request. bind checks the root for
 * null and casts it.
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

public final class LayoutHorizontalTopGuideLineBinding implements ViewBinding {
    @NonNull
    private final Guideline rootView;

    @NonNull
    public final Guideline guideline;

    private LayoutHorizontalTopGuideLineBinding(@NonNull Guideline rootView, @NonNull Guideline guideline) {
        this.rootView = rootView;
        this.guideline = guideline;
    }

    @Override
    @NonNull
    public Guideline getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHorizontalTopGuideLineBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so parent is used only for layout parameters. Attaching happens
        // explicitly below when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_horizontal_top_guide_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutHorizontalTopGuideLineBinding.bind(root);
    }

    @NonNull
    public static LayoutHorizontalTopGuideLineBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Casting is the only check on the view's type. A root of another class throws
        // ClassCastException, and root and guideline always refer to the same object.
        Guideline guideline = (Guideline) rootView;
        return new LayoutHorizontalTopGuideLineBinding((Guideline) rootView, guideline);
    }
}
