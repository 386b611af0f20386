/*
 * Minimal view binding that exposes the FrameLayout held in rootFrame through getRoot.
 */
package com.huawei.hicreate.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 协议数据绑定类
 */
public final class ActivityProcotolDetailBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootFrame;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }
}
