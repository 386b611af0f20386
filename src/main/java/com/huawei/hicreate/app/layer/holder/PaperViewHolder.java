package com.huawei.hicreate.app.layer.holder;

import androidx.recyclerview.widget.RecyclerView;

public class PaperViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can call this constructor, and it passes no item view.
     */
    protected PaperViewHolder() {
        super(null);
    }
}
