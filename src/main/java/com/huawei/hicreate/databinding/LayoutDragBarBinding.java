/*
 * Exposes a FrameLayout through the ViewBinding getRoot contract, held in rootView, with no child
 * view fields.
 */
package com.huawei.hicreate.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDragBarBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
