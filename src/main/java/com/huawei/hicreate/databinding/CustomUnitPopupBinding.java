/*
 * Binds the custom unit popup, whose root is a ShadowLayout holding an HwRecyclerView with id
 * unit_size_list. bind takes an already inflated root and casts it once, up front. The binding
 * then exposes that same object twice, through getRoot and through the shadowLayout field.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.ShadowLayout;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * custom view
 */
public final class CustomUnitPopupBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final HwRecyclerView unitSizeList;

    private CustomUnitPopupBinding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout shadowLayout,
        @NonNull HwRecyclerView unitSizeList) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.unitSizeList = unitSizeList;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomUnitPopupBinding bind(@NonNull View rootView) {
        // This cast runs before the lookup, so a root of the wrong type fails with
        // ClassCastException before unit_size_list is searched.
        ShadowLayout shadowLayout = (ShadowLayout) rootView;

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.unit_size_list;
            HwRecyclerView unitSizeList = ViewBindings.findChildViewById(rootView, id);
            if (unitSizeList == null) {
                break missingId;
            }

            return new CustomUnitPopupBinding((ShadowLayout) rootView, shadowLayout, unitSizeList);
        }
        // With only one lookup, the message can only name unit_size_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
