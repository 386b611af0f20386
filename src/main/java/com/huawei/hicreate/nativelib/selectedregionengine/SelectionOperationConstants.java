package com.huawei.hicreate.nativelib.selectedregionengine;

/**
 * These are module codes for faultEventCallback. 0 is also the success value that touchEvent
 * compares native results with.
 */
public class SelectionOperationConstants {
    // 框选操作 框选成功
    public static final int SELECTED_REGION_SUCCESS = 0;
    // 框选操作 开始框选
    public static final int BEGIN_SELECTION = 1;
    // 框选操作 框选类型
    public static final int SET_SELECTION_TYPE = 2;
    // 框选操作 框选渲染类型
    public static final int SET_SELECTION_DRAW_TYPE = 3;
    // 框选操作 触碰框选画板
    public static final int MOTION_EVENT = 4;
    // 框选操作 操作清除选择区域
    public static final int CLEAR_REGION = 5;
    // 框选操作 结束框选
    public static final int END_SELECTION = 6;
    // 框选操作 操作区域反选
    public static final int REVERSE_REGION = 7;
    // 框选操作 颜色填充
    public static final int COLOR_FILL = 8;
    // 框选操作 结束编辑
    public static final int FINISH_REGION_EDIT = 9;
}
