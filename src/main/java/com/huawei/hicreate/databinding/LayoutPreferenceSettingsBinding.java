/*
 * Declares the views of the preference settings page: two buttons, rows of an icon and a label, a
 * divider view, a border frame and a footer label. It also holds three nested bindings for
 * included sections (export, interface and pressure) and a bindable settingsType value. The
 * abstract setSettingsType is left for subclasses to implement.
 */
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

public abstract class LayoutPreferenceSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * This is the binding of an included layout, so its views are reached through this object and
   * not as fields here.
   */
  @NonNull
  public final LayoutPreferenceSettingsExportBinding exportSettings;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LayoutPreferenceSettingsInterfaceBinding interfaceSettings;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final View pageLine;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final LinearLayout pageMainContent;

  @NonNull
  public final LayoutPreferenceSettingsPressureBinding pressureSettings;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final FrameLayout viewBorder;

  @NonNull
  public final TextView footerLabel;

  /**
   * A nullable Integer, so null is a valid state distinct from any number.
   */
  @Bindable
  protected Integer mSettingsType;

  /**
   * Views arrive by position, and many parameter names differ from the fields they fill. For
   * example, button goes to firstButton, privacy to thirdIcon and version to footerLabel, so a
   * caller must follow the parameter order, not the names.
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
    this.firstButton = button;
    this.secondButton = button2;
    this.exportSettings = exportSettings;
    this.firstIcon = icon;
    this.firstRow = layoutActions;
    this.firstLabel = name;
    this.interfaceSettings = pageInterfaceSettings;
    this.secondIcon = pageIntroduceDetail;
    this.secondRow = pageIntroduceDetailWrap;
    this.secondLabel = pageIntroduceText;
    this.pageLine = pageLine;
    this.settingsLayout = pageMain;
    this.pageMainContent = pageMainContent;
    this.pressureSettings = pressureSettings;
    this.thirdIcon = privacy;
    this.fourthRow = privacyPolicy;
    this.fourthLabel = privacyPolicyText;
    this.viewBorder = settingsPreferenceContentWrap;
    this.footerLabel = version;
  }

  /**
   * Accepts null, matching the nullable mSettingsType field it is declared alongside.
   */
  public abstract void setSettingsType(@Nullable Integer SettingsType);
}
