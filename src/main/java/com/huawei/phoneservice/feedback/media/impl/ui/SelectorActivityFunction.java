/*
 * The switchMap step of the picker's first load. It makes the loaded batch the entire contents of
 * the manager's shared page state and emits that list as a new observable for the activity's load
 * observer.
 */
package com.huawei.phoneservice.feedback.media.impl.ui;

import com.huawei.phoneservice.feedback.media.impl.MediaSelectorManager;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPageState;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class SelectorActivityFunction implements Function {
    public final MediaSelectorActivity activity;

    public SelectorActivityFunction(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    // The first load becomes the picker's page; its items go on to the observer.
    @Override
    public Object apply(Object items) {
        MediaPageState pageState = MediaSelectorManager.getInstance().getPageState();
        // Clearing before adding drops items from any earlier load, so a repeated load does not
        // duplicate entries.
        pageState.getItems().clear();
        pageState.getItems().addAll((List<MediaItem>) items);
        // switchMap needs an observable, so the page state's own list is wrapped and emitted as a
        // single item.
        return Observable.just(pageState.getItems());
    }

}
