/*
 * Binds a picture reference panel whose root is a ParentPicReferenceView. It exposes thirteen
 * required child views, plus the root a second time as parentPicReference. No inflate method
 * exists, so callers pass an already inflated view to bind. bind resolves the ids in a fixed order
 * and stops at the first absent one, throwing NullPointerException with that id's resource name;
 * otherwise it builds the binding with every field set.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.ParentPicReferenceView;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * View binding for the picture reference view.
 */
public final class ViewPicReferenceBinding implements ViewBinding {
    /**
     * Returned by getRoot and holds the same object as parentPicReference.
     */
    @NonNull
    private final ParentPicReferenceView rootView;

    @NonNull
    public final View borderView;

    @NonNull
    public final View canvasSurface;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final View dragLineView;

    @NonNull
    public final RelativeLayout dragView;

    @NonNull
    public final FrameLayout flImage;

    @NonNull
    public final LinearLayout headView;

    /**
     * closeButton, moreButton, picImage, picSelector and addPicText hold the views with ids
     * iv_close, iv_more, iv_pic, sl_pic and tv_add_pic, in that order. Search the layout by those
     * id names, not by the field names.
     */
    @NonNull
    public final LinearLayout closeButton;

    @NonNull
    public final LinearLayout moreButton;

    @NonNull
    public final HwImageView picImage;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final HiCreateSelector picSelector;

    @NonNull
    public final TextView addPicText;

    /**
     * Parameter order matches bind's call, with parentPicReference in thirteenth place. bind
     * passes the same cast root for both rootView and parentPicReference.
     */
    private ViewPicReferenceBinding(@NonNull ParentPicReferenceView rootView, @NonNull View borderView,
        @NonNull View canvasSurface, @NonNull ConstraintLayout content, @NonNull View dragLineView,
        @NonNull RelativeLayout dragView, @NonNull FrameLayout flImage, @NonNull LinearLayout headView,
        @NonNull LinearLayout ivClose, @NonNull LinearLayout ivMore, @NonNull HwImageView ivPic,
        @NonNull RelativeLayout rlTitle, @NonNull ParentPicReferenceView parentPicReference,
        @NonNull HiCreateSelector slPic, @NonNull TextView tvAddPic) {
        this.rootView = rootView;
        this.borderView = borderView;
        this.canvasSurface = canvasSurface;
        this.content = content;
        this.dragLineView = dragLineView;
        this.dragView = dragView;
        this.flImage = flImage;
        this.headView = headView;
        this.closeButton = ivClose;
        this.moreButton = ivMore;
        this.picImage = ivPic;
        this.rlTitle = rlTitle;
        this.parentPicReference = parentPicReference;
        this.picSelector = slPic;
        this.addPicText = tvAddPic;
    }

    /**
     * Although it is declared after the constructor, this final field is still assigned there. It
     * holds the root view again, the same object as rootView.
     */
    @NonNull
    public final ParentPicReferenceView parentPicReference;

    @NonNull
    @Override
    public ParentPicReferenceView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPicReferenceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // A null lookup breaks out of this block, skipping the constructor call, and the code
        // after the block throws with whichever id was set last.
        missingId : {
            id = R.id.border_view;
            // findChildViewById searches only the descendants of rootView, never rootView itself,
            // and returns null when rootView is not a ViewGroup.
            View borderView = ViewBindings.findChildViewById(rootView, id);
            if (borderView == null) {
                break missingId;
            }

            id = R.id.canvas_surface;
            View canvasSurface = ViewBindings.findChildViewById(rootView, id);
            if (canvasSurface == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // This id is written in camelCase, unlike the others, so the layout must declare it
            // exactly as dragLineView.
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

            id = R.id.fl_image;
            FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
            if (flImage == null) {
                break missingId;
            }

            id = R.id.head_view;
            LinearLayout headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            LinearLayout ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_more;
            LinearLayout ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            HwImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            // The root is cast once, between the rl_title and sl_pic lookups. A root of another
            // class throws ClassCastException here, before sl_pic and tv_add_pic are checked.
            ParentPicReferenceView rootView_ = (ParentPicReferenceView) rootView;

            id = R.id.sl_pic;
            HiCreateSelector slPic = ViewBindings.findChildViewById(rootView, id);
            if (slPic == null) {
                break missingId;
            }

            id = R.id.tv_add_pic;
            TextView tvAddPic = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPic == null) {
                break missingId;
            }

            // rootView_ is passed twice, filling both rootView and parentPicReference.
            return new ViewPicReferenceBinding(rootView_, borderView, canvasSurface,
                content, dragLineView, dragView, flImage, headView, ivClose, ivMore, ivPic, rlTitle, rootView_,
                slPic, tvAddPic);
        }
        // For example, if head_view is absent, the six earlier lookups have passed and the message
        // names the head_view id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
