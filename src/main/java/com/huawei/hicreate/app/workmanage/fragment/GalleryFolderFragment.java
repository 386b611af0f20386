/*
 * Shows one folder's works in a horizontal gallery list. onCreate reads the folder id from the
 * arguments and sets page type 4, and onViewCreated asks HomeViewModel to load that folder. The
 * LiveData observer refills the works list, which is shared with GalleryAdapter, then notifies the
 * adapter, updates the activity and scrolls. A successful delete from an item removes that item
 * and refreshes the activity's count and empty state. onDetach removes the observer.
 */
package com.huawei.hicreate.app.workmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.GalleryAdapter;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallbackImpl;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.app.workmanage.utils.ScrollHomeRecycleViewUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.FragmentGalleryFolderBinding;

import java.util.List;
import java.util.Optional;

public class GalleryFolderFragment extends HomeBaseFragment {
    private static final String TAG = "GalleryFolderFragment";

    private LinearLayoutManager galleryLayoutManager;

    /**
     * Shared with GalleryAdapter and edited in place (cleared and refilled, or an item removed),
     * followed by an adapter notification; the final field is never replaced.
     */
    private final List<WorksItem> works = CollectionUtils.createEmptyList();

    private GalleryAdapter galleryAdapter;

    /**
     * Kept in a field so the same instance can be removed in onDetach.
     */
    private final Observer<List<WorksItem>> worksObserver = this::onWorksChanged;

    private Optional<FragmentGalleryFolderBinding> getGalleryBinding() {
        // Yields empty unless the base-class binding is a FragmentGalleryFolderBinding.
        if (binding instanceof FragmentGalleryFolderBinding) {
            return Optional.of((FragmentGalleryFolderBinding) binding);
        } else {
            return Optional.empty();
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The adapter is built once and kept across view recreation; getHomeActivity().get()
        // throws if no activity is present when it is first built.
        if (null == galleryAdapter) {
            galleryAdapter = new GalleryAdapter(works);
            galleryAdapter.setItemClickCallback(new GalleryItemClickCallbackImpl((HomeActivity) getHomeActivity()
                    .get(), this::onItemDeleteClick));
        }
        if (recyclerView.getLayoutManager() == null) {
            // A layout manager stays tied to the first RecyclerView it was set on, so a recreated
            // view gets a new one with the same orientation.
            galleryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(galleryLayoutManager);
        }
        // A fresh RecyclerView gets the kept adapter; one that already has an adapter just rebinds
        // all rows.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    private void onItemDeleteClick(WorksItem item, Boolean isSuccessful) {
        // isSuccessful is unboxed here, so it must not be null.
        if (isSuccessful) {
            removeGalleryItem(item);
        }
    }

    private void onWorksChanged(List<WorksItem> items) {
        // Updates that arrive before setupRecyclerView has built the adapter are ignored.
        if (galleryAdapter != null) {
            addWorks(items);
        }
    }

    private void updateActivityCounts(HomeActivity activity) {
        // The count and empty state are read from the local list after the change.
        activity.updateWorksCount(CollectionUtils.getSize(works));
        activity.updateEmptyState(CollectionUtils.isEmpty(works));
    }

    private void updateRecyclerView(int prevSize, List<WorksItem> items, FragmentGalleryFolderBinding currentBinding) {
        Logger.logInfoFormatted(
                "GalleryFolderFragment",
                "updateRcView size:{0}->{1}, reason:{2}",
                prevSize,
                CollectionUtils.getSize(items),
                refreshReason);
        works.clear();
        // Computed before the refill, against the value this method stored as the list size last
        // time: a stored 10 with 12 new items gives true, and 10 new items give false.
        boolean scrollableUp =
                items.size() - ScrollHomeRecycleViewUtil.getInstance().getFirstVisible() > 0;
        works.addAll(items);
        ScrollHomeRecycleViewUtil.getInstance().setFirstVisible(items.size());
        galleryAdapter.notifyDataSetChanged();
        postUpdateHomeActivity();
        scrollHomeRecycleView(scrollableUp, currentBinding.recyclerView);
    }

    private void removeGalleryItem(WorksItem item) {
        if (item == null || galleryAdapter == null || CollectionUtils.isEmpty(works)) {
            Logger.logWarning(TAG, "removeGalleryItem, data is null");
            return;
        }
        // indexOf uses WorksItem.equals, so the first equal item is the one removed.
        int pos = works.indexOf(item);
        if (pos < 0) {
            Logger.logWarning(TAG, "removeGalleryItem, item not in list");
            return;
        }
        works.remove(pos);
        galleryAdapter.notifyItemRemoved(pos);
        // Later rows move up one, so their positions are refreshed: removing index 2 of 6 leaves 5
        // and refreshes positions 2 to 4.
        galleryAdapter.notifyItemRangeChanged(pos, works.size() - pos);
        getHomeActivity().ifPresent(this::updateActivityCounts);
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attach) {
        return FragmentGalleryFolderBinding.inflate(inflater, viewGroup, attach);
    }

    @Override
    protected void addWorks(List<WorksItem> items) {
        // The size is captured before the list is replaced so the log shows the old and new sizes;
        // without a gallery binding nothing changes.
        int prevSize = CollectionUtils.getSize(works);
        getGalleryBinding().ifPresent(currentBinding ->
                updateRecyclerView(prevSize, items, currentBinding));
    }

    @Override
    protected void observeLiveData(@NonNull HomeViewModel viewModel) {
        // The context is the owner, so observation follows the host's lifecycle rather than the
        // fragment's; that is why onDetach removes the observer explicitly.
        if (getContext() instanceof LifecycleOwner) {
            viewModel.getWorksLiveData(getPageType()).observe((LifecycleOwner) getContext(), worksObserver);
        } else {
            Logger.logError(TAG, "observeLiveData context not LifecycleOwner!");
        }
    }

    @Override
    public List<WorksItem> getWorksList() {
        // Returns the live list, so callers see later updates.
        return works;
    }

    @Override
    public Optional<RecyclerView> getRecyclerView() {
        if (!getGalleryBinding().isPresent()) {
            return Optional.empty();
        }
        return Optional.of(getGalleryBinding().get().recyclerView);
    }

    /**
     * Returns the onCreate instance until setupRecyclerView attaches a new one to a RecyclerView
     * that has no layout manager.
     */
    public LinearLayoutManager getLayoutManager() {
        return galleryLayoutManager;
    }

    @Override
    Optional<RecyclerView.Adapter> getAdapterOptional() {
        // Empty until setupRecyclerView has run.
        if (galleryAdapter == null) {
            return Optional.empty();
        }
        return Optional.of(galleryAdapter);
    }

    @Override
    protected void initDecorations() {
        if (!getGalleryBinding().isPresent()) {
            Logger.logError(TAG, "initAdapter, binding is null");
            return;
        }
        // The adapter and layout manager are attached here; initAdapter only logs.
        setupRecyclerView(getGalleryBinding().get().recyclerView);
    }

    @Override
    void initAdapter() {
        Logger.logInfoFormatted(TAG, "gallery Full screen");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.logInfoFormatted(TAG, "LIFECYCLE::onCreate");
        super.onCreate(savedInstanceState);
        this.galleryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, cacheKey keeps its previous value.
            cacheKey = bundle.getString("open_folder_id");
        }
        Logger.logInfoFormatted(TAG, "onCreate folder: {0}", Logger.anonymize(cacheKey));
        // page type 4: gallery
        this.pageType = 4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset before loading, so updateRecyclerView logs reason 0 for this load.
        refreshReason = 0;
        loadData();
    }

    @Override
    public void loadData() {
        // Results come back through the LiveData for page type 4, which worksObserver receives.
        getViewModel().loadWorksByType(getPageType(), cacheKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observer is tied to the context's lifecycle, which outlives the fragment, so without
        // this it would keep calling onWorksChanged.
        getViewModel().getWorksLiveData(getPageType()).removeObserver(worksObserver);
    }
}
