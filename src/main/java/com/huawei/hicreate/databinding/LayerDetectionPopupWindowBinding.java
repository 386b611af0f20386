/*
 * Binds the layer detection popup layout. bind looks up five required children under a
 * LinearLayout root, in a fixed order through nested null checks. It either returns a binding
 * holding all five or throws a NullPointerException naming the first one missing. There is no
 * inflate method here, so the layout has to be inflated elsewhere and passed to bind.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import huawei.android.widget.ImageView;

public final class LayerDetectionPopupWindowBinding implements ViewBinding {
    /**
     * ImageView here is huawei.android.widget.ImageView, as imported, not
     * android.widget.ImageView.
     */
    @NonNull
    public final ImageView detectionImgArrowLeft;

    @NonNull
    public final ImageView detectionImgArrowRight;

    @NonNull
    public final RelativeLayout layerDetectionLayout;

    @NonNull
    public final HwRecyclerView layerDetectionRecyclerview;

    @NonNull
    public final HwScrollbarView layerDetectionScrollBar;

    /**
     * Private; only bind calls it, with every view already checked non-null.
     */
    private LayerDetectionPopupWindowBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView detectionImgArrowLeft, @NonNull ImageView detectionImgArrowRight,
            @NonNull RelativeLayout layerDetectionLayout, @NonNull HwRecyclerView layerDetectionRecyclerview,
            @NonNull HwScrollbarView layerDetectionScrollBar) {
        this.rootLayout = rootView;
        this.detectionImgArrowLeft = detectionImgArrowLeft;
        this.detectionImgArrowRight = detectionImgArrowRight;
        this.layerDetectionLayout = layerDetectionLayout;
        this.layerDetectionRecyclerview = layerDetectionRecyclerview;
        this.layerDetectionScrollBar = layerDetectionScrollBar;
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The root must be a LinearLayout; the cast happens only after all five lookups succeed, so a
     * missing child is reported before a wrong root type.
     */
    @NonNull
    public static LayerDetectionPopupWindowBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id = R.id.detection_img_arrow_left;
        ImageView detectionImgArrowLeft = ViewBindings.findChildViewById(rootView, id);
        if (detectionImgArrowLeft != null) {
            // Example: if layer_detection_layout is absent, both arrow lookups succeed and id is
            // moved to R.id.layer_detection_layout. That lookup returns null, and the error path
            // reports that id.
            id = R.id.detection_img_arrow_right;
            ImageView detectionImgArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (detectionImgArrowRight != null) {
                id = R.id.layer_detection_layout;
                RelativeLayout layerDetectionLayout = ViewBindings.findChildViewById(rootView, id);
                if (layerDetectionLayout != null) {
                    id = R.id.layer_detection_recyclerview;
                    HwRecyclerView layerDetectionRecyclerview = ViewBindings.findChildViewById(rootView, id);
                    if (layerDetectionRecyclerview != null) {
                        id = R.id.layer_detection_scroll_bar;
                        HwScrollbarView layerDetectionScrollBar = ViewBindings.findChildViewById(rootView, id);
                        if (layerDetectionScrollBar != null) {
                            return new LayerDetectionPopupWindowBinding((LinearLayout) rootView, detectionImgArrowLeft, detectionImgArrowRight, layerDetectionLayout, layerDetectionRecyclerview, layerDetectionScrollBar);
                        }
                    }
                }
            }
        }

        // getResourceName gives the full resource name for the message; reached only after some
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
