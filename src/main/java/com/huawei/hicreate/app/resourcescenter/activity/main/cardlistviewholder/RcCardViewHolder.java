/*
 * Base class for resource cards whose root view is clipped to a rounded rectangle; subclasses only
 * fill in content through bind.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * 资源中心素材列表ViewHolder的基类<br/>
 * 只有root实现了相关的给圆角的方法
 */
public abstract class RcCardViewHolder<T extends SimpleContentListBean> extends RecyclerView.ViewHolder {
    public RcCardViewHolder(@NonNull View itemView) {
        super(itemView);
        // This is done once in the constructor, so each card is rounded when created.
        // clipToOutline makes the outline actually clip the drawn content.
        itemView.setOutlineProvider(new RoundViewOutlineProvider(
            DimenUtils.getDimenPixelSize(R.dimen.corner_size_small)));
        itemView.setClipToOutline(true);
    }

    public abstract void bind(Context context, T data);
}
