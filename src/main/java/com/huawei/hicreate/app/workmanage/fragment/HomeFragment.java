/*
 * Shows the home shelf as two lists in one layout: a grid of all works fed by view-model list 0,
 * and a horizontal gallery of favourites fed by list 1. Both lists are observed at all times.
 * galleryStyle decides which RecyclerView is visible, which list and adapter the base class sees,
 * which pageType loadData requests, and which update refreshes the home activity. initAdapter must
 * run before initDecorations, because the latter dereferences worksAdapter without a null check.
 * Modes switch through showGallery and exitGallery.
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

import com.huawei.hicreate.app.workmanage.adapter.GalleryAdapter;
import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallbackImpl;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallbackImpl;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.app.workmanage.view.GalleryLayoutManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.FragmentHomeBinding;

import java.util.List;
import java.util.Optional;

/**
 * 首页作品书架：全部作品网格（页面类型0）与收藏画册（页面类型1）
 */
public class HomeFragment extends HomeBaseFragment {
    private static final String TAG = "HomeFragment";

    /**
     * Refilled in place by onGalleryChanged and handed to galleryAdapter at construction; in
     * gallery mode getWorksList returns this same object, so holders of that result see later
     * refills.
     */
    private final List<WorksItem> galleryWorks = CollectionUtils.createEmptyList();

    private WorkRecyclerGridViewAdapter worksAdapter;

    private GalleryAdapter galleryAdapter;

    private GalleryLayoutManager galleryLayoutManager;

    /**
     * True while the favourites gallery is shown; every mode-dependent choice below branches on
     * it, and pageType is kept in step with it (1 when true, 0 when false).
     */
    private boolean galleryStyle;

    /**
     * Read only in onCreate to pick the starting mode, so setReturnFromGallery affects the mode
     * only if called before onCreate; exitGallery clears it.
     */
    private boolean returnFromGallery;

    /**
     * Kept as fields so each observeLiveData call registers the same observer object rather than a
     * new lambda.
     */
    private final Observer<List<WorksItem>> worksObserver = this::addWorks;

    private final Observer<List<WorksItem>> galleryObserver = this::onGalleryChanged;

    /**
     * Empty whenever binding is null or not a FragmentHomeBinding (instanceof is false for null),
     * so every view access below becomes a no-op in that case.
     */
    private Optional<FragmentHomeBinding> getHomeBinding() {
        if (binding instanceof FragmentHomeBinding) {
            return Optional.of((FragmentHomeBinding) binding);
        }
        return Optional.empty();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, attached to the gallery list in initDecorations and
        // exposed through getHomeGalleryLayoutManager.
        galleryLayoutManager = new GalleryLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Coming back from a gallery folder keeps the favourites gallery.
        galleryStyle = returnFromGallery;
        pageType = galleryStyle ? 1 : 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset to 0 before the first load; addWorks logs this value with each refresh.
        refreshReason = 0;
        // Applies the visibility for the mode chosen in onCreate before any data arrives.
        updateGalleryVisibility();
        loadData();
    }

    @Override
    public void loadData() {
        // Requests list 0 or 1 according to the current mode; the result comes back through the
        // observers registered in observeLiveData.
        getViewModel().loadWorksByType(getPageType(), cacheKey);
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentHomeBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void observeLiveData(@NonNull HomeViewModel viewModel) {
        // Both lists are observed whatever the mode, so data for either list updates its adapter
        // even while that list is hidden; both observers end with the view lifecycle.
        viewModel.getWorksLiveData(0).observe(getViewLifecycleOwner(), worksObserver);
        viewModel.getWorksLiveData(1).observe(getViewLifecycleOwner(), galleryObserver);
    }

    @Override
    void initAdapter() {
        // Adapters are built only once; when the view is recreated, the existing ones are reused
        // and only reattached in initDecorations.
        if (worksAdapter == null) {
            itemClickCallback = new ItemClickCallbackImpl(this, batchHelper.orElse(null));
            worksAdapter = new WorkRecyclerGridViewAdapter(CollectionUtils.createEmptyList(), false, itemClickCallback);
        }
        // The gallery click callback needs the home activity, so galleryAdapter stays null until
        // that activity is present; meanwhile initDecorations sets a null adapter and
        // onGalleryChanged drops updates.
        if (galleryAdapter == null && getHomeActivity().isPresent()) {
            galleryAdapter = new GalleryAdapter(galleryWorks);
            galleryAdapter.setItemClickCallback(new GalleryItemClickCallbackImpl(getHomeActivity().get(),
                this::onGalleryItemDeleted));
        }
    }

    @Override
    void initDecorations() {
        getHomeBinding().ifPresent(homeBinding -> {
            worksAdapter.setItemWidth(itemWidth);
            homeBinding.allRecyclerView.setLayoutManager(layoutManager);
            initWorksListViewMargin(homeBinding.allRecyclerView);
            // Prevents a second copy of the decoration from stacking when this runs again on the
            // same RecyclerView.
            if (homeBinding.allRecyclerView.getItemDecorationCount() == 0) {
                homeBinding.allRecyclerView.addItemDecoration(itemDecoration);
            }
            homeBinding.allRecyclerView.setAdapter(worksAdapter);
            homeBinding.galleryRecyclerView.setLayoutManager(galleryLayoutManager);
            homeBinding.galleryRecyclerView.setAdapter(galleryAdapter);
        });
    }

    @Override
    void addWorks(List<WorksItem> works) {
        if (worksAdapter == null || works == null) {
            return;
        }
        // Size before the refresh; the scroll call gets true only if the list grew. Example: 12
        // then 13 items gives true, 12 then 12 gives false.
        int prevSize = CollectionUtils.getSize(worksAdapter.getDataList());
        Logger.logInfoFormatted(TAG, "addWorks size:{0}->{1}, reason:{2}", prevSize, works.size(), refreshReason);
        worksAdapter.refreshDataList(works);
        // Page type is the literal 0 because this observer is bound to list 0 whatever the mode.
        reportWorksExposure(works, 0);
        // In gallery mode the grid is hidden, so it is refreshed silently, with no home-activity
        // update and no scroll.
        if (!galleryStyle) {
            postUpdateHomeActivity();
            getHomeBinding().ifPresent(homeBinding ->
                scrollHomeRecycleView(works.size() > prevSize, homeBinding.allRecyclerView));
        }
    }

    private void onGalleryChanged(List<WorksItem> items) {
        if (galleryAdapter == null || items == null) {
            return;
        }
        // Cleared and refilled rather than replaced, so the adapter's list stays the same object;
        // notifyDataSetChanged then redraws every item because no diff is computed.
        galleryWorks.clear();
        galleryWorks.addAll(items);
        galleryAdapter.notifyDataSetChanged();
        // Only the visible list drives postUpdateHomeActivity.
        if (galleryStyle) {
            postUpdateHomeActivity();
        }
    }

    private void onGalleryItemDeleted(WorksItem item, Boolean isSuccessful) {
        // Only successful deletions trigger onBatchCountChanged; a failed deletion changes nothing
        // here.
        if (isSuccessful) {
            onBatchCountChanged(6);
        }
    }

    @Override
    public List<WorksItem> getWorksList() {
        if (galleryStyle) {
            return galleryWorks;
        }
        // Before the adapter exists, a fresh empty list is returned rather than null.
        return worksAdapter == null ? CollectionUtils.createEmptyList() : worksAdapter.getDataList();
    }

    @Override
    public Optional<RecyclerView> getRecyclerView() {
        // Returns the RecyclerView of the current mode, matching getAdapterOptional; it is empty
        // when there is no binding.
        return getHomeBinding().map(homeBinding ->
            galleryStyle ? homeBinding.galleryRecyclerView : homeBinding.allRecyclerView);
    }

    @Override
    Optional<RecyclerView.Adapter> getAdapterOptional() {
        // Empty in gallery mode if galleryAdapter was never built because no home activity was
        // present at initAdapter time.
        return Optional.ofNullable(galleryStyle ? galleryAdapter : worksAdapter);
    }

    /**
     * 进入或刷新收藏画册
     *
     * @param isShow 是否显示画册
     */
    public void showGallery(boolean isShow) {
        // Mode, pageType and visibility change together. loadData is not called here, so each list
        // shows what its observer last delivered.
        galleryStyle = isShow;
        pageType = isShow ? 1 : 0;
        updateGalleryVisibility();
        onBatchCountChanged(0);
    }

    /**
     * 退出收藏画册，回到全部作品
     */
    public void exitGallery() {
        // Cleared first so returnFromGallery no longer selects the gallery if onCreate runs again.
        returnFromGallery = false;
        showGallery(false);
    }

    public boolean isGalleryStyle() {
        return galleryStyle;
    }

    public GalleryLayoutManager getHomeGalleryLayoutManager() {
        return galleryLayoutManager;
    }

    public void setReturnFromGallery(boolean isReturnFromGallery) {
        returnFromGallery = isReturnFromGallery;
    }

    public boolean isGalleryAnimationRunning() {
        // True while an animation is attached to galleryAnimLayout; false when none is attached or
        // there is no binding.
        return getHomeBinding().map(homeBinding -> homeBinding.galleryAnimLayout.getAnimation() != null)
            .orElse(false);
    }

    public void stopGalleryAnimation() {
        getHomeBinding().ifPresent(homeBinding -> homeBinding.galleryAnimLayout.clearAnimation());
    }

    /**
     * 作品保存后刷新其缩略图（保存回调可能来自任意线程）
     *
     * @param worksId 作品id
     */
    public void updateSavedWork(String worksId) {
        refreshWork(worksId);
    }

    private void updateGalleryVisibility() {
        getHomeBinding().ifPresent(homeBinding -> {
            // Exactly one list is VISIBLE; the other is GONE, so it takes no layout space.
            homeBinding.allRecyclerView.setVisibility(galleryStyle ? View.GONE : View.VISIBLE);
            homeBinding.galleryRecyclerView.setVisibility(galleryStyle ? View.VISIBLE : View.GONE);
        });
    }
}
