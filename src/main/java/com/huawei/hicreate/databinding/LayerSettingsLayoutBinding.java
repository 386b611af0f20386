/*
 * Holds the layer settings panel's views as final public fields that a subclass supplies once
 * through the constructor. The blend row is exposed as its label, value, icon and two containers,
 * while the opacity control is kept as its own LayerOpacitySeekbarBinding instead of a single
 * view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayerSettingsLayoutBinding extends ViewDataBinding {

  @NonNull
  public final HwImageView blendModeIcon;

  @NonNull
  public final LayerOpacitySeekbarBinding opacitySeekbar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final HwTextView blendLabel;

  @NonNull
  public final HwTextView blendModeValue;

  @NonNull
  public final LinearLayout blendLayout;

  @NonNull
  public final LinearLayout blendModeTextContainer;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding first, then stores
   * each view exactly as given.
   */
  protected LayerSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blendLayout, HwImageView blendModeIcon, LinearLayout blendModeTextContainer,
      LayerOpacitySeekbarBinding opacitySeekbar, RelativeLayout rootLayout, HwTextView blendLabel,
      HwTextView blendModeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blendLayout = blendLayout;
    this.blendModeIcon = blendModeIcon;
    this.blendModeTextContainer = blendModeTextContainer;
    this.opacitySeekbar = opacitySeekbar;
    this.rootLayout = rootLayout;
    this.blendLabel = blendLabel;
    this.blendModeValue = blendModeValue;
  }
}
