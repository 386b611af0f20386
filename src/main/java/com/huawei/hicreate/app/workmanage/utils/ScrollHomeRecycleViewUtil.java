/*
 * Holds, for the whole process, positions and counts used when scrolling the home RecyclerView.
 * One lazily created instance keeps the screen, view, parent, root and last locations as int
 * arrays, along with x and y offsets, the first and last visible positions and an item count.
 * Nothing here computes these values: callers write them through the setters and read them
 * elsewhere, so each value lasts until it is overwritten. The array getters return the stored
 * array itself and the setters keep the caller's array, so writing into either one changes the
 * shared state.
 */
package com.huawei.hicreate.app.workmanage.utils;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 滚动home recycleview 的工具类
 */
public class ScrollHomeRecycleViewUtil {

    /**
     * Each location array starts as {0, 0} until a setter replaces it.
     */
    private int[] screenLocation = new int[2];

    private int[] viewLocation = new int[2];

    private int offsetX;

    private int offsetY;

    private int[] parentLocation = new int[2];

    private int[] rootLocation = new int[2];

    private int[] lastLocation = new int[2];

    private int firstVisible;

    private int lastVisible;

    private int itemCount;

    private ScrollHomeRecycleViewUtil() {
        Logger.info("ScrollHomeRecycleViewUtil", "private construction method");
    }

    private static volatile ScrollHomeRecycleViewUtil instance = null;

    /**
     * 获取实例
     *
     * @return ScrollHomeRecycleViewUtil
     */
    public static ScrollHomeRecycleViewUtil getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created even under
        // concurrent first calls.
        if (instance == null) {
            synchronized (ScrollHomeRecycleViewUtil.class) {
                if (instance == null) {
                    instance = new ScrollHomeRecycleViewUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取viewLocation
     *
     * @return viewLocation
     */
    public int[] getViewLocation() {
        return viewLocation;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public int[] getLastLocation() {
        return lastLocation;
    }

    public int[] getRootLocation() {
        return rootLocation;
    }

    public int getLastVisible() {
        return lastVisible;
    }

    public int[] getScreenLocation() {
        return screenLocation;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int[] getParentLocation() {
        return parentLocation;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setViewLocation(int[] viewLocation) {
        this.viewLocation = viewLocation;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setLastLocation(int[] lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setRootLocation(int[] rootLocation) {
        this.rootLocation = rootLocation;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public void setScreenLocation(int[] screenLocation) {
        this.screenLocation = screenLocation;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setParentLocation(int[] parentLocation) {
        this.parentLocation = parentLocation;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
