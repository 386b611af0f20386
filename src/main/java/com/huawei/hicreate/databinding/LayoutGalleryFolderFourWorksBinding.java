/*
 * Binds the four-thumbnail variant of the gallery folder layout, giving typed access to four frame
 * containers, four ThumbnailImageView slots, four HwImageView shadow views, two guidelines and a
 * ConstraintLayout. inflate adds the layout's views straight into the supplied parent and then
 * binds that parent, so the parent itself becomes the binding root. bind checks the fifteen child
 * ids in turn and either returns a binding holding all of them or throws a NullPointerException
 * naming the first id that is missing.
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
 * 作品 缩略图 4个
 */
public final class LayoutGalleryFolderFourWorksBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was handed to bind; after inflate it is the
   * parent argument.
   */
  @NonNull
  private final View root;

  /**
   * Each group runs First to Fourth in alphabetical name order, which is why Fourth sits between
   * First and Second; bind looks them up in this same order.
   */
  @NonNull
  public final FrameLayout flThumbnailFirst;

  @NonNull
  public final FrameLayout flThumbnailFourth;

  @NonNull
  public final FrameLayout flThumbnailSecond;

  @NonNull
  public final FrameLayout flThumbnailThird;

  /**
   * Image slots found under the folder_thumbnail ids, one per position suffix.
   */
  @NonNull
  public final ThumbnailImageView folderThumbnailFirst;

  @NonNull
  public final ThumbnailImageView folderThumbnailFourth;

  @NonNull
  public final ThumbnailImageView folderThumbnailSecond;

  @NonNull
  public final ThumbnailImageView folderThumbnailThird;

  /**
   * Shadow views found under the gallery_frame_shadow ids, matching the thumbnail slots by suffix.
   */
  @NonNull
  public final HwImageView galleryFrameShadowFirst;

  @NonNull
  public final HwImageView galleryFrameShadowFourth;

  @NonNull
  public final HwImageView galleryFrameShadowSecond;

  @NonNull
  public final HwImageView galleryFrameShadowThird;

  /**
   * Both guidelines are required lookups, so a layout lacking either one makes bind throw.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ConstraintLayout layoutGalleryFolderFour;

  private LayoutGalleryFolderFourWorksBinding(@NonNull View root,
      @NonNull FrameLayout flThumbnailFirst, @NonNull FrameLayout flThumbnailFourth,
      @NonNull FrameLayout flThumbnailSecond, @NonNull FrameLayout flThumbnailThird,
      @NonNull ThumbnailImageView folderThumbnailFirst,
      @NonNull ThumbnailImageView folderThumbnailFourth,
      @NonNull ThumbnailImageView folderThumbnailSecond,
      @NonNull ThumbnailImageView folderThumbnailThird,
      @NonNull HwImageView galleryFrameShadowFirst,
      @NonNull HwImageView galleryFrameShadowFourth,
      @NonNull HwImageView galleryFrameShadowSecond,
      @NonNull HwImageView galleryFrameShadowThird, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull ConstraintLayout layoutGalleryFolderFour) {
    // Called only from bind, after every lookup has returned non-null, so no field of a built
    // binding is null.
    this.root = root;
    this.flThumbnailFirst = flThumbnailFirst;
    this.flThumbnailFourth = flThumbnailFourth;
    this.flThumbnailSecond = flThumbnailSecond;
    this.flThumbnailThird = flThumbnailThird;
    this.folderThumbnailFirst = folderThumbnailFirst;
    this.folderThumbnailFourth = folderThumbnailFourth;
    this.folderThumbnailSecond = folderThumbnailSecond;
    this.folderThumbnailThird = folderThumbnailThird;
    this.galleryFrameShadowFirst = galleryFrameShadowFirst;
    this.galleryFrameShadowFourth = galleryFrameShadowFourth;
    this.galleryFrameShadowSecond = galleryFrameShadowSecond;
    this.galleryFrameShadowThird = galleryFrameShadowThird;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.layoutGalleryFolderFour = layoutGalleryFolderFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGalleryFolderFourWorksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message parent, since this layout is always attached into parent and
    // parent then becomes the root; there is no detached mode here.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // and parent is bound instead.
    inflater.inflate(R.layout.layout_gallery_folder_four_works, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGalleryFolderFourWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if fl_thumbnail_second and guideline_vertical are both absent, the break at the
    // second check leaves id as fl_thumbnail_second and the later lookups never run.
    missingId: {
      id = R.id.fl_thumbnail_first;
      // A null result means the id was not found; the result is cast to the declared type on
      // assignment, so a view of another class under this id throws ClassCastException.
      FrameLayout flThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailFirst == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail_fourth;
      FrameLayout flThumbnailFourth = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnailFourth == null) {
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

      id = R.id.gallery_frame_shadow_first;
      HwImageView galleryFrameShadowFirst = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrameShadowFirst == null) {
        break missingId;
      }

      id = R.id.gallery_frame_shadow_fourth;
      HwImageView galleryFrameShadowFourth = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrameShadowFourth == null) {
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

      id = R.id.layout_gallery_folder_four;
      ConstraintLayout layoutGalleryFolderFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutGalleryFolderFour == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; arguments must follow the constructor's
      // parameter order, since many parameters share a type and a swap would still compile.
      return new LayoutGalleryFolderFourWorksBinding(rootView, flThumbnailFirst, flThumbnailFourth,
          flThumbnailSecond, flThumbnailThird, folderThumbnailFirst, folderThumbnailFourth,
          folderThumbnailSecond, folderThumbnailThird, galleryFrameShadowFirst,
          galleryFrameShadowFourth, galleryFrameShadowSecond, galleryFrameShadowThird,
          guidelineHorizontal, guidelineVertical, layoutGalleryFolderFour);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
