/*
 * Wraps the color card operation popup layout, whose root is an HwBubbleLayout, and holds typed
 * references to its divider and its delete and replace text views. Callers either inflate the
 * layout, which then passes through bind, or give an already inflated root straight to bind. bind
 * resolves every child once, up front. After that the public fields are non-null for the life of
 * the binding and need no further lookups.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;

/**
 * 色卡操作弹窗
 */
public final class ColorCardOperationPopupBinding implements ViewBinding {
    /**
     * Same object as bubbleLayout, because bind passes the one cast root for both.
     */
    @NonNull
    private final HwBubbleLayout rootView;

    @NonNull
    public final HwBubbleLayout bubbleLayout;

    @NonNull
    public final View itemDivider;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView replaceText;

    private ColorCardOperationPopupBinding(@NonNull HwBubbleLayout rootView, @NonNull HwBubbleLayout bubbleLayout,
        @NonNull View itemDivider, @NonNull TextView tvDelete, @NonNull TextView tvReplace) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.itemDivider = itemDivider;
        this.deleteText = tvDelete;
        this.replaceText = tvReplace;
    }

    @Override
    @NonNull
    public HwBubbleLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorCardOperationPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the returned root is detached and the
        // caller has to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorCardOperationPopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so layout params resolve from it, then attaches by hand below. When
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.color_card_operation_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorCardOperationPopupBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not an HwBubbleLayout fails with
        // ClassCastException instead of the missing-view exception.
        HwBubbleLayout bubbleLayout = (HwBubbleLayout) rootView;

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.item_divider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_replace;
            TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
            if (tvReplace == null) {
                break missingId;
            }

            return new ColorCardOperationPopupBinding((HwBubbleLayout) rootView, bubbleLayout, itemDivider, tvDelete,
                tvReplace);
        }
        // Turns the numeric id into its resource name so the message names the view. If both
        // item_divider and tv_replace are absent, only item_divider is reported, because lookups
        // stop at the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
