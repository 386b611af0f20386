// Stand-in for the feedback SDK's Rx step gathering every emitted list into one.
package com.huawei.phoneservice.feedback.media.impl.ui.compose;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class ListAccumulator<T> implements ObservableTransformer<List<T>, List<T>> {
    @Override
    public ObservableSource<List<T>> apply(Observable<List<T>> upstream) {
        return upstream.<List<T>>collect(ArrayList::new, List::addAll).toObservable();
    }
}
