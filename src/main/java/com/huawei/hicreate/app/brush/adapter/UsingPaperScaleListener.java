package com.huawei.hicreate.app.brush.adapter;

/**
 * Using paper scale listener
 */
public interface UsingPaperScaleListener {
    /**
     * Callback when using paper scale changed
     *
     * @param usePaperScale whether using paper scale
     */
    void onUsingPaperScaleChanged(boolean usePaperScale);
}
