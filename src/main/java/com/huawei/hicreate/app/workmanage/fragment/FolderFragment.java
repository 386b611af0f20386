/*
 * Lists the works inside one folder as page type 4, using the binding, cacheKey and layout fields
 * it inherits. onCreate reads the folder id into cacheKey. onViewCreated hides the gallery list,
 * postpones the enter transition until the works list is about to draw, then loads. Loaded works
 * for this page type arrive through the observer in addWorks, which refreshes the grid adapter and
 * scrolls the list.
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
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.FragmentHomeBinding;

import java.util.List;
import java.util.Optional;

/**
 * 文件夹内作品页（页面类型4），参数open_folder_id为打开的文件夹
 */
public class FolderFragment extends HomeBaseFragment {
    private static final String TAG = "FolderFragment";

    private WorkRecyclerGridViewAdapter worksAdapter;

    /**
     * One observer instance is kept, so repeated registration with the same owner is the same
     * object rather than a duplicate.
     */
    private final Observer<List<WorksItem>> worksObserver = this::addWorks;

    private Optional<FragmentHomeBinding> getFolderBinding() {
        // Empty before the binding is created or when it is some other type, so every use below is
        // skipped then.
        if (binding instanceof FragmentHomeBinding) {
            return Optional.of((FragmentHomeBinding) binding);
        }
        return Optional.empty();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, cacheKey keeps whatever value it already had.
            cacheKey = bundle.getString("open_folder_id");
        }
        // The folder id is anonymized before it is logged.
        Logger.logInfoFormatted(TAG, "onCreate folder: {0}", Logger.anonymize(cacheKey));
        pageType = 4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshReason = 0;
        getFolderBinding().ifPresent(folderBinding -> {
            folderBinding.galleryRecyclerView.setVisibility(View.GONE);
            // The folder enter transition starts once the works list is laid out.
            postponeEnterTransition();
            folderBinding.allRecyclerView.getViewTreeObserver()
                .addOnPreDrawListener(new FolderPreDrawListener(this, folderBinding));
        });
        loadData();
    }

    @Override
    public void loadData() {
        // Results come back through the works LiveData observed in observeLiveData, not as a
        // return value.
        getViewModel().loadWorksByType(getPageType(), cacheKey);
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentHomeBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void observeLiveData(@NonNull HomeViewModel viewModel) {
        viewModel.getWorksLiveData(getPageType()).observe(getViewLifecycleOwner(), worksObserver);
    }

    @Override
    void initAdapter() {
        // Built only once, so later calls keep the existing data and click callback.
        if (worksAdapter == null) {
            itemClickCallback = new ItemClickCallbackImpl(this, batchHelper.orElse(null));
            // Starts empty and is filled by addWorks.
            worksAdapter = new WorkRecyclerGridViewAdapter(CollectionUtils.createEmptyList(), false, itemClickCallback);
        }
    }

    @Override
    void initDecorations() {
        getFolderBinding().ifPresent(folderBinding -> {
            worksAdapter.setItemWidth(itemWidth);
            folderBinding.allRecyclerView.setLayoutManager(layoutManager);
            initWorksListViewMargin(folderBinding.allRecyclerView);
            // The decoration is added only once, so repeated calls do not stack spacing.
            if (folderBinding.allRecyclerView.getItemDecorationCount() == 0) {
                folderBinding.allRecyclerView.addItemDecoration(itemDecoration);
            }
            folderBinding.allRecyclerView.setAdapter(worksAdapter);
        });
    }

    @Override
    void addWorks(List<WorksItem> works) {
        // Lists that arrive before the adapter exists, and null lists, are ignored.
        if (worksAdapter == null || works == null) {
            return;
        }
        // The old size decides the scroll, for example 10 works growing to 11 passes true and 10
        // staying 10 passes false.
        int prevSize = CollectionUtils.getSize(worksAdapter.getDataList());
        worksAdapter.refreshDataList(works);
        reportWorksExposure(works, getPageType());
        postUpdateHomeActivity();
        getFolderBinding().ifPresent(folderBinding ->
            scrollHomeRecycleView(works.size() > prevSize, folderBinding.allRecyclerView));
    }

    @Override
    public List<WorksItem> getWorksList() {
        // An empty list stands in before the adapter exists.
        return worksAdapter == null ? CollectionUtils.createEmptyList() : worksAdapter.getDataList();
    }

    @Override
    public Optional<RecyclerView> getRecyclerView() {
        return getFolderBinding().map(folderBinding -> folderBinding.allRecyclerView);
    }

    @Override
    Optional<RecyclerView.Adapter> getAdapterOptional() {
        return Optional.ofNullable(worksAdapter);
    }

    public String getFolderId() {
        return cacheKey;
    }

    /**
     * 作品保存后刷新其缩略图（保存回调可能来自任意线程）
     *
     * @param worksId 作品id
     */
    public void refreshSavedWork(String worksId) {
        // Hands the id to refreshWork, which updates that work's thumbnail.
        refreshWork(worksId);
    }
}
