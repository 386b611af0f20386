/*
 * Binds the three-thumbnail variant of the gallery folder layout: three frame containers, three
 * ThumbnailImageView slots, three HwImageView shadow views, two guidelines and a ConstraintLayout.
 * inflate attaches the layout's views into the given parent and binds that parent, which becomes
 * the root. bind makes twelve lookups in a fixed order and either builds the binding from all of
 * them or throws a NullPointerException naming the first id not found.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.Objects;

/**
 * 作品 缩略图 3个
 */
public final class LayoutGalleryFolderThreeWorksBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate this is the parent argument, not a view
   * created by the inflation.
   */
  @NonNull
  private final View root;

  /**
   * Frame containers in alphabetical suffix order First, Second, Third, which is also the order
   * bind checks them.
   */
  @NonNull
  public final FrameLayout flThumbnailFirst;

  @NonNull
  public final FrameLayout flThumbnailSecond;

  @NonNull
  public final FrameLayout flThumbnailThird;

  /**
   * Thumbnail image slots under the folder_thumbnail ids.
   */
  @NonNull
  public final ThumbnailImageView folderThumbnailFirst;

  @NonNull
  public final ThumbnailImageView folderThumbnailSecond;

  @NonNull
  public final ThumbnailImageView folderThumbnailThird;

  /**
   * Shadow image views under the gallery_frame_shadow ids, one per thumbnail suffix.
   */
  @NonNull
  public final HwImageView galleryFrameShadowFirst;

  @NonNull
  public final HwImageView galleryFrameShadowSecond;

  @NonNull
  public final HwImageView galleryFrameShadowThird;

  /**
   * Both guidelines must be present, or bind throws.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ConstraintLayout layoutGalleryFolderThree;

  private LayoutGalleryFolderThreeWorksBinding(@NonNull View root,
      @NonNull FrameLayout flThumbnailFirst, @NonNull FrameLayout flThumbnailSecond,
      @NonNull FrameLayout flThumbnailThird, @NonNull ThumbnailImageView folderThumbnailFirst,
      @NonNull ThumbnailImageView folderThumbnailSecond,
      @NonNull ThumbnailImageView folderThumbnailThird,
      @NonNull HwImageView galleryFrameShadowFirst,
      @NonNull HwImageView galleryFrameShadowSecond,
      @NonNull HwImageView galleryFrameShadowThird, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull ConstraintLayout layoutGalleryFolderThree) {
    // Reached only from bind once every lookup is non-null, so each field holds a real view.
    this.root = root;
    this.flThumbnailFirst = flThumbnailFirst;
    this.flThumbnailSecond = flThumbnailSecond;
    this.flThumbnailThird = flThumbnailThird;
    this.folderThumbnailFirst = folderThumbnailFirst;
    this.folderThumbnailSecond = folderThumbnailSecond;
    this.folderThumbnailThird = folderThumbnailThird;
    this.galleryFrameShadowFirst = galleryFrameShadowFirst;
    this.galleryFrameShadowSecond = galleryFrameShadowSecond;
    this.galleryFrameShadowThird = galleryFrameShadowThird;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.layoutGalleryFolderThree = layoutGalleryFolderThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGalleryFolderThreeWorksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are always attached into it and it is returned as the
    // root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate adds the views to parent; the returned view
    // is dropped and parent is bound.
    inflater.inflate(R.layout.layout_gallery_folder_three_works, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGalleryFolderThreeWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: with only layout_gallery_folder_three missing, the first eleven lookups succeed, id
    // ends as that id, and the break skips the return.
    missingId: {
      id = R.id.fl_thumbnail_first;
      // Null means no view with this id was found; a view of another class under the id fails the
      // implicit cast with ClassCastException.
      FrameLayout flThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailFirst == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail_second;
      FrameLayout flThumbnailSecond = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailSecond == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail_third;
      FrameLayout flThumbnailThird = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailThird == null) {
        break missingId;
      }

      id = R.id.folder_thumbnail_first;
      ThumbnailImageView folderThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (folderThumbnailFirst == null) {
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

      id = R.id.gallery_frame_shadow_first;
      HwImageView galleryFrameShadowFirst = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrameShadowFirst == null) {
        break missingId;
      }

      id = R.id.gallery_frame_shadow_second;
      HwImageView galleryFrameShadowSecond = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrameShadowSecond == null) {
        break missingId;
      }

      id = R.id.gallery_frame_shadow_third;
      HwImageView galleryFrameShadowThird = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrameShadowThird == null) {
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

      id = R.id.layout_gallery_folder_three;
      ConstraintLayout layoutGalleryFolderThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalleryFolderThree == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; keep the arguments in constructor order, as
      // same-typed parameters swapped by mistake would still compile.
      return new LayoutGalleryFolderThreeWorksBinding(rootView, flThumbnailFirst,
          flThumbnailSecond, flThumbnailThird, folderThumbnailFirst, folderThumbnailSecond,
          folderThumbnailThird, galleryFrameShadowFirst, galleryFrameShadowSecond,
          galleryFrameShadowThird, guidelineHorizontal, guidelineVertical,
          layoutGalleryFolderThree);
    }
    // Converts the id left by the break into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
