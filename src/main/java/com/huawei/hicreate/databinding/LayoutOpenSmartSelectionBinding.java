/*
 * Binds the smart selection layout: a LinearLayout root holding a Lottie animation view, a tip
 * text and a title text. Both inflate overloads end in bind, the one-argument form inflating with
 * no parent and no attaching. bind looks up the animation, tip and title in that order and throws
 * a NullPointerException naming the first id it cannot find.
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

public final class LayoutOpenSmartSelectionBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final HwTextView tipText;
    @NonNull
    public final HwTextView titleText;
    @NonNull
    private final LinearLayout root;

    /**
     * tipTextView and titleTextView share a type, so swapped arguments would still compile yet
     * bind the wrong views; bind passes the tip first.
     */
    private LayoutOpenSmartSelectionBinding(@NonNull LinearLayout linearLayout, @NonNull LottieAnimationView lottieAnimationView, @NonNull HwTextView tipTextView, @NonNull HwTextView titleTextView) {
        this.root = linearLayout;
        this.lottieView = lottieAnimationView;
        this.tipText = tipTextView;
        this.titleText = titleTextView;
    }

    @NonNull
    public static LayoutOpenSmartSelectionBinding bind(@NonNull View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.smart_selection_dialog_anim_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
        if (lottieAnimationView != null) {
            id = R.id.smart_selection_dialog_tip;
            HwTextView tipTextView = (HwTextView) ViewBindings.findChildViewById(view, id);
            if (tipTextView != null) {
                id = R.id.smart_selection_dialog_title;
                HwTextView titleTextView = (HwTextView) ViewBindings.findChildViewById(view, id);
                if (titleTextView != null) {
                    return new LayoutOpenSmartSelectionBinding((LinearLayout) view, lottieAnimationView, tipTextView, titleTextView);
                }
            }
        }
        // Example: a layout missing only smart_selection_dialog_title leaves id at that value
        // after two successful lookups, so the message names the title.
        String string = view.getResources().getResourceName(id);
        string = "Missing required view with ID: ".concat(string);
        NullPointerException nullPointerException = new NullPointerException(string);
        throw nullPointerException;
    }

    @NonNull
    public static LayoutOpenSmartSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return LayoutOpenSmartSelectionBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutOpenSmartSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.layout_open_smart_selection;
        // Always inflates unattached; attachToParent true then adds the view to viewGroup, which
        // must be non-null.
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LayoutOpenSmartSelectionBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
