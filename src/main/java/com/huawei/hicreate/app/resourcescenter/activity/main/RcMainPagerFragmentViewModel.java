package com.huawei.hicreate.app.resourcescenter.activity.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one Boolean status LiveData. RcMainPagerFragment shows its error state for every value
 * posted to it.
 */
public class RcMainPagerFragmentViewModel extends ViewModel {
    private final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getStatusLiveData() {
        return statusLiveData;
    }
}
