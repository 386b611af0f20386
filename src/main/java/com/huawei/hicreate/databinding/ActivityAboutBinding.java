package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final HwToolbar aboutToolbar;

  @NonNull
  public final HwTextView agreementText;

  @NonNull
  public final HwImageView appImage;

  @NonNull
  public final HwTextView appName;

  @NonNull
  public final HwTextView appVersionText;

  /**
   * Written only through setAppVersion, which also marks it dirty; assigning the field directly
   * would not refresh the version text.
   */
  @Bindable
  protected String appVersion;

  @NonNull
  public final HwTextView copyrightText;

  @Bindable
  protected String copyright;

  @NonNull
  public final HwTextView customerServicePhoneText;

  @NonNull
  public final HwTextView customerServicePhoneTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final HwTextView filingInformation;

  @NonNull
  public final ConstraintLayout groupPersonalInformation;

  @NonNull
  public final ConstraintLayout groupPhone;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final HwTextView opensourceText;

  @NonNull
  public final HwImageView personalInformationNext;

  @NonNull
  public final HwTextView personalInformationTitle;

  @NonNull
  public final HwImageView phoneNext;

  /**
   * The view arguments arrive already cast from the subclass's bindings array in this fixed order;
   * reordering parameters here needs the same change in the subclass's super call.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwToolbar aboutToolbar, HwTextView agreementText, HwImageView appImage, HwTextView appName,
      HwTextView appVersionText, HwTextView copyrightText, HwTextView customerServicePhoneText,
      HwTextView customerServicePhoneTitle, View divider, HwTextView filingInformation,
      ConstraintLayout groupPersonalInformation, ConstraintLayout groupPhone, Guideline guidelineCenter,
      LinearLayout infoLayout, HwTextView opensourceText, HwImageView personalInformationNext,
      HwTextView personalInformationTitle, HwImageView phoneNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutToolbar = aboutToolbar;
    this.agreementText = agreementText;
    this.appImage = appImage;
    this.appName = appName;
    this.appVersionText = appVersionText;
    this.copyrightText = copyrightText;
    this.customerServicePhoneText = customerServicePhoneText;
    this.customerServicePhoneTitle = customerServicePhoneTitle;
    this.divider = divider;
    this.filingInformation = filingInformation;
    this.groupPersonalInformation = groupPersonalInformation;
    this.groupPhone = groupPhone;
    this.guidelineCenter = guidelineCenter;
    this.infoLayout = infoLayout;
    this.opensourceText = opensourceText;
    this.personalInformationNext = personalInformationNext;
    this.personalInformationTitle = personalInformationTitle;
    this.phoneNext = phoneNext;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is accepted and
   * passed on into the text formatting.
   */
  public abstract void setAppVersion(@Nullable String appVersion);

  public abstract void setCopyright(@Nullable String copyright);

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
     // Uses the process-wide default DataBindingComponent.
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as type Object; prefer the single-argument inflate.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
     // Inflates with no parent and without attaching, so the caller must set the returned root as
     // content or add it to a parent itself.
     return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }
}
