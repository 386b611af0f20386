/*
 * Holds the views of the resample bubble popup: the root bubble layout and its message text.
 * inflate builds the view tree unattached, adds it to the parent itself when asked, then passes it
 * to bind, which looks up the message view and throws if the layout lacks it.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;

/**
 * 重采样气泡布局绑定。
 */
public final class LayoutResamplePopupBinding implements ViewBinding {
    @NonNull
    private final HwBubbleLayout rootView;
    
    @NonNull
    public final HwBubbleLayout bubbleLayout;
    
    @NonNull
    public final TextView bubbleMessage;
    
    private LayoutResamplePopupBinding(@NonNull HwBubbleLayout rootView, 
        @NonNull HwBubbleLayout bubbleLayout,
        @NonNull TextView bubbleMessage) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.bubbleMessage = bubbleMessage;
    }
    
    @Override
    @NonNull
    public HwBubbleLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static LayoutResamplePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LayoutResamplePopupBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards means parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_resample_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LayoutResamplePopupBinding bind(@NonNull View rootView) {
        // The root itself is the bubble layout, so the same object fills both rootView and
        // bubbleLayout.
        HwBubbleLayout bubbleLayout = (HwBubbleLayout) rootView;
        TextView bubbleMessage = ViewBindings.findChildViewById(rootView, R.id.bubble_message);
        if (bubbleMessage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bubble_message);
            // The message carries the resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutResamplePopupBinding(bubbleLayout, bubbleLayout, bubbleMessage);
    }
}
