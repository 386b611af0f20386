/*
 * Binds the first-open hover ink layout: a Lottie animation view plus tip and title text views
 * under a LinearLayout root. The one-argument inflate delegates to the three-argument form with no
 * parent, which inflates detached and hands the root to bind. bind looks the three views up in
 * turn and throws on the first one missing, so a returned binding always holds all three.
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

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.hicreate.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class LayoutFirstOpenHoverInkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * hoverAnimation holds the view with id hover_dialog_anim_view and tipText the view with id
     * hover_ink_dialog_tip.
     */
    @NonNull
    public final LottieAnimationView hoverAnimation;

    @NonNull
    public final HwTextView tipText;

    @NonNull
    public final HwTextView title;

    private LayoutFirstOpenHoverInkBinding(@NonNull LinearLayout rootView,
                                           @NonNull LottieAnimationView hoverDialogAnimView,
                                           @NonNull HwTextView hoverInkDialogTip, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.hoverAnimation = hoverDialogAnimView;
        this.tipText = hoverInkDialogTip;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFirstOpenHoverInkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no container supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFirstOpenHoverInkBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the layout's own view; parent must be non-null only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_first_open_hover_ink, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFirstOpenHoverInkBinding bind(@NonNull View rootView) {
        // Lookup order is animation, tip, title; id is overwritten before each lookup, so the
        // message names the first missing view in that order.
        int id;
        missingId: {
            id = R.id.hover_dialog_anim_view;
            LottieAnimationView hoverDialogAnimView = ViewBindings.findChildViewById(rootView, id);
            if (hoverDialogAnimView == null) {
                break missingId;
            }

            id = R.id.hover_ink_dialog_tip;
            HwTextView hoverInkDialogTip = ViewBindings.findChildViewById(rootView, id);
            if (hoverInkDialogTip == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new LayoutFirstOpenHoverInkBinding((LinearLayout) rootView, hoverDialogAnimView,
                    hoverInkDialogTip, title);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
