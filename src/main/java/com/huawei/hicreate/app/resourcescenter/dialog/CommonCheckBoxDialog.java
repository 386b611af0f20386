/*
 * Subclass of BaseDialog that adds only a protected no-argument constructor.
 */
package com.huawei.hicreate.app.resourcescenter.dialog;

public class CommonCheckBoxDialog extends BaseDialog {

    protected CommonCheckBoxDialog() {
        super(null);
    }
}
