/*
 * Row holder that keeps the data binding of one inflated item layout, with the binding's root as
 * the item view, so the adapter can rebind the same views.
 */
package com.huawei.hicreate.app.common.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 基础Item
 */
public class BaseBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public BaseBindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Item
     *
     * @return Item
     */
    public B getBinding() {
        return binding;
    }
}
