package com.huawei.hicreate.app.workmanage.drag;

import android.view.MotionEvent;

/**
 * 通知上层 处理 OnTouch 的回调
 */
public interface WorksTouchCallback {

    /**
     * 通知上层 隐藏菜单
     */
    void hideMenu();

    /**
     * 通知上层 显示菜单
     */
    void showMenu(int[] int_params);

    /**
     * 通知上层 触发点击回调
     */
    void onClick();

    /**
     * 通知上层 设置缩放
     */
    void setScale(float float_params1, float float_params2);

    /**
     * 通知上层 取消缩放
     */
    void cancelScale();

    /**
     * 通知上层 播放动画
     */
    void animateScale(float float_params1, float float_params2, int duration);

    /**
     * 通知上层 开始拖动
     */
    void startDrag(MotionEvent motionEvent);
}
