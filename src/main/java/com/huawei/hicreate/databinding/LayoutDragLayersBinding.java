/*
 * Exposes a RelativeLayout through the ViewBinding getRoot contract, held in rootView, with no
 * child view fields.
 */
package com.huawei.hicreate.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDragLayersBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
