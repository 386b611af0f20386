/*
 * Gives typed access to the views of one work item in a grid: thumbnail, title, size text,
 * checkbox, favorite and cloud-download icons, two guidelines and a label stub. inflate builds the
 * item layout and passes it to bind. bind looks up each required child by id in a fixed order. It
 * either returns a binding holding all of them or throws with the resource name of the first one
 * not found. The root ConstraintLayout is stored twice, as rootView for getRoot and as
 * contentLayout. The instance only carries references and holds no data or listeners.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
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
import com.huawei.hicreate.app.workmanage.view.ThumbnailShadowLayout;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public final class HicreateLayoutWorkRecycleviewItemBinding implements ViewBinding {
    /**
     * Same object as contentLayout, because bind passes the cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwCheckBox gridItemCheckBox;

    @NonNull
    public final HwImageView gridItemCloudDownload;

    @NonNull
    public final HwImageView gridItemFavorite;

    @NonNull
    public final ThumbnailImageView gridItemPhoto;

    @NonNull
    public final TextView gridItemTitle;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Not found by a child lookup: bind sets it to the root view itself, so it equals getRoot().
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout titleLl;

    @NonNull
    public final HwImageView mergeStroke;

    @NonNull
    public final ThumbnailShadowLayout thumbnailShadow;

    @NonNull
    public final RelativeLayout thumbnailSpace;

    @NonNull
    public final RelativeLayout titleContent;

    @NonNull
    public final TextView sizeText;

    /**
     * Still a stub when bound. Once the stub is inflated it replaces itself in the hierarchy, so
     * this reference then points at a view that is no longer in the tree.
     */
    @NonNull
    public final ViewStub workLabel;

    /**
     * Private, so instances come only from bind, which ensures every argument was found. The
     * thumbnail parameter is stored as contentLayout.
     */
    private HicreateLayoutWorkRecycleviewItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull HwCheckBox gridItemCheckBox, @NonNull HwImageView gridItemCloudDownload,
        @NonNull HwImageView gridItemFavorite, @NonNull ThumbnailImageView gridItemPhoto,
        @NonNull TextView gridItemTitle, @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
        @NonNull ConstraintLayout thumbnail, @NonNull LinearLayout titleLl, @NonNull HwImageView mergeStroke,
        @NonNull ThumbnailShadowLayout thumbnailShadow, @NonNull RelativeLayout thumbnailSpace,
        @NonNull RelativeLayout titleContent, @NonNull TextView sizeText, @NonNull ViewStub workLabel) {
        this.rootView = rootView;
        this.gridItemCheckBox = gridItemCheckBox;
        this.gridItemCloudDownload = gridItemCloudDownload;
        this.gridItemFavorite = gridItemFavorite;
        this.gridItemPhoto = gridItemPhoto;
        this.gridItemTitle = gridItemTitle;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.contentLayout = thumbnail;
        this.titleLl = titleLl;
        this.mergeStroke = mergeStroke;
        this.thumbnailShadow = thumbnailShadow;
        this.thumbnailSpace = thumbnailSpace;
        this.titleContent = titleContent;
        this.sizeText = sizeText;
        this.workLabel = workLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HicreateLayoutWorkRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that parent, if given, only supplies layout params and the view is not
        // added. The addView below attaches it only on request, and asking for attachment with a
        // null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.hicreate_layout_work_recycleview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through bind, so a layout lacking any required id fails here rather than at first
        // use.
        return bind(root);
    }

    @NonNull
    public static HicreateLayoutWorkRecycleviewItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing
        int id;
        // Each found view is a local of this block, so the constructor call at its end runs only
        // if every lookup succeeded. For example, if guideline_begin is absent, id holds
        // R.id.guideline_begin and none of the later lookups run.
        missingId: {
            id = R.id.grid_item_check_box;
            // Returns the typed view or null. A view of the wrong type for its id throws
            // ClassCastException at this assignment instead of reaching the error path.
            HwCheckBox gridItemCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (gridItemCheckBox == null) {
                break missingId;
            }

            id = R.id.grid_item_cloud_download;
            HwImageView gridItemCloudDownload = ViewBindings.findChildViewById(rootView, id);
            if (gridItemCloudDownload == null) {
                break missingId;
            }

            id = R.id.grid_item_favorite;
            HwImageView gridItemFavorite = ViewBindings.findChildViewById(rootView, id);
            if (gridItemFavorite == null) {
                break missingId;
            }

            id = R.id.grid_item_photo;
            ThumbnailImageView gridItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (gridItemPhoto == null) {
                break missingId;
            }

            id = R.id.grid_item_title;
            TextView gridItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (gridItemTitle == null) {
                break missingId;
            }

            id = R.id.guideline_begin;
            Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            // The root itself serves as contentLayout, so there is no lookup or null check. A root
            // that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout thumbnail = (ConstraintLayout) rootView;

            id = R.id.ll_title;
            LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
            if (titleLl == null) {
                break missingId;
            }

            id = R.id.merge_stroke;
            HwImageView mergeStroke = ViewBindings.findChildViewById(rootView, id);
            if (mergeStroke == null) {
                break missingId;
            }

            id = R.id.thumbnailShadow;
            ThumbnailShadowLayout thumbnailShadow = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailShadow == null) {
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

            id = R.id.tv_size;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.work_label;
            // This is the last check, so getting past it means all fourteen looked-up views are
            // non-null.
            ViewStub workLabel = ViewBindings.findChildViewById(rootView, id);
            if (workLabel == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and contentLayout are the same
            // object.
            return new HicreateLayoutWorkRecycleviewItemBinding((ConstraintLayout) rootView, gridItemCheckBox,
                gridItemCloudDownload, gridItemFavorite, gridItemPhoto, gridItemTitle, guidelineBegin, guidelineEnd,
                thumbnail, titleLl, mergeStroke, thumbnailShadow, thumbnailSpace, titleContent, sizeText, workLabel);
        }
        // Reached only through a break, with id set to the failed lookup. getResourceName turns
        // that id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
