/*
 * Base activity that keeps density adapted and serves resources under fixed display rules: night
 * mode, font scale capped at 1.0, and an adapted densityDpi. It also holds an optional view model
 * that subclasses set and read.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hicreate.common.utils.ui.DisplayUtils;

import java.util.Optional;

/**
 * @param <VM> 泛型vm
 */
public class CommonBaseActivity<VM extends BaseViewModel> extends FragmentActivity {
    private static final float NORMAL_MODE = 1.0f;

    private VM mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is adapted again on restart as well as on create, so changes made while the
        // activity was stopped are picked up.
        DisplayUtils.adaptDensity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DisplayUtils.adaptDensity(this);
    }

    @Override
    public Resources getResources() {
        // Each call builds a new configuration context, so resources always reflect the current
        // adapted density.
        Resources superResources = super.getResources();
        Configuration configuration = superResources.getConfiguration();
        // 不满足isNightMode时，将uiMode固定为夜间模式
        if (!DisplayUtils.isNightMode(configuration)) {
            configuration.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        }
        // 字体缩放上限为1.0
        if (configuration.fontScale > NORMAL_MODE) {
            configuration.fontScale = NORMAL_MODE;
        }
        configuration.densityDpi = DisplayUtils.getAdaptedDensityDpi();

        Context newContext = createConfigurationContext(configuration);
        if (newContext != null) {
            return newContext.getResources();
        } else {
            // Falls back to the parent resources if createConfigurationContext returns null.
            return superResources;
        }
    }

    /**
     * 获取视图模型实例
     *
     * @return 视图模型实例
     */
    protected Optional<VM> getViewModel() {
        // Empty until setViewModel is called with a non-null model.
        return Optional.ofNullable(mViewModel);
    }

    /**
     * 设置视图模型实例
     *
     * @param viewModel 视图模型实例
     */
    protected void setViewModel(VM viewModel) {
        mViewModel = viewModel;
    }
}
