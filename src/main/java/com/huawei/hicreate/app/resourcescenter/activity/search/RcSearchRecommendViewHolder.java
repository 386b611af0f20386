/*
 * Binds one recommended resource into a list row. The constructor looks up the name, description
 * and image views once. bind fills them from a SimpleContentListBean and sends a row click back to
 * the supplied ItemClickListener. The image URL is picked from the bean's image list and handed to
 * ResourcesCenterHttp, which loads it into the row's ImageView.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.interfaces.ItemClickListener;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;

import java.util.Objects;

/**
 * 搜索推荐的ViewHolder
 * 
 */
public class RcSearchRecommendViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView descView;

    private final ImageView imageView;
    private final View rootView;

    /**
     * May be null, in which case clicks are ignored rather than forwarded.
     */
    private final ItemClickListener<SimpleContentListBean> clickListener;

    public RcSearchRecommendViewHolder(@NonNull View itemView,
                                       ItemClickListener<SimpleContentListBean> clickListener) {
        super(itemView);
        this.rootView = itemView;
        this.clickListener = clickListener;
        this.nameView = itemView.findViewById(R.id.recommend_item_name);
        this.descView = itemView.findViewById(R.id.recommend_item_desc);
        this.imageView = itemView.findViewById(R.id.recommend_item_img);
    }

    /**
     * 绑定数据
     *
     * @param bean 资源对象
     * @param position 资源对象在循环列表中的位置
     */
    public void bind(SimpleContentListBean bean, int position) {
        if (bean == null) {
            Logger.logWarning("RcSearchRecommendViewHolder", "data is null");
            return;
        }
        // The listener captures this bind's position and bean, so each rebind replaces it with one
        // carrying the current values. A null bean returns earlier and leaves the previous
        // listener in place.
        rootView.setOnClickListener(new View.OnClickListener() {
            @RepeatClickEvent(timeInterval = 200)
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, bean);
                }
            }
        });
        // If several images have the type "cover", the last one wins. If none matches, an empty
        // URL is passed to loadPicture.
        String imgUrl = "";
        for (ImgListBean img : bean.getImgList()) {
            if (Objects.equals(img.getImgType(), "cover")) {
                imgUrl = img.getImgUrl();
            }
        }
        // 图片加载
        ResourcesCenterHttp.getInstance().loadPicture(imgUrl, imageView);
        // 内容名称
        nameView.setText(bean.getContentName());
        // 描述
        descView.setText(bean.getBaseInfo().getDescription());
    }
}
