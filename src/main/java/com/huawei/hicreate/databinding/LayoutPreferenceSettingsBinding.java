package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the preference settings page. The export, interface and pressure sections are
 * bindings of included layouts, not views, so their own views are reached through those bindings.
 */
public abstract class LayoutPreferenceSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final LayoutPreferenceSettingsExportBinding exportSettings;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final TextView name;

  @NonNull
  public final LayoutPreferenceSettingsInterfaceBinding pageInterfaceSettings;

  @NonNull
  public final ImageView pageIntroduceDetail;

  @NonNull
  public final LinearLayout pageIntroduceDetailWrap;

  @NonNull
  public final TextView pageIntroduceText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View pageLine;

  @NonNull
  public final ConstraintLayout pageMain;

  @NonNull
  public final LinearLayout pageMainContent;

  @NonNull
  public final LayoutPreferenceSettingsPressureBinding pressureSettings;

  @NonNull
  public final ImageView privacy;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final FrameLayout settingsPreferenceContentWrap;

  @NonNull
  public final TextView version;

  /**
   * A nullable Integer: setSettingsType may receive null, so readers must not unbox it without a
   * check.
   */
  @Bindable
  protected Integer mSettingsType;

  /**
   * Only stores references, so every view and nested binding must already be resolved by the
   * caller. _localFieldCount sizes the base class's table of observed fields.
   */
  protected LayoutPreferenceSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearLayout, Button button, Button button2,
      LayoutPreferenceSettingsExportBinding exportSettings, ImageView icon,
      LinearLayout layoutActions, TextView name, LayoutPreferenceSettingsInterfaceBinding pageInterfaceSettings,
      ImageView pageIntroduceDetail, LinearLayout pageIntroduceDetailWrap,
      TextView pageIntroduceText, View pageLine, ConstraintLayout pageMain,
      LinearLayout pageMainContent, LayoutPreferenceSettingsPressureBinding pressureSettings,
      ImageView privacy, LinearLayout privacyPolicy, TextView privacyPolicyText,
      FrameLayout settingsPreferenceContentWrap, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.button = button;
    this.button2 = button2;
    this.exportSettings = exportSettings;
    this.icon = icon;
    this.layoutActions = layoutActions;
    this.name = name;
    this.pageInterfaceSettings = pageInterfaceSettings;
    this.pageIntroduceDetail = pageIntroduceDetail;
    this.pageIntroduceDetailWrap = pageIntroduceDetailWrap;
    this.pageIntroduceText = pageIntroduceText;
    this.pageLine = pageLine;
    this.pageMain = pageMain;
    this.pageMainContent = pageMainContent;
    this.pressureSettings = pressureSettings;
    this.privacy = privacy;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyText = privacyPolicyText;
    this.settingsPreferenceContentWrap = settingsPreferenceContentWrap;
    this.version = version;
  }

  public abstract void setSettingsType(@Nullable Integer SettingsType);
}
