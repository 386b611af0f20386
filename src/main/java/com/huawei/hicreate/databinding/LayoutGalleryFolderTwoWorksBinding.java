/*
 * Binds the two-thumbnail variant of the gallery folder layout: two frame containers, two
 * ThumbnailImageView slots, two HwImageView shadow views, one horizontal guideline and a
 * ConstraintLayout. inflate attaches the layout into the given parent and binds that parent as the
 * root. bind performs eight lookups in order and either returns a binding holding them all or
 * throws a NullPointerException naming the first missing id.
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
 * 作品 缩略图 2个
 */
public final class LayoutGalleryFolderTwoWorksBinding implements ViewBinding {
  /**
   * Set to the view given to bind, so after inflate it is the parent argument.
   */
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout flThumbnailFirst;

  @NonNull
  public final FrameLayout flThumbnailSecond;

  @NonNull
  public final ThumbnailImageView folderThumbnailFirst;

  @NonNull
  public final ThumbnailImageView folderThumbnailSecond;

  @NonNull
  public final HwImageView galleryFrameShadowFirst;

  @NonNull
  public final HwImageView galleryFrameShadowSecond;

  /**
   * Only a horizontal guideline is looked up here; this layout has no vertical guideline field,
   * unlike the three- and four-thumbnail bindings.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ConstraintLayout layoutGalleryFolderTwo;

  private LayoutGalleryFolderTwoWorksBinding(@NonNull View root,
      @NonNull FrameLayout flThumbnailFirst, @NonNull FrameLayout flThumbnailSecond,
      @NonNull ThumbnailImageView folderThumbnailFirst,
      @NonNull ThumbnailImageView folderThumbnailSecond,
      @NonNull HwImageView galleryFrameShadowFirst,
      @NonNull HwImageView galleryFrameShadowSecond, @NonNull Guideline guidelineHorizontal,
      @NonNull ConstraintLayout layoutGalleryFolderTwo) {
    // Called only from bind after all eight lookups are non-null.
    this.root = root;
    this.flThumbnailFirst = flThumbnailFirst;
    this.flThumbnailSecond = flThumbnailSecond;
    this.folderThumbnailFirst = folderThumbnailFirst;
    this.folderThumbnailSecond = folderThumbnailSecond;
    this.galleryFrameShadowFirst = galleryFrameShadowFirst;
    this.galleryFrameShadowSecond = galleryFrameShadowSecond;
    this.guidelineHorizontal = guidelineHorizontal;
    this.layoutGalleryFolderTwo = layoutGalleryFolderTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGalleryFolderTwoWorksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout is always attached into it and it becomes the
    // root.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent; the return value is ignored and parent is bound.
    inflater.inflate(R.layout.layout_gallery_folder_two_works, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGalleryFolderTwoWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if folder_thumbnail_first is missing, the two frame lookups succeed, the third
    // breaks, and the message names folder_thumbnail_first.
    missingId: {
      id = R.id.fl_thumbnail_first;
      // A null result means the id was not found; a view of another class under this id throws
      // ClassCastException on assignment.
      FrameLayout flThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailFirst == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail_second;
      FrameLayout flThumbnailSecond = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailSecond == null) {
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

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.layout_gallery_folder_two;
      ConstraintLayout layoutGalleryFolderTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalleryFolderTwo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor,
      // because same-typed arguments swapped would still compile.
      return new LayoutGalleryFolderTwoWorksBinding(rootView, flThumbnailFirst, flThumbnailSecond,
          folderThumbnailFirst, folderThumbnailSecond, galleryFrameShadowFirst,
          galleryFrameShadowSecond, guidelineHorizontal, layoutGalleryFolderTwo);
    }
    // The break leaves id on the failed lookup, and getResourceName turns it into the full name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
