/*
 * Runs a keyword search in two network steps on a background thread: it fetches the page group
 * list, publishes it, then queries up to 24 matching content items filtered by the currently
 * selected page. All results go out through LiveData via postValue, so observers get them on the
 * main thread. A null page-group response posts true to failureData and skips the content search.
 * The selected index is read when the search runs, so it must be set before requestPageList is
 * called.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.app.resourcescenter.bean.QueryPageGroupBean;
import com.huawei.hicreate.app.resourcescenter.bean.RequestBaseResponse;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RcSearchResultFragmentViewModel extends AndroidViewModel {
    private final MutableLiveData<List<PageListBean>> pageListData = new MutableLiveData<>();
    private final MutableLiveData<List<SimpleContentListBean>> contentListData = new MutableLiveData<>();
    /**
     * Starts at 0, so a search with no tab chosen filters by the first content type.
     */
    private final MutableLiveData<Integer> selectedPageIndex = new MutableLiveData<>(0);
    /**
     * Only ever posted true, and only when the page-group request returns null.
     */
    private final MutableLiveData<Boolean> failureData = new MutableLiveData<>();

    public RcSearchResultFragmentViewModel(Application application) {
        super(application);
    }

    /**
     * Runs on the executor thread because both HTTP calls here return their results directly.
     */
    private void requestPageGroups(String keyword) {
        Map<String, Object> pageBody = new HashMap<>();
        pageBody.put("columnStart", "0");
        pageBody.put("columnLimit", "0");
        pageBody.put("contentStart", "0");
        pageBody.put("contentLimit", "0");
        pageBody.put("groupId", "drawResourceCenter");
        pageBody.put("allPages", "0");
        pageBody.put("allColumns", "0");
        pageBody.put("limitColumnContent", "0");
        QueryPageGroupBean responseData = ResourcesCenterHttp.getInstance().queryPageGroupById(pageBody);
        // On failure contentListData is not posted, so observers keep whatever list they last
        // received.
        if (responseData == null) {
            failureData.postValue(true);
            return;
        }
        pageListData.postValue(responseData.getPageList());
        // Chained after publishing the page list so the content search uses the index read at this
        // moment.
        requestSearchContent(keyword);
    }

    private void requestSearchContent(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            Logger.error("RcSearchResultFragmentViewModel", "keyword empty");
            return;
        }
        Logger.info("RcSearchResultFragmentViewModel", "requestData");
        // Each page filters by its content type, in the tab order brush, paper, line. Any other
        // index sends an empty type.
        String type = "";
        // A null index becomes -1, which falls through to the empty type.
        int pageIndex = Optional.ofNullable(selectedPageIndex.getValue()).orElse(-1);
        if (pageIndex == 0) {
            type = "draw_brush";
        } else if (pageIndex == 1) {
            type = "draw_paper";
        } else if (pageIndex == 2) {
            type = "draw_line";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", "drawResourceCenter");
        map.put("searchType", "1");
        map.put("contentType", type);
        map.put("keyword", keyword);
        map.put("start", "0");
        map.put("limit", "24");
        // A null response or a null list both post null, so observers must handle a null list.
        List<SimpleContentListBean> contentList = Optional.ofNullable(ResourcesCenterHttp.getInstance().queryContentByKeyword(map))
                .map(RequestBaseResponse::getList).orElse(null);
        contentListData.postValue(contentList);
    }

    public void requestPageList(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            Logger.error("RcSearchResultFragmentViewModel", "keyword empty");
            return;
        }
        Logger.info("RcSearchResultFragmentViewModel", "requestPageList");
        // postValue is used in the helpers because they run on this pool thread, not the main
        // thread.
        CommonThreadPoolManager.EXECUTOR.submit(() -> {
            requestPageGroups(keyword);
        });
    }

    public MutableLiveData<Boolean> getFailureData() {
        return failureData;
    }

    public MutableLiveData<List<SimpleContentListBean>> getContentListData() {
        return contentListData;
    }

    public MutableLiveData<List<PageListBean>> getPageListData() {
        return pageListData;
    }

    public MutableLiveData<Integer> getSelectedPageIndex() {
        return selectedPageIndex;
    }
}
