/*
 * Holds typed references to the views of the home folder components layout, so callers can reach
 * them without doing their own lookups. The static inflate method adds the layout's views directly
 * into a given parent and then passes that parent to bind, so the binding's root is the parent and
 * not a newly created view. bind searches the root for each required child by id in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * that names the first missing id. The instance is immutable once built, and getRoot returns
 * whatever view was passed to bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.FolderGroupView;
import com.huawei.hicreate.app.workmanage.view.FolderShadowLayout;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.Objects;

public final class LayoutHomeFolderComponentsBinding implements ViewBinding {
    /**
     * The view that bind searched. When the binding is created through inflate, this is the
     * caller's parent, not a view made by the inflation.
     */
    @NonNull
    private final View rootView;

    /**
     * This field and every public view field below are set once, by the constructor, from the
     * lookups in bind. bind throws before construction if any lookup comes back null, so none of
     * these fields is null on a built instance.
     */
    @NonNull
    public final FolderGroupView folderGroup;

    @NonNull
    public final FrameLayout flFolder;

    @NonNull
    public final FolderShadowLayout folderShadow;

    @NonNull
    public final HwCheckBox gridItemCheckBox;

    @NonNull
    public final HwImageView gridItemCloudDownload;

    @NonNull
    public final HwImageView gridItemFavorite;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final HwImageView mergeStroke;

    @NonNull
    public final RelativeLayout thumbnailSpace;

    @NonNull
    public final RelativeLayout titleContent;

    @NonNull
    public final TextView tvFolderChildCount;

    @NonNull
    public final TextView tvFolderTitle;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private LayoutHomeFolderComponentsBinding(@NonNull View rootView, @NonNull FolderGroupView folderGroup,
                                              @NonNull FrameLayout flFolder,
                                              @NonNull FolderShadowLayout folderShadow,
                                              @NonNull HwCheckBox gridItemCheckBox,
                                              @NonNull HwImageView gridItemCloudDownload,
                                              @NonNull HwImageView gridItemFavorite,
                                              @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
                                              @NonNull LinearLayout llTitle, @NonNull HwImageView mergeStroke,
                                              @NonNull RelativeLayout thumbnailSpace,
                                              @NonNull RelativeLayout titleContent,
                                              @NonNull TextView tvFolderChildCount,
                                              @NonNull TextView tvFolderTitle) {
        this.rootView = rootView;
        this.folderGroup = folderGroup;
        this.flFolder = flFolder;
        this.folderShadow = folderShadow;
        this.gridItemCheckBox = gridItemCheckBox;
        this.gridItemCloudDownload = gridItemCloudDownload;
        this.gridItemFavorite = gridItemFavorite;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.llTitle = llTitle;
        this.mergeStroke = mergeStroke;
        this.thumbnailSpace = thumbnailSpace;
        this.titleContent = titleContent;
        this.tvFolderChildCount = tvFolderChildCount;
        this.tvFolderTitle = tvFolderTitle;
    }

    /**
     * Returns the root given to bind. See the rootView field for what that root is after inflate.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Unlike the three-argument inflate of the other bindings here, this method takes no attach
     * flag. The layout's views always go into parent, and parent must not be null.
     */
    @NonNull
    public static LayoutHomeFolderComponentsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        // Fails early with a NullPointerException whose message is "parent". Without a parent
        // there is no container for the layout's views to join.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent. The returned view is ignored because the lookups run on parent itself.
        inflater.inflate(R.layout.layout_home_folder_components, parent);
        // Binding parent makes it both the root this instance reports and the view whose children
        // bind searches.
        return LayoutHomeFolderComponentsBinding.bind(parent);
    }

    /**
     * Looks up each required view under rootView by id, in a fixed order, and stops at the first
     * one that is missing. ViewBindings.findChildViewById searches the children of rootView and
     * their descendants, not rootView itself.
     */
    @NonNull
    public static LayoutHomeFolderComponentsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a lookup fails, id still holds the failing id
        // for the error message at the end.
        int id = R.id.fgv_folder_group;
        FolderGroupView folderGroup = ViewBindings.findChildViewById(rootView, id);
        // Each null check nests the next lookup, so control falls through to the throw as soon as
        // one view is absent. A root that is not a ViewGroup fails at this first check, because
        // findChildViewById returns null for it.
        if (folderGroup != null) {
            id = R.id.fl_folder;
            FrameLayout flFolder = ViewBindings.findChildViewById(rootView, id);
            if (flFolder != null) {
                id = R.id.folderShadow;
                FolderShadowLayout folderShadow = ViewBindings.findChildViewById(rootView, id);
                if (folderShadow != null) {
                    id = R.id.grid_item_check_box;
                    HwCheckBox gridItemCheckBox = ViewBindings.findChildViewById(rootView, id);
                    if (gridItemCheckBox != null) {
                        id = R.id.grid_item_cloud_download;
                        HwImageView gridItemCloudDownload = ViewBindings.findChildViewById(rootView, id);
                        if (gridItemCloudDownload != null) {
                            id = R.id.grid_item_favorite;
                            HwImageView gridItemFavorite = ViewBindings.findChildViewById(rootView, id);
                            if (gridItemFavorite != null) {
                                id = R.id.guideline_begin;
                                Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
                                if (guidelineBegin != null) {
                                    id = R.id.guideline_end;
                                    Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                                    if (guidelineEnd != null) {
                                        id = R.id.ll_title;
                                        LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (llTitle != null) {
                                            id = R.id.merge_stroke;
                                            HwImageView mergeStroke = ViewBindings.findChildViewById(rootView, id);
                                            if (mergeStroke != null) {
                                                id = R.id.thumbnail_space;
                                                RelativeLayout thumbnailSpace = ViewBindings.findChildViewById(rootView,
                                                    id);
                                                if (thumbnailSpace != null) {
                                                    id = R.id.title_content;
                                                    RelativeLayout titleContent = ViewBindings.findChildViewById(
                                                        rootView, id);
                                                    if (titleContent != null) {
                                                        id = R.id.tv_folder_child_count;
                                                        TextView tvFolderChildCount = ViewBindings.findChildViewById(
                                                            rootView, id);
                                                        if (tvFolderChildCount != null) {
                                                            id = R.id.tv_folder_title;
                                                            TextView tvFolderTitle = ViewBindings.findChildViewById(
                                                                rootView, id);
                                                            if (tvFolderTitle != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                return new LayoutHomeFolderComponentsBinding(rootView,
                                                                    folderGroup, flFolder, folderShadow, gridItemCheckBox,
                                                                    gridItemCloudDownload, gridItemFavorite,
                                                                    guidelineBegin, guidelineEnd, llTitle, mergeStroke,
                                                                    thumbnailSpace, titleContent, tvFolderChildCount,
                                                                    tvFolderTitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its full resource name in package:type/entry form. For
        // example, the name ends in id/fl_folder when the second lookup finds nothing.
        String resourceId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a binding with null fields, since every public field is
        // declared non-null.
        throw new NullPointerException("Missing required view with ID: " + resourceId);
    }
}
