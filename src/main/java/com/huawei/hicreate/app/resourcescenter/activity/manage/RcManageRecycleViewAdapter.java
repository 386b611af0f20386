/*
 * Binds one tab's DownloadItemBean list, read fresh from the shared ViewModel on each call, and
 * handles row clicks and long presses. In select mode a click flips the item's selection and
 * adjusts the ViewModel's count. Otherwise a click checks the network, then on a pool thread
 * throttles the click and queries the content's status. Back on the main thread it shows a toast
 * or opens the detail page. A long press outside select mode enters select mode with that item
 * selected.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.network.NetworkManager;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.bean.ContentStatusBean;
import com.huawei.hicreate.app.resourcescenter.bean.DownloadItemBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.app.resourcescenter.interfaces.ManageItemClickListener;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RcManageRecycleViewAdapter
    extends RecyclerView.Adapter<RcManageRecycleViewHolder>
    implements ManageItemClickListener {
    private static final String TAG = "RcManageRecycleViewAdapter";
    /**
     * Stays null when the host is not RcManageActivity, and the item handlers then return early.
     */
    private RcManageActivity activity;

    // 数据
    private final RcManageViewModel viewModel;
    private final int tabPosition;

    // 节流回调相关变量
    private long lastClickTime = 0L;
    /**
     * Built once, so every click goes through the same lastClickTime window.
     */
    private final ICallback<String> clickCallback = createThrottledCallback(this::queryStatusAndDownload);
    private final Object lock = new Object();

    // 构造函数
    public RcManageRecycleViewAdapter(FragmentActivity fragmentActivity, RcManageViewModel model, int position) {
        if (fragmentActivity instanceof RcManageActivity) {
            activity = (RcManageActivity) fragmentActivity;
        }

        viewModel = model;
        tabPosition = position;
    }

    private void showFetchFailToast() {
        ToastUtils.showShortById(activity, R.string.rc_get_brush_fail);
    }

    private void showOfflineToast() {
        ToastUtils.showShortById(activity, R.string.rc_resource_offline);
    }

    /**
     * Runs on a pool thread through dispatchClick, and all UI work is posted back with
     * ThreadUtils.runOnMainThread. A null or empty result shows the fetch-failure toast. The item
     * counts as online only if some returned bean has this content id and status 1. For example,
     * [{id "a", status 0}] for "a" is treated as offline.
     */
    private void queryStatusAndDownload(String contentId) {
        if (StringUtils.isNullOrEmpty(contentId)) {
            Logger.logWarning(TAG, "contentId null");
            return;
        }
        List<String> contentIdList = new ArrayList<>();
        contentIdList.add(contentId);
        List<ContentStatusBean> beanList = ResourcesCenterHttp.getInstance().queryContentStatus(contentIdList);
        if (CollectionUtils.isCollectionEmpty(beanList)) {
            Logger.logWarning(TAG, "queryContentStatus null");
            ThreadUtils.runOnMainThread(this::showFetchFailToast);
            return;
        }
        boolean offLine = true;
        for (ContentStatusBean bean : beanList) {
            if (Objects.equals(bean.getContentId(), contentId)
                && bean.getStatus() == 1) {
                offLine = false;
                break;
            }
        }
        if (offLine) {
            Logger.logWarning(TAG, "queryContentStatus offline");
            ThreadUtils.runOnMainThread(this::showOfflineToast);
        }
        else {
            ThreadUtils.runOnMainThread(() -> ResourceCenterImp.getInstance().jumpResourceDetail(activity, contentId, 2));
        }
    }

    private void callIfIntervalElapsed(String contentId, long currentTime, ICallback<String> alterOnClickListener) {
        // lastClickTime is updated even when a call is suppressed, so each click restarts the
        // window. Clicks at 1000, 1400 and 1800 ms run only the first, assuming the one before it
        // was over 500 ms earlier.
        if (currentTime - lastClickTime > 500) { // 500ms 节流间隔
            alterOnClickListener.onResult(contentId);
        }
        lastClickTime = currentTime;
    }

    private void throttleCallback(ICallback alterOnClickListener, String contentId) {
        long currentTime = System.currentTimeMillis();
        // The time is read before taking the lock. The comparison and the update happen under it,
        // so clicks handled by concurrent pool tasks see one consistent lastClickTime.
        synchronized (lock) {
            callIfIntervalElapsed(contentId, currentTime, alterOnClickListener);
        }
    }

    private ICallback<String> createThrottledCallback(ICallback<String> alterOnClickListener) {
        return contentId -> throttleCallback(alterOnClickListener, contentId);
    }

    private void dispatchClick(String contentId) {
        // 分发节流点击
        clickCallback.onResult(contentId);
    }

    @Override
    public void onItemSelected(int position, DownloadItemBean item) {
        if (viewModel == null || activity == null) {
            Logger.logError(TAG, "context or model is null");
            return;
        }

        if (viewModel.isShowSelect()) {
            // 多选下切换选中
            item.setSelect(!item.getSelect());
            // The count changes after the flip, +1 for a newly selected item and -1 for a
            // deselected one. Only this row is rebound, while activity.refreshAll updates the
            // title and icons.
            viewModel.addSelectedCount(item.getSelect() ? 1 : -1);
            activity.refreshAll();
            Logger.logInfoFormatted(TAG, "onItemClick notify {0}", position);
            notifyItemChanged(position);
        }
        else {
            // 跳转资源详情
            if (!NetworkManager.getInstance().isNetworkConnected()) {
                ToastUtils.showShortById(activity, R.string.rc_no_network);
                Logger.logInfoFormatted(TAG, "no network");
                return;
            }

            String contentId = item.getDatabase().getContentId();
            // contentId is read on the main thread. The status query and the throttle then run on
            // the common executor.
            CommonThreadPoolManager.commonExecutor.submit(() -> dispatchClick(contentId));
        }
    }

    @Override
    public void onItemAction(DownloadItemBean item) {
        if (viewModel == null || activity == null) {
            Logger.logError(TAG, "context or model is null");
            return;
        }

        if (viewModel.isShowSelect()) {
            Logger.logInfoFormatted(TAG, "is edit mode");
            return;
        }

        // A long press selects the pressed item and adds 1 to the count. Every row is then rebound
        // so all of them show the select-mode state.
        viewModel.setShowSelect(Boolean.TRUE);
        item.setSelect(Boolean.TRUE);
        viewModel.addSelectedCount(1);
        activity.refreshAll();
        Logger.logInfoFormatted(TAG, "onLongClick notify");
        notifyItemRangeChanged(0, getDataList().size());
    }

    @Override
    public int getItemCount() {
        if (getDataList() == null) {
            Logger.logError(TAG, "getItemCount error!");
            return 0;
        }
        return getDataList().size();
    }

    /**
     * 获取数据
     *
     * @return list
     */
    public List<DownloadItemBean> getDataList() {
        // Looks up the list for tabPosition. When the ViewModel or that list is missing, it
        // returns a new empty list that is not stored anywhere, so changes to it are lost.
        if (viewModel == null || viewModel.getItemLists().get(tabPosition) == null) {
            Logger.logError(TAG, "getDataList null error");
            return new ArrayList<>();
        }
        return viewModel.getItemLists().get(tabPosition);
    }

    @NonNull
    @Override
    public RcManageRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.rc_manage_download_item, parent, false);
        return new RcManageRecycleViewHolder(inflate, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RcManageRecycleViewHolder holder, int position) {
        holder.bind(getDataList().get(position), position);
    }
}
