// Stand-in for the feedback SDK's grid cell holder: a thumbnail and a check box (id ll_check_host).
package com.huawei.phoneservice.feedback.media.impl.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class MediaAdapterHolder extends RecyclerView.ViewHolder {
    final ImageView thumbnail;

    final CheckBox checkBox;

    MediaAdapterHolder(FrameLayout cell, ImageView thumbnail, CheckBox checkBox) {
        super(cell);
        this.thumbnail = thumbnail;
        this.checkBox = checkBox;
    }

    public interface ItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
