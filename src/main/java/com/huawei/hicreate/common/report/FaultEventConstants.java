package com.huawei.hicreate.common.report;

/**
 * 故障上传常量类
 */
public class FaultEventConstants {
    /**
     * 向上层通知打开作品失败  错误码1
     */
    public static final int OPEN_TYPE_FAIL = 1;

    /**
     * 向上层通知新建作品失败  错误码2
     */
    public static final int NEW_WORK = 2;

    /**
     * 向上层通知分享作品失败  错误码3
     */
    public static final int SHARE_WORK = 3;

    /**
     * 向上层通知保存作品失败  错误码4
     */
    public static final int SAVE_WORK = 4;

    /**
     * 向上层通知导出作品失败  错误码5
     */
    public static final int EXPORT_WORK = 5;

    /**
     * VideoEngine故障原因  错误码6
     */
    public static final int VIDEO_ENGINE = 6;

    /**
     * PaintEngine故障原因  错误码7
     */
    public static final int PAINT_ENGINE = 7;

    /**
     * 图层操作故障原因  错误码8
     */
    public static final int LAYER_OPERATION = 8;

    /**
     * 滤镜操作故障原因  错误码9
     */
    public static final int FILTER_OPERATION = 9;

    /**
     * 滤镜接口故障原因  错误码10
     */
    public static final int FILTER_INTERFACE = 10;

    /**
     * 笔刷操作故障原因  错误码11
     */
    public static final int BRUSH_OPERATION = 11;

    /**
     * 选择工具操作故障总体原因 错误码12
     */
    public static final int SELECTION_OPERATION = 12;

    /**
     * 变换工具操作故障总体原因 错误码13
     */
    public static final int TRANSFORM_INTERFACE = 13;

    /**
     * 撤销重做故障总体原因 错误码14
     */
    public static final int UNDO_REDO_OPERATION = 14;

    /**
     * 智能笔刷故障总体原因 错误码15
     */
    public static final int AI_OPERATION = 15;

    /**
     * 迅速填充故障总体原因 错误码16
     */
    public static final int QUICK_FILL = 16;

    /**
     * 魔术棒故障总体原因 错误码17
     */
    public static final int COLOR_CARD_OPERATION = 17;

    /**
     * 私有化构造
     */
    private FaultEventConstants() {
    }
}
