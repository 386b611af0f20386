/*
 * Binds the opacity sidebar layout, whose ConstraintLayout root must contain a SideBar with id
 * side_bar. inflate creates the tree from R.layout.layout_opacity_sidebar and calls bind, and bind
 * throws a NullPointerException naming side_bar when that child is absent.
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

public final class LayoutOpacitySidebarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final SideBar sideBar;

    private LayoutOpacitySidebarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SideBar sideBar) {
        this.root = constraintLayout;
        this.sideBar = sideBar;
    }

    @NonNull
    public static LayoutOpacitySidebarBinding bind(@NonNull View view) {
        // The cast assumes the view with id side_bar is a SideBar; a different view type with that
        // id throws ClassCastException.
        SideBar sideBar = (SideBar) ViewBindings.findChildViewById(view, R.id.side_bar);
        if (sideBar != null) {
            return new LayoutOpacitySidebarBinding((ConstraintLayout) view, sideBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.side_bar)));
    }

    @NonNull
    public static LayoutOpacitySidebarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false and attaches manually, so passing true requires a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_opacity_sidebar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutOpacitySidebarBinding.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
