/*
 * Shows a popup list of filters and opens the chosen one as a drawing-state operation, through one
 * lazily created shared instance. The filter entries are read from an asset JSON file once, when
 * the instance is built, into filterList, and the adapter reads that same list object.
 * showFilterList works as a toggle: if the popup is showing in the context from getContext() it is
 * dismissed, otherwise a new popup is built and shown under the anchor. Tapping an entry dismisses
 * the popup and then calls onItemClick, which builds the matching operation state, registers it
 * with DrawStateMachine and dispatches the enter-filter event.
 */
package com.huawei.hicreate.app.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.filter.bean.FilterBean;
import com.huawei.hicreate.app.filter.gradientmap.FilterGradientOperationManager;
import com.huawei.hicreate.app.filter.operation.ColorBalanceOperationManager;
import com.huawei.hicreate.app.filter.operation.CurveOperationManager;
import com.huawei.hicreate.app.filter.operation.GaussianBlurOperationManager;
import com.huawei.hicreate.app.filter.operation.GlowOperationManager;
import com.huawei.hicreate.app.filter.operation.HSBOperationManager;
import com.huawei.hicreate.app.filter.operation.LiquefyOperationManager;
import com.huawei.hicreate.app.filter.operation.MotionBlurOperationManager;
import com.huawei.hicreate.app.filter.operation.PerspectiveBlurOperationManager;
import com.huawei.hicreate.app.filter.operation.SharpenOperationManager;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutFilterListItemBinding;
import com.huawei.hicreate.databinding.LayoutFilterPopupWindowBinding;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Filter List Manager
 */
public class FilterListWindowManager extends BasePopupWindowManager implements IFilterItemClickListener {
    private static final String TAG = "FilterListWindowManager";

    /**
     * Worked out once, when the class loads, and used as the vertical gap between the anchor view
     * and the popup.
     */
    private static final int yOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully built object.
     */
    private static volatile FilterListWindowManager instance;

    /**
     * Null until the first show, and set back to null on dismiss and on onDestroy, so each show
     * builds a new window.
     */
    private HiCreatePopupWindow popupWindow;

    /**
     * Filled only by loadFilterList in the constructor. The adapter keeps a reference to this same
     * list rather than a copy, and it stays empty if the asset could not be read.
     */
    private final List<FilterBean> filterList = CollectionUtils.createEmptyList();

    private FilterListWindowManager() {
        super();
        loadFilterList();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each building an instance.
     */
    public static FilterListWindowManager getInstance() {
        if (instance == null) {
            synchronized (FilterListWindowManager.class) {
                if (instance == null) {
                    instance = new FilterListWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Create the operation state for the given filter type
     *
     * @param type the filter type
     * @return the operation state, or null for an unsupported type
     */
    private StateBase createOperation(FilterType type) {
        // Each call returns a new operation object, so no state is carried from one use of a
        // filter to the next. Any type without a case returns null, and openFilter then logs and
        // ignores it.
        switch (type) {
            case HSB:
                return new HSBOperationManager();
            case GRADIENT:
                return new FilterGradientOperationManager();
            case MOTION_BLUR:
                return new MotionBlurOperationManager();
            case CURVE:
                return new CurveOperationManager();
            case COLOR_BALANCE:
                return new ColorBalanceOperationManager();
            case LIQUEFY:
                return new LiquefyOperationManager();
            case SHARPEN:
                return new SharpenOperationManager();
            case GAUSSIAN:
                return new GaussianBlurOperationManager();
            case PERSPECTIVE_BLUR:
                return new PerspectiveBlurOperationManager();
            case GLOW:
                return new GlowOperationManager();
            default:
                break;
        }
        return null;
    }

    private boolean isPopupShowingIn(Context context) {
        // The result is true only when the popup exists, is showing, and its content view was
        // inflated from this same Context object, compared by identity. A popup showing for
        // another context counts as not showing, so showFilterList builds a new one.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            if (popupWindow.getContentView() == null) {
                return false;
            }
            return popupWindow.getContentView().getContext() == context;
        }
        return false;
    }

    private int getPopupWidth() {
        return DimenUtils.getDimenPixelSize(R.dimen.filter_window_width);
    }

    private void loadFilterList() {
        String filterStr = FileUtils.readAssetText("FilterProfile.json",
            AppGlobalContext.getApplication());
        // On empty or null text the method returns early and leaves filterList as it was.
        if (TextUtils.isEmpty(filterStr)) {
            Logger.logError(TAG, "loadFilterList failed");
            return;
        }
        filterList.clear();
        // The anonymous TypeToken subclass keeps the generic type List<FilterBean>, which erasure
        // would otherwise lose, so Gson can build FilterBean elements.
        Type filterBeanListType = new TypeToken<List<FilterBean>>() { }.getType();
        filterList.addAll(GsonUtils.fromJsonType(filterStr, filterBeanListType));
    }

    private void openFilter(FilterType type, StateBase operationStateManager) {
        if (type == null || operationStateManager == null) {
            Logger.logError(TAG, "unknown filter type");
            return;
        }
        Logger.logInfoFormatted(TAG, "open filter type:{0}", type);
        // LIQUEFY skips the multiple-layer check. Every other type stops here when that check
        // returns true.
        if (type != FilterType.LIQUEFY && LayerUtils.isMultipleLayersSelectedAndWarn(getContext())) {
            Logger.logInfoFormatted(TAG, "Can not open filter When Multiple Layers Are Selected.");
            return;
        }
        // The state is registered before the event is dispatched, so the state machine holds the
        // new operation when EVENT_ENTER_FILTER arrives. The chosen type goes in the event map
        // under the FilterType class name.
        DrawStateMachine.getInstance().registerState(operationStateManager);
        DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_ENTER_FILTER,
            MapUtils.create().putValue(FilterType.class.getName(), type).getMap());
    }

    private void initPopupWindow(@NonNull Context context) {
        LayoutFilterPopupWindowBinding binding = LayoutFilterPopupWindowBinding
            .bind(LayoutInflater.from(context).inflate(R.layout.layout_filter_popup_window, null, false));
        int width = getPopupWidth();
        popupWindow = new HiCreatePopupWindow(binding.getRoot(), width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // While the popup is shown, a WorkActivity host has FILTERS marked as a selected
        // right-side function. The dismiss listener removes that mark again.
        popupWindow.setOnShownListener(() -> {
            if (context instanceof WorkActivity) {
                ((WorkActivity) context).addRightSelectedType(FunctionType.FILTERS);
            }
        });
        popupWindow.setOnDismissListener(() -> onDismiss(context));
        popupWindow.setFunctionType(FunctionType.FILTERS);
        // The adapter gets filterList itself and uses this manager as its click listener.
        FilterListAdapter filterListAdapter = new FilterListAdapter(filterList, this);
        binding.filterRecyclerView.setAdapter(filterListAdapter);
        binding.filterRecyclerView.enableOverScroll(false);
        binding.filterRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    private void onDismiss(Context context) {
        // Only a WorkActivity host is unmarked and receives EVENT_FUNCTION_DISMISS carrying
        // FILTERS. The window reference is cleared for every host.
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).removeRightSelectedType(FunctionType.FILTERS);
            DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_DISMISS,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_DISMISS.name(),
                    FunctionType.FILTERS).getMap());
        }
        popupWindow = null;
    }

    /**
     * Show the filter pop view, or dismiss it if it is already showing
     *
     * @param view the anchor view
     */
    public void showFilterList(View view) {
        if (view == null) {
            Logger.logError(TAG, "show filter list window meets invalid param");
            return;
        }
        // A second call while the popup is showing in this context closes it instead of opening
        // another.
        if (isPopupShowingIn(getContext())) {
            popupWindow.dismiss();
        } else {
            initPopupWindow(getContext());
            // The stored right_page setting picks the gravity: true aligns the popup to START,
            // while false or no stored value aligns it to END.
            boolean right = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
            popupWindow.showAsDropDown(view, 0, yOffset, (right ? Gravity.START : Gravity.END));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped here. The window is not dismissed at this point.
        popupWindow = null;
    }

    @Override
    public void onItemClick(FilterBean filterBean) {
        if (filterBean == null) {
            Logger.logError(TAG, "onItemClick filterBean is null");
            return;
        }
        // The bean's type string must exactly match a FilterType constant name, for example "HSB"
        // gives FilterType.HSB.
        FilterType type = FilterType.valueOf(filterBean.getType());
        openFilter(type, createOperation(type));
    }

    /**
     * Holds the item binding so that binding a row reaches its views directly.
     */
    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final LayoutFilterListItemBinding binding;

        FilterViewHolder(LayoutFilterListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A non-static inner class, so it can reach the outer manager's popupWindow in onItemClicked.
     */
    class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        private final IFilterItemClickListener clickListener;

        private final List<FilterBean> items;

        public FilterListAdapter(List<FilterBean> items, IFilterItemClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            // A position outside the list is logged and the row is left unbound.
            if (!CollectionUtils.isListIndexValid(items, position)) {
                Logger.logErrorFormatted(TAG, "mFilterList position is invalid, position:{0}", position);
                return;
            }
            FilterBean filterBean = items.get(position);
            holder.binding.filterNameText.setShowGradient(false);
            String filterName = filterBean.getName();
            // The bean's name is treated as the name of a string resource, and the localised text
            // shown is looked up by that name.
            String name = ResourceUtils.getStringByName(AppGlobalContext.getApplication(), filterName);
            holder.binding.filterNameText.setText(name);
            // The last row hides its divider, so no line is drawn under the final entry.
            if (position == items.size() - 1) {
                holder.binding.divider.setVisibility(View.GONE);
            }
            holder.binding.getRoot().setOnClickListener(v -> onItemClicked(filterBean, v));
        }

        private void onItemClicked(FilterBean filterBean, View view) {
            // The list is dismissed first, which through the dismiss listener also clears
            // popupWindow. Only after that is the bean handed to the listener, which here is the
            // manager itself.
            if (FilterListWindowManager.this.popupWindow != null) {
                FilterListWindowManager.this.popupWindow.dismiss();
            }
            clickListener.onItemClick(filterBean);
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutFilterListItemBinding binding = LayoutFilterListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
            return new FilterViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.getSize(items);
        }
    }
}
