/*
 * Wraps the gallery works item layout, whose root is a ConstraintLayout, in a holder of typed
 * references to its nine child views. bind looks the children up in a fixed order and throws on
 * the first one it cannot find, reporting that view's resource name. inflate creates the layout
 * detached from any parent, optionally adds it to the given parent, and hands the new root to
 * bind. The holder's fields are final and set once in the constructor, so a holder always refers
 * to the views under the one root it was bound to.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;

/**
 * Binding File
 *
 */
public final class LayoutGalleryItemWorksBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so getRoot can return the concrete layout; bind supplies it
     * through a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final ImageView galleryFrameShadow;

    @NonNull
    public final TextView itemSize;

    @NonNull
    public final ThumbnailImageView itemThumbnail;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final ImageView imgShader;

    @NonNull
    public final RelativeLayout thumbnailSpace;

    @NonNull
    public final RelativeLayout titleContent;

    /**
     * Parameter names follow the view ids while the fields use shorter names, for example the
     * fl_thumbnail frame is stored in thumbnailLayout and gallery_item_thumbnail in itemThumbnail.
     */
    private LayoutGalleryItemWorksBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flThumbnail, @NonNull ImageView galleryFrameShadow,
            @NonNull TextView galleryItemSize,
            @NonNull ThumbnailImageView galleryItemThumbnail,
            @NonNull TextView galleryItemTitle,
            @NonNull Guideline guidelineCenter,
            @NonNull ImageView imgShader,
            @NonNull RelativeLayout thumbnailSpace,
            @NonNull RelativeLayout titleContent) {
        this.rootView = rootView;
        this.thumbnailLayout = flThumbnail;
        this.galleryFrameShadow = galleryFrameShadow;
        this.itemSize = galleryItemSize;
        this.itemThumbnail = galleryItemThumbnail;
        this.itemTitle = galleryItemTitle;
        this.guidelineCenter = guidelineCenter;
        this.imgShader = imgShader;
        this.thumbnailSpace = thumbnailSpace;
        this.titleContent = titleContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGalleryItemWorksBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so that, after a break out of the labeled block, the
        // exception can name the view that was missing.
        int id;
        // The nine lookups run in this order and stop at the first null, so if both
        // gallery_frame_shadow and title_content are missing, only gallery_frame_shadow is
        // reported.
        missingId: {
        id = R.id.fl_thumbnail;
        FrameLayout flThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (flThumbnail == null) {
            break missingId;
        }

        id = R.id.gallery_frame_shadow;
        ImageView galleryFrameShadow = ViewBindings.findChildViewById(rootView, id);
        if (galleryFrameShadow == null) {
            break missingId;
        }

        id = R.id.gallery_item_size;
        TextView galleryItemSize = ViewBindings.findChildViewById(rootView, id);
        if (galleryItemSize == null) {
            break missingId;
        }

        id = R.id.gallery_item_thumbnail;
        ThumbnailImageView galleryItemThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (galleryItemThumbnail == null) {
            break missingId;
        }

        id = R.id.gallery_item_title;
        TextView galleryItemTitle = ViewBindings.findChildViewById(rootView, id);
        if (galleryItemTitle == null) {
            break missingId;
        }

        id = R.id.guideline_center;
        Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
        if (guidelineCenter == null) {
            break missingId;
        }

        id = R.id.img_shader;
        ImageView imgShader = ViewBindings.findChildViewById(rootView, id);
        if (imgShader == null) {
            break missingId;
        }

        id = R.id.thumbnail_space;
        RelativeLayout thumbnailSpace = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailSpace == null) {
            break missingId;
        }

        id = R.id.title_content;
        RelativeLayout titleContent = ViewBindings.findChildViewById(rootView, id);
        if (titleContent == null) {
            break missingId;
        }

        // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
        // all nine children were found.
        return new LayoutGalleryItemWorksBinding((ConstraintLayout) rootView, flThumbnail,
            galleryFrameShadow, galleryItemSize, galleryItemThumbnail, galleryItemTitle,
            guidelineCenter, imgShader, thumbnailSpace, titleContent);
        }
        // Only reached by a break; getResourceName gives the full name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGalleryItemWorksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build the root's layout
        // parameters from it, but leaves the view detached so the attach decision is made below.
        View root = inflater.inflate(R.layout.layout_gallery_item_works, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root, not on parent, so the lookups stay within this item's
        // own views.
        return bind(root);
    }
}
