/*
 * Listener to which SelectedRegionEngine forwards requests to show or dismiss views.
 */
package com.huawei.hicreate.nativelib.selectedregionengine.callback;

public interface WandSelectionSyncCallback {
    void showLoadingView();

    void showToleranceSeekBar();

    void dismissLoadingView();
}
