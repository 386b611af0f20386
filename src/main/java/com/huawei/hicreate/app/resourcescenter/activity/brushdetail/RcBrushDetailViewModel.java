/*
 * View model for the brush detail screen that exposes one Boolean LiveData for observers and does
 * no work in init.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.common.BaseViewModel;

public class RcBrushDetailViewModel extends BaseViewModel {
    /**
     * Holds no value until something sets or posts one, so observers get no callback before then.
     */
    private final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();

    public RcBrushDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {

    }

    public MutableLiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }
}
