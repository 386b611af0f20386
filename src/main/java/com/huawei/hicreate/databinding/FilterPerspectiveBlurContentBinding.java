/*
 * Binds the perspective-blur filter content layout. bind finds the blurLevel seek bar, then the
 * selector_blur selector, and returns an immutable holder in which the root, cast to LinearLayout,
 * serves as both root and containerLayout. A missing view ends the lookup with a
 * NullPointerException naming that view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

public final class FilterPerspectiveBlurContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final HiCreateSeekBar blurLevelBar;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final HiCreateSelector blurSelector;

    private FilterPerspectiveBlurContentBinding(@NonNull LinearLayout rootView, @NonNull HiCreateSeekBar blurLevel,
            @NonNull LinearLayout container, @NonNull HiCreateSelector selector) {
        this.rootLayout = rootView;
        this.blurLevelBar = blurLevel;
        this.containerLayout = container;
        this.blurSelector = selector;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterPerspectiveBlurContentBinding bind(@NonNull View rootView) {
        // id starts at blurLevel and moves to selector_blur only after the selector lookup fails,
        // so the message names whichever view was missing. If blurLevel is absent, the selector is
        // never searched.
        int id = R.id.blurLevel;
        HiCreateSeekBar blurLevel = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.blurLevel);
        if (blurLevel != null) {
            // The cast is reached only when blurLevel exists.
            LinearLayout container = (LinearLayout) rootView;
            HiCreateSelector selector = (HiCreateSelector) ViewBindings.findChildViewById(rootView,
                    R.id.selector_blur);
            if (selector != null) {
                return new FilterPerspectiveBlurContentBinding(container, blurLevel, container, selector);
            }
            id = R.id.selector_blur;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
