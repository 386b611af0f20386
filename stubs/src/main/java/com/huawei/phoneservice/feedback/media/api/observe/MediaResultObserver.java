// Stand-in for the feedback SDK's Rx observer that hands each value to onResult.
package com.huawei.phoneservice.feedback.media.api.observe;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MediaResultObserver<T> implements Observer<T> {
    public void onResult(T result) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T value) {
        onResult(value);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }
}
