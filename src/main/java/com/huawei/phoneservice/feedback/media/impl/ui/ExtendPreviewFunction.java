/*
 * Identity mapping for reactive chains: apply returns its input unchanged, and the stored preview
 * activity is not read by apply.
 */
package com.huawei.phoneservice.feedback.media.impl.ui;

import io.reactivex.rxjava3.functions.Function;

public final class ExtendPreviewFunction implements Function {
    public final MediaExtendPreviewActivity activity;

    public ExtendPreviewFunction(MediaExtendPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object value) {
        return value;
    }

}
