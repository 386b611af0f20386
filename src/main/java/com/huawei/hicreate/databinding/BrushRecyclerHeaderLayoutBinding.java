/*
 * Base type for the brush list's header row, holding the folder icon, the folder title and the
 * root LinearLayout, plus a bound index value. The static inflate methods create the row from
 * brush_recycler_header_layout and return the binding, with views reachable through the public
 * fields.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class BrushRecyclerHeaderLayoutBinding extends ViewDataBinding {

    @Bindable
    protected Integer mIndex;

    @NonNull
    public final HwImageView folderIcon;
    @NonNull
    public final TextView folderTitle;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The subclass passes the views in the order of its bindings array; each field is final and
     * set once.
     */
    protected BrushRecyclerHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView folderIcon, TextView folderTitle,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.folderIcon = folderIcon;
        this.folderTitle = folderTitle;
        this.rootLayout = rootLayout;
    }

    public abstract void setIndex(@Nullable Integer Index);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, so callers without a custom
     * component can use this overload.
     */
    @NonNull
    public static BrushRecyclerHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushRecyclerHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // attachToRoot follows LayoutInflater: when it is true the new row is added to root; the
        // result is cast because inflateInternal returns the general ViewDataBinding type.
        return (BrushRecyclerHeaderLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.brush_recycler_header_layout, root, attachToRoot, component);
    }
}
