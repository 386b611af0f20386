/*
 * Connects the mode selector layout to typed fields: inflate builds the view tree from
 * R.layout.layout_mode_selector and hands it to bind, which finds the RecyclerView under the
 * FrameLayout root. A missing child stops bind with a NullPointerException naming the absent id,
 * so callers never get a binding with a null field.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class LayoutModeSelectorBinding implements ViewBinding {
    /**
     * Holds the same FrameLayout as root, because bind passes the root view for both arguments.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    private LayoutModeSelectorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LayoutModeSelectorBinding bind(@NonNull View view) {
        // The cast requires the passed view to be the FrameLayout root; any other type throws
        // ClassCastException before the lookup runs.
        FrameLayout frameLayout = (FrameLayout) view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mode_recyclerview);
        if (recyclerView != null) {
            return new LayoutModeSelectorBinding(frameLayout, frameLayout, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mode_recyclerview)));
    }

    @NonNull
    public static LayoutModeSelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so viewGroup only supplies layout params, then
        // attaches by hand; passing true with a null viewGroup throws on addView.
        View view = layoutInflater.inflate(R.layout.layout_mode_selector, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutModeSelectorBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
