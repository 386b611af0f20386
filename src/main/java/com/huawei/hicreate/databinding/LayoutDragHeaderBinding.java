/*
 * Binds a ConstraintLayout-rooted header by looking up four required child views and keeping them
 * in public final fields. bind is the entry point: it resolves the views in a fixed order. It then
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public final class LayoutDragHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwImageView itemDivider;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final HwImageView deleteText;

    @NonNull
    public final HwImageView replaceText;

    /**
     * Parameters map to fields by position, not by name: dragLineIv goes to itemDivider,
     * dragLineView to bubbleLayout, closeIv to deleteText and restoreIv to replaceText.
     */
    private LayoutDragHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull HwImageView dragLineIv,
            @NonNull LinearLayout dragLineView, @NonNull HwImageView closeIv, @NonNull HwImageView restoreIv) {
        this.rootView = rootView;
        this.itemDivider = dragLineIv;
        this.bubbleLayout = dragLineView;
        this.deleteText = closeIv;
        this.replaceText = restoreIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDragHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so when a lookup returns null the labeled break leaves
        // id naming exactly the view that was missing.
        missingId:
        {
            id = R.id.dragLineIv;
            HwImageView dragLineIv = ViewBindings.findChildViewById(rootView, id);
            if (dragLineIv == null) {
                break missingId;
            }
            id = R.id.dragLineView;
            LinearLayout dragLineView = ViewBindings.findChildViewById(rootView, id);
            if (dragLineView == null) {
                break missingId;
            }
            id = R.id.iv_close;
            HwImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }
            id = R.id.iv_restore;
            HwImageView restoreIv = ViewBindings.findChildViewById(rootView, id);
            if (restoreIv == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout; otherwise this cast throws
            // ClassCastException even though all four children were found.
            return new LayoutDragHeaderBinding((ConstraintLayout) rootView, dragLineIv, dragLineView, closeIv, restoreIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
