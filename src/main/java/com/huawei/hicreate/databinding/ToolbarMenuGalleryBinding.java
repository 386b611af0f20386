/*
 * Wraps the gallery toolbar menu, a LinearLayout root holding settings and share image views. bind
 * looks up both children by id in that order and throws a NullPointerException naming the first id
 * it cannot find; on success it returns a holder whose three fields are final.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * ToolbarMenuGalleryBinding
 * android的ViewBinding特性，简单理解为放某一个xml内的控件配置好
 */
public final class ToolbarMenuGalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * settings设置控件
     */
    @NonNull
    public final HwImageView settings;

    /**
     * share分享
     */
    @NonNull
    public final HwImageView share;

    private ToolbarMenuGalleryBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView settings, @NonNull HwImageView share) {
        this.rootView = rootView;
        this.settings = settings;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return ToolbarMenuGalleryBinding
     */
    @NonNull
    public static ToolbarMenuGalleryBinding bind(@NonNull View rootView) {
        int id;
        // Because id is reassigned before each search, the error path reports the id that failed:
        // a missing share view reports toolbar_gallery_share even though settings was found.
        missingId: {
            id = R.id.toolbar_gallery_settings;
            HwImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.toolbar_gallery_share;
            HwImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // The given root must itself be a LinearLayout, or the cast throws.
            return new ToolbarMenuGalleryBinding((LinearLayout) rootView, settings, share);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
