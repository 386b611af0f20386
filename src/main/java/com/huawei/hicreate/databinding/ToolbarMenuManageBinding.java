/*
 * Wraps the bulk-management toolbar menu: a LinearLayout root with six image views for copy,
 * delete, export, move, select all and share. bind searches for each child by id in a fixed order
 * and stops at the first one missing, throwing a NullPointerException that carries that id's
 * resource name. Only when all six views are found does it build the holder, whose fields are
 * final. The container binding calls bind only when it has found a view for this menu.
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
 * ToolbarMenuManageBinding
 */
public final class ToolbarMenuManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bulkCopy
     **/
    @NonNull
    public final HwImageView copy;

    /**
     * bulkDelete
     **/
    @NonNull
    public final HwImageView delete;

    /**
     * bulkExport
     **/
    @NonNull
    public final HwImageView export;

    /**
     * bulkMove
     **/
    @NonNull
    public final HwImageView move;

    /**
     * bulkSelectAll
     **/
    @NonNull
    public final HwImageView selectAll;

    /**
     * bulkShare
     **/
    @NonNull
    public final HwImageView share;

    /**
     * The parameters carry bulk names while the fields drop the prefix, and the pairing is by
     * position, so the six arguments of the same type must stay in this order.
     */
    private ToolbarMenuManageBinding(@NonNull LinearLayout rootView, @NonNull HwImageView bulkCopy,
            @NonNull HwImageView bulkDelete,
            @NonNull HwImageView bulkExport,
            @NonNull HwImageView bulkMove,
            @NonNull HwImageView bulkSelectAll,
            @NonNull HwImageView bulkShare) {
        this.rootView = rootView;
        this.copy = bulkCopy;
        this.delete = bulkDelete;
        this.export = bulkExport;
        this.move = bulkMove;
        this.selectAll = bulkSelectAll;
        this.share = bulkShare;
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
     * @return ToolbarMenuManageBinding
     */
    @NonNull
    public static ToolbarMenuManageBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the shared error path with id still set to the view just
        // searched, so only one id is reported even when several views are missing: if both export
        // and move are absent, only toolbar_bulk_export appears in the message.
        missingId: {
            id = R.id.toolbar_bulk_copy;
            HwImageView bulkCopy = ViewBindings.findChildViewById(rootView, id);
            if (bulkCopy == null) {
                break missingId;
            }

            id = R.id.toolbar_bulk_delete;
            HwImageView bulkDelete = ViewBindings.findChildViewById(rootView, id);
            if (bulkDelete == null) {
                break missingId;
            }

            id = R.id.toolbar_bulk_export;
            HwImageView bulkExport = ViewBindings.findChildViewById(rootView, id);
            if (bulkExport == null) {
                break missingId;
            }

            id = R.id.toolbar_bulk_move;
            HwImageView bulkMove = ViewBindings.findChildViewById(rootView, id);
            if (bulkMove == null) {
                break missingId;
            }

            id = R.id.toolbar_bulk_select_all;
            HwImageView bulkSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (bulkSelectAll == null) {
                break missingId;
            }

            id = R.id.toolbar_bulk_share;
            HwImageView bulkShare = ViewBindings.findChildViewById(rootView, id);
            if (bulkShare == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind must be given the menu's own root, not a
            // parent or a child view.
            return new ToolbarMenuManageBinding((LinearLayout) rootView, bulkCopy, bulkDelete,
                    bulkExport, bulkMove, bulkSelectAll, bulkShare);
        }
        // getResourceName gives the package-qualified name of the missing id, so the message
        // points at the exact layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
