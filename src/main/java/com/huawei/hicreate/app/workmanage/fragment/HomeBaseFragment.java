/*
 * Shared base for the fragments that show works in a grid. The code checks for HomeFragment,
 * FolderFragment, RecycleBinFragment and GalleryFolderFragment. It tracks orientation, uses 3
 * columns in portrait and 4 in landscape, and computes an item width. In onCreate it takes
 * optional batch-management helpers from the host activity. Subclasses supply the list,
 * RecyclerView, adapter and decorations; initView builds the adapter, then the layout manager,
 * then the decorations, and onConfigurationChanged runs it again. onStop saves the scroll position
 * into a shared singleton, and scrollHomeRecycleView restores it according to refreshReason.
 * Opening a work scrolls it into view if needed, then posts a delayed click on its view holder.
 */
package com.huawei.hicreate.app.workmanage.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseDataBindingFragment;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.manager.HiCreateGridLayoutManager;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.adapter.itemdecoration.GridItemDecoration;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.app.workmanage.helper.BatchManageStateHelper;
import com.huawei.hicreate.app.workmanage.helper.OnBatchManagementPairs;
import com.huawei.hicreate.app.workmanage.utils.ScrollHomeRecycleViewUtil;
import com.huawei.hicreate.app.workmanage.view.GalleryLayoutManager;
import com.huawei.hicreate.app.workmanage.view.MenuToolbar;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 工程/回收站界面公共Fragment
 */
public abstract class HomeBaseFragment extends BaseDataBindingFragment<HomeViewModel>
    implements WorkShelfFragmentProxy {
    private static final String TAG = "HomeBaseFragment";

    /**
     * Last known Configuration orientation. It is set in onCreate and updated in
     * onConfigurationChanged, and it chooses the column count: 4 in landscape, 3 otherwise.
     */
    protected int orientation;

    /**
     * Raised only when a configuration change actually flips orientation. syncBatchState reads it
     * and clears it to decide whether to restore the batch toolbar from the helper.
     */
    protected boolean orientationChanged;

    /**
     * Column width in pixels, recomputed by every initLayoutManager call.
     */
    protected int itemWidth;

    /**
     * Created on the first initLayoutManager call and reused afterwards, with only its span count
     * changing. It is null before that, and several methods check for this.
     */
    protected GridLayoutManager layoutManager;

    /**
     * Built in onCreate with the column count for the orientation at that moment.
     */
    protected GridItemDecoration itemDecoration;

    /**
     * These optionals are assigned in onCreate. The batch ones are empty when the host activity
     * does not implement OnBatchManagementPairs, and the batch methods then do nothing.
     */
    protected Optional<BatchManageStateHelper> batchHelper;
    protected Optional<OnBatchManagementPairs> batchPairs;
    /**
     * Empty when the host layout has no R.id.tool_bar view.
     */
    protected Optional<MenuToolbar> toolbar;

    /**
     * Read by scrollHomeRecycleView to choose how to reposition the list. It is set to 1 on a
     * configuration change and to the caller's value in onBatchCountChanged.
     */
    protected int refreshReason = 0;

    protected ItemClickCallback itemClickCallback;

    // 页面类型
    protected int pageType;

    /**
     * Passed with the page type whenever works are reloaded through the view model.
     */
    protected String cacheKey = "";

    /**
     * Cleared by classifyWorksItems when a folder item has no works models.
     */
    private boolean selectAllValid;

    /**
     * Longer screen side, measured the first time initLayoutManager runs in landscape; 0 until
     * then.
     */
    private int horizontalScreenWidth;

    /**
     * Shorter screen side, measured the first time initLayoutManager runs in portrait; 0 until
     * then.
     */
    private int verticalScreenWidth;

    // 是否需要上报作品曝光, 在onCreate中重置
    protected boolean shouldReport = true;

    /**
     * Tells the data-binding base class which view model type to bind.
     */
    @Override
    protected Class<HomeViewModel> bindViewModel() {
        return HomeViewModel.class;
    }

    /**
     * Records whether orientation changed and sets refreshReason to 1 so the next list positioning
     * knows the cause. It then rebuilds the adapter, layout manager and decorations for the new
     * column count.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "onConfigurationChanged, orientation {0}",
            newConfig.orientation);
        // Other configuration changes still rebuild the view but leave orientationChanged
        // untouched.
        if (orientation != newConfig.orientation) {
            orientationChanged = true;
            orientation = newConfig.orientation;
        }
        refreshReason = 1;
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the first list shown after creation is reported again by reportWorksExposure.
        shouldReport = true;
        orientation = requireContext().getResources().getConfiguration().orientation;
        // Same column rule as initLayoutManager: landscape gives 4 columns, portrait or any other
        // value gives 3.
        itemDecoration = new GridItemDecoration(getContext(),
            (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 4 : 3);
        // getHostActivity is wrapped with ofNullable, so a missing or non-batch host leaves both
        // batch optionals empty.
        batchPairs = Optional.ofNullable(getHostActivity())
            .filter(HomeBaseFragment::isBatchActivity)
            .map(HomeBaseFragment::asBatchActivity);
        batchHelper = batchPairs.map(OnBatchManagementPairs::getBatchManageStateHelper);
        toolbar = Optional.ofNullable((MenuToolbar) getHostActivity().findViewById(R.id.tool_bar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the running flag of the open-work transition whenever the fragment comes back to
        // the foreground.
        OpenWorkTransitionUtils.getInstance().setRunning(false);
        if (layoutManager != null) {
            Logger.info(TAG, "resume layout count:{0} orientation:{1}",
                layoutManager.getSpanCount(), orientation);
        }
    }

    @Override
    public void onStop() {
        // Saved before the base onStop so scrollHomeRecycleView can restore the position when the
        // list is shown again.
        saveCurrentPosition();
        super.onStop();
    }

    @Override
    protected void initView() {
        // Runs on first setup and again after every configuration change. The subclass builds the
        // adapter before the shared layout manager and the subclass decorations are set up.
        initAdapter();
        initLayoutAndDecorations();
    }

    @Override
    public void onBatchCountChanged(int refreshReason) {
        // Kept for scrollHomeRecycleView; the view model then reloads the works for this page type
        // and cache key.
        this.refreshReason = refreshReason;
        getViewModel().loadWorksByType(getPageType(), cacheKey);
    }

    /**
     * Empty when the host is any other activity or the fragment is detached, which is why callers
     * go through ifPresent.
     */
    protected Optional<HomeActivity> getHomeActivity() {
        if (getHostActivity() instanceof HomeActivity) {
            return Optional.of((HomeActivity) getHostActivity());
        }
        return Optional.empty();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, WorksItem item) {
        // Does nothing for a null item, a missing adapter or an empty list. Otherwise it only
        // refreshes the item's own data and does not notify the adapter.
        if (item == null || !getAdapterOptional().isPresent() || CollectionUtils.isEmpty(getWorksList())) {
            Logger.error(TAG, "adapter is null or data is empty");
            return;
        }
        item.refresh();
    }

    public void openExistingWork(WorksItem worksItem, boolean isDelayed) {
        // Opens a work already in the list. A fully visible row is clicked after 350 ms when
        // isDelayed, or at once otherwise. Any other row is first smooth-scrolled into view.
        if (worksItem == null || !getRecyclerView().isPresent()) {
            Logger.error(TAG, "openExitWork fail, item or recyclerView is null");
            return;
        }
        RecyclerView recyclerView = getRecyclerView().get();
        RecyclerView.LayoutManager tempLayoutManager = recyclerView.getLayoutManager();
        if (!(tempLayoutManager instanceof GridLayoutManager)) {
            Logger.error(TAG, "openExitWork fail, layoutManager is invalid");
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) tempLayoutManager;

        // Only fully visible rows count, so a partly clipped row goes through the scroll path.
        int firstVisiblePos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        // Matched by id, not by equals; -1 when the work is not listed.
        int position = indexOfItem(worksItem);

        // 如果作品项在可视范围内，延时打开
        if (position >= firstVisiblePos && position <= lastVisiblePos) {
            int duration = isDelayed ? 350 : 0;
            postOpenWork(recyclerView, position, duration, false);
            return;
        }

        // 作品项不在可视范围内，滚动到指定位置，并打开
        if (position < 0 || position >= gridLayoutManager.getItemCount()) {
            Logger.error(TAG, "openExistWork position is invalid");
            return;
        }

        // The start time lets the listener subtract the scroll time from the 300 ms open delay.
        long scrollStartTime = System.currentTimeMillis();
        recyclerView.smoothScrollToPosition(position);
        // The listener removes itself at the first idle state, so it opens the work once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    long elapsedTime = System.currentTimeMillis() - scrollStartTime;
                    // Example: a 120 ms scroll leaves a 180 ms delay. Any scroll of 300 ms or more
                    // opens at once, because Math.max clamps the delay to 0.
                    int duration = (int) Math.max(0, 300 - elapsedTime);
                    postOpenWork(recyclerView, position, duration, false);
                }
            }
        });
    }

    /**
     * 添加新作品
     * @param item 新作品
     */
    public void addDataAndOpenWork(WorksItem item) {
        // Both the adapter and the RecyclerView are needed; without either, the item is neither
        // added nor opened.
        if (!getAdapterOptional().isPresent() || !getRecyclerView().isPresent()) {
            Logger.error(TAG, "addDataAndOpenWork fail, adapter or recyclerView is null");
            return;
        }
        RecyclerView recyclerView = getRecyclerView().get();
        List<WorksItem> currentWorkList = getWorksList();
        // An empty list goes through the subclass addWorks instead of a direct insert. The click
        // is then posted after 350 ms with the draft dialog enabled.
        if (CollectionUtils.isEmpty(currentWorkList)) {
             List<WorksItem> newData = CollectionUtils.newArrayList();
             newData.add(item);
             addWorks(newData);
             postOpenWork(recyclerView, indexOfItem(item), 350, true);
             return;
        }

        int insertPosition = indexOfItem(item);
        // An item that is already listed is not inserted again, and insertPosition keeps its index.
        if (!currentWorkList.contains(item)) {
            // New items go to index 0, except in FolderFragment when the first item has type 2.
            // There they go to index 1, after that item. Example: [typeTwo, A] becomes [typeTwo,
            // item, A].
            insertPosition = CollectionUtils.isValidIndex(currentWorkList, 0) && currentWorkList.get(0)
                .getType() == 2 && this instanceof FolderFragment ? 1 : 0;
            currentWorkList.add(insertPosition, item);
            // Only the inserted row is notified, so the other rows keep their bindings.
            getAdapterOptional().get().notifyItemInserted(insertPosition);
        }

        RecyclerView.LayoutManager tempLayoutManager = recyclerView.getLayoutManager();
        if (!(tempLayoutManager instanceof GridLayoutManager)) {
            Logger.error(TAG, "addDataAndOpenWork fail, layoutManager is invalid");
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) tempLayoutManager;
        // Holds the first visible position, not the last. A value of 0 means the top row is
        // showing, and -1 means nothing is laid out.
        int lastPosition = gridLayoutManager.findFirstVisibleItemPosition();

        // 已在顶部，直接打开选中项
        if (lastPosition <= 0) {
            // Jumps to the top so the new row at index 0 or 1 is on screen before the delayed
            // click.
            recyclerView.scrollToPosition(0);
            postOpenWork(recyclerView, indexOfItem(item), 350, true);
            return;
        }
        // 未滚动到0位置，滚动完再打开
        recyclerView.smoothScrollToPosition(insertPosition);
        performOpenWorkAfterScroll(recyclerView, insertPosition);
        Logger.info(TAG, "run Scroll performOpenWorkClick");
    }

    public void updateAdapterData(List<WorksItem> worksItems) {
        // The list is handed over only when the adapter is a WorkRecyclerGridViewAdapter. Any
        // other adapter, or none, is left unchanged.
        if (!getAdapterOptional().isPresent()) {
            return;
        }
        if (getAdapterOptional().orElse(null) instanceof WorkRecyclerGridViewAdapter) {
            WorkRecyclerGridViewAdapter adapter = (WorkRecyclerGridViewAdapter) getAdapterOptional()
                .orElse(null);
            adapter.refreshDataList(worksItems);
        }
    }

    public void observeRefresh() {
        // Queues the update on the view model's background runner; postUpdateHomeActivity then
        // moves the actual UI work to the UI thread.
        getViewModel().runInBackground(() -> postUpdateHomeActivity());
    }

    public void runBatchManagement() {
        // Without batch support this only logs. Otherwise the helper's current select-all flag is
        // applied to the whole list on the shared executor, and selectAll later returns to the UI
        // thread.
        if (!batchHelper.isPresent()) {
            Logger.warn(TAG, "batch management not present.");
            return;
        }

        BatchManageStateHelper helper = batchHelper.get();
        boolean checked = helper.isSelectAll();
        CommonThreadPoolManager.EXECUTOR.submit(() -> selectAll(helper, checked));
    }

    public void clearCheckboxes() {
        // Hides the checkboxes, empties their selection and redraws every row's checkbox.
        updateSelectedIds(false, CollectionUtils.newArrayList(), true);
    }

    @Override
    public void refreshShelf() {
        // No effect when the host has no batch support.
        batchHelper.ifPresent(this::refreshBatchState);
    }

    /**
     * 根据当前选中项刷新全选状态和批量管理工具栏
     */
    private void refreshBatchState(BatchManageStateHelper helper) {
        List<String> selectedIds = helper.getSelectedItemIds();
        List<WorksItem> preSetIds = helper.getSelectedGroups();

        // With no selected ids and no selected groups, select-all is cleared and the toolbar is
        // reset. Any selection instead recomputes the select-all state and the toolbar.
        if (CollectionUtils.isEmpty(selectedIds)
            && CollectionUtils.isEmpty(preSetIds)) {
            helper.setSelectAll(false);
            getHomeActivity().ifPresent(HomeBaseFragment::resetBatchToolbar);
        } else {
            updateBatchSelection(helper);
        }
    }

    private static void resetBatchToolbar(HomeActivity activity) {
        // Passes false, a zero count and false for every flag.
        activity.updateToolbarState(false, 0, false, false,
            false);
    }

    private static void updateBatchToolbar(BatchManageStateHelper helper, boolean allSelected,
        List<WorksItem> preSetIds, HomeActivity activity) {
        // Unlike the reset, the first argument here is always true. The count and the last flag
        // come from the helper's selected count, and the fourth flag reflects whether any groups
        // are selected.
        activity.updateToolbarState(true,
            helper.getSelectedCount(),
            allSelected,
            !CollectionUtils.isEmpty(preSetIds),
            helper.getSelectedCount() > 0);
    }

    /**
     * 选中数量等于非预置作品数量时视为全选
     */
    private void updateBatchSelection(BatchManageStateHelper helper) {
        // Preset items are skipped here, as in classifyWorksItems, so they do not count toward
        // select-all.
        int allSelectCount = 0;
        for (WorksItem aWorksItem : getWorksList()) {
            if (aWorksItem.isPreset()) {
                continue;
            }
            allSelectCount++;
        }
        List<String> selectedIds = helper.getSelectedItemIds();
        List<WorksItem> preSetIds = helper.getSelectedGroups();
        boolean allSelected = false;
        // Example: 10 items including 2 presets give a target of 8. Five selected ids plus 3
        // selected groups equal 8, so allSelected becomes true.
        if ((CollectionUtils.size(selectedIds) + CollectionUtils.size(preSetIds))
            == allSelectCount) {
            allSelected = true;
        }
        helper.setSelectAll(allSelected);
        // allSelected is reassigned above, so the lambda below needs this effectively final copy.
        boolean allSelectedForToolbar = allSelected;
        getHomeActivity().ifPresent(
            activity -> updateBatchToolbar(helper, allSelectedForToolbar, preSetIds, activity));
    }

    private void updateHomeActivity() {
        // Called through postUpdateHomeActivity, which runs it on the UI thread. The count comes
        // from HomeModel for this page type, and the empty state from the live list.
        getHomeActivity().ifPresent(activity -> {
            activity.updateWorksCount(HomeModel.getInstance().countItems(getPageType()));
            activity.updateEmptyState(CollectionUtils.isEmpty(getWorksList()));
        });
    }

    @Override
    public void openItem(WorksItem item) {
        // Same guards as bindItem. After refreshing the item, its row is redrawn: the grid adapter
        // updates it by item, and other adapters are notified at the item's list index.
        if (item == null || !getAdapterOptional().isPresent()
            || CollectionUtils.isEmpty(getWorksList())) {
            Logger.error(TAG, "adapter is null or data is empty");
            return;
        }

        item.refresh();
        if (getAdapterOptional().get() instanceof WorkRecyclerGridViewAdapter) {
            WorkRecyclerGridViewAdapter adapter = (WorkRecyclerGridViewAdapter) getAdapterOptional()
                .get();
            // 更新数据
            adapter.updateDataItem(item);
        } else {
            getAdapterOptional().get().notifyItemChanged(getWorksList().indexOf(item));
        }
    }

    /**
     * Refreshes the listed work with this id on the UI thread.
     */
    protected void refreshWork(String worksId) {
        // Ids are compared with equals on the given id, so a null worksId matches nothing. Only
        // the first match is refreshed, through openItem.
        ThreadUtils.runOnUiThread(() -> getWorksList().stream()
            .filter(item -> worksId != null && worksId.equals(item.getId()))
            .findFirst()
            .ifPresent(this::openItem));
    }

    @Override
    public void setItemSelected(WorksItem item, boolean isChecked) {
        // Both branches remove the item inside a LoadingTask; isChecked only chooses which waiting
        // text resource the task shows.
        if (isChecked) {
            new LoadingTask<>(getContext(), R.string.wating_restore_works).execute(
                () -> removeWorksItem(item));
        } else {
            new LoadingTask<>(getContext(), R.string.wating_delete_works).execute(
                () -> removeWorksItem(item));
        }
    }

    protected void initWorksListViewMargin(View view) {
        if (view == null) {
            Logger.error(TAG, "initWorksListViewMargin, view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            Logger.error(TAG, "initWorksListViewMargin, params is null");
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
            ? (ViewGroup.MarginLayoutParams) layoutParams
            : new ViewGroup.MarginLayoutParams(layoutParams);
        // Top margin is the status bar height plus the works_home_action_bar_size dimension, in
        // pixels.
        marginParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext())
            + DimenUtils.getDimensionPixelSize(R.dimen.works_home_action_bar_size);
    }

    protected void reportWorksExposure(List<WorksItem> items, int pageType) {
        // 只有第一次进入的时候需要上报，后面切换横竖屏处于同一个展示的生命周期周期，不需要上报。
        if (!shouldReport) {
            return;
        }
        long cnt = 0;
        long fcnt = 0;
        // A null list reports zeros. Example: 7 items including 2 folders give cnt 5 and fcnt 2.
        if (items != null) {
            fcnt = items.stream()
                .filter(WorksItem::isFolder)
                .count();
            cnt = items.size() - fcnt;
        }
        // Event code 103 carries the page type, the non-folder count and the folder count as a
        // JSON-style string.
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(103, "{\"type\":%d,\"cnt\":%d,\"fcnt\":%d}", pageType, cnt, fcnt);
        shouldReport = false;
    }

    public void postUpdateHomeActivity() {
        // Lets background work such as removeWorksItem and observeRefresh trigger the activity
        // update, which runs on the UI thread.
        ThreadUtils.runOnUiThread(this::updateHomeActivity);
    }

    /**
     * Methods here add to and remove from this list and then notify the adapter by index. It is
     * expected to be the mutable list the adapter displays.
     */
    public abstract List<WorksItem> getWorksList();

    /**
     * When empty, the open paths only log and return.
     */
    public abstract Optional<RecyclerView> getRecyclerView();

    /**
     * 保存选中的item位置和偏移量
     */
    public void saveCurrentPosition() {
        // Holds the adapter position of the first attached child and its pixel offset. It stays
        // {0, 0} when no child is attached.
        int[] position = new int[2];
        // Gallery layouts store the child's left edge, and grid layouts store its top edge minus
        // the list's top margin. Each fragment type writes its own slot in the shared singleton.
        if (isGalleryMode()) {
            RecyclerView.LayoutManager tempLayoutManger = getGalleryLayoutManager();
            View view = tempLayoutManger.getChildAt(0);
            if (view != null) {
                position[0] = tempLayoutManger.getPosition(view);
                position[1] = view.getLeft();
            }
            ScrollHomeRecycleViewUtil.getInstance().setScreenLocation(position);
        } else if (this instanceof GalleryFolderFragment) {
            RecyclerView.LayoutManager tempLayoutManger = ((GalleryFolderFragment) this).getLayoutManager();
            View view = tempLayoutManger.getChildAt(0);
            if (view != null) {
                position[0] = tempLayoutManger.getPosition(view);
                position[1] = view.getLeft();
            }
            ScrollHomeRecycleViewUtil.getInstance().setRootLocation(position);
        } else if (layoutManager != null) {
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                position[0] = layoutManager.getPosition(view);
                // Example: a child top of 40 px with a 24 px list margin stores an offset of 16.
                position[1] = view.getTop() - DimenUtils.getDimensionPixelSize(R.dimen.works_list_margin_top);
            }
            // These slots are read back by getSavedScrollPosition for the same fragment type.
            if (this instanceof HomeFragment) {
                ScrollHomeRecycleViewUtil.getInstance().setViewLocation(position);
            } else if (this instanceof FolderFragment) {
                ScrollHomeRecycleViewUtil.getInstance().setParentLocation(position);
            } else if (this instanceof RecycleBinFragment) {
                ScrollHomeRecycleViewUtil.getInstance().setLastLocation(position);
            } else {
                Logger.error(TAG, "saveCurrentPosition fragment is error");
            }
        } else {
            Logger.error(TAG, "saveCurrentPosition type is error");
        }
        Logger.info(TAG, "saveCurrentPosition postion is {0}, offset is {1}", position[0],
            position[1]);
    }

    /**
     * 滚动首页recyclerview
     */
    public void scrollHomeRecycleView(boolean isInCreasing, RecyclerView recyclerView) {
        // When isInCreasing, the list goes to the top. For reason 5 this goes through the
        // fragment's own layoutManager; for any other reason it uses the given recyclerView.
        // Otherwise, reasons 6 and 8 leave the position alone, and 7 jumps to the activity's
        // target folder. Any other reason restores the saved position.
        Logger.info(TAG, "scrollHomeRecycleView isInCreasing is {0}, mRefreshReason is {1} ",
            isInCreasing, refreshReason);
        if (isInCreasing) {
            if (refreshReason != 5) {
                recyclerView.scrollToPosition(0);
            } else {
                getHomeActivity().ifPresent(this::scrollToTopPosition);
            }
            return;
        }

        if (refreshReason == 8 || refreshReason == 6) {
            return;
        }
        if (refreshReason == 7) {
            getHomeActivity().ifPresent(this::scrollToActivityPosition);
            return;
        }
        // Pairs written by saveCurrentPosition; a fragment type without a slot gets {0, 0}.
        int[] scrollPosition = getSavedScrollPosition();
        int scrollPositionIndex = scrollPosition[0];
        int scrollOffset = scrollPosition[1];
        Logger.info(TAG, "scrollToPositionWithOffset {0},{1}", scrollPositionIndex,
            scrollOffset);
        // The layout manager is chosen in the same order as in saveCurrentPosition, so the offset
        // is applied on the axis where it was measured.
        if (isGalleryMode()) {
            getGalleryLayoutManager().scrollToPositionWithOffset(
                scrollPositionIndex,
                scrollOffset);
        } else if (this instanceof GalleryFolderFragment) {
            ((GalleryFolderFragment) this).getLayoutManager().scrollToPositionWithOffset(
                scrollPositionIndex,
                scrollOffset);
        } else if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(scrollPositionIndex, scrollOffset);
        } else {
            Logger.error(TAG, "scrollHomeRecycleView fragment is error");
        }
    }

    /**
     * When empty, most methods here return early or only log.
     */
    abstract Optional<RecyclerView.Adapter> getAdapterOptional();

    @Override
    public void updateSelectedIds(boolean isAll, @Nullable List<String> checkedIds,
        boolean clickMode) {
        // Only the grid adapter supports checkboxes. isAll sets their visibility, checkedIds sets
        // the selection, and clickMode redraws every row with the refresh_checkbox payload.
        if (getAdapterOptional().isPresent() && getAdapterOptional().get()
            instanceof WorkRecyclerGridViewAdapter) {
            WorkRecyclerGridViewAdapter adapter = (WorkRecyclerGridViewAdapter) getAdapterOptional()
                .get();
            adapter.setShowCheckBox(isAll);
            adapter.setSelectedKeys(checkedIds);
            if (clickMode) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(),
                    "refresh_checkbox");
            }
        }
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Called first by initView, both at setup and after each configuration change.
     */
    abstract void initAdapter();

    private void initLayoutAndDecorations() {
        initLayoutManager();
        initDecorations();
    }

    protected void initLayoutManager() {
        // Example: portrait width 1080, horizontal margin 48 and item margin 12 with 3 columns
        // give 1080 - 96 - 24 = 960, then 960 / 3 + 0.5 = 320.5, cast to 320.
        int bindCount = (orientation
            == Configuration.ORIENTATION_LANDSCAPE) ? 4 : 3;
        // The first call creates the manager with only a portrait flag. Later calls just change
        // the span count on the same instance.
        if (layoutManager == null) {
            layoutManager = new HiCreateGridLayoutManager(getContext(),
                orientation == Configuration.ORIENTATION_PORTRAIT);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        } else {
            layoutManager.setSpanCount(bindCount);
        }
        // Each orientation's width is measured once and cached. Using min for portrait and max for
        // landscape gives the right side even if the screen reports swapped dimensions at that
        // moment.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && verticalScreenWidth == 0) {
            verticalScreenWidth = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && horizontalScreenWidth == 0) {
            horizontalScreenWidth = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
        Logger.info(TAG,
            "init layout count:{0} orientation:{1} mVerticalScreenWidth:{2} mHorizontalScreenWidth:{3}",
            layoutManager.getSpanCount(), orientation, verticalScreenWidth,
            horizontalScreenWidth);
        // 直接算出item宽度
        int width = (orientation == Configuration.ORIENTATION_PORTRAIT)
            ? verticalScreenWidth : horizontalScreenWidth;
        int widthWithoutMargin = width - 2 * DimenUtils.getDimensionPixelSize(R.dimen.works_list_margin_horizontal);
        widthWithoutMargin -= DimenUtils.getDimensionPixelSize(R.dimen.works_list_item_margin) * (bindCount - 1);
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 961 / 3 = 320.33 gives
        // 320, and 962 / 3 = 320.67 gives 321.
        itemWidth = (int) ((float) widthWithoutMargin / (float) bindCount + 0.5f);
        // Keeps the width at least twice the recycle_item_margin_horizontal dimension, however
        // narrow the screen.
        itemWidth = Math.max(itemWidth,
            DimenUtils.getDimensionPixelSize(R.dimen.recycle_item_margin_horizontal) * 2);
    }

    /**
     * Runs right after initLayoutManager, so the span count and itemWidth are already current.
     */
    abstract void initDecorations();

    /**
     * In this class, used only when addDataAndOpenWork adds the first item to an empty list.
     */
    abstract void addWorks(List<WorksItem> works);

    private void scrollToActivityPosition(HomeActivity activity) {
        // Uses this fragment's grid layoutManager and the activity's index for its target folder
        // id, with zero offset.
        layoutManager.scrollToPositionWithOffset(
            activity.indexOfWorkId(activity.getTargetFolderUuid()), 0);
    }

    private void scrollToTopPosition(HomeActivity activity) {
        // Jumps the grid to the first item with zero offset.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    private int[] getSavedScrollPosition() {
        // HomeFragment has separate slots for gallery and grid style. Any fragment type not listed
        // gets a fresh {0, 0}.
        if (this instanceof HomeFragment) {
            if (((HomeFragment) this).isGalleryStyle()) {
                return ScrollHomeRecycleViewUtil.getInstance().getScreenLocation();
            } else {
                return ScrollHomeRecycleViewUtil.getInstance().getViewLocation();
            }
        } else if (this instanceof FolderFragment) {
            return ScrollHomeRecycleViewUtil.getInstance().getParentLocation();
        } else if (this instanceof RecycleBinFragment) {
            return ScrollHomeRecycleViewUtil.getInstance().getLastLocation();
        } else if (this instanceof GalleryFolderFragment) {
            return ScrollHomeRecycleViewUtil.getInstance().getRootLocation();
        } else {
            return new int[2];
        }
    }

    private boolean isGalleryMode() {
        // Only HomeFragment can be in gallery mode.
        if (this instanceof HomeFragment) {
            return ((HomeFragment) this).isGalleryStyle();
        }
        return false;
    }

    private GalleryLayoutManager getGalleryLayoutManager() {
        // Other fragments get a new horizontal manager that is not attached to anything. Callers
        // reach this only in gallery mode, which only HomeFragment has.
        if (this instanceof HomeFragment) {
            return ((HomeFragment) this).getHomeGalleryLayoutManager();
        }
        return new GalleryLayoutManager(getContext(),
            RecyclerView.HORIZONTAL, false);
    }

    private Object removeWorksItem(WorksItem item) {
        // Called inside a LoadingTask by setItemSelected. Returns false, boxed as an Object, when
        // there is nothing to remove, and true after removal.
        List<WorksItem> currentWorkList = getWorksList();
        if (!getAdapterOptional().isPresent() || CollectionUtils.isEmpty(currentWorkList)) {
            Logger.warn(TAG, "adapter is null or data is empty");
            return false;
        }
        RecyclerView.Adapter adapter = getAdapterOptional().get();

        int position = currentWorkList.indexOf(item);
        if (!CollectionUtils.isValidIndex(currentWorkList, position)) {
            Logger.error(TAG, "removeWorksItem failed , index is invalid");
            return false;
        }
        currentWorkList.remove(position);
        // The list is already shorter by the time the adapter is told; position was captured
        // before the post.
        ThreadUtils.runOnUiThread(() -> adapter.notifyItemRemoved(position));
        postUpdateHomeActivity();
        return true;
    }

    private int indexOfItem(WorksItem item) {
        // Matches by id, so a different instance of the same work is still found. Listed items
        // need a non-null id here. Returns -1 when the item is absent.
        List<WorksItem> currentWorkList = getWorksList();
        for (int i = 0; i < currentWorkList.size(); i++) {
            if (currentWorkList.get(i).getId().equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 执行点击事件
     * @param position 点击项的位置
     */
    private static void performOpenWorkClick(RecyclerView recyclerView, int position) {
        // Always asks the holder for the draft dialog.
        RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(itemView instanceof WorkGridViewHolder)) {
            Logger.error(TAG, "performOpenWorkClick() : not find ViewHolder");
            return;
        }
        ((WorkGridViewHolder) itemView).dispatchContentClick(true);
    }

    private static void performOpenWorkClick(RecyclerView recyclerView, int position,
        boolean isShowDraftDialog) {
        // Only a WorkGridViewHolder attached at that adapter position can be clicked. If the row
        // is not laid out, the open is skipped with a log.
        RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(itemView instanceof WorkGridViewHolder)) {
            Logger.error(TAG, "performOpenWorkClick() : not find ViewHolder");
            return;
        }
        ((WorkGridViewHolder) itemView).dispatchContentClick(isShowDraftDialog);
    }

    private void postOpenWork(RecyclerView recyclerView, int position, int delay,
        boolean isShowDraftDialog) {
        Logger.info(TAG, "run performOpenWorkClick");
        // The delay lets layout or scrolling settle before the holder is looked up. A zero delay
        // still runs on a later pass of the message loop.
        recyclerView.postDelayed(() -> performOpenWorkClick(recyclerView, position,
            isShowDraftDialog), delay);
    }

    private void postOpenWork(RecyclerView recyclerView, int position) {
        Logger.info(TAG, "run performOpenWorkClick");
        // Fixed 350 ms delay with the draft dialog on; used after the scroll started in
        // addDataAndOpenWork.
        recyclerView.postDelayed(() -> performOpenWorkClick(recyclerView, position), 350L);
    }

    /**
     * 使用RecyclerView.OnScrollListener在滚动停止（SCROLL_STATE_IDLE）后回调
     * @param recyclerView 目标RecyclerView
     * @param position Adapter的位置
     */
    private void performOpenWorkAfterScroll(RecyclerView recyclerView, int position) {
        // The open happens on the first idle state after registration, and the click follows 350
        // ms later.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this); // 防止重复触发
                    postOpenWork(recyclerView, position);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 批量操作，更新状态
     * @param helper 批量状态控制类
     * @param selectAll 是否全选
     * @param preSetIds 作品列表
     */
    private void updateBatchUi(BatchManageStateHelper helper, boolean selectAll, List<WorksItem> preSetIds) {
        // Posted to the UI thread by selectAll. It updates the toolbar when the host is
        // HomeActivity, then shows the checkboxes with the helper's selected ids.
        getHomeActivity().ifPresent(
            mActivity -> updateBatchToolbarWithCount(helper, selectAll, preSetIds, mActivity));
        updateSelectedIds(true, helper.getSelectedIdList(), true);
    }

    private static void updateBatchToolbarWithCount(BatchManageStateHelper helper,
        boolean selectAll, List<WorksItem> preSetIds, HomeActivity mActivity) {
        // Unlike updateBatchToolbar, the first argument is true only while the helper's selected
        // total is non-zero.
        mActivity.updateToolbarState(helper.getSelectedTotal() != 0,
            helper.getSelectedCount(),
            selectAll,
            !CollectionUtils.isEmpty(preSetIds),
            helper.getSelectedCount() > 0);
    }

    private void selectAll(BatchManageStateHelper helper, boolean selectAll) {
        // 获取当前作品列表
        List<WorksItem> currentWorksItemList = getWorksList();
        // Runs on CommonThreadPoolManager.EXECUTOR. It splits the list, lets the helper rebuild
        // its selection, and posts the UI update.
        if (CollectionUtils.isEmpty(currentWorksItemList)) {
            Logger.warn(TAG, "selectAll -> currentWorksItemList is null");
            return;
        }

        ArrayList<WorksItem> disableList = new ArrayList<>(0);
        List<WorksItem> allWorksItemList = new ArrayList<>(0);
        // Preset items end up in neither list, so they stay out of the selection.
        classifyWorksItems(currentWorksItemList, disableList, allWorksItemList);

        // The helper receives the folders, the non-folders and the select-all flag read in
        // runBatchManagement.
        helper.restoreSelection(allWorksItemList, disableList, selectAll);
        // 在UI线程更新批量管理状态
        ThreadUtils.runOnUiThread(() -> updateBatchUi(helper, selectAll, allWorksItemList));
    }

    /**
     * 分类方法
     * @param currentWorksItemList 当前作品列表
     * @param disableList 非文件夹作品列表
     * @param allWorksItemList 文件夹作品列表
     */
    private void classifyWorksItems(List<WorksItem> currentWorksItemList, List<WorksItem> disableList, List<WorksItem> allWorksItemList) {
        // Preset items are checked first, so a preset folder only logs and is never classified.
        for (WorksItem aWorksItem : currentWorksItemList) {
            if (aWorksItem.isPreset()) {
                Logger.warn(TAG, "selectAll -> this worksItem is preset ");
            } else if (!aWorksItem.isFolder()) {
                disableList.add(aWorksItem);
            } else {
                allWorksItemList.add(aWorksItem);
                if (selectAllValid && CollectionUtils.isEmpty(aWorksItem.getWorksModels())) {
                    selectAllValid = false;
                }
            }
        }
    }

    public void syncBatchState() {
        // After an orientation change with batch support, the flag is cleared and the toolbar and
        // checkboxes are restored from the helper. Otherwise the checkboxes are shown with an
        // empty selection.
        if (!getHomeActivity().isPresent()) {
            Logger.error(TAG, "HomeActivity is null.");
            return;
        }

        HomeActivity mActivity = getHomeActivity().get();

        if (batchHelper.isPresent() && orientationChanged) {
            orientationChanged = false;
            BatchManageStateHelper helper = batchHelper.get();
            updateBatchToolbar(mActivity, helper);
        } else {
            updateSelectedIds(true, CollectionUtils.newArrayList(), true);
        }
    }

    /**
     * 更新页面选中项数量、全选check以及选中状态
     * @param mActivity 首页Activity对象
     * @param helper 批量管理帮助对象
     */
    private void updateBatchToolbar(HomeActivity mActivity, BatchManageStateHelper helper) {
        // The first toolbar argument is true when any id is selected. The groups list only decides
        // the fourth flag, and the last flag follows the helper's selected count.
        List<String> selectIds = helper.getSelectedIdList();

        boolean isAllSelected = helper.isSelectAll();
        boolean isManagerTrashModel = !CollectionUtils.isEmpty(helper.getSelectedGroups());

        mActivity.updateToolbarState(selectIds.size() != 0,
            helper.getSelectedCount(),
            isAllSelected,
            isManagerTrashModel,
            helper.getSelectedCount() > 0);

        updateSelectedIds(true, selectIds, true);
    }

    private static boolean isBatchActivity(FragmentActivity activity) {
        // Used as the filter in onCreate before asBatchActivity, so the cast below only ever
        // receives an OnBatchManagementPairs.
        return activity instanceof OnBatchManagementPairs;
    }

    private static OnBatchManagementPairs asBatchActivity(FragmentActivity activity) {
        return (OnBatchManagementPairs) activity;
    }
}
