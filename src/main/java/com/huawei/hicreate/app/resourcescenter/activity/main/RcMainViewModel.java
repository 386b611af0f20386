/*
 * Loads the resource-center home page and exposes it through LiveData fields that the UI observes.
 * loadMainPage hands the network query to a shared executor. requestPageGroup runs there, waits
 * for the response, and then posts applyQueryResult to the main thread, which publishes the title
 * and the page list.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.app.resourcescenter.bean.QueryPageGroupBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RC的主页面的ViewModel
 */
public class RcMainViewModel extends BaseViewModel {
    private final MutableLiveData<String> title = new MutableLiveData<>();

    private final MutableLiveData<List<PageListBean>> pageList = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public RcMainViewModel(Application app) {
        super(app);
    }

    @Override
    public void init() {
    }

    private void applyQueryResult(QueryPageGroupBean result) {
        // Runs on the main thread, since LiveData.setValue may only be called there. The title is
        // set on every result, even when the query returned nothing.
        title.setValue(AppGlobalContext.getApplication().getString(R.string.resource_center));
        // A null result publishes a null page list, which observers have to handle.
        pageList.setValue(result == null ? null : result.getPageList());
    }

    private void requestPageGroup() {
        Map<String, Object> requestParamsMap = new HashMap<>();
        requestParamsMap.put("groupId", "drawResourceCenter");
        requestParamsMap.put("contentStart", "0");
        requestParamsMap.put("contentLimit", "0");
        requestParamsMap.put("allPages", "0");
        requestParamsMap.put("allColumns", "0");
        requestParamsMap.put("columnStart", "0");
        requestParamsMap.put("columnLimit", "0");
        requestParamsMap.put("limitColumnContent", "0");
        // This call blocks until the server responds, which is why the method runs on the executor
        // and not on the caller's thread.
        QueryPageGroupBean result = ResourcesCenterHttp.getInstance().queryPageGroupById(requestParamsMap);
        ThreadUtils.runOnMainThread(() -> applyQueryResult(result));
    }

    public void loadMainPage() {
        Logger.logInfoFormatted("RcMainViewModel", "Main Page of resource center");
        CommonThreadPoolManager.commonExecutor.submit(() -> requestPageGroup());
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<PageListBean>> getPageList() {
        return pageList;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }
}
