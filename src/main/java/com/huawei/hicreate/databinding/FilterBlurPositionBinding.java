/*
 * Gives typed access to a layout whose root view is itself a BlurPositionView, so getRoot and
 * blurPosition return the same object. Both inflate overloads end in bind, which null-checks the
 * view and casts it. A root of any other type fails with ClassCastException.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.BlurPositionView;

import java.util.Objects;

public final class FilterBlurPositionBinding implements ViewBinding {
    @NonNull
    private final BlurPositionView root;

    @NonNull
    public final BlurPositionView blurPosition;

    private FilterBlurPositionBinding(@NonNull BlurPositionView root,
                                      @NonNull BlurPositionView blurPosition) {
        this.root = root;
        this.blurPosition = blurPosition;
    }

    @Override
    @NonNull
    public BlurPositionView getRoot() {
        return root;
    }

    @NonNull
    public static FilterBlurPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterBlurPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so layout params still come from the parent, and is then
        // added manually. If attachToParent is true, parent must not be null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.filter_blur_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterBlurPositionBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");


        return new FilterBlurPositionBinding((BlurPositionView) rootView, (BlurPositionView) rootView);
    }
}
