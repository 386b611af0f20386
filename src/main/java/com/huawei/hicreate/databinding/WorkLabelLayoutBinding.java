/*
 * Declares the abstract data binding type for the work label layout, which holds its root
 * LinearLayout and its label text view; WorkLabelLayoutBindingImpl supplies both views through the
 * constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the work label layout.
 */
public abstract class WorkLabelLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    /**
     * WorkLabelLayoutBindingImpl passes 0 as the local field count.
     */
    protected WorkLabelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }
}
