package com.huawei.hicreate.app.layer.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaperViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can call this constructor, with the item view they hold.
     */
    protected PaperViewHolder(View itemView) {
        super(itemView);
    }
}
