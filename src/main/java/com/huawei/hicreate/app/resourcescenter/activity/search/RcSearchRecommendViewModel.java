/*
 * Holds the recommendation data for the search page. loadRecommendData submits
 * requestRecommendData to the shared executor, which runs a fixed column query through
 * ResourcesCenterHttp and posts the result into columnData for observers. getLoadingState and
 * getColumnData return the LiveData holders themselves, so callers can observe them and can also
 * write to them.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐页viewmodel
 *
 */
public class RcSearchRecommendViewModel extends AndroidViewModel {
    /**
     * Written with postValue because it is filled from an executor thread. The query result is
     * posted as returned, without a null check.
     */
    private final MutableLiveData<ColumnListBean> columnData = new MutableLiveData<>();

    private final MutableLiveData<List<String>> hotWords = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public RcSearchRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The query is synchronous and runs on whatever thread calls it, so it is only started through
     * the executor in loadRecommendData. Paging values are sent as strings: start "0", limit "30".
     */
    private void requestRecommendData() {
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", "drawRecommendToYou");
        map.put("contentStart", "0");
        map.put("contentLimit", "30");
        map.put("selectGroupingType", "3");
        map.put("label", "12");
        ColumnListBean recommendData = ResourcesCenterHttp.getInstance().queryColumnById(map);
        Logger.logInfoFormatted("SearchRecommendViewModel", "recommendData {0}", recommendData);
        columnData.postValue(recommendData);
    }

    /**
     * 获取加载状态livedata
     *
     * @return 加载状态livedata
     */
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * 获取推荐数据livedata
     *
     * @return 推荐数据 livedata
     */
    public MutableLiveData<ColumnListBean> getColumnData() {
        return columnData;
    }

    /**
     * 获取热门搜索词
     */
    public void requestHotWords() {
        Logger.logInfoFormatted("SearchRecommendViewModel", "requestHotWords");
    }

    /**
     * 加载数据
     */
    public void loadRecommendData() {
        // Returns at once, and the result arrives later through columnData. Each call submits a
        // separate request.
        CommonThreadPoolManager.commonExecutor.submit(() -> requestRecommendData());
    }
}
