/*
 * Base for gallery cells that implements the works-or-folder holder interface. Its checkbox, click
 * and width methods only log. Gallery interaction instead comes through bindItem, which wires
 * click, touch and long-click listeners on the thumbnail_space view to a GalleryItemClickCallback.
 * The touch listener stores the screen touch point in a shared array that the long click later
 * passes on, so it relies on a touch arriving before the long click. The shared
 * GalleryItemSizeInfo sets the title's top margin. Subclasses fill itemWidth and itemHeight, and
 * may hand over a transition layout that hideTransitionLayout clears.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallback;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.GalleryItemSizeInfo;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.view.GalleryTransitionLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.util.Set;

public abstract class GalleryBaseViewHolder extends RecyclerView.ViewHolder implements
    WorksOrFolderBaseViewHolder {
    protected String tag = getClass().getSimpleName();

    protected GalleryItemSizeInfo sizeInfo;

    protected int itemWidth;

    protected int itemHeight;

    /**
     * Screen x and y of the last touch, overwritten on every touch event and read by the
     * long-click handler.
     */
    private int[] screenLocation = new int[2];

    private GalleryTransitionLayout transitionLayout;

    public GalleryBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    private boolean recordTouchLocation(View v, MotionEvent event) {
        // Adds the touch offset inside the view to the view's screen origin. E.g. a view at (100,
        // 400) touched at (20, 30) stores (120, 430). Returning false leaves the event unconsumed,
        // so click and long click still fire.
        v.getLocationOnScreen(screenLocation);
        screenLocation[0] += (int) event.getX();
        screenLocation[1] += (int) event.getY();
        return false;
    }

    private void setItemListener(WorksItem worksItem, GalleryItemClickCallback callback) {
        // On null input no new listeners are set, and listeners from an earlier bind of this
        // recycled holder stay in place.
        if (callback == null || worksItem == null) {
            Logger.error(tag, "setItemListener, params is null");
            return;
        }
        // Looked up by id on each bind; a layout without this view gets no listeners.
        View thumbnailSpace = itemView.findViewById(R.id.thumbnail_space);
        if (thumbnailSpace == null) {
            return;
        }
        thumbnailSpace.setOnClickListener(view -> onThumbnailClick(callback, worksItem, view));
        thumbnailSpace.setOnTouchListener((view, motionEvent) -> recordTouchLocation(view,
            motionEvent));
        thumbnailSpace.setOnLongClickListener(
            view -> onThumbnailLongClick(callback, worksItem, view));
    }

    /**
     * hide transition layout after animation end
     */
    protected void hideTransitionLayout() {
        // The visibility check makes repeated calls no-ops after the first hide.
        if (transitionLayout != null && transitionLayout.getVisibility() != View.GONE) {
            transitionLayout.setVisibility(View.GONE);
            transitionLayout.removeAllViews();
        }
    }

    /**
     * Init gallery size info and update the title margin.
     *
     * @param data WorksItem
     */
    public void initSizeInfo(WorksItem data) {
        // Recalculates sizes on the shared instance on every call, then applies the title margin
        // that depends on them.
        sizeInfo = GalleryItemSizeInfo.getInstance();
        sizeInfo.initSize();
        updateTitleMargin();
    }

    /**
     * Set the horizontal margins of the cell.
     *
     * @param needLeftPadding needLeftPadding
     * @param needRightPadding needRightPadding
     */
    public void setItemPadding(boolean needLeftPadding, boolean needRightPadding) {
        // Each flagged side gets half the gallery padding as a margin, so two neighbouring cells
        // that both flag their facing sides leave a full padding gap.
        ViewUtils.setViewLayoutMargin(itemView,
            needLeftPadding ? DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding_half) : 0, 0,
            needRightPadding ? DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding_half) : 0, 0);
    }

    public void updateTitleMargin() {
        // sizeInfo stays null until initSizeInfo runs, so earlier calls only log.
        if (sizeInfo == null) {
            Logger.error(tag, "galleryItemSizeInfo is null");
            return;
        }
        // Sets only the top margin of the title; the other sides become 0.
        ViewUtils.setViewLayoutMargin(itemView.findViewById(R.id.title_content), 0,
            sizeInfo.getTitleMarginToVerticalCenter(), 0, 0);
    }

    private void onThumbnailClick(GalleryItemClickCallback callback, WorksItem item, View view) {
        callback.onItemClick(this, item);
    }

    private boolean onThumbnailLongClick(GalleryItemClickCallback callback, WorksItem item,
        View view) {
        // 因 onLongClick() 未获取到长按触摸点位置坐标，该坐标在 onTouch()中记录
        callback.onItemLongClick(view, item, screenLocation);
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void setShowCheckBox(WorksItem worksItem, boolean flag,
        Set<String> selectedKeys) {
        // Gallery cells have no checkbox mode, so this interface method only logs.
        Logger.info(tag, "setShowCheckBox, gallery not support");
    }

    @Override
    public void bindClickContentView(WorksItem data, boolean showCheckBox,
        ItemClickCallback itemClickCallback) {
        Logger.info(tag, "bindClickContentView, gallery not support");
    }

    @Override
    public void setItemWidth(int width) {
        Logger.info(tag, "setItemWidth");
    }

    /**
     * real bind works item
     *
     * @param worksItem worksItem
     * @param callback callback
     * @param isShowLoading isShowLoading
     */
    public void bindItem(WorksItem worksItem, GalleryItemClickCallback callback,
        boolean isShowLoading) {
        // The base only wires listeners. Subclasses bind their data first and then call this.
        setItemListener(worksItem, callback);
    }

    public View getThumbnailSpace() {
        return itemView.findViewById(R.id.thumbnail_space);
    }

    public View getImageShader() {
        return itemView.findViewById(R.id.img_shader);
    }

    public void setGalleryTransitionLayout(GalleryTransitionLayout transitionLayout) {
        this.transitionLayout = transitionLayout;
    }
}
