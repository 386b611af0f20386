/*
 * Declares the icon, text and RelativeLayout views of a text-and-image item plus a bindable click
 * listener variable. A generated subclass supplies setListener and the binding pass.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutTextImageBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivIcon;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final HwTextView tvText;

    /**
     * Holds the listener assigned through setListener; it is null until one is set.
     */
    @Bindable
    protected SelectionPopupWindowManager.OnFunctionClickListener mListener;

    /**
     * The rl view passed here is the layout root in the generated subclass.
     */
    protected LayoutTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView ivIcon,
            RelativeLayout rl, HwTextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.rl = rl;
        this.tvText = tvText;
    }

    public abstract void setListener(@Nullable SelectionPopupWindowManager.OnFunctionClickListener listener);
}
