/*
 * Holds drag state for the whole process: one lazily created instance stores whether a drag is in
 * progress and the id being dragged, so separate views can read what another view started. Callers
 * set and clear both values themselves.
 */
package com.huawei.hicreate.app.workmanage.utils;

import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * 拖拽工具类
 */
public class DragControllerUtils {

    /**
     * Starts as an empty string rather than null, so getDragId can be compared before any drag
     * without a null check.
     */
    private String dragId = StringUtils.emptyString();

    private boolean dragging = false;

    private static volatile DragControllerUtils instance = null;

    /**
     * 获取实例
     *
     * @return DragControllerUtils
     */
    public static DragControllerUtils getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (DragControllerUtils.class) {
                if (instance == null) {
                    instance = new DragControllerUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 获取拖拽id
     *
     * @return dragId
     */
    public String getDragId() {
        return dragId;
    }

    /**
     * 当前是否处于拖拽状态
     *
     * @return bool
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * set dragId
     *
     * @param dragId dragId
     */
    public void setDragId(String dragId) {
        this.dragId = dragId;
    }

    /**
     * 设置拖拽状态
     *
     * @param dragging dragging
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
