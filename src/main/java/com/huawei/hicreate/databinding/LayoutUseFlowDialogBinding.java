/*
 * Abstract data-binding type for the use-flow dialog layout, exposing its root LinearLayout and
 * its tips TextView. Both inflate methods inflate layout_use_flow_dialog with no parent and
 * without attaching it. The one-argument form supplies the default component from DataBindingUtil.
 * LayoutUseFlowDialogBindingImpl fills the two fields through this constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

public abstract class LayoutUseFlowDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout useFlowLayout;

    @NonNull
    public final TextView useFlowTips;

    /**
     * _localFieldCount tells the base class how many observable fields to track.
     */
    protected LayoutUseFlowDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout useFlowLayout, TextView useFlowTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.useFlowLayout = useFlowLayout;
        this.useFlowTips = useFlowTips;
    }

    @NonNull
    public static LayoutUseFlowDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static LayoutUseFlowDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The cast holds when this layout's binding class extends this type. The result is not
        // attached, so the caller must place its root.
        return (LayoutUseFlowDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_use_flow_dialog,
                null, false, component);
    }
}
