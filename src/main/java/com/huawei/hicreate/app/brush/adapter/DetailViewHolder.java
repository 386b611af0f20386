/*
 * Holds the inflated header binding for a brush recycler header row and offers setters that write
 * the folder icon and title straight into its bound views.
 */
package com.huawei.hicreate.app.brush.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.databinding.BrushRecyclerHeaderLayoutBinding;

/**
 * viewholder of the brush recycler header.
 */
public class DetailViewHolder extends RecyclerView.ViewHolder {
    private final BrushRecyclerHeaderLayoutBinding binding;

    /**
     * constructor of DetailViewHolder
     *
     * @param binding binding of the header layout.
     */
    public DetailViewHolder(@NonNull BrushRecyclerHeaderLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public BrushRecyclerHeaderLayoutBinding getBinding() {
        return binding;
    }

    /**
     * resId is a drawable resource id applied directly to the folder icon view.
     */
    public void setIcon(int resId) {
        binding.folderIcon.setImageResource(resId);
    }

    public void setTitle(String title) {
        binding.folderTitle.setText(title);
    }
}
