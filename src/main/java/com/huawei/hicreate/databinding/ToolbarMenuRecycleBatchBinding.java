/*
 * Wraps the batch recycle toolbar menu: a LinearLayout root with delete, restore and select-all
 * image views. bind resolves the three children by id in that order and either returns a complete
 * holder or throws a NullPointerException naming the first id it could not find, so a partly built
 * binding is never returned.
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
 * ToolbarMenuRecycleBatchBinding
 */
public final class ToolbarMenuRecycleBatchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * batchDelete
     **/
    @NonNull
    public final HwImageView delete;

    /**
     * batchRestore
     **/
    @NonNull
    public final HwImageView restore;

    /**
     * batchSelectAll
     **/
    @NonNull
    public final HwImageView selectAll;

    /**
     * The batch-prefixed arguments map by position onto delete, restore and selectAll; all three
     * share one type, so swapped arguments would still compile.
     */
    private ToolbarMenuRecycleBatchBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView batchDelete, @NonNull HwImageView batchRestore,
            @NonNull HwImageView batchSelectAll) {
        this.rootView = rootView;
        this.delete = batchDelete;
        this.restore = batchRestore;
        this.selectAll = batchSelectAll;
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
     * @return ToolbarMenuRecycleBatchBinding
     */
    @NonNull
    public static ToolbarMenuRecycleBatchBinding bind(@NonNull View rootView) {
        int id;
        // Search order decides which id is reported: if restore and select-all are both absent,
        // the message names toolbar_recycle_batch_restore, because the block exits on the first
        // null.
        missingId: {
            id = R.id.toolbar_recycle_batch_del;
            HwImageView batchDelete = ViewBindings.findChildViewById(rootView, id);
            if (batchDelete == null) {
                break missingId;
            }

            id = R.id.toolbar_recycle_batch_restore;
            HwImageView batchRestore = ViewBindings.findChildViewById(rootView, id);
            if (batchRestore == null) {
                break missingId;
            }

            id = R.id.toolbar_recycle_batch_select_all;
            HwImageView batchSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (batchSelectAll == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires the given root to be
            // a LinearLayout.
            return new ToolbarMenuRecycleBatchBinding((LinearLayout) rootView, batchDelete,
                    batchRestore, batchSelectAll);
        }
        // Shared failure path for every lookup, where id still holds the last id searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
