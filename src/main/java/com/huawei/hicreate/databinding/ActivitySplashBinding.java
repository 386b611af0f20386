/*
 * Inflates the splash layout and wraps its root ConstraintLayout and four required child views in
 * an immutable holder. inflate always inflates without attaching and adds the root to the parent
 * itself only when asked. Both inflate paths end in bind, which looks the children up by id and
 * fails at once if any is absent.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final HwImageView pageImage;

    @NonNull
    public final HwTextView pageSubTitle;

    @NonNull
    public final HwTextView pageTitle;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
                                  @NonNull HwImageView pageImage, @NonNull HwTextView pageSubTitle,
                                  @NonNull HwTextView pageTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.pageImage = pageImage;
        this.pageSubTitle = pageSubTitle;
        this.pageTitle = pageTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so on a break id names the first
        // missing view. For example, if guideline_split is found but page_image is not, the
        // exception message names page_image.
        missingId: {
            id = R.id.guideline_split;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.page_image;
            HwImageView pageImage = ViewBindings.findChildViewById(rootView, id);
            if (pageImage == null) {
                break missingId;
            }

            id = R.id.theme_page_sub_title;
            HwTextView pageSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageSubTitle == null) {
                break missingId;
            }

            id = R.id.theme_page_title;
            HwTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySplashBinding((ConstraintLayout) rootView, guideline, pageImage,
                    pageSubTitle, pageTitle);
        }
        // Turns the numeric id into its resource name, used only for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
