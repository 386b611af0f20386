/*
 * Binds the move-to-folder bottom sheet. inflate builds R.layout.layout_works_move_to_folder, and
 * bind casts its root to HwBottomSheet, looks up thirteen child views by ID and passes them to the
 * private constructor, which only copies them into final fields. The root is exposed twice, as
 * getRoot() and as sheet, and both are the same object. Binding is all or nothing: the first
 * missing ID stops the lookups and raises a NullPointerException naming that resource, so callers
 * never see a binding with null fields.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;
import com.huawei.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import huawei.android.widget.HwTextView;

public final class LayoutWorksMoveToFolderBinding implements ViewBinding {
    @NonNull
    private final HwBottomSheet rootView;

    /**
     * Same instance as rootView, because bind assigns both from the one root view, so changes
     * through either reference affect the same sheet.
     */
    @NonNull
    public final HwBottomSheet sheet;

    @NonNull
    public final HwImageView cancelImage;

    @NonNull
    public final HwImageView confirmImage;

    @NonNull
    public final HwImageView createFolderImage;

    @NonNull
    public final HwImageView dragRegionImage;

    @NonNull
    public final LinearLayout dragContent;

    /**
     * Typed as plain View, so the layout may use any view class for drag_top without breaking the
     * binding.
     */
    @NonNull
    public final View dragTop;

    @NonNull
    public final ConstraintLayout dragView;

    @NonNull
    public final HwRecyclerView folderList;

    @NonNull
    public final RelativeLayout imageSpace;

    @NonNull
    public final ImageView worksBackground;

    @NonNull
    public final ThumbnailImageView worksImage;

    @NonNull
    public final HwTextView moveTips;

    @NonNull
    public final HwTextView moveTotalTips;

    /**
     * Several parameters share a type (four HwImageView, two HwTextView), so swapping arguments
     * compiles but binds the wrong views. bind passes them in exactly this parameter order, which
     * differs from the field declaration order.
     */
    private LayoutWorksMoveToFolderBinding(@NonNull HwBottomSheet rootView, @NonNull HwBottomSheet sheet,
                                           @NonNull HwImageView cancelImage, @NonNull HwImageView confirmImage,
                                           @NonNull HwImageView createFolderImage,
                                           @NonNull HwImageView dragRegionImage,
                                           @NonNull LinearLayout dragContent, @NonNull View dragTop,
                                           @NonNull ConstraintLayout dragView, @NonNull HwRecyclerView folderList,
                                           @NonNull HwTextView moveTips, @NonNull HwTextView moveTotalTips,
                                           @NonNull RelativeLayout imageSpace, @NonNull ImageView worksBackground,
                                           @NonNull ThumbnailImageView worksImage) {
        this.rootView = rootView;
        this.sheet = sheet;
        this.cancelImage = cancelImage;
        this.confirmImage = confirmImage;
        this.createFolderImage = createFolderImage;
        this.dragRegionImage = dragRegionImage;
        this.dragContent = dragContent;
        this.dragTop = dragTop;
        this.dragView = dragView;
        this.folderList = folderList;
        this.moveTips = moveTips;
        this.moveTotalTips = moveTotalTips;
        this.imageSpace = imageSpace;
        this.worksBackground = worksBackground;
        this.worksImage = worksImage;
    }

    @Override
    @NonNull
    public HwBottomSheet getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater creates no layout params for the root, so the layout_
     * attributes on its root element are dropped and whoever adds the view supplies params.
     */
    @NonNull
    public static LayoutWorksMoveToFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWorksMoveToFolderBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false so the returned view is the layout root, not parent. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_works_move_to_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWorksMoveToFolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than with the missing-ID error below.
            HwBottomSheet sheet = (HwBottomSheet) rootView;
            // IDs are checked in alphabetical resource-name order, from drag_content through
            // tv_move_total_tips. That order decides which ID the exception names when several are
            // absent.
            id = R.id.drag_content;
            LinearLayout dragContent = ViewBindings.findChildViewById(rootView, id);
            if (dragContent == null) {
                break missingId;
            }

            id = R.id.drag_top;
            View dragTop = ViewBindings.findChildViewById(rootView, id);
            if (dragTop == null) {
                break missingId;
            }

            id = R.id.drag_view;
            ConstraintLayout dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            id = R.id.image_space;
            RelativeLayout imageSpace = ViewBindings.findChildViewById(rootView, id);
            if (imageSpace == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            HwImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
            if (cancelImage == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            HwImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) {
                break missingId;
            }

            id = R.id.iv_create_folder;
            HwImageView createFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (createFolderImage == null) {
                break missingId;
            }

            id = R.id.iv_drag_region;
            HwImageView dragRegionImage = ViewBindings.findChildViewById(rootView, id);
            if (dragRegionImage == null) {
                break missingId;
            }

            id = R.id.iv_works_bg;
            ImageView worksBackground = ViewBindings.findChildViewById(rootView, id);
            if (worksBackground == null) {
                break missingId;
            }

            id = R.id.iv_works_image;
            ThumbnailImageView worksImage = ViewBindings.findChildViewById(rootView, id);
            if (worksImage == null) {
                break missingId;
            }

            id = R.id.rv_folder_list;
            HwRecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
            if (folderList == null) {
                break missingId;
            }

            id = R.id.tv_move_tips;
            HwTextView moveTips = ViewBindings.findChildViewById(rootView, id);
            if (moveTips == null) {
                break missingId;
            }

            id = R.id.tv_move_total_tips;
            HwTextView moveTotalTips = ViewBindings.findChildViewById(rootView, id);
            if (moveTotalTips == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order, and
            // rootView and sheet are passed as the same object.
            return new LayoutWorksMoveToFolderBinding((HwBottomSheet) rootView, sheet, cancelImage, confirmImage,
                    createFolderImage, dragRegionImage, dragContent, dragTop, dragView, folderList, moveTips,
                    moveTotalTips, imageSpace, worksBackground, worksImage);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
