/*
 * Shows the recycle bin as a single grid of works with page type 2, following the same base-class
 * flow as the home shelf but with only one list. onCreate fixes pageType, onViewCreated loads that
 * list, and the observer registered in observeLiveData feeds addWorks. addWorks refreshes the
 * adapter, reports exposure, updates the home activity and scrolls. initAdapter must run before
 * initDecorations, which uses worksAdapter without a null check.
 */
package com.huawei.hicreate.app.workmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallbackImpl;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.FragmentRecyclebinBinding;

import java.util.List;
import java.util.Optional;

/**
 * 回收站页（页面类型2）
 */
public class RecycleBinFragment extends HomeBaseFragment {
    private WorkRecyclerGridViewAdapter worksAdapter;

    private final Observer<List<WorksItem>> worksObserver = this::addWorks;

    /**
     * Empty when binding is null or of another binding type, which turns the view accesses below
     * into no-ops.
     */
    private Optional<FragmentRecyclebinBinding> getRecycleBinBinding() {
        if (binding instanceof FragmentRecyclebinBinding) {
            return Optional.of((FragmentRecyclebinBinding) binding);
        }
        return Optional.empty();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists, so getPageType yields 2 for loadData, observeLiveData and
        // exposure reporting.
        pageType = 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset to 0 before the first load.
        refreshReason = 0;
        loadData();
    }

    @Override
    public void loadData() {
        getViewModel().loadWorksByType(getPageType(), cacheKey);
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentRecyclebinBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void observeLiveData(@NonNull HomeViewModel viewModel) {
        // Observes only its own list, with the view lifecycle as owner.
        viewModel.getWorksLiveData(getPageType()).observe(getViewLifecycleOwner(), worksObserver);
    }

    @Override
    void initAdapter() {
        // Built once; on view recreation the same adapter is reattached by initDecorations.
        if (worksAdapter == null) {
            itemClickCallback = new ItemClickCallbackImpl(this, batchHelper.orElse(null));
            worksAdapter = new WorkRecyclerGridViewAdapter(CollectionUtils.createEmptyList(), false, itemClickCallback);
        }
    }

    @Override
    void initDecorations() {
        getRecycleBinBinding().ifPresent(recycleBinBinding -> {
            worksAdapter.setItemWidth(itemWidth);
            recycleBinBinding.recycleBinList.setLayoutManager(layoutManager);
            initWorksListViewMargin(recycleBinBinding.recycleBinList);
            // Prevents a second copy of the decoration when this runs again on the same
            // RecyclerView.
            if (recycleBinBinding.recycleBinList.getItemDecorationCount() == 0) {
                recycleBinBinding.recycleBinList.addItemDecoration(itemDecoration);
            }
            recycleBinBinding.recycleBinList.setAdapter(worksAdapter);
        });
    }

    @Override
    void addWorks(List<WorksItem> works) {
        if (worksAdapter == null || works == null) {
            return;
        }
        // Scrolling gets true only if the list grew. Example: 4 works then 5 gives true, 5 then 4
        // gives false.
        int prevSize = CollectionUtils.getSize(worksAdapter.getDataList());
        worksAdapter.refreshDataList(works);
        reportWorksExposure(works, getPageType());
        // This page has no hidden mode, so unlike the home shelf every refresh updates the home
        // activity.
        postUpdateHomeActivity();
        getRecycleBinBinding().ifPresent(recycleBinBinding ->
            scrollHomeRecycleView(works.size() > prevSize, recycleBinBinding.recycleBinList));
    }

    @Override
    public List<WorksItem> getWorksList() {
        // Returns a fresh empty list before the adapter exists; otherwise it returns the adapter's
        // own list.
        return worksAdapter == null ? CollectionUtils.createEmptyList() : worksAdapter.getDataList();
    }

    @Override
    public Optional<RecyclerView> getRecyclerView() {
        return getRecycleBinBinding().map(recycleBinBinding -> recycleBinBinding.recycleBinList);
    }

    @Override
    Optional<RecyclerView.Adapter> getAdapterOptional() {
        // Empty only until initAdapter has built the adapter.
        return Optional.ofNullable(worksAdapter);
    }
}
