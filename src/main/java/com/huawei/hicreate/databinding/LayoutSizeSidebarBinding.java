/*
 * Binds the size sidebar layout, a ConstraintLayout root that holds one required SideBar. inflate
 * builds the tree and passes it to bind, which looks up the SideBar and either returns the binding
 * or throws naming the missing id.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.SideBar;

public final class LayoutSizeSidebarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SideBar sideBar;

    private LayoutSizeSidebarBinding(@NonNull ConstraintLayout rootView, @NonNull SideBar sideBar) {
        this.rootView = rootView;
        this.sideBar = sideBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSizeSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.layout_size_sidebar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSizeSidebarBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the required view that is missing.
        int id;
        missingId: {
            id = R.id.side_bar;
            // findChildViewById searches below rootView, not the root itself, and its generic
            // result is cast to SideBar at assignment.
            SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            // The root is cast only after the SideBar is found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new LayoutSizeSidebarBinding((ConstraintLayout) rootView, sideBar);
        }
        // getResourceName turns the int id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
