/*
 * Binds an already inflated view tree to the guideline, hint text and image under a
 * ConstraintLayout root; there is no inflate method, so callers inflate the layout themselves and
 * pass its root to bind. Lookups run in the order guideline, hint_nothing, img_noimage, and the
 * first one missing ends bind with a NullPointerException that names it.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;

public final class LayoutNoWorksBinding implements ViewBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView noImage;
    @NonNull
    private final ConstraintLayout root;

    /**
     * Field values come only from bind, which passes them in this order after every lookup has
     * succeeded.
     */
    private LayoutNoWorksBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.root = constraintLayout;
        this.guideline = guideline;
        this.hintText = textView;
        this.noImage = imageView;
    }

    @NonNull
    public static LayoutNoWorksBinding bind(@NonNull View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = R.id.hint_nothing;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.img_noimage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    // Returned only after all three views are found; the root cast requires the
                    // passed view to be a ConstraintLayout.
                    return new LayoutNoWorksBinding((ConstraintLayout) view, guideline, textView, imageView);
                }
            }
        }
        // Example: if the guideline is present but hint_nothing is not, id still holds
        // hint_nothing, so getResourceName reports that id rather than img_noimage.
        String string = view.getResources().getResourceName(id);
        string = "Missing required view with ID: ".concat(string);
        NullPointerException nullPointerException = new NullPointerException(string);
        throw nullPointerException;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
