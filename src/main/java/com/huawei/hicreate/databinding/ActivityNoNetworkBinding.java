/*
 * View binding for the no-network screen, holding the root and four required child views. bind
 * looks up the children in a fixed order: image, text, toolbar, then button. If one is missing, it
 * throws NullPointerException naming the first missing view's resource. inflate loads
 * activity_no_network and always goes through bind. The root view is stored twice, as rootLayout
 * and as container.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;

/**
 * 无网络页面数据绑定类
 */
public final class ActivityNoNetworkBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as container.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final HwImageView networkImage;

    @NonNull
    public final HwTextView networkText;

    @NonNull
    public final HwToolbar noNetworkToolbar;

    @NonNull
    public final HwButton setNetworkButton;

    private ActivityNoNetworkBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout container,
                                     @NonNull HwImageView networkImage, @NonNull HwTextView networkText,
                                     @NonNull HwToolbar noNetworkToolbar, @NonNull HwButton setNetworkButton) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.networkImage = networkImage;
        this.networkText = networkText;
        this.noNetworkToolbar = noNetworkToolbar;
        this.setNetworkButton = setNetworkButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * 绑定View
     * @param rootView View
     * @return 返回ActivityNoNetworkBinding对象
     */
    @NonNull
    public static ActivityNoNetworkBinding bind(@NonNull View rootView) {
        // Casts without a check, so a root that is not a ConstraintLayout throws
        // ClassCastException.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // Holds the id currently being looked up, so a failure names that view; for example, if
        // the toolbar is missing, the message names no_network_toolbar.
        int networkImageId = R.id.network_layout_img;
        // Searches the descendants of rootView for the id and returns null when none matches.
        HwImageView networkImage = ViewBindings.findChildViewById(rootView, R.id.network_layout_img);
        if (networkImage != null) {
            networkImageId = R.id.network_layout_text;
            HwTextView networkText = ViewBindings.findChildViewById(rootView, R.id.network_layout_text);
            if (networkText != null) {
                networkImageId = R.id.no_network_toolbar;
                HwToolbar noNetworkToolbar = ViewBindings.findChildViewById(rootView, R.id.no_network_toolbar);
                if (noNetworkToolbar != null) {
                    networkImageId = R.id.set_network;
                    HwButton setNetworkButton = ViewBindings.findChildViewById(rootView, R.id.set_network);
                    if (setNetworkButton != null) {
                        return new ActivityNoNetworkBinding((ConstraintLayout) rootView, container, networkImage,
                                networkText, noNetworkToolbar, setNetworkButton);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(networkImageId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate方法
     * @param inflater info
     * @return 返回ActivityNoNetworkBinding对象
     */
    @NonNull
    public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate方法
     * @param inflater info
     * @param parent info
     * @param attachToParent info
     * @return 返回ActivityNoNetworkBinding对象
     */
    @NonNull
    public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false here means the root is added to parent separately below; parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_no_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
