/*
 * Binds the HSB filter content layout. bind casts the inflated root to LinearLayout, looks up the
 * hue, lightness and saturation seek bars in that order, and returns an immutable holder once all
 * three are found. The first missing bar ends the lookup, and its resource name goes into the
 * thrown NullPointerException. getRoot and containerLayout both return the root.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public final class FilterHsbContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final HiCreateSeekBar hueBar;

    @NonNull
    public final HiCreateSeekBar lightnessBar;

    @NonNull
    public final HiCreateSeekBar saturationBar;

    private FilterHsbContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hsb,
            @NonNull HiCreateSeekBar hue, @NonNull HiCreateSeekBar lightness, @NonNull HiCreateSeekBar saturation) {
        this.rootLayout = rootView;
        this.containerLayout = hsb;
        this.hueBar = hue;
        this.lightnessBar = lightness;
        this.saturationBar = saturation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterHsbContentBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when all three bars exist.
        LinearLayout hsb = (LinearLayout) rootView;
        // id tracks the current lookup; e.g. if lightness is missing, id is R.id.lightness at the
        // throw and saturation is never searched.
        int id = R.id.hue;
        HiCreateSeekBar hue = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.hue);
        if (hue != null) {
            id = R.id.lightness;
            HiCreateSeekBar lightness = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView, R.id.lightness);
            if (lightness != null) {
                id = R.id.saturation;
                HiCreateSeekBar saturation = (HiCreateSeekBar) ViewBindings.findChildViewById(rootView,
                        R.id.saturation);
                if (saturation != null) {
                    return new FilterHsbContentBinding((LinearLayout) rootView, hsb, hue, lightness, saturation);
                }
            }
        }
        String nonExistentId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nonExistentId));
    }
}
