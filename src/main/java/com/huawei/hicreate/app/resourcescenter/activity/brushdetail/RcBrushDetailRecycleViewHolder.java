/*
 * Holds one brush preview row's name text and image. It fills them from a BrushDetailItemBean,
 * showing the description and loading the picture from the image URL through ResourcesCenterHttp.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.BrushDetailItemBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.utils.Logger;

public class RcBrushDetailRecycleViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final ImageView imageView;

    public RcBrushDetailRecycleViewHolder(@NonNull  View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.preview_item_name);
        imageView = itemView.findViewById(R.id.preview_item_img);
    }

    public void bindData(BrushDetailItemBean data, int position) {
        // A null bean or null inner data returns before any view is touched, so a recycled holder
        // keeps whatever name and image it showed last.
        if (data == null || data.getData() == null) {
            Logger.logWarning("RcBrushDetailRecycleViewHolder", "data is null");
            return;
        }
        nameView.setText(data.getData().getDescription());
        ResourcesCenterHttp.getInstance().loadPicture(data.getData().getImgUrl(), imageView);
    }
}
