/*
 * Binds the copy-and-paste panel, whose root is a CopyAndPasteView, to 21 typed child views found
 * by id. Five actions come as a triple of LinearLayout container, HwImageView icon and HwTextView
 * label: copy canvas, copy to new layer, and public copy, cut and paste. The other children are
 * the drag view and drag line, a close icon, two operator rows and an inner RelativeLayout. There
 * is no inflate here, so a caller gives the inflated root to bind, which checks every child before
 * building the binding.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.CopyAndPasteView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * custom view add another layer and edit copy paste cut
 */
public final class CopyAndPasteLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind gets it by casting the view it was given, not by an id lookup.
     */
    @NonNull
    private final CopyAndPasteView rootView;

    @NonNull
    public final LinearLayout copyCanvas;

    @NonNull
    public final HwImageView copyCanvasIcon;

    @NonNull
    public final HwTextView copyCanvasText;

    @NonNull
    public final LinearLayout copyToNewLayer;

    @NonNull
    public final HwImageView copyToNewLayerIcon;

    @NonNull
    public final HwTextView copyToNewLayerText;

    /**
     * Comes from id dragLineView and is typed as a plain View, so only View methods are available
     * on it without a cast.
     */
    @NonNull
    public final View dragLineView;

    @NonNull
    public final RelativeLayout dragView;

    /**
     * Filled from the view with id iv_close. The field name differs from the id, so search for
     * iv_close when tracing it in the layout.
     */
    @NonNull
    public final HwImageView closeIcon;

    /**
     * llBaseOperator and llLayerOperator come from ids ll_base_operator and ll_layer_operator.
     * Which action triples each row holds is decided by the layout, not by this class.
     */
    @NonNull
    public final LinearLayout llBaseOperator;

    @NonNull
    public final LinearLayout llLayerOperator;

    @NonNull
    public final LinearLayout publicCopy;

    @NonNull
    public final HwImageView publicCopyIcon;

    @NonNull
    public final HwTextView publicCopyText;

    @NonNull
    public final LinearLayout publicCut;

    @NonNull
    public final HwImageView publicCutIcon;

    @NonNull
    public final HwTextView publicCutText;

    @NonNull
    public final LinearLayout publicPaste;

    @NonNull
    public final HwImageView publicPasteIcon;

    @NonNull
    public final HwTextView publicPasteText;

    /**
     * Not the same view as getRoot(). This is the descendant with id root_view, while the rootView
     * field holds the outer CopyAndPasteView.
     */
    @NonNull
    public final RelativeLayout rootViewLayout;

    /**
     * Takes the root first, then the 21 children in the same order bind looks them up. Several
     * parameters share a type, so this order is checked only by reading the call in bind, not by
     * the compiler.
     */
    private CopyAndPasteLayoutBinding(@NonNull CopyAndPasteView rootView, @NonNull LinearLayout copyCanvas,
        @NonNull HwImageView copyCanvasIcon, @NonNull HwTextView copyCanvasText, @NonNull LinearLayout copyToNewLayer,
        @NonNull HwImageView copyToNewLayerIcon, @NonNull HwTextView copyToNewLayerText,
        @NonNull View dragLineView, @NonNull RelativeLayout dragView, @NonNull HwImageView ivClose,
        @NonNull LinearLayout llBaseOperator, @NonNull LinearLayout llLayerOperator,
        @NonNull LinearLayout publicCopy, @NonNull HwImageView publicCopyIcon, @NonNull HwTextView publicCopyText,
        @NonNull LinearLayout publicCut, @NonNull HwImageView publicCutIcon, @NonNull HwTextView publicCutText,
        @NonNull LinearLayout publicPaste, @NonNull HwImageView publicPasteIcon, @NonNull HwTextView publicPasteText,
        @NonNull RelativeLayout rootViewLayout) {
        this.rootView = rootView;
        this.copyCanvas = copyCanvas;
        this.copyCanvasIcon = copyCanvasIcon;
        this.copyCanvasText = copyCanvasText;
        this.copyToNewLayer = copyToNewLayer;
        this.copyToNewLayerIcon = copyToNewLayerIcon;
        this.copyToNewLayerText = copyToNewLayerText;
        this.dragLineView = dragLineView;
        this.dragView = dragView;
        // The ivClose parameter is stored as closeIcon, the only constructor argument kept under a
        // different name.
        this.closeIcon = ivClose;
        this.llBaseOperator = llBaseOperator;
        this.llLayerOperator = llLayerOperator;
        this.publicCopy = publicCopy;
        this.publicCopyIcon = publicCopyIcon;
        this.publicCopyText = publicCopyText;
        this.publicCut = publicCut;
        this.publicCutIcon = publicCutIcon;
        this.publicCutText = publicCutText;
        this.publicPaste = publicPaste;
        this.publicPasteIcon = publicPasteIcon;
        this.publicPasteText = publicPasteText;
        this.rootViewLayout = rootViewLayout;
    }

    @Override
    @NonNull
    public CopyAndPasteView getRoot() {
        return rootView;
    }

    @NonNull
    public static CopyAndPasteLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step sets id before searching, so on a miss id holds exactly the id that
            // failed. All 21 lookups must succeed before anything is built.
            id = R.id.copy_canvas;
            LinearLayout copyCanvas = ViewBindings.findChildViewById(rootView, id);
            if (copyCanvas == null) {
                break missingId;
            }

            id = R.id.copy_canvas_icon;
            // findChildViewById returns a generic type inferred from this assignment, so a layout
            // view of another class fails here with ClassCastException, not through the
            // missing-view path.
            HwImageView copyCanvasIcon = ViewBindings.findChildViewById(rootView, id);
            if (copyCanvasIcon == null) {
                break missingId;
            }

            id = R.id.copy_canvas_text;
            HwTextView copyCanvasText = ViewBindings.findChildViewById(rootView, id);
            if (copyCanvasText == null) {
                break missingId;
            }

            id = R.id.copy_to_new_layer;
            LinearLayout copyToNewLayer = ViewBindings.findChildViewById(rootView, id);
            if (copyToNewLayer == null) {
                break missingId;
            }

            id = R.id.copy_to_new_layer_icon;
            HwImageView copyToNewLayerIcon = ViewBindings.findChildViewById(rootView, id);
            if (copyToNewLayerIcon == null) {
                break missingId;
            }

            id = R.id.copy_to_new_layer_text;
            HwTextView copyToNewLayerText = ViewBindings.findChildViewById(rootView, id);
            if (copyToNewLayerText == null) {
                break missingId;
            }

            id = R.id.dragLineView;
            View dragLineView = ViewBindings.findChildViewById(rootView, id);
            if (dragLineView == null) {
                break missingId;
            }

            id = R.id.drag_view;
            RelativeLayout dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            HwImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_base_operator;
            LinearLayout llBaseOperator = ViewBindings.findChildViewById(rootView, id);
            if (llBaseOperator == null) {
                break missingId;
            }

            id = R.id.ll_layer_operator;
            LinearLayout llLayerOperator = ViewBindings.findChildViewById(rootView, id);
            if (llLayerOperator == null) {
                break missingId;
            }

            id = R.id.public_copy;
            LinearLayout publicCopy = ViewBindings.findChildViewById(rootView, id);
            if (publicCopy == null) {
                break missingId;
            }

            id = R.id.public_copy_icon;
            HwImageView publicCopyIcon = ViewBindings.findChildViewById(rootView, id);
            if (publicCopyIcon == null) {
                break missingId;
            }

            id = R.id.public_copy_text;
            HwTextView publicCopyText = ViewBindings.findChildViewById(rootView, id);
            if (publicCopyText == null) {
                break missingId;
            }

            id = R.id.public_cut;
            LinearLayout publicCut = ViewBindings.findChildViewById(rootView, id);
            if (publicCut == null) {
                break missingId;
            }

            id = R.id.public_cut_icon;
            HwImageView publicCutIcon = ViewBindings.findChildViewById(rootView, id);
            if (publicCutIcon == null) {
                break missingId;
            }

            id = R.id.public_cut_text;
            HwTextView publicCutText = ViewBindings.findChildViewById(rootView, id);
            if (publicCutText == null) {
                break missingId;
            }

            id = R.id.public_paste;
            LinearLayout publicPaste = ViewBindings.findChildViewById(rootView, id);
            if (publicPaste == null) {
                break missingId;
            }

            id = R.id.public_paste_icon;
            HwImageView publicPasteIcon = ViewBindings.findChildViewById(rootView, id);
            if (publicPasteIcon == null) {
                break missingId;
            }

            id = R.id.public_paste_text;
            HwTextView publicPasteText = ViewBindings.findChildViewById(rootView, id);
            if (publicPasteText == null) {
                break missingId;
            }

            // Searches below the CopyAndPasteView for root_view; the outer root itself does not
            // count as this view.
            id = R.id.root_view;
            RelativeLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootViewLayout == null) {
                break missingId;
            }

            // rootView is cast only here, after all 21 children are present, so a root of another
            // type fails with ClassCastException at this point.
            return new CopyAndPasteLayoutBinding((CopyAndPasteView) rootView, copyCanvas, copyCanvasIcon,
                copyCanvasText, copyToNewLayer, copyToNewLayerIcon, copyToNewLayerText, dragLineView, dragView, ivClose,
                llBaseOperator, llLayerOperator, publicCopy, publicCopyIcon, publicCopyText, publicCut, publicCutIcon,
                publicCutText, publicPaste, publicPasteIcon, publicPasteText, rootViewLayout);
        }
        // The message carries the resource name of the first missing id. For example, if
        // public_cut_icon and root_view are both absent, only public_cut_icon is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
