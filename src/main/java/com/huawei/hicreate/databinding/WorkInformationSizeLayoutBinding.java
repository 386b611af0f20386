/*
 * Binds a LinearLayout section with five required text views for the physical and pixel dimensions
 * and the resolution. bind looks up physical_height, physical_width, pixel_height, pixel_width and
 * ppi in that order. The first absent id is reported in a NullPointerException; otherwise all five
 * views are handed to the private constructor. No inflate method exists, so the root is passed in
 * already inflated.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

/**
 * View binding for the size section of the work information layout.
 */
public final class WorkInformationSizeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field takes the view of the layout id in the same position of bind's lookup order. The
     * last one, sizeDetailPixelResolutionTextViewContent, is the ppi view.
     */
    @NonNull
    public final TextView sizeDetailPhysicalHeightTextViewContent;

    @NonNull
    public final TextView sizeDetailPhysicalWidthTextViewContent;

    @NonNull
    public final TextView sizeDetailPixelsHeightTextViewContent;

    @NonNull
    public final TextView sizeDetailPixelsWidthTextViewContent;

    @NonNull
    public final TextView sizeDetailPixelResolutionTextViewContent;

    /**
     * Height comes before width in both the physical and the pixel pair. Because every parameter
     * is a TextView, swapping two of them compiles and puts values in the wrong views with no
     * error.
     */
    private WorkInformationSizeLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView physicalHeight, @NonNull TextView physicalWidth,
            @NonNull TextView pixelHeight, @NonNull TextView pixelWidth,
            @NonNull TextView ppi) {
        this.rootView = rootView;
        this.sizeDetailPhysicalHeightTextViewContent = physicalHeight;
        this.sizeDetailPhysicalWidthTextViewContent = physicalWidth;
        this.sizeDetailPixelsHeightTextViewContent = pixelHeight;
        this.sizeDetailPixelsWidthTextViewContent = pixelWidth;
        this.sizeDetailPixelResolutionTextViewContent = ppi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationSizeLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // For example, if pixel_width is absent, the three earlier lookups have passed and the
        // message names the pixel_width id, so ppi is never looked up.
        missingId: {
            id = R.id.physical_height;
            TextView physicalHeight = ViewBindings.findChildViewById(rootView, id);
            if (physicalHeight == null) {
                break missingId;
            }

            id = R.id.physical_width;
            TextView physicalWidth = ViewBindings.findChildViewById(rootView, id);
            if (physicalWidth == null) {
                break missingId;
            }

            id = R.id.pixel_height;
            TextView pixelHeight = ViewBindings.findChildViewById(rootView, id);
            if (pixelHeight == null) {
                break missingId;
            }

            id = R.id.pixel_width;
            TextView pixelWidth = ViewBindings.findChildViewById(rootView, id);
            if (pixelWidth == null) {
                break missingId;
            }

            id = R.id.ppi;
            TextView ppi = ViewBindings.findChildViewById(rootView, id);
            if (ppi == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WorkInformationSizeLayoutBinding((LinearLayout) rootView, physicalHeight,
                    physicalWidth, pixelHeight, pixelWidth, ppi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
