/*
 * Holds typed references to the views of the layer group item layout, whose root is a
 * RelativeLayout. inflate creates the layout, adds it to the parent only when asked, and passes
 * the root to bind. bind looks up seventeen required children by id in a fixed order. It builds
 * the binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.view.ThumbnailGroupView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

public final class ItemLayerGroupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final HwImageView itemCheckBox;

  @NonNull
  public final FrameLayout itemDecoration;

  @NonNull
  public final HwImageView itemIconLock;

  @NonNull
  public final HwImageView itemIconMore;

  @NonNull
  public final HwAdvancedCardView itemLayerContent;

  @NonNull
  public final LinearLayout itemLayerStatus;

  @NonNull
  public final HwImageView ivClipMaskLayerItem;

  @NonNull
  public final HwImageView ivSwipelayoutCopy;

  @NonNull
  public final HwImageView ivSwipelayoutDelete;

  @NonNull
  public final HwImageView ivSwipelayoutLock;

  /**
   * Must be declared as a ThumbnailGroupView at iv_thumbnail_layer_item; any other view type makes
   * the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ThumbnailGroupView ivThumbnailLayerItem;

  @NonNull
  public final HwImageView ivVisibleLayerItem;

  /**
   * A RelativeLayout separate from the root: it is found by its own id rather than taken from
   * rootView.
   */
  @NonNull
  public final RelativeLayout layerSelectGroup;

  @NonNull
  public final LinearLayout llLayerGroupThumbnail;

  @NonNull
  public final SwipeLayout swipe;

  @NonNull
  public final HwTextView tvNameLayerItem;

  /**
   * Private; only bind constructs it, once all seventeen views are non-null.
   */
  private ItemLayerGroupBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout bottomWrapper, @NonNull HwImageView itemCheckBox,
      @NonNull FrameLayout itemDecoration, @NonNull HwImageView itemIconLock,
      @NonNull HwImageView itemIconMore, @NonNull HwAdvancedCardView itemLayerContent,
      @NonNull LinearLayout itemLayerStatus, @NonNull HwImageView ivClipMaskLayerItem,
      @NonNull HwImageView ivSwipelayoutCopy, @NonNull HwImageView ivSwipelayoutDelete,
      @NonNull HwImageView ivSwipelayoutLock, @NonNull ThumbnailGroupView ivThumbnailLayerItem,
      @NonNull HwImageView ivVisibleLayerItem, @NonNull RelativeLayout layerSelectGroup,
      @NonNull LinearLayout llLayerGroupThumbnail, @NonNull SwipeLayout swipe,
      @NonNull HwTextView tvNameLayerItem) {
    this.rootLayout = rootLayout;
    this.bottomWrapper = bottomWrapper;
    this.itemCheckBox = itemCheckBox;
    this.itemDecoration = itemDecoration;
    this.itemIconLock = itemIconLock;
    this.itemIconMore = itemIconMore;
    this.itemLayerContent = itemLayerContent;
    this.itemLayerStatus = itemLayerStatus;
    this.ivClipMaskLayerItem = ivClipMaskLayerItem;
    this.ivSwipelayoutCopy = ivSwipelayoutCopy;
    this.ivSwipelayoutDelete = ivSwipelayoutDelete;
    this.ivSwipelayoutLock = ivSwipelayoutLock;
    this.ivThumbnailLayerItem = ivThumbnailLayerItem;
    this.ivVisibleLayerItem = ivVisibleLayerItem;
    this.layerSelectGroup = layerSelectGroup;
    this.llLayerGroupThumbnail = llLayerGroupThumbnail;
    this.swipe = swipe;
    this.tvNameLayerItem = tvNameLayerItem;
  }

  /**
   * Returns the RelativeLayout that was given to bind, so callers get the concrete type without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLayerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout parameters until the
    // explicit addView.
    View root = inflater.inflate(R.layout.item_layer_group, parent, false);
    if (attachToParent) {
      // Fails on a null parent. The view is added before bind runs, so if a child is missing, bind
      // throws while the root is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that failed.
    missingId: {
      id = R.id.bottom_wrapper;
      // A null result stops all later lookups, so a partial binding is never built.
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.item_check_box;
      HwImageView itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_decoration;
      FrameLayout itemDecoration = ViewBindings.findChildViewById(rootView, id);
      if (itemDecoration == null) {
        break missingId;
      }

      id = R.id.item_icon_lock;
      HwImageView itemIconLock = ViewBindings.findChildViewById(rootView, id);
      if (itemIconLock == null) {
        break missingId;
      }

      id = R.id.item_icon_more;
      HwImageView itemIconMore = ViewBindings.findChildViewById(rootView, id);
      if (itemIconMore == null) {
        break missingId;
      }

      id = R.id.item_layer_content;
      HwAdvancedCardView itemLayerContent = ViewBindings.findChildViewById(rootView, id);
      if (itemLayerContent == null) {
        break missingId;
      }

      id = R.id.item_layer_status;
      LinearLayout itemLayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemLayerStatus == null) {
        break missingId;
      }

      id = R.id.iv_clip_mask_layer_item;
      HwImageView ivClipMaskLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivClipMaskLayerItem == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_copy;
      HwImageView ivSwipelayoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutCopy == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_delete;
      HwImageView ivSwipelayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutDelete == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_lock;
      HwImageView ivSwipelayoutLock = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutLock == null) {
        break missingId;
      }

      // Lookups run in the order the ids are listed; a hierarchy missing both
      // iv_thumbnail_layer_item and swipe reports iv_thumbnail_layer_item.
      id = R.id.iv_thumbnail_layer_item;
      ThumbnailGroupView ivThumbnailLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailLayerItem == null) {
        break missingId;
      }

      id = R.id.iv_visible_layer_item;
      HwImageView ivVisibleLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibleLayerItem == null) {
        break missingId;
      }

      id = R.id.layer_select_group;
      RelativeLayout layerSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (layerSelectGroup == null) {
        break missingId;
      }

      id = R.id.ll_layer_group_thumbnail;
      LinearLayout llLayerGroupThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (llLayerGroupThumbnail == null) {
        break missingId;
      }

      // This is the same id name as the swipe view in the color card layout, but the search covers
      // only this root's descendants, so the two layouts do not affect each other.
      id = R.id.swipe;
      SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_name_layer_item;
      HwTextView tvNameLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLayerItem == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new ItemLayerGroupBinding((RelativeLayout) rootView, bottomWrapper, itemCheckBox,
          itemDecoration, itemIconLock, itemIconMore, itemLayerContent, itemLayerStatus,
          ivClipMaskLayerItem, ivSwipelayoutCopy, ivSwipelayoutDelete, ivSwipelayoutLock,
          ivThumbnailLayerItem, ivVisibleLayerItem, layerSelectGroup, llLayerGroupThumbnail, swipe,
          tvNameLayerItem);
    }
    // getResourceName gives the full package:type/name form; for example, the name ends in
    // id/item_check_box when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
