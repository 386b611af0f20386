package com.huawei.hicreate.app.workedit.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * description: 预览视图 Hover监听
 *
 */
public interface OnPreviewHoverListener {
    /**
     * hover进入回调
     * @param view 视图
     * @param event 事件
     * @return 回调结果
     */
    boolean onHoverEnter(View view, MotionEvent event);

    /**
     * hover离开回调
     * @param view 视图
     * @param event 事件
     * @return 回调结果
     */
    boolean onHoverExit(View view, MotionEvent event);

}
