/*
 * Wraps the popup menu layout. inflate builds R.layout.more_menu_popup_layout, and bind casts the
 * root to ConstraintLayout and finds the single required HwRecyclerView child, more_menu_list.
 * getRoot() and the layout field return the same object. If the list is missing, bind throws a
 * NullPointerException naming its resource.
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
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class MoreMenuPopupLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final HwRecyclerView menuList;

    private MoreMenuPopupLayoutBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout layout,
                                       @NonNull HwRecyclerView menuList) {
        this.rootView = rootView;
        this.layout = layout;
        this.menuList = menuList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreMenuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater gives the root no layout params and drops its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreMenuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false so bind receives the layout root. addView then needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.more_menu_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreMenuPopupLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before the lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when the list exists.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = R.id.more_menu_list;
            HwRecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
            if (menuList == null) {
                break missingId;
            }

            return new MoreMenuPopupLayoutBinding((ConstraintLayout) rootView, layout, menuList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
