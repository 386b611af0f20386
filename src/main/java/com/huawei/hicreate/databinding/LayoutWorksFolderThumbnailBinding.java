/*
 * Wraps the views of the folder-thumbnail layout. inflate builds the tree from
 * R.layout.layout_works_folder_thumbnail and passes its root to bind. bind finds four
 * ThumbnailImageView children and two Guideline children by ID, casts the root to ConstraintLayout
 * and stores them all in final fields, so one binding stays tied to one inflated tree. If any of
 * the six IDs is absent, bind throws instead of returning a partial binding, and the exception
 * names the first missing resource in lookup order.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;

public final class LayoutWorksFolderThumbnailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThumbnailImageView folderThumbnailFirst;

    @NonNull
    public final ThumbnailImageView folderThumbnailFourth;

    @NonNull
    public final ThumbnailImageView folderThumbnailSecond;

    @NonNull
    public final ThumbnailImageView folderThumbnailThird;

    /**
     * bind requires both guidelines even though nothing in this class reads them, so removing
     * either from the layout makes every bind call fail.
     */
    @NonNull
    public final Guideline guidelineHorizontal;

    @NonNull
    public final Guideline guidelineVertical;

    private LayoutWorksFolderThumbnailBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ThumbnailImageView folderThumbnailFirst,
                                              @NonNull ThumbnailImageView folderThumbnailFourth,
                                              @NonNull ThumbnailImageView folderThumbnailSecond,
                                              @NonNull ThumbnailImageView folderThumbnailThird,
                                              @NonNull Guideline guidelineHorizontal,
                                              @NonNull Guideline guidelineVertical) {
        this.rootView = rootView;
        this.folderThumbnailFirst = folderThumbnailFirst;
        this.folderThumbnailFourth = folderThumbnailFourth;
        this.folderThumbnailSecond = folderThumbnailSecond;
        this.folderThumbnailThird = folderThumbnailThird;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attach forced to false lets parent supply layout params for the root while
     * inflate still returns the layout root itself rather than the parent, which is what bind
     * needs. Attaching, when asked, happens as a separate step.
     */
    @NonNull
    public static LayoutWorksFolderThumbnailBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_works_folder_thumbnail, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWorksFolderThumbnailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed, which the exception message then reports.
        int id;
        missingId: {
            // The lookup order is first, fourth, second, third, then the two guidelines. If
            // several IDs are missing, only the first in this sequence is named.
            id = R.id.folder_thumbnail_first;
            ThumbnailImageView folderThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
            if (folderThumbnailFirst == null) {
                break missingId;
            }

            id = R.id.folder_thumbnail_fourth;
            ThumbnailImageView folderThumbnailFourth = ViewBindings.findChildViewById(rootView, id);
            if (folderThumbnailFourth == null) {
                break missingId;
            }

            id = R.id.folder_thumbnail_second;
            ThumbnailImageView folderThumbnailSecond = ViewBindings.findChildViewById(rootView, id);
            if (folderThumbnailSecond == null) {
                break missingId;
            }

            id = R.id.folder_thumbnail_third;
            ThumbnailImageView folderThumbnailThird = ViewBindings.findChildViewById(rootView, id);
            if (folderThumbnailThird == null) {
                break missingId;
            }

            id = R.id.guideline_horizontal;
            Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontal == null) {
                break missingId;
            }

            id = R.id.guideline_vertical;
            Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVertical == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new LayoutWorksFolderThumbnailBinding((ConstraintLayout) rootView, folderThumbnailFirst,
                    folderThumbnailFourth, folderThumbnailSecond, folderThumbnailThird,
                    guidelineHorizontal, guidelineVertical);
        }
        // Turns the numeric ID into its resource name so the error shows which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
