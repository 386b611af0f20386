/*
 * Binds a LinearLayout section with three required text views. bind looks up
 * available_layers_number, max_layers_number and used_layers_number in that order and throws
 * NullPointerException naming the first missing id. Callers pass an already inflated root, since
 * no inflate method exists.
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
 * View binding for the layer section of the work information layout.
 */
public final class WorkInformationLayerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields map to layout ids as follows: the Available field is available_layers_number, the
     * Limit field is max_layers_number, and the InUse field is used_layers_number.
     */
    @NonNull
    public final TextView layerDetailLayerAvailableTextContent;

    @NonNull
    public final TextView layerDetailLayerLimitTextContent;

    @NonNull
    public final TextView layerDetailLayerInUseTextContent;

    /**
     * All three parameters are TextViews, so swapping two arguments still compiles and silently
     * shows values in the wrong views.
     */
    private WorkInformationLayerLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView availableLayersNumber, @NonNull TextView maxLayersNumber,
            @NonNull TextView usedLayersNumber) {
        this.rootView = rootView;
        this.layerDetailLayerAvailableTextContent = availableLayersNumber;
        this.layerDetailLayerLimitTextContent = maxLayersNumber;
        this.layerDetailLayerInUseTextContent = usedLayersNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationLayerLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // For example, if max_layers_number is absent, id holds that id when the break runs, and
        // the exception names it even though available_layers_number was found.
        missingId: {
            id = R.id.available_layers_number;
            TextView availableLayersNumber = ViewBindings.findChildViewById(rootView, id);
            if (availableLayersNumber == null) {
                break missingId;
            }

            id = R.id.max_layers_number;
            TextView maxLayersNumber = ViewBindings.findChildViewById(rootView, id);
            if (maxLayersNumber == null) {
                break missingId;
            }

            id = R.id.used_layers_number;
            TextView usedLayersNumber = ViewBindings.findChildViewById(rootView, id);
            if (usedLayersNumber == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups passed.
            return new WorkInformationLayerLayoutBinding((LinearLayout) rootView, availableLayersNumber,
                maxLayersNumber, usedLayersNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
