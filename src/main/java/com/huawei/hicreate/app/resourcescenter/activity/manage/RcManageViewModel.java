/*
 * Backs a screen that manages downloaded resources across three tabs. It keeps per-tab item lists,
 * selection-mode flags and selected counts in maps keyed by tab index 0 to 2. Most public
 * accessors act on currentTab, so callers must set the tab before reading or changing the
 * selection. init loads every tab on a background executor and reports completion through
 * loadFinished. deleteSelected removes the selected downloads in the background, then reloads that
 * tab on the main thread with selection mode switched off.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.bean.DownloadItemBean;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.nativelib.dataengine.DlResourceDao;
import com.huawei.hicreate.nativelib.dataengine.DlResourceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RcManageViewModel extends BaseViewModel {
    /**
     * Starts false and is posted true once loadAllTabs has filled all three tabs; postValue is
     * used because it is set from a worker thread.
     */
    private final MutableLiveData<Boolean> loadFinished = new MutableLiveData<>(false);

    private final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    /**
     * Tab index that every per-tab accessor uses; it is not bounds checked, so a value outside 0
     * to 2 finds no entry in the maps.
     */
    private int currentTab = 0;

    /**
     * Selected count per tab, kept up by callers through setSelectedCount and addSelectedCount
     * rather than recounted from the beans.
     */
    private final Map<Integer, Integer> selectedCounts;

    private final Map<Integer, Boolean> showSelectStates;

    private final Map<Integer, List<DownloadItemBean>> itemLists;

    public RcManageViewModel(@NonNull Application application) {
        super(application);
        selectedCounts = new HashMap<>(3);
        showSelectStates = new HashMap<>(3);
        itemLists = new HashMap<>(3);
        // Seeds all three tabs, so lookups for tabs 0 to 2 find an entry even before loading
        // completes.
        for (int i = 0; i < 3; i++) {
            itemLists.put(i, new ArrayList<>());
            showSelectStates.put(i, false);
            selectedCounts.put(i, 0);
        }
    }

    /**
     * 设置全选
     *
     * @param isSelected true to select every item of the current tab, false to clear the selection
     */
    private void setAllSelected(boolean isSelected) {
        List<DownloadItemBean> list = itemLists.get(getCurrentTab());
        if (list == null) {
            Logger.logWarning("RcManageViewModel", "list is null");
            return;
        }
        for (DownloadItemBean itemBean : list) {
            if (itemBean == null) {
                continue;
            }
            // Selecting or clearing all also makes every checkbox visible, without changing the
            // tab's entry in showSelectStates.
            itemBean.setShowSelect(true);
            itemBean.setSelect(isSelected);
        }
        // The count is taken from the list size rather than recounted from the flags; for example,
        // selecting all of a 4-item list stores 4.
        setSelectedCount(isSelected ? list.size() : 0);
    }

    private void updateShowSelect(boolean isShow) {
        List<DownloadItemBean> list = itemLists.get(getCurrentTab());
        if (list == null) {
            Logger.logWarning("RcManageViewModel", "list is null");
            return;
        }
        for (DownloadItemBean itemBean : list) {
            if (itemBean == null) {
                continue;
            }
            itemBean.setShowSelect(isShow);
            // Leaving selection mode clears every tick and resets the count to 0; entering it
            // keeps the existing selections.
            if (!isShow) {
                itemBean.setSelect(false);
            }
        }
        if (!isShow) {
            setSelectedCount(0);
        }
    }

    public Map<Integer, List<DownloadItemBean>> getItemLists() {
        // Returns the live map itself, so changes made by a caller alter this view model's state
        // directly.
        return itemLists;
    }

    @Override
    public void init() {
        CommonThreadPoolManager.commonExecutor.execute(this::loadAllTabs);
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    public Integer getCurrentTab() {
        return currentTab;
    }

    public MutableLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public boolean hasSelected() {
        // Requires selection mode to be on, so a stored count alone does not count as a selection.
        return isShowSelect() && getSelectedCount() > 0;
    }

    public boolean hasItems() {
        List<DownloadItemBean> list = itemLists.get(getCurrentTab());
        return list != null && !list.isEmpty();
    }

    public boolean isShowSelect() {
        return Boolean.TRUE.equals(showSelectStates.get(getCurrentTab()));
    }

    public boolean isAllSelected() {
        List<DownloadItemBean> list = itemLists.get(getCurrentTab());
        final int selectedCount = getSelectedCount();
        // Compares the list size with the stored count instead of checking each bean; for example,
        // 3 items with a count of 3 or more read as all selected.
        return list != null && !list.isEmpty() && list.size() <= selectedCount;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Builds fresh beans for one tab from the current account's records. When preserving
     * selection, each record takes the selected flag of the bean with the same id in the existing
     * list. Records with download status 501 are left out. A null query result or a missing tab
     * list yields an empty list.
     */
    private List<DownloadItemBean> loadItems(int loadTab, boolean isPreserveSelection) {
        List<DownloadItemBean> beanList = new ArrayList<>();
        List<DlResourceModel> dataList =
                DlResourceDao.getAllDlResources(ResourceCenterImp.getInstance().getAccountId(), loadTab);
        if (dataList == null) {
            Logger.logError("RcManageViewModel", "getAllDlResources null");
            return beanList;
        }
        List<DownloadItemBean> currentTabBeans = itemLists.get(loadTab);
        if (currentTabBeans == null) {
            return beanList;
        }
        for (DlResourceModel dbModel : dataList) {
            if (dbModel.getDownloadStatus() == 501) {
                Logger.logWarning("RcManageViewModel", "model skip");
                continue;
            }
            DownloadItemBean bean = new DownloadItemBean();
            if (isPreserveSelection) {
                boolean isSelected = false;
                // Linear scan for each record; when ids repeat, the last match decides the flag.
                for (int i = 0; i < currentTabBeans.size(); i++) {
                    DownloadItemBean currentItem = currentTabBeans.get(i);
                    if (StringUtils.isEqual(currentItem.getDatabase().getId(), dbModel.getId())) {
                        isSelected = currentItem.getSelect();
                    }
                }
                bean.setSelect(isSelected);
            } else {
                bean.setSelect(false);
            }
            // New beans follow the tab's stored selection-mode flag.
            bean.setShowSelect(showSelectStates.get(loadTab));
            bean.setDatabase(dbModel);
            beanList.add(bean);
        }
        return beanList;
    }

    public void deleteSelected(ICallback<Boolean> callback) {
        List<DownloadItemBean> list = itemLists.get(getCurrentTab());
        // An empty or missing list schedules nothing, and the callback is never called in that
        // case.
        if (CollectionUtils.isCollectionEmpty(list)) {
            Logger.logError("RcManageViewModel", "deleteCurrentPageSelect data is null");
            return;
        }
        // The list reference is captured now, so the worker deletes from the tab that was current
        // at this call, even if the user switches tabs meanwhile.
        CommonThreadPoolManager.commonExecutor.execute(() -> deleteItems(list, callback));
    }

    private void deleteItems(List<DownloadItemBean> dataList, ICallback<Boolean> callback) {
        List<String> contentIds = new ArrayList<>();
        for (DownloadItemBean bean : dataList) {
            if (bean == null) {
                Logger.logWarning("RcManageViewModel", "delete item is null");
                continue;
            }
            if (bean.getSelect()) {
                // Only selected beans contribute content ids; an empty selection still calls
                // deleteDownloadItems with an empty list.
                contentIds.add(bean.getDatabase().getContentId());
            }
        }
        BrushesDownloadManager.getInstance().deleteDownloadItems(contentIds);
        // Finds the tab by reference equality; if that tab's list has been replaced in the map
        // meanwhile, the current tab is used instead.
        final int deleteTab = findTabOfList(dataList);
        // Reloading with false means no selection carries over into the new list.
        final List<DownloadItemBean> deleteNewData = loadItems(deleteTab, false);
        // The new list and the select-mode reset are applied on the main thread, to the tab the
        // deleted list belongs to.
        ThreadUtils.runOnMainThread(() -> {
            // currentTab is switched for the moment because onDeleteFinished and setShowSelect act
            // on the current tab; restoring it afterwards keeps the visible tab unchanged.
            int previousTab = getCurrentTab();
            setCurrentTab(deleteTab);
            // Passes null so the callback fires only once, below, after the tab has been restored.
            onDeleteFinished(deleteNewData, null);
            setCurrentTab(previousTab);
            if (callback != null) {
                callback.onResult(true);
            }
        });
        Logger.logInfoFormatted("RcManageViewModel", "delete data end,{0}", contentIds.size());
    }

    private int findTabOfList(List<DownloadItemBean> list) {
        for (Map.Entry<Integer, List<DownloadItemBean>> entry : itemLists.entrySet()) {
            if (entry.getValue() == list) {
                return entry.getKey();
            }
        }
        return getCurrentTab();
    }

    private void loadAllTabs() {
        for (int i = 0; i < 3; i++) {
            // Each tab is reloaded with its selection preserved, and its list is replaced in the
            // map from the worker thread.
            List<DownloadItemBean> downloadItemBeans = loadItems(i, true);
            itemLists.put(i, downloadItemBeans);
        }
        loadFinished.postValue(true);
        HiCreateReportManager.getInstance().reportFaultWithArgs(245, "{\"download_num\":%d}", 0);
    }

    public int getSelectedCount() {
        Integer integer = selectedCounts.get(getCurrentTab());
        // A missing entry counts as 0.
        return integer == null ? 0 : integer;
    }

    public void setShowSelect(Boolean isShow) {
        // Stores the flag as given, null included, but the beans get true only when it is
        // Boolean.TRUE.
        showSelectStates.put(getCurrentTab(), isShow);
        updateShowSelect(Boolean.TRUE.equals(isShow));
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    public void selectAll() {
        setAllSelected(true);
    }

    private void onDeleteFinished(List<DownloadItemBean> deleteItemData, ICallback<Boolean> callback) {
        // The list is replaced before setShowSelect, so the mode reset clears the new beans and
        // zeroes this tab's count.
        itemLists.put(getCurrentTab(), deleteItemData);
        setShowSelect(false);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public void setSelectedCount(int selectedCount) {
        selectedCounts.put(getCurrentTab(), selectedCount);
    }

    public void addSelectedCount(int value) {
        // Adds a signed delta to the current tab's count; for example, a count of 2 with value -1
        // becomes 1, and nothing stops it from going below 0.
        selectedCounts.put(getCurrentTab(), (getSelectedCount() + value));
    }
}
