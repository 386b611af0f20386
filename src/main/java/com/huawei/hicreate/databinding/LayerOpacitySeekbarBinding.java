/*
 * Binds the layer opacity slider layout. bind requires three children under a RelativeLayout root
 * (a title, a value text and a PreciseSeekBar) and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class LayerOpacitySeekbarBinding implements ViewBinding {
    @NonNull
    public final HwTextView alphaTitle;

    /**
     * Filled from the view with id alpha_value; the field is named valueText.
     */
    @NonNull
    public final HwTextView valueText;

    /**
     * Filled from the view with id opacity_seekbar; the field is named seekBar.
     */
    @NonNull
    public final PreciseSeekBar seekBar;

    private LayerOpacitySeekbarBinding(@NonNull RelativeLayout rootView, @NonNull HwTextView alphaTitle,
            @NonNull HwTextView alphaValue, @NonNull PreciseSeekBar opacitySeekbar) {
        this.rootLayout = rootView;
        this.alphaTitle = alphaTitle;
        this.valueText = alphaValue;
        this.seekBar = opacitySeekbar;
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups go title, value, slider. If alpha_value is missing, id already holds
     * R.id.alpha_value when the null check fails, so that is the id reported.
     */
    @NonNull
    public static LayerOpacitySeekbarBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id = R.id.alpha_title;
        HwTextView alphaTitle = ViewBindings.findChildViewById(rootView, id);
        if (alphaTitle != null) {
            id = R.id.alpha_value;
            HwTextView alphaValue = ViewBindings.findChildViewById(rootView, id);
            if (alphaValue != null) {
                id = R.id.opacity_seekbar;
                PreciseSeekBar opacitySeekbar = ViewBindings.findChildViewById(rootView, id);
                if (opacitySeekbar != null) {
                    // The RelativeLayout cast runs only after all three views are found.
                    return new LayerOpacitySeekbarBinding((RelativeLayout) rootView, alphaTitle, alphaValue, opacitySeekbar);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
