/*
 * Holds typed references to the views of the layout_function_vertical_menu_item layout: a
 * RelativeLayout root and one HwImageView child with id img_item. inflate builds the view tree and
 * passes its root to bind, which looks up the child and returns a binding, or throws a
 * NullPointerException naming the id when the child is absent.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * 纵向功能菜单 单标签
 */
public final class LayoutFunctionVerticalMenuItemBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which is cast to RelativeLayout, so a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final HwImageView imgItem;

  private LayoutFunctionVerticalMenuItemBinding(@NonNull RelativeLayout root,
      @NonNull HwImageView imgItem) {
    this.root = root;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFunctionVerticalMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not parent, is returned and bound; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_function_vertical_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFunctionVerticalMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_item;
      HwImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      return new LayoutFunctionVerticalMenuItemBinding((RelativeLayout) rootView, imgItem);
    }
    // Reached only through the break, with id still holding the img_item id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
