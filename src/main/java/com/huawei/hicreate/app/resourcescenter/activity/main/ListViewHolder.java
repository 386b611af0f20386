/*
 * Shows one resource column as a grid of content cards with a sort selector, and pages more items
 * into it. bind fills the grid from the column's own list and wires the click listeners.
 * requestContent stamps a request time, marks the shared LoadTypeManager as LOADING and runs
 * loadContent on a pool thread; loadContent queries the column and posts handleColumnResult to the
 * main thread. A LOADING-type request replaces the grid with up to 24 items, and an IDLE-type
 * request appends 8 more starting at the current item count. A response whose stamp no longer
 * matches latestRequestTime is dropped, so only the newest request updates the views.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.base.RcItemDecoration;
import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewHolder extends RcMainPagerRecycleViewHolder<ColumnListBean>
        implements ListViewHolderAdapter.ItemClickListener {
    private static final String TAG = "ListViewHolder";

    private HwTextView selectText;

    private ContentLayout contentLayout;

    private HwRecyclerView recyclerView;

    private LinearLayout moreLoadingLayout;

    private LinearLayout errorLoadingLayout;

    private ListViewHolderAdapter adapter;

    /**
     * Grid span count, recomputed on each bind by initRecyclerView: 4 when the total column count
     * is 12, otherwise 2.
     */
    private int columnCount = 4;

    private LoadTypeManager loadTypeManager;

    private Context context;

    private String columnId;

    /**
     * Millisecond stamp of the newest request. It is volatile because it is written on the main
     * thread and compared on the pool thread in loadContent. Two requests made in the same
     * millisecond share a stamp, so both results would be applied.
     */
    private volatile long latestRequestTime;

    /**
     * The list from the last bind. The adapter copies its items, so later paging changes the
     * adapter's list, not this one.
     */
    private List<SimpleContentListBean> contentList;

    private GridLayoutManager layoutManager;

    /**
     * Sort order sent as contentSortType: 0 is default, 1 is most downloads and 2 is newest. These
     * match the popup entries and the header label.
     */
    private int contentSortType = 0;

    /**
     * Handed to the adapter to choose the card layout, and replaced by the constructor argument.
     */
    private String cardStyle = "draw_brush";

    /**
     * Last sort popup built, kept so that a second tap on the header dismisses it instead of
     * opening another.
     */
    private PopupWindow popupWindow;

    /**
     * 构造方法
     *
     * @param itemView        itemView
     * @param loadTypeManager loadTypeManager.
     * @param cardStyle 卡片样式
     */
    public ListViewHolder(View itemView, LoadTypeManager loadTypeManager,
                          String cardStyle) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        this.context = itemView.getContext();
        selectText = itemView.findViewById(R.id.rc_column_header_select_text);
        contentLayout = itemView.findViewById(R.id.rc_column_content_layout);
        recyclerView = itemView.findViewById(R.id.rc_main_list_recycle);
        moreLoadingLayout = itemView.findViewById(R.id.rc_layout_footer_more_loading);
        errorLoadingLayout = itemView.findViewById(R.id.rc_layout_footer_error_loading);
        // Runs before loadTypeManager and cardStyle are assigned and needs only selectText. At
        // construction contentSortType is 0, so the header shows the default label.
        updateSortText();
        this.loadTypeManager = loadTypeManager;
        this.cardStyle = cardStyle;
    }

    /**
     * Footer retry path: swaps the error footer for the loading footer and requests the next page
     * as an IDLE, append-type request.
     */
    private void showMoreLoading() {
        moreLoadingLayout.setVisibility(View.VISIBLE);
        errorLoadingLayout.setVisibility(View.GONE);
        requestContent(LoadTypeManager.LoadType.IDLE.ordinal());
    }

    /**
     * Applies an append-page result. Null means the request failed: the state becomes ERROR and
     * the error footer with its retry button appears. An empty page, or no adapter yet, means
     * paging stops with FINISH. Otherwise the state returns to IDLE, or to FINISH when fewer than
     * the requested 8 items arrived; for example, 5 items are appended and paging stops.
     */
    private void handleAddResult(ColumnListBean addColumnListBean) {
        if (addColumnListBean == null) {
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.ERROR);
            moreLoadingLayout.setVisibility(View.GONE);
            errorLoadingLayout.setVisibility(View.VISIBLE);
            return;
        }

        List<SimpleContentListBean> resSimpleContentList = addColumnListBean
                .getSimpleContentList();
        Logger.logInfoFormatted(TAG, "resSimpleContentList:{0}",
                resSimpleContentList == null ? 0 : resSimpleContentList.size());
        if (CollectionUtils.isCollectionEmpty(resSimpleContentList) || adapter == null) {
            Logger.logWarning(TAG, "resSimpleContentList is null");
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.FINISH);
            moreLoadingLayout.setVisibility(View.GONE);
            return;
        }
        loadTypeManager.setLoadType(LoadTypeManager.LoadType.IDLE);
        if (resSimpleContentList.size() < 8) {
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.FINISH);
        }
        moreLoadingLayout.setVisibility(View.GONE);
        adapter.addData(resSimpleContentList);
    }

    /**
     * Applies a first-page result from a sort change or retry. An empty list shows the
     * empty-material state and stops paging. Otherwise the content is shown and the grid replaced,
     * with FINISH set when fewer than 24 items came back, because loadContent asks for 24.
     */
    private void handleSelectResult(ColumnListBean selectColumnListBean) {
        List<SimpleContentListBean> resSimpleContentList = selectColumnListBean
                .getSimpleContentList();
        if (loadTypeManager == null || adapter == null) {
            Logger.logError(TAG, "load or adapter is null");
            return;
        }
        if (CollectionUtils.isCollectionEmpty(resSimpleContentList)) {
            contentLayout.showMaterialEmpty();
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.FINISH);
            Logger.logError(TAG, "select resSimpleContentList is null");
            return;
        }

        contentLayout.showContent();
        recyclerView.setVisibility(View.VISIBLE);
        loadTypeManager.setLoadType(LoadTypeManager.LoadType.IDLE);
        if (resSimpleContentList.size() < Integer.parseInt("24")) {
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.FINISH);
        }
        adapter.replaceData(resSimpleContentList);
    }

    /**
     * Reads the layout params of the rc_column_list view, sets 24dp start and end margins on them
     * and applies that same params object to itemView. The cast requires that view's params to be
     * RecyclerView.LayoutParams.
     */
    @SuppressWarnings("squid:S2095")
    private void adjustItemMargins() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                .findViewById(R.id.rc_column_list).getLayoutParams();
        int marginStart = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);
        layoutParams.setMarginStart(marginStart);
        int marginEnd = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);
        layoutParams.setMarginEnd(marginEnd);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Popup item callback. Only the position is used, as the new sort index.
     */
    private void onSortItemSelected(View view, int position, int id) {
        onSortTypeSelected(position);
    }

    private void onSortClick(View view) {
        showSortPopup(view);
    }

    private void onFooterRetryClick(View view) {
        showMoreLoading();
    }

    /**
     * Retry from the full-page error state reloads the first page as a LOADING request, which also
     * brings back the loading view.
     */
    private void onRetryClick(View view) {
        requestContent(LoadTypeManager.LoadType.LOADING.ordinal());
    }

    /**
     * Runs on the pool thread. LOADING requests start at 0 with a limit of 24; other requests
     * start at the adapter's item count with a limit of 8, so with 24 items shown the next page
     * asks for items 24 to 31. The query blocks this thread. Its result is discarded if a newer
     * request changed latestRequestTime in the meantime, and otherwise handed to the main thread.
     */
    private void loadContent(int loadBusinessTypeIndex, long time) {
        int itemCount = adapter.getItemCount();
        Map<String, Object> requestParamsMap = new HashMap<>();
        requestParamsMap.put("columnId", columnId);
        requestParamsMap.put("selectGroupingType", "2");
        requestParamsMap.put("contentSortType", Integer.toString(contentSortType));
        if (loadBusinessTypeIndex == LoadTypeManager.LoadType.LOADING.ordinal()) {
            requestParamsMap.put("contentStart", 0);
            requestParamsMap.put("contentLimit", "24");
        } else {
            requestParamsMap.put("contentStart", itemCount);
            requestParamsMap.put("contentLimit", 8);
            Logger.logInfoFormatted(TAG, "itemCount():{0}", itemCount);
        }
        ColumnListBean columnListBean = ResourcesCenterHttp.getInstance().queryColumnById(requestParamsMap);
        if (latestRequestTime != time) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> handleColumnResult(loadBusinessTypeIndex, columnListBean));
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        moreLoadingLayout.setVisibility(View.VISIBLE);
        requestContent(LoadTypeManager.LoadType.IDLE.ordinal());
    }

    /**
     * requestContent
     *
     * @param loadBusinessTypeIndex loadBusinessTypeIndex
     */
    public void requestContent(int loadBusinessTypeIndex) {
        Logger.logInfoFormatted(TAG, "type:{0}", loadBusinessTypeIndex);
        // The stamp is set before the null checks, so any request still in flight is superseded
        // even when this one returns early.
        long time = System.currentTimeMillis();
        latestRequestTime = time;
        // Only a first-page load hides the grid and shows the full-page loading view; an append
        // keeps the grid visible.
        if (loadBusinessTypeIndex == LoadTypeManager.LoadType.LOADING.ordinal()) {
            recyclerView.setVisibility(View.GONE);
            contentLayout.showLoading();
        }
        // Before the first bind creates the adapter, nothing is submitted, although the loading
        // view may already be showing.
        if (loadTypeManager == null || adapter == null) {
            Logger.logError(TAG, "load or adapter is null.");
            return;
        }
        loadTypeManager.setLoadType(LoadTypeManager.LoadType.LOADING);
        CommonThreadPoolManager.commonExecutor.submit(() -> loadContent(loadBusinessTypeIndex, time));
    }

    /**
     * Runs on the main thread and dispatches by request type. IDLE results are appended and any
     * other type replaces the grid. A null replace result shows the data-error view with retry and
     * sets ERROR.
     */
    private void handleColumnResult(int requestTypeIndex, ColumnListBean columnListBean) {
        if (requestTypeIndex == LoadTypeManager.LoadType.IDLE.ordinal()) {
            Logger.logInfoFormatted(TAG, "add requestColumn"); // 当索引为IDLE时加载更多
            handleAddResult(columnListBean);
        } else {
            Logger.logInfoFormatted(TAG, "select requestColumn"); // 当请求为LOADING时加载
            if (columnListBean == null) {
                contentLayout.showDataError();
                loadTypeManager.setLoadType(LoadTypeManager.LoadType.ERROR);
                return;
            }
            handleSelectResult(columnListBean);
        }
    }

    /**
     * Toggles the sort menu: a popup that is showing is dismissed; otherwise a new one is built
     * with three entries, and the current sort is marked. The horizontal offset is the anchor
     * width minus the popup width; for example, a 300px anchor with a 200px popup gives 100px.
     */
    private void showSortPopup(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        List<SpinnerPopupData> spinnerPopupDataList = new ArrayList<>();
        spinnerPopupDataList.add(new SpinnerPopupData(R.string.rc_defaults, true,
                contentSortType == 0));
        spinnerPopupDataList.add(new SpinnerPopupData(R.string.rc_most_downloads, true,
                contentSortType == 1));
        spinnerPopupDataList.add(new SpinnerPopupData(R.string.rc_newest, true,
                contentSortType == 2));

        SpinnerPopupWindowManager.SpinnerPopupWindowBuilder spinnerPopupWindowBuilder = new SpinnerPopupWindowManager
                .SpinnerPopupWindowBuilder(context);
        spinnerPopupWindowBuilder.setDimming(false, false);

        // With no anchor, nothing is shown and popupWindow keeps its previous value.
        if (anchor != null) {
            int offsetX = anchor.getWidth() - DimenUtils.getDimenPixelSize(
                    R.dimen.rc_column_header_select_width);
            popupWindow = spinnerPopupWindowBuilder.setItems(spinnerPopupDataList)
                    .setAnchorView(anchor)
                    .setGravity(Gravity.START)
                    .setBackgroundRes(R.drawable.popup_color_card_bg)
                    .setWidth(DimenUtils.getDimenPixelSize(R.dimen.rc_column_header_select_width))
                    .setItemHeight(DimenUtils.getDimenPixelSize(R.dimen.spinner_list_item_height))
                    .setOffsetX(offsetX)
                    .setOffsetY(DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp))
                    .setKeepSelection(false)
                    .showAsDropDown((view, position, id) -> onSortItemSelected(view, position, id));
        }
    }

    /**
     *  resetSortType
     *
     */
    public void resetSortType() {
        contentSortType = 0;
        selectText.setText(R.string.rc_defaults);
    }

    @Override
    public void onItemClick(int position, SimpleContentListBean simpleContentData) {
        if (context instanceof Activity) {
            Logger.logInfoFormatted(TAG, "onBrushDetail");
            ResourceCenterImp.getInstance().jumpResourceDetail((Activity) context,
                    simpleContentData != null ? simpleContentData.getContentId() : "",
                    1);
        }
    }

    /**
     * Picking the sort already in use does nothing. Otherwise a report event is sent with the
     * index. The field is set before requestContent so that the query uses the new order, and then
     * the header label is updated. An index outside 0 to 2 is only logged, after the report has
     * been sent.
     */
    private void onSortTypeSelected(int index) {
        if (contentSortType == index) {
            Logger.logWarning(TAG, "mContentSortType == index");
            return;
        }
        HiCreateReportManager.getInstance().reportFaultWithArgs(
                244, "{\"type\":%d}", index);
        switch (index) {
            case 0:
                contentSortType = 0;
                selectText.setText(R.string.rc_defaults);
                requestContent(LoadTypeManager.LoadType.LOADING.ordinal());
                break;
            case 1:
                contentSortType = 1;
                requestContent(LoadTypeManager.LoadType.LOADING.ordinal());
                selectText.setText(R.string.rc_most_downloads);
                break;
            case 2:
                contentSortType = 2;
                requestContent(LoadTypeManager.LoadType.LOADING.ordinal());
                selectText.setText(R.string.rc_newest);
                break;
            default:
                Logger.logError(TAG, "contentSortType is no select");
        }
    }

    /**
     * Any value other than 0 or 1 shows the newest label.
     */
    private void updateSortText() {
        if (contentSortType == 0) {
            selectText.setText(R.string.rc_defaults);
        } else if (contentSortType == 1) {
            selectText.setText(R.string.rc_most_downloads);
        } else {
            selectText.setText(R.string.rc_newest);
        }
    }

    @Override
    public void bind(final ColumnListBean data, int position) {
        if (data == null) {
            Logger.logWarning(TAG, "data is null");
            return;
        }
        initRecyclerView();

        // A missing base info or an empty title keeps whatever title text the view already shows.
        if (data.getBaseInfo() != null) {
            TextView title = itemView.findViewById(R.id.rc_column_header_title);
            String columnTitle = data.getBaseInfo().getTitle();
            if (!TextUtils.isEmpty(columnTitle)) {
                title.setText(columnTitle);
            }
        }

        itemView.findViewById(R.id.rc_column_header_select)
                .setOnClickListener(this::onSortClick);
        TextView footerErrorRetry =
                errorLoadingLayout.findViewById(R.id.rc_layout_footer_load_error_load);
        footerErrorRetry.setOnClickListener(this::onFooterRetryClick);
        adapter.setItemClickListener(this);
        contentLayout.setRetryListener(this::onRetryClick);
        contentList = data.getSimpleContentList();
        columnId = data.getColumnId();
        if (loadTypeManager != null && contentList != null
                && contentList.size() < Integer.parseInt("24")) {
            loadTypeManager.setLoadType(LoadTypeManager.LoadType.FINISH);
        }
        adapter.replaceData(contentList);
        resetSortType();
    }

    /**
     * Called on each bind. The adapter is created once and kept. A new GridLayoutManager is set
     * every time, while the item decoration is added only when none exists, so rebinding does not
     * stack spacing.
     */
    public void initRecyclerView() {
        int columnCount = ColumnUtil.getTotalColumnCount2(); // 获取总列数
        Logger.logInfoFormatted(TAG, "columnCount:{0}", columnCount);
        if (columnCount == 12) {
            this.columnCount = 4;
        } else {
            this.columnCount = 2;
        }
        if (adapter == null) {
            adapter = new ListViewHolderAdapter(context, cardStyle);
        }
        layoutManager = new GridLayoutManager(context, this.columnCount);
        if (recyclerView.getItemDecorationCount() == 0) {
            RcItemDecoration rcItemDecoration = new RcItemDecoration();
            recyclerView.addItemDecoration(rcItemDecoration);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adjustItemMargins();
    }
}
