/*
 * Wraps an inflated fluid popup whose root is an HwBubbleLayout and exposes its progress text view
 * as popupText; bind builds the binding or throws.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;

public final class LayoutFluidPopupBinding implements ViewBinding {
    @NonNull
    private final HwBubbleLayout rootView;

    @NonNull
    public final TextView popupText;

    /**
     * popupText receives the view with id tv_progress.
     */
    private LayoutFluidPopupBinding(@NonNull HwBubbleLayout rootView,
                                    @NonNull TextView progressText) {
        this.rootView = rootView;
        this.popupText = progressText;
    }

    @Override
    @NonNull
    public HwBubbleLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFluidPopupBinding bind(@NonNull View rootView) {
        int id;
        // If tv_progress is missing the block is left early and the exception names that id; a
        // root that is not an HwBubbleLayout fails the cast instead.
        missingId: {
            id = R.id.tv_progress;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            return new LayoutFluidPopupBinding((HwBubbleLayout) rootView, progressText);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
