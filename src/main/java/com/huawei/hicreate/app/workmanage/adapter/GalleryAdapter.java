/*
 * Shows works and folders in a gallery list, picking the folder or the works holder from
 * item.isFolder(). Each bind hands the holder its item, the shared GalleryTransitionLayout, flags
 * for being the first and last item, the click callback and whether displayMode is non-zero.
 * setDisplayMode and setDisplayModeWithLayout store their values and then rebind every row. Folder
 * holders also reset their title padding each time they are attached to the window.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.adapter.holder.GalleryBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.GalleryFolderViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.GalleryWorksViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.view.GalleryTransitionLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.LayoutGalleryItemFolderBinding;
import com.huawei.hicreate.databinding.LayoutGalleryItemWorksBinding;

import java.util.List;

/**
 * 画册作品适配器
 *
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as given; getItems returns this same list.
     */
    private List<WorksItem> items;

    private GalleryItemClickCallback itemClickCallback;

    /**
     * Only compared with 0; any non-zero mode reaches bindItem as true.
     */
    private int displayMode = 0;

    private GalleryTransitionLayout transitionLayout;

    public GalleryAdapter(List<WorksItem> dataList) {
        items = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (!CollectionUtils.isCollectionIndexValid(items, position)) {
            // An out-of-range position gets RecyclerView.Adapter's default type 0, which creates a
            // works holder.
            return super.getItemViewType(position);
        }
        WorksItem item = items.get(position);
        // 1 selects the folder holder and 0 the works holder in onCreateViewHolder.
        return item.isFolder() ? 1 : 0;
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式
     * @param layout 画册动画的布局
     */
    public void setDisplayModeWithLayout(int mode, GalleryTransitionLayout layout) {
        this.displayMode = mode;
        this.transitionLayout = layout;
        // No payload is given, so each row is fully rebound with the new mode and layout.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 获取items
     *
     * @return List<WorksItem>
     */
    public List<WorksItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!CollectionUtils.isListIndexValid(items, position)) {
            Logger.logError("GalleryAdapter", "position is invalid");
            return;
        }
        if (!(holder instanceof GalleryBaseViewHolder)) {
            Logger.logError("GalleryAdapter", "onBindViewHolder error, holder is invalid");
            return;
        }
        // The bind time in milliseconds is logged after the holder is filled.
        long startTime = System.currentTimeMillis();
        GalleryBaseViewHolder galleryBaseViewHolder = (GalleryBaseViewHolder) holder;
        galleryBaseViewHolder.initSizeInfo(items.get(position));
        galleryBaseViewHolder.setGalleryTransitionLayout(transitionLayout);
        // With five items, position 0 passes (true, false) and position 4 passes (false, true); a
        // single item passes true for both.
        galleryBaseViewHolder.setItemPadding(position == 0, position == CollectionUtils.getSize(items) - 1);
        galleryBaseViewHolder.bindItem(items.get(position), itemClickCallback, displayMode != 0);
        Logger.logInfoFormatted("GalleryAdapter", "onBindViewHolder {0}", System.currentTimeMillis() - startTime);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new GalleryFolderViewHolder(
                        LayoutGalleryItemFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // Type 0 and any other unknown type get the works holder.
            default:
                return new GalleryWorksViewHolder(
                        LayoutGalleryItemWorksBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This runs on every attach, not only after creation, so the padding is reapplied when a
        // recycled folder row comes back on screen.
        if (holder instanceof GalleryFolderViewHolder) {
            ((GalleryFolderViewHolder) holder).setPaddingForTitle();
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(items);
    }

    public void setItemClickCallback(GalleryItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
