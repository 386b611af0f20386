/*
 * Single no-argument callback for a click on the layer menu.
 */
package com.huawei.hicreate.app.layer.callback;

public interface OnLayerMenuClickListener
{
    void onMenuClick();
}
