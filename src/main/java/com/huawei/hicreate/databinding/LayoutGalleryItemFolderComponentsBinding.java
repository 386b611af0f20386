/*
 * Holds typed references to the views of the gallery folder item layout so callers need not look
 * each one up by id. The static bind method finds all eight child views under a given root and
 * either builds the holder or throws, naming the first view it could not find. inflate adds the
 * layout's views straight into a parent and then binds against that parent. Every field is set
 * once in the private constructor, so a holder only exists when all of its views were found.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.GalleryFolderGroupView;

import java.util.Objects;

/**
 * Binding file
 *
 */
public final class LayoutGalleryItemFolderComponentsBinding implements ViewBinding {
    /**
     * Kept as a plain View rather than a specific layout type, so bind accepts any view that hosts
     * these children and never casts it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final GalleryFolderGroupView galleryFolderGroup;

    @NonNull
    public final ConstraintLayout folderItemLayout;

    @NonNull
    public final TextView itemSize;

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
     * Only bind calls this, and only after every lookup has succeeded, which is why all fields can
     * be declared non-null.
     */
    private LayoutGalleryItemFolderComponentsBinding(@NonNull View rootView,
            @NonNull GalleryFolderGroupView galleryFolderGroup,
            @NonNull ConstraintLayout galleryFolderItemLayout, @NonNull TextView galleryItemSize,
            @NonNull TextView galleryItemTitle, @NonNull Guideline guidelineCenter,
            @NonNull ImageView imgShader,
            @NonNull RelativeLayout thumbnailSpace,
            @NonNull RelativeLayout titleContent) {
        this.rootView = rootView;
        this.galleryFolderGroup = galleryFolderGroup;
        this.folderItemLayout = galleryFolderItemLayout;
        this.itemSize = galleryItemSize;
        this.itemTitle = galleryItemTitle;
        this.guidelineCenter = guidelineCenter;
        this.imgShader = imgShader;
        this.thumbnailSpace = thumbnailSpace;
        this.titleContent = titleContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGalleryItemFolderComponentsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; when a lookup fails and control breaks out of the labeled
        // block, it still carries that id for the error message below.
        int id;
        // Each check breaks out on the first null, so later views are never searched; for example,
        // if gallery_item_size is absent, the title and remaining lookups are skipped and the
        // exception names gallery_item_size.
        missingId: {
        id = R.id.gallery_folder_group;
        GalleryFolderGroupView galleryFolderGroup = ViewBindings.findChildViewById(rootView, id);
        if (galleryFolderGroup == null) {
            break missingId;
        }

        id = R.id.gallery_folder_item_layout;
        ConstraintLayout galleryFolderItemLayout = ViewBindings.findChildViewById(rootView, id);
        if (galleryFolderItemLayout == null) {
            break missingId;
        }

        id = R.id.gallery_item_size;
        TextView galleryItemSize = ViewBindings.findChildViewById(rootView, id);
        if (galleryItemSize == null) {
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

        return new LayoutGalleryItemFolderComponentsBinding(rootView, galleryFolderGroup,
            galleryFolderItemLayout, galleryItemSize, galleryItemTitle, guidelineCenter, imgShader,
            thumbnailSpace, titleContent);
        }
        // Only reached by a break; getResourceName turns the failing id into its full resource
        // name so the message identifies the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGalleryItemFolderComponentsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a message naming the parameter, before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // This two-argument inflate attaches the layout's views to parent, and bind then runs on
        // parent itself, so the required ids are searched among parent's children.
        inflater.inflate(R.layout.layout_gallery_item_folder_components, parent);
        return bind(parent);
    }
}
