/*
 * RecyclerView adapter that shows pictures from a list of path strings and reports the tapped path
 * to a listener. Each bind makes the image square, using a width computed from the hosting
 * activity. It then loads the path with Glide, center-cropped and without memory or disk caching,
 * and attaches a click handler that looks up the path by the bound position. setPictures replaces
 * the list but does not refresh the view.
 */
package com.huawei.hicreate.app.workedit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.functionmanager.PictureSelectPopupWindowManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

import java.util.List;

/**
 * 照片选择列表 adapter
 */
public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.ViewHolder> {
    private List<String> pictures = CollectionUtils.createEmptyList();

    private Context context;

    private OnItemClickListener onItemClickListener;

    public PictureSelectAdapter(Context context, List<String> pictures) {
        this.context = context;
        // The constructor adds the given paths to the adapter's own list, while setPictures stores
        // the caller's list reference directly.
        if (!CollectionUtils.isCollectionEmpty(pictures)) {
            this.pictures.addAll(pictures);
        }
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    private void onItemClicked(int pos, View view) {
        if (onItemClickListener != null) {
            // pos is the position captured when the row was bound, so the path comes from whatever
            // list the field holds at click time.
            String path = pictures.get(pos);
            onItemClickListener.onItemClick(path);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position outside the list is logged, and its row is left unbound.
        if (!CollectionUtils.isListIndexValid(pictures, position)) {
            Logger.logWarning("PictureSelectAdapter", "position is invalid");
            return;
        }
        holder.cardView.setShadowEnabled(true);
        holder.cardView.setShadowSize(0);

        // 根据屏幕调整图片尺寸
        if (holder.imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams viewParam = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Resizing happens only when the image sits in a FrameLayout and the context is an
            // Activity; otherwise the layout size stays as it was. The float width is truncated
            // for both sides, so 120.7 becomes 120.
            if (context instanceof Activity) {
                float width = PictureSelectPopupWindowManager.getPictureItemWidth((Activity) context);

                viewParam.width = (int) width;
                viewParam.height = (int) width;
            }
        }

        Glide.with(context).load(pictures.get(position))
                // 不需要内存缓存
                .skipMemoryCache(true)
                // 不需要磁盘缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                // center crop模式设置
                .centerCrop().into(holder.imageView);

        // Each bind replaces the previous listener, so a recycled view reports its latest
        // position.
        holder.cardView.setOnClickListener(view -> onItemClicked(position, view));
    }

    @NonNull
    @Override
    public PictureSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 生成对应的布局视图对象
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_convert_picture, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(pictures);
    }

    /**
     * Holder 视图类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        HwAdvancedCardView cardView;

        HwImageView imageView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.hwAdvancedCardView);
            imageView = itemView.findViewById(R.id.iv_camera);
        }

    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param pictureUrl 图片地址
         */
        void onItemClick(String pictureUrl);
    }
}
