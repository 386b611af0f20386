/*
 * Simple-dialog listener whose positive button calls runBrushResetDialog for the
 * BrushPopupWindowManager stored in this$0.
 */
package com.huawei.hicreate.app.brush;

import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;

class BrushPopupWindowManager$13 implements SimpleDialog.OnSimpleDialogClickListener {
    final BrushPopupWindowManager this$0;

    BrushPopupWindowManager$13(BrushPopupWindowManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPositive() {
        BrushPopupWindowManager.runBrushResetDialog(this$0);
    }
}
