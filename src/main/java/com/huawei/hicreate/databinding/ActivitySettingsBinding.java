/*
 * Abstract data-binding base for the settings screen layout. It keeps final references to the
 * progress indicators, the switch, the toolbar, the scroll view and the rows of icons, titles,
 * arrows and dividers, plus the bindable settingEnabled flag. A concrete subclass resolves the
 * views and passes them to the constructor in parameter order. The inflate overloads create the
 * binding for activity_settings through inflateInternal. setSettingEnabled is left abstract for
 * the subclass.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;
import huawei.android.widget.ScrollView;

/**
 * 设置页面数据绑定抽象类
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    /**
     * Written through setSettingEnabled so that the change is recorded before the next bind.
     */
    @Bindable
    protected boolean settingEnabled;

    @NonNull
    public final HwProgressBar progressBar;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final HwRoundProgressButton roundProgressButton;

    @NonNull
    public final View itemDivider;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final HwSwitch settingSwitch;

    @NonNull
    public final HwImageView firstIcon;

    @NonNull
    public final ImageView firstArrow;

    @NonNull
    public final HwImageView secondIcon;

    @NonNull
    public final ImageView secondArrow;

    @NonNull
    public final HwImageView thirdIcon;

    @NonNull
    public final HwImageView fourthIcon;

    @NonNull
    public final ImageView fourthArrow;

    @NonNull
    public final HwImageView fifthIcon;

    @NonNull
    public final RelativeLayout fifthLayout;

    /**
     * This is huawei.android.widget.ScrollView, not the android.widget class.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final HwToolbar settingsToolbar;

    @NonNull
    public final HwTextView firstTitle;

    @NonNull
    public final HwTextView secondTitle;

    @NonNull
    public final HwTextView thirdTitle;

    @NonNull
    public final HwTextView fourthTitle;

    @NonNull
    public final HwTextView fifthTitle;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Takes 28 views after _localFieldCount and stores each one as given, with no null checks; the
     * argument order must match the parameter order exactly.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, HwProgressBar progressBar, View headerDivider,
                                      RelativeLayout firstLayout, HwRoundProgressButton roundProgressButton,
                                      View itemDivider, View sectionDivider, RelativeLayout secondLayout,
                                      RelativeLayout thirdLayout, View footerDivider, HwSwitch settingSwitch,
                                      HwImageView firstIcon, ImageView firstArrow, HwImageView secondIcon,
                                      ImageView secondArrow, HwImageView thirdIcon, HwImageView fourthIcon,
                                      ImageView fourthArrow, HwImageView fifthIcon, RelativeLayout fifthLayout,
                                      ScrollView scrollView, HwToolbar settingsToolbar, HwTextView firstTitle,
                                      HwTextView secondTitle, HwTextView thirdTitle, HwTextView fourthTitle,
                                      HwTextView fifthTitle, View bottomDivider, RelativeLayout bottomLayout) {
        // Passes the local field count on to the base class, which tracks that many observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.headerDivider = headerDivider;
        this.firstLayout = firstLayout;
        this.roundProgressButton = roundProgressButton;
        this.itemDivider = itemDivider;
        this.sectionDivider = sectionDivider;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.footerDivider = footerDivider;
        this.settingSwitch = settingSwitch;
        this.firstIcon = firstIcon;
        this.firstArrow = firstArrow;
        this.secondIcon = secondIcon;
        this.secondArrow = secondArrow;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fourthArrow = fourthArrow;
        this.fifthIcon = fifthIcon;
        this.fifthLayout = fifthLayout;
        this.scrollView = scrollView;
        this.settingsToolbar = settingsToolbar;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.fourthTitle = fourthTitle;
        this.fifthTitle = fifthTitle;
        this.bottomDivider = bottomDivider;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Implemented by the subclass; the value reaches the views only after its bindings run.
     */
    public abstract void setSettingEnabled(boolean settingEnabled);

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate抽象方法
     * @param inflater info
     * @param component info
     * @return 返回结果ActivitySettingsBinding对象
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflateInternal(inflater, R.layout.activity_settings, null, false, component);
    }
}
