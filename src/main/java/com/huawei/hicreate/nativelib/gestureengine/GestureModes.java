package com.huawei.hicreate.nativelib.gestureengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 手势事件。
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GestureModes {
    /**
     * 图层栈操作。
     */
    int LAYER = 0;

    /**
     * 绘图操作。
     */
    int BRUSH = 1;

    /**
     * 液化操作。
     */
    int LIQUEFY = 2;

    /**
     * 选区拖动操作。
     */
    int SELECT_REGION = 3;

    /**
     * 移动操作。
     */
    int TRANSFORM = 4;

    /**
     * 填色操作。
     */
    int COLORING = 5;

    /**
     * UI 操作。
     */
    int UI_CONTROL = 6;

    /**
     * 自由操作。
     */
    int ACTION = 7;

    /**
     * 辅助工具操作。
     */
    int GUIDE = 8;

    /**
     * 裁剪模式操作。
     */
    int CROP = 9;

    /**
     * 填充颜色。
     */
    int FILL_COLOR = 10;

    /**
     * 选区工具操作。
     */
    int SELECTION_UI = 11;

    /**
     * 未知模式。
     */
    int UNKNOWN = 12;
}
