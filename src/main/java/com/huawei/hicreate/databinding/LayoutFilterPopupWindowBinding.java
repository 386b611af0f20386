/*
 * Wraps an inflated filter popup whose root is a LinearLayout and exposes its recycler view; the
 * constructor is private, so bind is the only way to build the binding.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class LayoutFilterPopupWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwRecyclerView filterRecyclerView;

    private LayoutFilterPopupWindowBinding(@NonNull LinearLayout rootView,
            @NonNull HwRecyclerView filterRecyclerview) {
        this.rootView = rootView;
        this.filterRecyclerView = filterRecyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFilterPopupWindowBinding bind(@NonNull View rootView) {
        // If filter_recyclerview is absent, control leaves the labeled block and the exception
        // names that id through the view's resources; a root that is not a LinearLayout fails the
        // cast at the return instead.
        int id;
        missingId: {
            id = R.id.filter_recyclerview;
            HwRecyclerView filterRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (filterRecyclerview == null) {
                break missingId;
            }
            return new LayoutFilterPopupWindowBinding((LinearLayout) rootView, filterRecyclerview);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
