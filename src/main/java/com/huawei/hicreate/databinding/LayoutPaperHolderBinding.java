/*
 * Declares the paper holder layout's views (an icon, its frame container and a text label) and the
 * bindable selected value, which the subclass turns into margins and a background.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutPaperHolderBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView icon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HwTextView label;

  /**
   * Set through setSelected, which the subclass implements to store the value, mark it dirty and
   * request a rebind.
   */
  @Bindable
  protected boolean mSelected;

  protected LayoutPaperHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView icon, FrameLayout container, HwTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  public abstract void setSelected(boolean Selected);
}
