package com.huawei.hicreate.app.brush.adapter;

/**
 * Preview size listener
 */
public interface PreviewSizeListener {
    /**
     * Callback when preview size changed
     *
     * @param previewSize the preview size
     */
    void onSizeChanged(int previewSize);
}
