/*
 * Declares the binding for the activity_contract layout. Final fields hold the buttons, images,
 * texts and layouts that the concrete subclass extracts, and the bindable agreed flag drives the
 * visibility of some of them. Callers obtain an instance through inflate and then call setAgreed.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityContractBinding extends ViewDataBinding {
  /**
   * Changed only through setAgreed so that view visibility is refreshed; it starts as false.
   */
  @Bindable
  protected boolean agreed;

  @NonNull
  public final HwButton agreeButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final HwButton contractCancelButton;

  @NonNull
  public final HwImageView privacyImage;

  @NonNull
  public final HwColumnLinearLayout buttonsLayout;

  @NonNull
  public final HwColumnLinearLayout descLayout;

  @NonNull
  public final HwImageView pageImage;

  @NonNull
  public final HwTextView notificationText;

  @NonNull
  public final HwTextView subTitleText;

  /**
   * Unlike the other view fields this one is marked Nullable, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwTextView welcomeText;

  /**
   * Argument order must match the casts in the subclass's super call, which supplies these views
   * from the bindings array.
   */
  protected ActivityContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton agreeButton, TextView hintText, HwButton contractCancelButton,
      HwImageView privacyImage, HwColumnLinearLayout buttonsLayout, HwColumnLinearLayout descLayout,
      HwImageView pageImage, HwTextView notificationText, HwTextView subTitleText,
      HwTextView titleText, ConstraintLayout topLayout, HwTextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.hintText = hintText;
    this.contractCancelButton = contractCancelButton;
    this.privacyImage = privacyImage;
    this.buttonsLayout = buttonsLayout;
    this.descLayout = descLayout;
    this.pageImage = pageImage;
    this.notificationText = notificationText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.welcomeText = welcomeText;
  }

  /**
   * Implementations store the flag, mark it dirty and request a rebind.
   */
  public abstract void setAgreed(boolean agreed);

  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater) {
     // Uses the process-wide default DataBindingComponent.
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as type Object; prefer the single-argument inflate.
   */
  @Deprecated
  @NonNull
  public static ActivityContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
     // Inflates with no parent and without attaching; the caller places the returned root view.
     return ViewDataBinding.<ActivityContractBinding>inflateInternal(inflater, R.layout.activity_contract, null, false, component);
  }
}
