/*
 * Gives typed access to a layout whose root view is itself a BlurDirectionView, so root and
 * blurDirection refer to the same object. Both inflate overloads end in bind, which null-checks
 * the view and casts it. A root of any other type fails with ClassCastException.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.BlurDirectionView;

import java.util.Objects;

public final class FilterBlurDirectionBinding implements ViewBinding {
    @NonNull
    private final BlurDirectionView root;

    @NonNull
    public final BlurDirectionView blurDirection;

    private FilterBlurDirectionBinding(@NonNull BlurDirectionView root,
                                       @NonNull BlurDirectionView blurDirection) {
        this.root = root;
        this.blurDirection = blurDirection;
    }

    @Override
    @NonNull
    public BlurDirectionView getRoot() {
        return root;
    }

    @NonNull
    public static FilterBlurDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterBlurDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the parent can still supply layout params,
        // and is then added by hand. Passing attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.filter_blur_direction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterBlurDirectionBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");


        return new FilterBlurDirectionBinding((BlurDirectionView) rootView, (BlurDirectionView) rootView);
    }
}
