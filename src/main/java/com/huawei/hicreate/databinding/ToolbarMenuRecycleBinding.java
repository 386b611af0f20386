/*
 * Wraps the recycle toolbar menu: a LinearLayout root holding two image views, stored as manage
 * and deleteAll. bind resolves them by id and throws a NullPointerException naming the first
 * missing id; otherwise it returns a holder with final fields.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * ToolbarMenuRecycleBinding
 */
public final class ToolbarMenuRecycleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * recycleBatch
     **/
    @NonNull
    public final HwImageView manage;

    /**
     * recycleDelete
     **/
    @NonNull
    public final HwImageView deleteAll;

    /**
     * recycleBatch fills manage and recycleDelete fills deleteAll; both are HwImageView, so only
     * their order keeps them apart.
     */
    private ToolbarMenuRecycleBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView recycleBatch,
            @NonNull HwImageView recycleDelete) {
        this.rootView = rootView;
        this.manage = recycleBatch;
        this.deleteAll = recycleDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return ToolbarMenuRecycleBinding
     */
    @NonNull
    public static ToolbarMenuRecycleBinding bind(@NonNull View rootView) {
        int id;
        // If toolbar_recycle_batch is missing, toolbar_recycle_del is never searched and the
        // message names the first id.
        missingId: {
            id = R.id.toolbar_recycle_batch;
            HwImageView recycleBatch = ViewBindings.findChildViewById(rootView, id);
            if (recycleBatch == null) {
                break missingId;
            }

            id = R.id.toolbar_recycle_del;
            HwImageView recycleDelete = ViewBindings.findChildViewById(rootView, id);
            if (recycleDelete == null) {
                break missingId;
            }

            // The cast requires the given root to be the menu's own LinearLayout.
            return new ToolbarMenuRecycleBinding((LinearLayout) rootView, recycleBatch,
                    recycleDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
