/*
 * Lists keyword search results for one content type inside a LastRcLayout. getCurrentPage fetches
 * the first page and replaces the adapter contents. getNextPage fetches the following slice,
 * starting at the adapter's current item count, and appends it. Both return the number of items
 * received, or -1 when nothing could be queried. The keyword is read from the activity-scoped
 * RcSearchViewModel on every call. The network calls are made directly on the calling thread,
 * while adapter changes are posted to the main thread.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.app.resourcescenter.activity.main.ListViewHolderAdapter;
import com.huawei.hicreate.app.resourcescenter.base.LastRcLayout;
import com.huawei.hicreate.app.resourcescenter.bean.RequestBaseResponse;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果内容list
 *
 */
public class RcSearchResultRcLayout extends LastRcLayout {
    /**
     * Set only when the layout is created inside an RcSearchActivity. Otherwise this field and the
     * adapter stay null, and both page methods return -1.
     */
    private Context context;

    private ListViewHolderAdapter adapter;

    private String contentType;

    /**
     * 默认初始化ContentLayout
     *
     * @param context 上下文
     */
    public RcSearchResultRcLayout(@NonNull Context context) {
        this(context, null);
    }

    public RcSearchResultRcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcSearchResultRcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!(context instanceof RcSearchActivity)) {
            Logger.logError("RcSearchResultRcLayout", "context is null");
            return;
        }
        this.context = context;
        adapter = new ListViewHolderAdapter(context);
        getRcView().setAdapter(adapter);
    }

    /**
     * 分类对应的adapter
     *
     * @return adapter
     */
    public ListViewHolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置分类
     *
     * @param contentType contentType
     */
    public void setContentType(String contentType) {
        // Must be set before a page is requested. An empty or null type makes both page methods
        // return -1 without querying.
        this.contentType = contentType;
    }

    private String getKeyword() {
        // 获取关键字
        if (context instanceof RcSearchActivity) {
            RcSearchActivity activity = (RcSearchActivity) context;
            // Uses the activity as owner, so this is the same RcSearchViewModel instance that
            // RcSearchResultTabFragment observes.
            RcSearchViewModel searchViewModel = new ViewModelProvider(activity).get(RcSearchViewModel.class);
            return searchViewModel.getKeyword().getValue();
        } else {
            Logger.logError("RcSearchResultRcLayout", "cant get keyword");
            return "";
        }
    }

    /**
     * start and length are sent as decimal strings, alongside the fixed group and search type
     * values.
     */
    private Map<String, Object> buildQueryMap(String keyword, int start, int length) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", "drawResourceCenter");
        map.put("searchType", "justMatch");
        map.put("contentType", contentType);
        map.put("keyword", keyword);
        map.put("start", Integer.toString(start));
        map.put("limit", Integer.toString(length));
        return map;
    }

    @Override
    protected int getNextPage() {
        // 获取关键字
        String keyword = getKeyword();

        if (StringUtils.isNullOrEmpty(keyword) || StringUtils.isNullOrEmpty(contentType) || adapter == null) {
            Logger.logError("RcSearchResultRcLayout", "requestAdd: keyword or contentType or adapter null");
            return -1;
        }
        // Paging is by offset: with 24 items already shown, this asks for start "24" and limit
        // "10".
        Map<String, Object> map = buildQueryMap(keyword, adapter.getItemCount(), 10);
        // 请求接口
        RequestBaseResponse<List<SimpleContentListBean>> response = ResourcesCenterHttp.getInstance().queryContentByKeyword(map);
        if (response == null) {
            Logger.logError("RcSearchResultRcLayout", "queryContentByKeyword null");
            return -1;
        }
        // A null list is treated as empty, so the size returned below is 0 rather than a failure.
        if (response.getList() == null) {
            response.setList(new ArrayList<>());
        }

        // 加载完成回调，数据为空保持原样
        if (!response.getList().isEmpty()) {
            ThreadUtils.runOnMainThread(() -> adapter.addData(response.getList()));
        }
        // Counts only the items received, not the adapter total. 0 means the query succeeded but
        // returned nothing.
        return response.getList().size();
    }

    @Override
    protected int getCurrentPage() {
        // 获取关键字
        String keyword = getKeyword();

        if (StringUtils.isNullOrEmpty(keyword) || StringUtils.isNullOrEmpty(contentType) || adapter == null) {
            Logger.logError("RcSearchResultRcLayout", "requestAdd: keyword or contentType or adapter null");
            return -1;
        }

        // The first page asks for 24 items, while each later page asks for 10.
        Map<String, Object> map = buildQueryMap(keyword, 0, 24);
        // 请求接口
        RequestBaseResponse<List<SimpleContentListBean>> response = ResourcesCenterHttp.getInstance().queryContentByKeyword(map);
        if (response == null) {
            Logger.logError("RcSearchResultRcLayout", "queryContentByKeyword null");
            return -1;
        }
        if (response.getList() == null) {
            response.setList(new ArrayList<>());
        }
        // 加载完成回调 加载一页数据,数据为空保持原样
        if (!response.getList().isEmpty()) {
            ThreadUtils.runOnMainThread(() -> adapter.replaceData(response.getList()));
        }
        return response.getList().size();
    }
}
