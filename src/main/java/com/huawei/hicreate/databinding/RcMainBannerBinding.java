/*
 * View binding for the main banner layout that exposes only its root FrameLayout through getRoot.
 */
package com.huawei.hicreate.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * RcMainBanner绑定类
 *
 */
public final class RcMainBannerBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
