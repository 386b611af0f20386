/*
 * Shows a floating popup beside an instant graphic that lists the shape types the graphic can
 * switch to, and sends the choice to the brush view model. showAt computes the allowed area from
 * the work activity layout, resets the popup size, position and tabs from the graphic info, then
 * inflates the selector and shows it at the computed offsets. The edit button widens the popup to
 * the full tab row and turns on graph editing, and refreshSelection moves the popup and reselects
 * the tab as the graphic changes. The bounds, offsets and popup size fields are shared state that
 * every position calculation reads and writes. A dismissal the popup starts itself applies and
 * resets the brush, while dismissPopup closes it without doing so.
 */
package com.huawei.hicreate.app.brush;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.InstantGraphicSelector;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.GraphicSelectionPopupBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class InstantGraphicSelectorManager extends BasePopupWindowManager {
    private static final String TAG = "InstantGraphicSelectorManager";

    private static volatile InstantGraphicSelectorManager instance;

    private HiCreatePopupWindow popupWindow;

    private GraphicSelectionPopupBinding selectionBinding;

    /**
     * Type index of the graphic currently shown, used to pick the selected tab.
     */
    private int graphicType;

    /**
     * Popup's top-left position handed to showAtLocation and update; always clamped into the min
     * and max bounds by calcPositionFromRect.
     */
    private int offsetX = 0;

    private int offsetY = 0;

    /**
     * Allowed area for the popup's top-left corner, recomputed by initDimensions from the toolbar
     * side and layout sizes.
     */
    private int minX;

    private int maxX;

    private int minY;

    private int maxY;

    /**
     * Starts as one square item in setupFromInfo and widens to itemWidth times the tab count in
     * edit mode.
     */
    private int popupWidth;

    private int popupHeight;

    private int itemWidth;

    private int itemHeight;

    private BrushViewModel brushViewModel;

    private View anchorView;

    private List<BaseTabData> tabData = CollectionUtils.createEmptyList();

    /**
     * Set by dismissPopup so that onDismiss does not apply and reset the brush; cleared on each
     * showAt.
     */
    private boolean dismissed = false;

    /**
     * Cleared on configuration changes so the bounds are recomputed on the next showAt.
     */
    private boolean measured = false;

    private int margin;

    private void calcPositionFromRect(RectF anchorRect) {
        // The stored "right_page" setting says whether the toolbar sits on the right, which puts
        // the popup to the right of the graphic instead of the left.
        boolean isRightTb = SpUtils.getInstance().query("settings_page_db")
            .getBoolean("right_page", false);
        if (anchorRect != null) {
            // With rect left 500, top 400, popupWidth 96 and margin 36, a left toolbar gives x =
            // 500-96-36 = 368 and y = 400-96-36 = 268.
            offsetX = (int) (isRightTb ? anchorRect.right + margin
                    : anchorRect.left - popupWidth - margin);
            offsetY = (int) (anchorRect.top - popupHeight - margin);
        }
        // Clamps into the bounds; when maxX-popupWidth is below minX, Math.min wins, so the popup
        // stays inside the right edge. A null rect skips the rect step and only re-clamps the
        // current offsets.
        offsetX = Math.min(maxX - popupWidth, Math.max(minX, offsetX));
        offsetY = Math.min(maxY - popupHeight, Math.max(minY, offsetY));
    }

    private void initDimensions() {
        itemWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_50dp);
        itemHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp);
        margin = DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp);

        final boolean isRightTb = SpUtils.getInstance().query("settings_page_db")
            .getBoolean("right_page", false);

        // The bound-calculating methods return Boolean only so they can serve as map functions;
        // orElseGet runs the fallback only when there is no work binding.
        getWorkBinding().map(binding -> calcBoundsWithBinding(isRightTb, binding))
            .orElseGet(() -> calcBoundsWithoutBinding(isRightTb));
    }

    public static InstantGraphicSelectorManager getInstance() {
        if (instance == null) {
            synchronized (InstantGraphicSelectorManager.class) {
                if (instance == null) {
                    instance = new InstantGraphicSelectorManager();
                }
            }
        }
        return instance;
    }

    private void setupFromInfo(@Nullable InstantGraphicInfo info) {
        tabData = CollectionUtils.createEmptyList();
        // Resets to a single square item placed at the top, centred between the bounds, e.g. minX
        // 264, maxX 1044, item 96 gives (264+1044-96)*0.5 = 606.
        popupWidth = itemHeight;
        popupHeight = itemHeight;
        offsetX = (int) ((minX + maxX - itemHeight) * 0.5f);
        offsetY = minY;
        // Without info the popup keeps that default place and has no tabs.
        if (info == null) {
            return;
        }
        graphicType = info.getGraphType();
        calcPositionFromRect(info.getRect());
        if (info.getGraphTypes() == null) {
            return;
        }
        // Tabs keep the order of the graph type array; addTab drops indexes it cannot map.
        Arrays.stream(info.getGraphTypes())
            .forEach(this::addTab);
    }

    private void createPopupWindow() {
        popupWindow = new HiCreatePopupWindow(selectionBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Undo and redo do not close the popup, other function types may, and the two other checks
        // return false.
        popupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {
            @Override
            public boolean allowDismissForType(HiCreatePopupWindow customPopupWindow,
                FunctionType functionType) {
                return !customPopupWindow.isUndoOrRedo(functionType);
            }

            @Override
            public boolean shouldDismiss(HiCreatePopupWindow customPopupWindow,
                int windowListenType) {
                return false;
            }

            @Override
            public boolean isDismissAllowed(HiCreatePopupWindow customPopupWindow) {
                return false;
            }
        });
        // Outside touches do not close the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(this::onDismiss);
    }

    private void createSelectionView() {
        // With a null parent the attach flag has no effect, so the root is not attached to
        // anything here.
        selectionBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.graphic_selection_popup, null, true);
        selectionBinding.selector.setFocusableInTouchMode(true);
        // Mode 0 is the starting mode; onEditClick switches to mode 1.
        selectionBinding.setMode(0);
        selectionBinding.button.setOnClickListener(this::onEditClick);
        selectionBinding.selector.setOnTabSelectListener(new HiCreateSelector.OnTabSelectListener() {

            @Override
            public void onTabReselect2(int position) {
                onTabSelected(position);
            }

            @Override
            public void onTabSelect2(int position, boolean isScroll) {
                onTabSelected(position);
            }
        });

        // Tabs are set only when there are some; the selector is sized to itemWidth times the tab
        // count, which is zero for no tabs.
        if (!tabData.isEmpty()) {
            selectionBinding.selector.setTabData(tabData);
            Optional<InstantGraphicSelector> current = InstantGraphicSelector.fromIndex(graphicType);
            if (current.isPresent()) {
                // Selects the tab matching the graphic's current type, or the first tab when the
                // type has no matching selector.
                selectionBinding.selector.selectTab(tabData.indexOf(current.get()), false);
            } else {
                selectionBinding.selector.setCurrentTab(0);
            }
        }

        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(itemWidth * tabData.size(), itemHeight);
        selectionBinding.selector.setLayoutParams(layoutParams);
        createPopupWindow();
    }

    private void initViewModel() {
        if (!(getContext() instanceof ViewModelStoreOwner)) {
            Logger.logError(TAG, "initViewModel context not ViewModelStoreOwner");
            return;
        }
        BrushViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(BrushViewModel.class);
        // init runs only when the provider returns a different instance than the cached one, so
        // creating again on the same activity does not re-init.
        if (brushViewModel != viewModel) {
            brushViewModel = viewModel;
            brushViewModel.init();
        }
    }

    private Boolean calcBoundsWithBinding(boolean isRightTb, ActivityWorkBinding binding) {
        FrameLayout parentLayout = binding.rootFrame;
        int popLayoutWidth = binding.verticalLeftLayout.getWidth();
        int parentLayoutWidth = parentLayout.getWidth();
        // With a left toolbar the popup must clear the toolbar plus a margin on each side, e.g.
        // margin 36 and toolbar 192 give minX 264; with a right toolbar maxX loses the toolbar
        // width and two margins.
        minX = isRightTb ? margin : margin + popLayoutWidth + margin;
        maxX = isRightTb ? parentLayoutWidth - popLayoutWidth - margin - margin : parentLayoutWidth - margin;
        // The top bound keeps the popup below the top function layout plus a 16dp gap.
        minY = margin + binding.functionRightLayout.getHeight() + DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        maxY = parentLayout.getHeight() - margin;
        return true;
    }

    private Boolean calcBoundsWithoutBinding(boolean isRightTb) {
        int popLayoutWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp);
        minX = isRightTb ? margin : popLayoutWidth;
        // Without an anchor view the upper bounds are Integer.MAX_VALUE, so the clamp leaves only
        // the lower bounds in force.
        maxX = anchorView == null ? Integer.MAX_VALUE : (isRightTb ? anchorView.getWidth() - popLayoutWidth : anchorView.getWidth() - margin);
        minY = DimenUtils.getDimenPixelSize(R.dimen.dimen_68dp);
        maxY = anchorView == null ? Integer.MAX_VALUE : anchorView.getHeight() - margin;
        return true;
    }

    private void addTab(int graphType) {
        // Indexes outside the InstantGraphicType range are skipped before lookup.
        if (graphType >= 0 && graphType < InstantGraphicInfo.InstantGraphicType.values().length) {
            InstantGraphicSelector.fromIndex(graphType).ifPresent(tabData::add);
        }
    }

    private void onEditClick(View clickView) {
        // A selected button is ignored, so after the no-shapes toast marks it selected, later
        // clicks do nothing.
        if (clickView == null || clickView.isSelected()) {
            return;
        }
        Logger.logInfoFormatted(TAG, "enter graphic editing");
        if (CollectionUtils.isCollectionEmpty(tabData) || tabData.size() == 1) {
            ToastUtils.showShortById(getContext(), R.string.graphic_no_instant_shapes_toast);
            clickView.setSelected(true);
        } else {
            // Extra width added by showing every tab: 4 tabs of 150 px over a 96 px popup give
            // 504.
            int itemPadding = itemWidth * tabData.size() - popupWidth;
            popupWidth = itemWidth * tabData.size();
            boolean isRightTb = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
            // With a left toolbar the popup grows leftward by that extra width so its right edge
            // stays put, e.g. 368-504 = -136, which the clamp then raises to minX.
            offsetX = isRightTb ? offsetX : offsetX - itemPadding;
            calcPositionFromRect(null);
            selectionBinding.setMode(1);
            popupWindow.update(offsetX, offsetY, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Graph editing is enabled and the fault id reported on both paths, including the
        // no-shapes toast.
        brushViewModel.enableGraphEditing2();
        HiCreateReportManager.getInstance().reportFaultById(203);
    }

    private void onTabSelected(int position) {
        // Positions past the end of tabData are ignored.
        if (tabData != null && tabData.size() > position) {
            BaseTabData item = tabData.get(position);
            if (item instanceof InstantGraphicSelector) {
                InstantGraphicInfo.InstantGraphicType type = ((InstantGraphicSelector) item).getType();
                Logger.logInfoFormatted(TAG, "transform graphic to type: {0}",
                    type);
                brushViewModel.transformGraph2(type);
            }
        }
    }

    private void onDismiss() {
        Logger.debug(TAG, "onDismiss called from graphic: {0}", dismissed);
        // Applies and resets the brush only when the popup closed without dismissPopup.
        if (!dismissed) {
            brushViewModel.applyAndResetBrush();
        }
    }

    public void dismissPopup() {
        dismissed = true;
        if (popupWindow != null && popupWindow.isShowing()) {
            Logger.logInfoFormatted(TAG, "dismiss");
            // The listener is removed before dismiss, so onDismiss does not apply the brush here.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @NonNull
    protected Optional<ActivityWorkBinding> getWorkBinding() {
        // A binding exists only when the context is the work activity; any other context gives an
        // empty Optional.
        return getContext() instanceof WorkActivity
            ? Optional.ofNullable(((WorkActivity) getContext()).getBinding()) : Optional.empty();
    }

    public void selectGraphicType(int graphType) {
        InstantGraphicSelector.fromIndex(graphType).ifPresent(this::showSelectorTip);
        // The shape reported is the type's ordinal, with STRAIGHT_LINE used when the index has no
        // selector.
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(186,
                "{\"shape\":%d}",
                InstantGraphicSelector.fromIndex(graphType).orElse(InstantGraphicSelector.STRAIGHT_LINE)
                    .ordinal());
    }

    public void showAt(View anchorView, @Nullable InstantGraphicInfo info) {
        Logger.logInfoFormatted(TAG, "showInstantGraphSelector");
        if (anchorView == null || getContext() == null) {
            Logger.logError(TAG, "showInstantGraphSelector view or context is null");
            return;
        }
        this.anchorView = anchorView;
        dismissed = false;
        if (!measured) {
            initDimensions();
        }
        // Any showing popup is closed and replaced, since createSelectionView builds a new window
        // each time.
        if (popupWindow != null && popupWindow.isShowing()) {
            Logger.logInfoFormatted(TAG, "showInstantGraphSelector dismiss first");
            popupWindow.dismiss();
            popupWindow = null;
        }
        setupFromInfo(info);
        createSelectionView();
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        measured = false;
    }

    @Override
    public void onCreate(@NonNull Context context) {
        super.onCreate(context);
        initViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        anchorView = null;
    }

    public void refreshSelection(InstantGraphicInfo info) {
        // Does nothing unless the popup is showing; it keeps the current popupWidth, so an
        // expanded popup stays expanded.
        if (info == null || popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        graphicType = info.getGraphType();
        calcPositionFromRect(info.getRect());
        Optional<InstantGraphicSelector> current = InstantGraphicSelector.fromIndex(graphicType);
        if (current.isPresent()) {
            selectionBinding.selector.selectTab(tabData.indexOf(current.get()), false);
        } else {
            selectionBinding.selector.setCurrentTab(0);
        }
        // Moves the existing window to the re-clamped offsets instead of recreating it.
        popupWindow.update(offsetX, offsetY, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showSelectorTip(InstantGraphicSelector selector) {
        // Shows the selected shape's display name as a short toast.
        ToastUtils.showShortByText(getContext(), getContext().getString(selector.getCreateNameResId()));
    }
}
