/*
 * Holds typed references to the views of the color card item layout, whose root is a FrameLayout.
 * inflate builds the layout, optionally adds it to the parent, then passes the root to bind. bind
 * looks up each of the fifteen child views by id and constructs the binding only after all are
 * found, so every field of a returned instance is non-null. A missing view makes bind throw a
 * NullPointerException naming the first id that was not found.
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
import com.huawei.hicreate.app.colorpicker.view.widget.ColorBlockRecyclerview;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

public final class ItemColorCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout buttonContainerMini;

  @NonNull
  public final ColorBlockRecyclerview colorCardGridLayout;

  @NonNull
  public final HwTextView colorCardName;

  @NonNull
  public final HwRadioButton colorCardRadioButton;

  @NonNull
  public final RelativeLayout contentName;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final HwImageView ivSwipelayoutCopy;

  @NonNull
  public final HwImageView ivSwipelayoutCopyMini;

  @NonNull
  public final HwImageView ivSwipelayoutDelete;

  @NonNull
  public final HwImageView ivSwipelayoutDeleteMini;

  @NonNull
  public final HwImageView ivSwipelayoutShare;

  @NonNull
  public final HwImageView ivSwipelayoutShareMini;

  @NonNull
  public final SwipeLayout swipe;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemColorCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomWrapper,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout buttonContainerMini,
      @NonNull ColorBlockRecyclerview colorCardGridLayout, @NonNull HwTextView colorCardName,
      @NonNull HwRadioButton colorCardRadioButton, @NonNull RelativeLayout contentName,
      @NonNull LinearLayout contentView, @NonNull HwImageView ivSwipelayoutCopy,
      @NonNull HwImageView ivSwipelayoutCopyMini, @NonNull HwImageView ivSwipelayoutDelete,
      @NonNull HwImageView ivSwipelayoutDeleteMini, @NonNull HwImageView ivSwipelayoutShare,
      @NonNull HwImageView ivSwipelayoutShareMini, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.buttonContainer = buttonContainer;
    this.buttonContainerMini = buttonContainerMini;
    this.colorCardGridLayout = colorCardGridLayout;
    this.colorCardName = colorCardName;
    this.colorCardRadioButton = colorCardRadioButton;
    this.contentName = contentName;
    this.contentView = contentView;
    this.ivSwipelayoutCopy = ivSwipelayoutCopy;
    this.ivSwipelayoutCopyMini = ivSwipelayoutCopyMini;
    this.ivSwipelayoutDelete = ivSwipelayoutDelete;
    this.ivSwipelayoutDeleteMini = ivSwipelayoutDeleteMini;
    this.ivSwipelayoutShare = ivSwipelayoutShare;
    this.ivSwipelayoutShareMini = ivSwipelayoutShareMini;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view; the add happens explicitly below.
    View root = inflater.inflate(R.layout.item_color_card, parent, false);
    if (attachToParent) {
      // parent is nullable, but passing null with attachToParent true fails here, before bind
      // runs.
      parent.addView(root);
    }
    // Both paths end in bind, so a layout missing a required view throws even after the root has
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemColorCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records the id before its lookup, so when a lookup fails, id still holds that
    // view's id at the break.
    missingId: {
      id = R.id.bottom_wrapper;
      // findChildViewById searches the descendants of rootView; a null result here skips every
      // lookup that follows.
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_container_mini;
      LinearLayout buttonContainerMini = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerMini == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several views are absent: with both
      // color_card_name and swipe missing, the message names color_card_name.
      id = R.id.color_card_grid_layout;
      ColorBlockRecyclerview colorCardGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorCardGridLayout == null) {
        break missingId;
      }

      id = R.id.color_card_name;
      HwTextView colorCardName = ViewBindings.findChildViewById(rootView, id);
      if (colorCardName == null) {
        break missingId;
      }

      id = R.id.color_card_radio_button;
      HwRadioButton colorCardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (colorCardRadioButton == null) {
        break missingId;
      }

      id = R.id.content_name;
      RelativeLayout contentName = ViewBindings.findChildViewById(rootView, id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The full-size and mini copy, delete and share icons are separate views, and each one is
      // required.
      id = R.id.iv_swipelayout_copy;
      HwImageView ivSwipelayoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutCopy == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_copy_mini;
      HwImageView ivSwipelayoutCopyMini = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutCopyMini == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_delete;
      HwImageView ivSwipelayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutDelete == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_delete_mini;
      HwImageView ivSwipelayoutDeleteMini = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutDeleteMini == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_share;
      HwImageView ivSwipelayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutShare == null) {
        break missingId;
      }

      id = R.id.iv_swipelayout_share_mini;
      HwImageView ivSwipelayoutShareMini = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipelayoutShareMini == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout; any other type throws ClassCastException here, even
      // after every child was found.
      return new ItemColorCardBinding((FrameLayout) rootView, bottomWrapper, buttonContainer,
          buttonContainerMini, colorCardGridLayout, colorCardName, colorCardRadioButton,
          contentName, contentView, ivSwipelayoutCopy, ivSwipelayoutCopyMini, ivSwipelayoutDelete,
          ivSwipelayoutDeleteMini, ivSwipelayoutShare, ivSwipelayoutShareMini, swipe);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
