/*
 * Binds the sharpen filter content layout. bind casts the inflated root to LinearLayout, looks up
 * the sharpenLevel seek bar, and wraps both in an immutable holder whose root and containerLayout
 * are the same view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public final class FilterSharpenContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final HiCreateSeekBar sharpenLevelBar;

    private FilterSharpenContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull HiCreateSeekBar sharpenLevel) {
        this.rootLayout = rootView;
        this.containerLayout = container;
        this.sharpenLevelBar = sharpenLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterSharpenContentBinding bind(@NonNull View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        HiCreateSeekBar sharpenLevel = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView,
                R.id.sharpenLevel);
        // A missing bar throws NullPointerException naming R.id.sharpenLevel. Because the cast
        // runs first, a root that is not a LinearLayout fails with ClassCastException before this
        // check.
        if (sharpenLevel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.sharpenLevel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is passed twice, filling both rootLayout and containerLayout.
        return new FilterSharpenContentBinding(container, container, sharpenLevel);
    }
}
