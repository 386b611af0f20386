/*
 * Binds a LinearLayout section that holds one required recycler view, looked up by
 * color_profile_list and exposed as rvColorProfile. bind throws NullPointerException with that
 * id's resource name when the view is missing. No inflate method exists, so callers pass an
 * already inflated root.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * View binding for the color settings section of the work information layout.
 */
public final class WorkInformationColorSettingsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the color_profile_list id, not an id named after the field.
     */
    @NonNull
    public final HwRecyclerView rvColorProfile;

    private WorkInformationColorSettingsLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull HwRecyclerView colorProfileList) {
        this.rootView = rootView;
        this.rvColorProfile = colorProfileList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationColorSettingsLayoutBinding bind(@NonNull View rootView) {
        // With a single required child, the id is checked and reported directly, without a
        // labelled block.
        int id = R.id.color_profile_list;
        HwRecyclerView colorProfileList = ViewBindings.findChildViewById(rootView, id);
        if (null == colorProfileList) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new WorkInformationColorSettingsLayoutBinding((LinearLayout) rootView, colorProfileList);
    }
}
