/*
 * Simple-dialog listener acting on the BrushPopupWindowManager held in this$0. Positive calls
 * runDetailBackDialog. Negative applies double-brush status true, resets brush status, switches
 * status to 0, and then refreshes the brush list and brush detail through the view model.
 */
package com.huawei.hicreate.app.brush;

import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;

class BrushPopupWindowManager$12 implements SimpleDialog.OnSimpleDialogClickListener {
    final BrushPopupWindowManager this$0;

    BrushPopupWindowManager$12(BrushPopupWindowManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPositive() {
        BrushPopupWindowManager.runDetailBackDialog(this$0);
    }

    @Override
    public void onNegative() {
        BrushPopupWindowManager.applyDoubleBrushStatus(this$0, true);
        BrushPopupWindowManager.getBrushViewModel(this$0).resetBrushStatus();
        BrushPopupWindowManager.runSwitchStatus(this$0, 0);
        BrushPopupWindowManager.getBrushViewModel(this$0).refreshBrushList();
        BrushPopupWindowManager.getBrushViewModel(this$0).updateBrushDetail();
    }
}
