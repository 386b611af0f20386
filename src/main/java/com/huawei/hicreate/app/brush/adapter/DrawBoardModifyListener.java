package com.huawei.hicreate.app.brush.adapter;

/**
 * listener of draw board modification.
 */
public interface DrawBoardModifyListener {
    /**
     * Reports the selected index after the draw board changes.
     */
    void onUpdate(int selectedIndex);
}
