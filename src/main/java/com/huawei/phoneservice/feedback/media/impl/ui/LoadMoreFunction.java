/*
 * A mapping step in the picker's loadMore chain, run on the io thread, that merges each newly
 * loaded batch into the page state given at construction so the observer can redraw the whole
 * accumulated page.
 */
package com.huawei.phoneservice.feedback.media.impl.ui;

import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPageState;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class LoadMoreFunction implements Function {
    public final MediaSelectorActivity activity;
    public final MediaPageState pageData;

    public LoadMoreFunction(MediaSelectorActivity activity, MediaPageState pageData) {
        this.activity = activity;
        this.pageData = pageData;
    }

    // Appends the loaded items to the page and passes the whole page's items on.
    @Override
    public Object apply(Object items) {
        // The page state's list is changed in place, so it grows with every batch and nothing is
        // removed here.
        pageData.getItems().addAll((List<MediaItem>) items);
        return pageData.getItems();
    }

}
