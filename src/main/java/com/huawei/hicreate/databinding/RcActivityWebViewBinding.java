/*
 * Declares the data-binding base type for the web view activity layout, exposing its progress bar,
 * web view and toolbar as final fields that a generated subclass fills in through the protected
 * constructor. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, which creates the concrete binding class for the layout.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.secure.android.common.webview.SafeWebView;

import huawei.android.widget.HwToolbar;

public abstract class RcActivityWebViewBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SafeWebView webView;

    @NonNull
    public final HwToolbar toolbar;

    protected RcActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, SafeWebView webView, HwToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    /**
     * Delegates to the component overload using DataBindingUtil's default component, so callers
     * need not pass one.
     */
    @NonNull
    public static RcActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RcActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToParent false, so the returned binding's root is
        // detached and gets no parent layout params.
        return ViewDataBinding.<RcActivityWebViewBinding>inflateInternal(inflater, R.layout.rc_activity_web_view, null,
                false, component);
    }
}
