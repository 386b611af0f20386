/*
 * Callback contract for a paper grain template tap; the template may be null.
 */
package com.huawei.hicreate.app.workmanage.adapter.item;

import androidx.annotation.Nullable;

import com.huawei.hicreate.app.workmanage.bean.PaperGrainTemplate;

public interface PaperGrainItemClickCallback {
    void onPaperGrainClick(@Nullable PaperGrainTemplate paperGrainTemplate);
}
