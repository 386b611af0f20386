/*
 * Declares the data binding for the export dialog: four fixed views plus two bindable values,
 * progress and title. The class is abstract, and a concrete subclass supplies setProgress and
 * setTitle. inflate always creates a detached root, with no parent and no attachment, through
 * ViewDataBinding's internal inflation of export_dialog_layout.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class ExportDialogLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView icon;

    @NonNull
    public final HwProgressBar progressBar;

    @NonNull
    public final HwTextView primaryText;

    @NonNull
    public final HwTextView secondaryText;

    @Bindable
    protected int progress;

    @Bindable
    protected String title;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observed fields.
     */
    protected ExportDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView icon, HwProgressBar progressBar, HwTextView primaryText, HwTextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.progressBar = progressBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setProgress(int progress);

    public abstract void setTitle(@Nullable String title);

    @NonNull
    public static ExportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument form, passing the default binding component set through
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach flag mean the root gets no layout params from a parent,
        // so the caller places it.
        return ViewDataBinding.<ExportDialogLayoutBinding>inflateInternal(inflater, R.layout.export_dialog_layout,
        null, false, component);
    }
}
