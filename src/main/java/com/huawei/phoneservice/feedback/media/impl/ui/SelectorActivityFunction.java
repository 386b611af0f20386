package com.huawei.phoneservice.feedback.media.impl.ui;

import io.reactivex.rxjava3.functions.Function;

/**
 * Used with switchMap in loadData; keeps the selector activity reference.
 */
public final class SelectorActivityFunction implements Function {
    public final MediaSelectorActivity activity;

    public SelectorActivityFunction(MediaSelectorActivity activity) {
        this.activity = activity;
    }

}
