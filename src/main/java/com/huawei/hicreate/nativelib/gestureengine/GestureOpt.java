/*
 * Lists the gesture operations carried by a NativeGestureEvent, each paired with a numeric index
 * that getGestureOpts returns.
 */
package com.huawei.hicreate.nativelib.gestureengine;

/**
 * 手势事件操作。
 *
 */
public enum GestureOpt {
    /**
     * 初始化操作。
     */
    DEFAULT(0),

    /**
     * 获取仿射矩阵定型操作。
     */
    AFFINE_MATRIX_FORM(1),

    /**
     * 重置仿射矩阵操作。
     */
    RESET_AFFINE_MATRIX(2),

    /**
     * 单指绘图操作。
     */
    ONE_FINGER_DRAW(3),

    /**
     * 多指绘图操作。
     */
    MULTI_FINGER_DRAW(4),

    /**
     * 已处理手写笔操作。
     */
    PROCESS_PEN_DRAW(5),

    /**
     * 手写笔优先，手指操作测试。
     */
    PROCESS_PEN_AND_FINGER_DRAW(6),

    /**
     * 手指优先，手写笔操作测试。
     */
    PROCESS_FINGER_AND_PEN_DRAW(7),

    /**
     * 取色操作。
     */
    COLOR_PICKER(7),

    /**
     * 撤销操作。
     */
    UNDO(8),

    /**
     * 恢复操作。
     */
    REDO(9);

    private int index;

    GestureOpt(int index) {
        this.index = index;
    }

    public int getGestureOpts() {
        return index;
    }

    /**
     * 通过手势索引获取手势操作。
     *
     * @param index 手势索引
     * @return 手势操作。
     */
    public static GestureOpt getGestureOpt(int index) {
        // Looks up by position in declaration order rather than by the stored index, and falls
        // back to DEFAULT at or past the count of 11 constants; for example, 11 yields DEFAULT.
        if (index < values().length) {
            return values()[index];
        }
        return DEFAULT;
    }
}
