/*
 * Binds the motion-blur filter content layout. bind looks up the blurLevel seek bar under the
 * inflated root. If the bar is there, bind casts the root to LinearLayout and stores it both as
 * the root and as containerLayout.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public final class FilterMotionBlurContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final HiCreateSeekBar blurLevelBar;

    @NonNull
    public final LinearLayout containerLayout;

    private FilterMotionBlurContentBinding(@NonNull LinearLayout rootView, @NonNull HiCreateSeekBar blurLevel,
            @NonNull LinearLayout container) {
        this.rootLayout = rootView;
        this.blurLevelBar = blurLevel;
        this.containerLayout = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterMotionBlurContentBinding bind(@NonNull View rootView) {
        HiCreateSeekBar blurLevel = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.blurLevel);
        // A missing bar throws NullPointerException naming R.id.blurLevel. This check runs before
        // the cast, so a missing bar is reported even when the root type is also wrong.
        if (blurLevel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.blurLevel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout container = (LinearLayout) rootView;
        return new FilterMotionBlurContentBinding(container, blurLevel, container);
    }
}
