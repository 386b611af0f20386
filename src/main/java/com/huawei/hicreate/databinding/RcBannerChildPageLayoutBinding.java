/*
 * Binds the banner child page layout, a RelativeLayout holding one image view. inflate builds the
 * tree and passes its root to bind. bind finds base_image and constructs the binding, or throws
 * naming the missing ID. root and rootLayout end up as the same RelativeLayout.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public final class RcBannerChildPageLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final HwImageView baseImage;

    @NonNull
    public final RelativeLayout rootLayout;

    private RcBannerChildPageLayoutBinding(@NonNull RelativeLayout root, @NonNull HwImageView baseImage,
            @NonNull RelativeLayout rootLayout) {
        this.root = root;
        this.baseImage = baseImage;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RcBannerChildPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the call returns the layout's own root; parent must be non-null
        // when attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.rc_banner_child_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcBannerChildPageLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Storing the ID first lets the error path report base_image by name if the lookup
            // returns null.
            id = R.id.base_image;
            HwImageView baseImage = ViewBindings.findChildViewById(rootView, id);
            if (baseImage == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root that is not a RelativeLayout fails with a
            // ClassCastException only once base_image was found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new RcBannerChildPageLayoutBinding((RelativeLayout) rootView, baseImage, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
