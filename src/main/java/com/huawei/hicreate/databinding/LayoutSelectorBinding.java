/*
 * Wraps the inflated selector layout and resolves its single required HwSelector child; the
 * LinearLayout root doubles as the public container field. inflate creates the view tree and hands
 * it to bind, and bind can also be used on its own for a root that is already inflated. bind
 * either returns a fully populated binding or throws.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwselector.widget.HwSelector;

public final class LayoutSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final HwSelector selectMode;

    private LayoutSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull HwSelector selectMode) {
        this.rootView = rootView;
        this.container = container;
        this.selectMode = selectMode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; the add happens below only when requested.
        View root = inflater.inflate(R.layout.layout_selector, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectorBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the required view that is missing.
        int id;
        missingId: {
            // The root view itself is the container, so a root that is not a LinearLayout fails
            // here with a ClassCastException before any lookup runs.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.select_mode;
            HwSelector selectMode = ViewBindings.findChildViewById(rootView, id);
            if (selectMode == null) {
                break missingId;
            }

            return new LayoutSelectorBinding((LinearLayout) rootView, container, selectMode);
        }
        // getResourceName turns the int id left by the break into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
