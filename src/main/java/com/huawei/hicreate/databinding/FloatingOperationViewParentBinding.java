/*
 * Binds the floating operation panel layout, whose root is a DragConstraintLayout. The layout
 * holds apply, cancel and reset image buttons, a title text, a FrameLayout content area and a
 * LinearLayout toolbar. bind looks these views up one by one in a fixed order and returns an
 * immutable holder only when all of them are present. The first missing view stops the search, and
 * its resource name goes into a NullPointerException. The root is stored both as the private root
 * returned by getRoot and as the public containerView.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.DragConstraintLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class FloatingOperationViewParentBinding implements ViewBinding {
    @NonNull
    private final DragConstraintLayout rootView;

    @NonNull
    public final HwImageView applyButton;

    @NonNull
    public final HwImageView cancelButton;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final HwTextView operationTitle;

    @NonNull
    public final HwImageView resetButton;

    @NonNull
    public final DragConstraintLayout containerView;

    @NonNull
    public final LinearLayout toolBar;

    /**
     * Parameters ok and drag fill applyButton and containerView; bind passes the root for both
     * rootView and drag.
     */
    private FloatingOperationViewParentBinding(@NonNull DragConstraintLayout rootView,
            @NonNull HwImageView ok, @NonNull HwImageView cancel, @NonNull FrameLayout content,
            @NonNull HwTextView title, @NonNull HwImageView reset, @NonNull DragConstraintLayout drag,
            @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.applyButton = ok;
        this.cancelButton = cancel;
        this.contentView = content;
        this.operationTitle = title;
        this.resetButton = reset;
        this.containerView = drag;
        this.toolBar = toolbar;
    }

    @Override
    @NonNull
    public DragConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingOperationViewParentBinding bind(@NonNull View view) {
        // viewId follows the current lookup; e.g. if apply_button, cancel_button and content_view
        // exist but operation_title does not, viewId is R.id.operation_title at the throw.
        int viewId = R.id.apply_button;
        HwImageView applyButton = (HwImageView) ViewBindings.findChildViewById(view, R.id.apply_button);
        if (applyButton != null) {
            viewId = R.id.cancel_button;
            HwImageView cancelButton = (HwImageView) ViewBindings.findChildViewById(view, R.id.cancel_button);
            if (cancelButton != null) {
                viewId = R.id.content_view;
                FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content_view);
                if (contentView != null) {
                    viewId = R.id.operation_title;
                    HwTextView operationTitle = (HwTextView) ViewBindings.findChildViewById(view,
                            R.id.operation_title);
                    if (operationTitle != null) {
                        viewId = R.id.reset;
                        HwImageView reset = (HwImageView) ViewBindings.findChildViewById(view, R.id.reset);
                        if (reset != null) {
                            // The root is cast only after the five views before it are found, so a
                            // root that is not a DragConstraintLayout throws ClassCastException
                            // here rather than earlier. tool_bar is looked up after the cast.
                            DragConstraintLayout dragLayout = (DragConstraintLayout) view;
                            viewId = R.id.tool_bar;
                            LinearLayout toolBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tool_bar);
                            if (toolBar != null) {
                                return new FloatingOperationViewParentBinding(dragLayout, applyButton, cancelButton, contentView, operationTitle, reset, dragLayout, toolBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
