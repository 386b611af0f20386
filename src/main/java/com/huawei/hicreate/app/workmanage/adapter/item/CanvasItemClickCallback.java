/*
 * Callback contract for a canvas template tap, which may pass null and reports whether it is
 * locked.
 */
package com.huawei.hicreate.app.workmanage.adapter.item;

import androidx.annotation.Nullable;

import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;

public interface CanvasItemClickCallback {
    void onCanvasItemClick(@Nullable CanvasTemplate canvasTemplate, boolean isLocked);
}
