/*
 * Turns one named attribute category of the selected brush, or of the sub-brush when a subBrushId
 * argument is given, into a flat list of rows shown through a BrushAttributesAdapter in a vertical
 * RecyclerView. initView reads the arguments and walks the category tree with collectEntities,
 * which adds title rows and the visible attribute entities. It then flags some categories for
 * orientation handling and sorts grain rows before building the adapter. A change to the current
 * brush or the sub-brush rebuilds the whole list through initView. The instance named "attr"
 * publishes itself in a LiveData whose observer refreshes that instance's adapter.
 */
package com.huawei.hicreate.app.brush.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.adapter.BrushAttributesAdapter;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BaseDataBindingFragment;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.FragmentBrushGeneralBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeCategory;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BrushDetailsGeneralFragment extends BaseDataBindingFragment<BrushViewModel> {
    private FragmentBrushGeneralBinding binding;

    private volatile String fragmentName;

    private BrushAttributesAdapter adapter;

    private List<BrushAttributeEntity> attributeEntities;

    private int detailWindowStatus;

    private String subBrushId;

    /**
     * Set by markSpecialCategory for four category names and never cleared; it turns on
     * orientation refresh and popup dismissal.
     */
    private boolean needsAdapterRefresh;

    // display order of the attributes in the "grain" category
    List<String> grainParamNames = Arrays.asList(
        "grainSource", "grainAction", "grainMode", "grainUsingPaperScale", "grainScale",
        "grainMoveValue", "grainZoom", "grainRotation", "grainDepth", "grainDepthMin",
        "grainDepthJitter", "grainOffsetJitterSwitch", "grainBlendMode", "grainBrightness",
        "grainContrast", "grainFiltering");

    /**
     * Adds a TEXT row with title's name, but only when root is the fragment's top category, so
     * only the top category and its direct subcategories get titles. Hidden titles are skipped.
     */
    private void addTitleEntity(BrushAttributeCategory root, BrushAttributeCategory title) {
        if (title.getTitileHidden() == 1) {
            return;
        }
        BrushAttributeCategory category = TextUtils.isEmpty(subBrushId)
                ? getViewModel().getCurrentCategoryByName(fragmentName).orElse(null)
                : getViewModel().getSubCategoryByName(fragmentName).orElse(null);
        BrushAttributeEntity titleEntity = null;
        if (root.equals(category)) {
            titleEntity = new BrushAttributeEntity();
            titleEntity.setName(title.getName());
            titleEntity.setType("TEXT");
            attributeEntities.add(titleEntity);
        }
    }

    /**
     * Appends rows depth first: the category's title (top level only), its entities, then each
     * subcategory's title and rows. E.g. top T with entities a, b and child C with entity c gives
     * [T, a, b, C, c].
     */
    private void collectEntities(BrushAttributeCategory attributeCategory) {
        if (attributeCategory == null) {
            Logger.logError("BrushDetailsGeneralFragment", "failed to get attributes in general fragment");
            return;
        }
        if (attributeCategory.getEntities().size() > 0) {
            BrushAttributeCategory category = attributeCategory;
            addTitleEntity(attributeCategory, category);
            for (BrushAttributeEntity entity : attributeCategory.getEntities()) {
                // An entity is shown when no sub-brush is open and the current brush is not fluid;
                // otherwise only when the view model reports visibility 0.
                if ((TextUtils.isEmpty(subBrushId)
                     && !getViewModel().isFluidBrush2(getViewModel().getCurrentBrush()))
                    || getViewModel().getEntityVisibility(entity) == 0) {
                    // Each shown entity records how many entities sit under its category's
                    // subcategories at every depth; e.g. subcategories with 2 and 3 entities, one
                    // holding a nested 1, give 6.
                    int attrChildCount = 0;
                    for (BrushAttributeCategory childCategory : attributeCategory.getSubCategories()) {
                        attrChildCount += countEntities(childCategory);
                    }
                    entity.setChildAttributes(attrChildCount);
                    attributeEntities.add(entity);
                }
            }
        }
        if (attributeCategory.getSubCategories().size() > 0) {
            for (BrushAttributeCategory childCategory : attributeCategory.getSubCategories()) {
                addTitleEntity(attributeCategory, childCategory);
                collectEntities(childCategory);
            }
        }
    }

    /**
     * Counts the category's own entities plus those of every nested subcategory.
     */
    private int countEntities(BrushAttributeCategory childCategory) {
        int count = childCategory.getEntities().size();
        if (childCategory.getSubCategories().size() > 0) {
            for (BrushAttributeCategory eachCategory : childCategory.getSubCategories()) {
                count += countEntities(eachCategory);
            }
        }
        return count;
    }

    private void sortEntities() {
        // Looks the name up among the current brush's categories even when a sub-brush is shown.
        BrushAttributeCategory category = getViewModel().getCurrentCategoryByName(fragmentName).orElse(null);
        if (category == null) {
            Logger.logError("BrushDetailsGeneralFragment", "reOrganize, category is null!");
            return;
        }
        if ("grain".equals(category.getName())) {
            Collections.sort(attributeEntities, (first, second) -> compareByGrainOrder(first, second));
        }
    }

    private int compareByGrainOrder(BrushAttributeEntity first, BrushAttributeEntity second) {
        int index1 = 0;
        int index2 = 0;
        if (first != null && second != null) {
            // indexOf gives -1 for names outside grainParamNames, so title rows and unlisted
            // attributes sort before all listed ones; Collections.sort is stable, so those keep
            // their relative order.
            index1 = grainParamNames.indexOf(first.getName());
            index2 = grainParamNames.indexOf(second.getName());
            return Integer.compare(index1, index2);
        }
        return 0;
    }

    private void markSpecialCategory(BrushAttributeCategory category) {
        switch (category.getName()) {
            case "pencil":
            case "grain":
            case "shape":
            case "rendering":
                needsAdapterRefresh = true;
                break;
            default:
                break;
        }
    }

    private void onBrushChanged(Brush brush) {
        if (BrushPopupWindowManager.getInstance().isHomeStatus()) {
            return;
        }
        // Rebuilds only after initView has created an adapter; existing row views are removed and
        // a fresh list and adapter are built from the updated brush.
        if (adapter != null) {
            if (binding.recyclerView.getChildCount() > 0) {
                binding.recyclerView.removeAllViews();
            }
            attributeEntities = new ArrayList<>();
            initView();
        }
    }

    @Override
    protected void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Only flagged categories dismiss the adapter's popups on rotation.
        if (needsAdapterRefresh) {
            adapter.dismissPopups();
        }
    }

    @Override
    protected void observeLiveData(@NonNull BrushViewModel viewModel) {
        // Both brush streams share one observer, so a change to either rebuilds the list.
        getViewModel().getCurrentBrushLiveData().observe(getHostActivity(), brushObserver);
        getViewModel().getSubBrushLiveData().observe(getHostActivity(), brushObserver);
        getViewModel().getGeneralFragmentLiveData().observe(getHostActivity(), fragmentObserver);
    }

    /**
     * Static, so the observer holds no reference to the fragment that registered it; it refreshes
     * whichever fragment was published, which can be a different instance.
     */
    private static void refreshFragment(BrushDetailsGeneralFragment fragment) {
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    public void refreshAdapter() {
        // RecyclerView throws if notified while it is computing layout, so the refresh is skipped
        // then; otherwise all rows are rebound in place.
        if (!binding.recyclerView.isComputingLayout()
            && attributeEntities != null) {
            adapter.notifyItemRangeChanged(0, attributeEntities.size());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // These observers are tied to the host activity, so they are removed here to stop
        // callbacks into a detached fragment.
        getViewModel().getCurrentBrushLiveData().removeObserver(brushObserver);
        getViewModel().getSubBrushLiveData().removeObserver(brushObserver);
        getViewModel().getGeneralFragmentLiveData().removeObserver(fragmentObserver);
        // The double_brush instance also clears the view model's snapshot listener.
        if (TextUtils.equals(fragmentName, "double_brush")) {
            getViewModel().setDoubleBrushSnapshotListener(null);
        }
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            detailWindowStatus = getArguments().getInt("detailWindowStatus");
            subBrushId = getArguments().getString("subBrushId");
        }
        if (getViewModel() == null) {
            return;
        }
        attributeEntities = new ArrayList<>();
        BrushAttributeCategory rootCategory = TextUtils.isEmpty(subBrushId)
                ? getViewModel().getCurrentCategoryByName(fragmentName).orElse(null)
                : getViewModel().getSubCategoryByName(fragmentName).orElse(null);
        if (rootCategory == null) {
            Logger.logErrorFormatted("BrushDetailsGeneralFragment", "initView category is null! name: {0}",
                                     fragmentName);
            return;
        }
        // Collecting, flagging and sorting must finish before the adapter is built, since the
        // adapter receives this list.
        collectEntities(rootCategory);
        markSpecialCategory(rootCategory);
        sortEntities();
        // With no item animator, range-change refreshes rebind rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        adapter = new BrushAttributesAdapter(fragmentName, attributeEntities, getViewModel(),
            binding.recyclerView, getContext());
        adapter.setPreviewScale(detailWindowStatus);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.enableOverScroll(false);
        int ret[] = BrushPopupWindowManager.getInstance().getParamsDetailsPaddingHorizontal(detailWindowStatus);
        binding.recyclerView.setPaddingRelative(ret[0], 0, ret[1], 0);
        binding.setValue(detailWindowStatus);
        // Only the attr instance publishes itself, which makes it the fragment refreshed by
        // refreshFragment in every registered observer.
        if ("attr".equals(fragmentName)) {
            getViewModel().getGeneralFragmentLiveData().setValue(this);
        }
    }

    /**
     * Kept in fields so the same observer instances go to observe and to removeObserver.
     */
    private Observer<Brush> brushObserver = this::onBrushChanged;
    private Observer<BrushDetailsGeneralFragment> fragmentObserver = BrushDetailsGeneralFragment::refreshFragment;

    @Override
    protected Class<BrushViewModel> bindViewModel() {
        return BrushViewModel.class;
    }

    @Override
    protected boolean isOrientationRefreshEnabled() {
        return needsAdapterRefresh;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentBrushGeneralBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding;
    }
}
