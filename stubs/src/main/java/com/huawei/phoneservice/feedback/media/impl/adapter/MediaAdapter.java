// Stand-in for the feedback SDK's attachment grid adapter: square thumbnails with a check box each.
package com.huawei.phoneservice.feedback.media.impl.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapterHolder> {
    private final List<MediaItem> items;

    private MediaAdapterHolder.ItemClickListener2 listener;

    public MediaAdapter(List<MediaItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(MediaAdapterHolder.ItemClickListener2 listener) {
        this.listener = listener;
    }

    // Shows the items list as it is now.
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public MediaAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Square: as high as the column is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox checkBox = new CheckBox(parent.getContext());
        checkBox.setId(R.id.ll_check_host);
        cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new MediaAdapterHolder(cell, thumbnail, checkBox);
    }

    @Override
    public void onBindViewHolder(MediaAdapterHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(holder.thumbnail).load(item.getMedia().getUri()).into(holder.thumbnail);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setEnabled(item.isSelectable());
        holder.checkBox.setOnClickListener(view -> notifyClick(view, holder));
        holder.itemView.setOnClickListener(view -> notifyClick(view, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void notifyClick(View view, MediaAdapterHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(view, position);
        }
    }
}
