/*
 * Binds the slider-mode color layout, a LinearLayout holding six AdjustColorSeekbar children named
 * after HSV and RGB channels. inflate builds the view tree and hands it to bind. bind looks up
 * each seekbar by id and constructs the binding only once all six are found. The fields are fixed
 * references, so code that drives the sliders can read them here instead of searching the tree
 * again.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.widget.AdjustColorSeekbar;

public final class ColorSliderModeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow the ids hsv_h, hsv_s and hsv_v, and the RGB fields below follow rgb_r,
     * rgb_g and rgb_b.
     */
    @NonNull
    public final AdjustColorSeekbar hsvHSeekbar;

    @NonNull
    public final AdjustColorSeekbar hsvSSeekbar;

    @NonNull
    public final AdjustColorSeekbar hsvVSeekbar;

    @NonNull
    public final AdjustColorSeekbar rgbBSeekbar;

    @NonNull
    public final AdjustColorSeekbar rgbGSeekbar;

    @NonNull
    public final AdjustColorSeekbar rgbRSeekbar;

    /**
     * All six seekbars share one type, so a swapped argument still compiles. The parameter order
     * here, HSV then RGB as B, G, R, must match the call at the end of bind.
     */
    private ColorSliderModeViewBinding(@NonNull LinearLayout rootView, @NonNull AdjustColorSeekbar hsvHSeekbar,
        @NonNull AdjustColorSeekbar hsvSSeekbar, @NonNull AdjustColorSeekbar hsvVSeekbar,
        @NonNull AdjustColorSeekbar rgbBSeekbar, @NonNull AdjustColorSeekbar rgbGSeekbar,
        @NonNull AdjustColorSeekbar rgbRSeekbar) {
        this.rootView = rootView;
        this.hsvHSeekbar = hsvHSeekbar;
        this.hsvSSeekbar = hsvSSeekbar;
        this.hsvVSeekbar = hsvVSeekbar;
        this.rgbBSeekbar = rgbBSeekbar;
        this.rgbGSeekbar = rgbGSeekbar;
        this.rgbRSeekbar = rgbRSeekbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorSliderModeViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params resolve from parent.
        // Attachment, when requested, is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.color_slider_mode_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorSliderModeViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order. If several seekbars are missing, the exception names
            // the first absent one in the order hsv_h, hsv_s, hsv_v, rgb_b, rgb_g, rgb_r.
            id = R.id.hsv_h;
            AdjustColorSeekbar hsvHSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (hsvHSeekbar == null) {
                break missingId;
            }

            id = R.id.hsv_s;
            AdjustColorSeekbar hsvSSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (hsvSSeekbar == null) {
                break missingId;
            }

            id = R.id.hsv_v;
            AdjustColorSeekbar hsvVSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (hsvVSeekbar == null) {
                break missingId;
            }

            id = R.id.rgb_b;
            AdjustColorSeekbar rgbBSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (rgbBSeekbar == null) {
                break missingId;
            }

            id = R.id.rgb_g;
            AdjustColorSeekbar rgbGSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (rgbGSeekbar == null) {
                break missingId;
            }

            id = R.id.rgb_r;
            AdjustColorSeekbar rgbRSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (rgbRSeekbar == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of the wrong type
            // surfaces as ClassCastException here and not earlier.
            return new ColorSliderModeViewBinding((LinearLayout) rootView, hsvHSeekbar, hsvSSeekbar, hsvVSeekbar,
                rgbBSeekbar, rgbGSeekbar, rgbRSeekbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
