/*
 * Carries the data for one gallery item animation: the works item, its view holder, and start and
 * end positions and sizes. getTranslationX and getTranslationY give the distance between the
 * centre of the start rectangle and the centre of the end rectangle.
 */
package com.huawei.hicreate.app.workmanage.bean;

import com.huawei.hicreate.app.workmanage.adapter.holder.GalleryBaseViewHolder;
import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.Arrays;

public class GalleryAnimInfoBean {

    private WorksItem worksItem;

    /**
     * Both positions are {x, y} arrays; a null array or any other length makes both translations
     * 0.
     */
    private int[] startPosition;

    private int[] endPosition;

    private int startWidth;

    private int endWidth;

    private int startHeight;

    private int endHeight;

    private GalleryBaseViewHolder mGalleryItemViewHolder;

    public GalleryAnimInfoBean(WorksItem worksItem, int[] startPosition) {
        this.worksItem = worksItem;
        this.startPosition = startPosition;
    }

    /**
     * Example: start x 20, end x 100, width 100 to 300 gives 80 + 100 + 0.5, which truncates to
     * 180; the halving is integer division, so a width difference of 101 adds only 50.
     */
    public int getTranslationX() {
        if (startPosition == null || endPosition == null
                || startPosition.length != 2 || endPosition.length != 2) {
            return 0;
        }

        return (int) (endPosition[0] - startPosition[0] + (endWidth - startWidth) / 2 + 0.5f);
    }

    /**
     * Same centre-offset formula along y, using heights.
     */
    public int getTranslationY() {
        if (startPosition == null || endPosition == null
                || startPosition.length != 2 || endPosition.length != 2) {
            return 0;
        }

        return (int) (endPosition[1] - startPosition[1] + (endHeight - startHeight) / 2 + 0.5f);
    }

    /**
     * Leaves out the works item and the view holder.
     */
    @Override
    public String toString() {
        return "GalleryAnimInfoBean{"
                + "startPosition=" + Arrays.toString(startPosition)
                + ", endPosition=" + Arrays.toString(endPosition)
                + ", startWidth=" + startWidth
                + ", endWidth=" + endWidth
                + ", startHeight=" + startHeight
                + ", endHeight=" + endHeight
                + '}';
    }

    public int getEndHeight() {
        return endHeight;
    }

    public int[] getEndPosition() {
        return endPosition;
    }

    public int getEndWidth() {
        return endWidth;
    }

    public GalleryBaseViewHolder getGalleryItemViewHolder() {
        return mGalleryItemViewHolder;
    }

    public int getStartHeight() {
        return startHeight;
    }

    public int[] getStartPosition() {
        return startPosition;
    }

    public int getStartWidth() {
        return startWidth;
    }

    public WorksItem getWorksItem() {
        return worksItem;
    }

    public void setEndHeight(int endHeight) {
        this.endHeight = endHeight;
    }

    public void setEndPosition(int[] endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndWidth(int endWidth) {
        this.endWidth = endWidth;
    }

    public void setGalleryItemViewHolder(GalleryBaseViewHolder mGalleryItemViewHolder) {
        this.mGalleryItemViewHolder = mGalleryItemViewHolder;
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    public void setStartPosition(int[] startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartWidth(int startWidth) {
        this.startWidth = startWidth;
    }

    public void setWorksItem(WorksItem worksItem) {
        this.worksItem = worksItem;
    }

}
