/*
 * Implements ViewBinding by returning the rootLayout field, a LinearLayout, as the item's root
 * view.
 */
package com.huawei.hicreate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemConvertPictureBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
