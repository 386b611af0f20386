/*
 * Wraps the picture selection dialog layout, whose root is a FrameLayout, in typed view
 * references. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind looks up eleven child views by ID in a fixed order, then either builds the binding from all
 * of them or throws an exception naming the first ID it could not find. Each view reference is a
 * final field set once by the private constructor, so callers read the public fields or getRoot.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public final class PictureSelectDialogBinding implements ViewBinding {
    /**
     * Backs getRoot; holds the same FrameLayout object as rootLayout, because bind casts the one
     * rootView into both.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RelativeLayout groupTitle;

    @NonNull
    public final HwImageView ivBack;

    @NonNull
    public final HwImageView ivClose;

    @NonNull
    public final HwImageView ivSelectPicture;

    @NonNull
    public final LinearLayout recentImageOperateLayout;

    @NonNull
    public final LinearLayout recentPicture;

    @NonNull
    public final RecyclerView recentPictureList;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout toCamera;

    @NonNull
    public final LinearLayout toGallery;

    @NonNull
    public final TextView tvSelectPicture;

    /**
     * Private so that bind is the only way to build an instance, which means every argument is a
     * view already found in the tree rather than null.
     */
    private PictureSelectDialogBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootLayout,
            @NonNull RelativeLayout groupTitle, @NonNull HwImageView ivBack, @NonNull HwImageView ivClose,
            @NonNull HwImageView ivSelectPicture, @NonNull LinearLayout recentImageOperateLayout,
            @NonNull LinearLayout recentPicture, @NonNull RecyclerView recentPictureList, @NonNull TextView title,
            @NonNull LinearLayout toCamera, @NonNull LinearLayout toGallery, @NonNull TextView tvSelectPicture) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.groupTitle = groupTitle;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivSelectPicture = ivSelectPicture;
        this.recentImageOperateLayout = recentImageOperateLayout;
        this.recentPicture = recentPicture;
        this.recentPictureList = recentPictureList;
        this.title = title;
        this.toCamera = toCamera;
        this.toGallery = toGallery;
        this.tvSelectPicture = tvSelectPicture;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PictureSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // parent, while a non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.picture_select_dialog, parent, false);
        // Attaching is done by hand afterwards; parent must be non-null whenever attachToParent is
        // true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the error path with id still holding the ID that was searched.
        missingId: {
            // rootView must be a FrameLayout; any other view type fails this cast with a
            // ClassCastException before any lookup runs.
            FrameLayout rootLayout = (FrameLayout) rootView;

            // id is set before every lookup, not after, so that on a break it names exactly the
            // view that was missing.
            id = R.id.group_title;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // no view carries the ID.
            RelativeLayout groupTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            HwImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            HwImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_select_picture;
            HwImageView ivSelectPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectPicture == null) {
                break missingId;
            }

            id = R.id.recent_image_operate_layout;
            LinearLayout recentImageOperateLayout = ViewBindings.findChildViewById(rootView, id);
            if (recentImageOperateLayout == null) {
                break missingId;
            }

            id = R.id.recent_picture;
            LinearLayout recentPicture = ViewBindings.findChildViewById(rootView, id);
            if (recentPicture == null) {
                break missingId;
            }

            id = R.id.recent_picture_list;
            RecyclerView recentPictureList = ViewBindings.findChildViewById(rootView, id);
            if (recentPictureList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.to_camera;
            LinearLayout toCamera = ViewBindings.findChildViewById(rootView, id);
            if (toCamera == null) {
                break missingId;
            }

            id = R.id.to_gallery;
            LinearLayout toGallery = ViewBindings.findChildViewById(rootView, id);
            if (toGallery == null) {
                break missingId;
            }

            id = R.id.tv_select_picture;
            TextView tvSelectPicture = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPicture == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; rootView is cast again for the
            // private root field.
            return new PictureSelectDialogBinding((FrameLayout) rootView, rootLayout, groupTitle, ivBack, ivClose,
                    ivSelectPicture, recentImageOperateLayout, recentPicture, recentPictureList, title, toCamera,
                    toGallery, tvSelectPicture);
        }
        // Converts the numeric ID to its resource name for the message; for example, if only
        // to_camera is absent, the first eight lookups succeed, id holds R.id.to_camera and the
        // text ends in id/to_camera.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
