package com.huawei.hicreate.app.workedit.callback;

/**
 * 操作环按钮点击监听
 */
public interface OnOperationRingClickListener {
    /**
     * 粘贴按钮点击回调
     */
    default void onPasteClick(String type) {
    }

    /**
     * 复制按钮点击回调
     */
    default void onCopyClick() {

    }

    /**
     * 剪切按钮点击回调
     */
    default void onCutClick() {

    }

    /**
     * 取色按钮点击回调
     */
    default void onColorPickerClick(int[] gridCoord) {

    }

    /**
     * 层级检测按钮点击回调
     */
    default void onLayerDetectionClick(int vagueTolerance, int paintCount) {

    }


}
