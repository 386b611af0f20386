/*
 * Gives typed access to the one list view of the fragment_recyclebin layout. inflate passes the
 * default binding component to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type. A subclass supplies the list
 * through the protected constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;

public abstract class FragmentRecyclebinBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycleBinList;

    protected FragmentRecyclebinBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycleBinList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycleBinList = recycleBinList;
    }

    @NonNull
    public static FragmentRecyclebinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecyclebinBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the produced binding is not a subclass of this type.
        return (FragmentRecyclebinBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recyclebin, root, attachToRoot, component);
    }
}
