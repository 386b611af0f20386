/*
 * Drives the fluid-brush bottom panel, whose two precise seek bars edit the brush engine's fluid
 * water and ink values, plus a floating bubble in the work activity that shows the value being
 * dragged. setupViews inflates the panel and binds the bubble, and setupData connects the engine
 * and view model and loads the current values. During a drag, onStartTrackingTouch reveals the
 * bubble, onProgressUpdating retitles and moves it and asks the engine to redraw, and
 * onStopTrackingTouch writes the final value to the engine and hides the bubble again. A
 * brush-change observer reloads both sliders while the panel is showing, and onReset detaches it.
 */
package com.huawei.hicreate.app.brush;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BottomOperationManager;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutFluidContentBinding;
import com.huawei.hicreate.databinding.LayoutFluidPopupBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;

import java.text.NumberFormat;

public class FluidPopupWindowManager extends BottomOperationManager implements PreciseSeekBar.OnProgressChangeListener {
    private static final String TAG = "FluidPopupWindowManager";

    /**
     * Lazily created by getInstance; volatile so the double-checked locking there hands other
     * threads a fully built object.
     */
    private static volatile FluidPopupWindowManager instance;

    private LayoutFluidContentBinding contentBinding;

    private LayoutFluidPopupBinding popupBinding;

    private BrushEngine brushEngine;

    private BrushViewModel brushViewModel;

    /**
     * Held as a field so that onReset can remove the same observer instance that setupData
     * registered.
     */
    private final Observer<Brush> brushObserver;

    private FluidPopupWindowManager() {
        brushObserver = this::onBrushChanged;
    }

    /**
     * Brush changes that arrive while the panel is hidden are ignored; setupData reloads the
     * values when the panel is set up again.
     */
    private void onBrushChanged(Brush brush) {
        if (isShowing()) {
            updateWaterAndInk();
        }
    }

    /**
     * Runs when a drag begins and makes the shared bubble visible; the bubble's on-screen position
     * is set on each later progress update by updatePopupPosition.
     */
    private void showPopupAtBar(PreciseSeekBar preciseSeekBar, ActivityWorkBinding binding) {
        int[] location = getBarLocation(preciseSeekBar);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp));
        layoutParams.leftMargin = location[0] - popupBinding.getRoot().getWidth() / 2
            + preciseSeekBar.getThumbPosition();
        layoutParams.topMargin = location[1] - DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp)
            - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS);
        popupBinding.getRoot().setVisibility(View.VISIBLE);
    }

    private void updatePopupPosition(PreciseSeekBar preciseSeekBar, String content,
        int progress, ActivityWorkBinding binding) {
        // The bubble is bound only when the activity binding was present during setupViews, so
        // without it updates do nothing.
        if (popupBinding == null)
        {
            return;
        }

        int[] location = getBarLocation(preciseSeekBar);
        popupBinding.popupText.setText(content);
        // Margins can be changed only when the bubble sits in a FrameLayout; any other parent is
        // logged and the bubble stays where it is.
        if (popupBinding.getRoot().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) popupBinding.getRoot().getLayoutParams();
            int barWidth = ScreenUtils.getScreenWidth();
            // In right-to-left layouts the start margin is measured from the right edge, so the
            // bar's x is turned into a distance from that edge and the offset is subtracted.
            barWidth = LanguageUtils.isRtlLayout() ? barWidth - location[0] : location[0];
            // Centres the bubble over the offset point: a bar at x=200, bubble width 100 and
            // offset 300 give 200-50+300=450 in LTR; on a 1080 px screen in RTL,
            // (1080-200)-50-300=530.
            layoutParams.setMarginStart(barWidth - popupBinding.getRoot().getWidth() / 2 +
                (LanguageUtils.isRtlLayout() ? -progress : progress));
            // Places the bubble one bubble height (40dp, the height used for it) plus a small gap
            // above the bar's top edge.
            layoutParams.topMargin = location[1] - DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp)
                - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS);
            popupBinding.getRoot().setLayoutParams(layoutParams);
        } else {
            Logger.logError(TAG, "mFluidPopupBinding is not an instance of FrameLayout");
        }
    }

    private void updateWaterAndInk() {
        // Fetches the engine lazily because brush changes can arrive before setupData has stored
        // it.
        if (brushEngine == null) {
            brushEngine = BrushEngine.getInstance(getContext());
        }
        int water = brushEngine.getFluidWater();
        int ink = brushEngine.getFluidInk();
        Logger.logInfoFormatted(TAG, "setWaterAndInk water: {0}, ink: {1}",
            water, ink);
        // Both sliders and their labels are filled from the engine's current values, so the panel
        // always reflects the engine rather than any earlier slider state.
        contentBinding.sbWaterInk.setProgress(water);
        contentBinding.tvWaterInk.setText(formatPercent(water));
        contentBinding.sbInkRange.setProgress(ink);
        contentBinding.tvInkRange.setText(formatPercent(ink));
    }

    public static FluidPopupWindowManager getInstance() {
        if (instance == null) {
            synchronized (FluidPopupWindowManager.class) {
                if (instance == null) {
                    instance = new FluidPopupWindowManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void setupViews() {
        // Inflated with no parent; the returned root is handed to the base class through
        // getContentView.
        contentBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.layout_fluid_content, null, false);
        getActivityBinding().ifPresent(this::bindPopup);
        // Hides the base layout's row container and removes the third container's padding so the
        // fluid content fills that area.
        getBinding2().rowContainer.setVisibility(View.GONE);
        getBinding2().thirdContainer.setPadding(0, 0, 0, 0);
        contentBinding.fluidBack.setOnClickListener(this);
        contentBinding.normalDrying.setOnClickListener(this);
        contentBinding.expandDrying.setOnClickListener(this);

        // This manager is the listener for both bars, so each callback tells them apart by view
        // id.
        contentBinding.sbWaterInk.setOnProgressChangeListener(this);
        contentBinding.sbInkRange.setOnProgressChangeListener(this);

        contentBinding.llInkRange.setOnClickListener(this);
        contentBinding.llWaterInk.setOnClickListener(this);
    }

    @Override
    protected void setupData() {
        brushEngine = BrushEngine.getInstance(getContext());
        if (getContext() instanceof ViewModelStoreOwner) {
            brushViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(BrushViewModel.class);
        }
        if (getContext() instanceof LifecycleOwner) {
            // Observing with the activity as lifecycle owner ties the observer's lifetime to that
            // activity in addition to the explicit removal in onReset.
            brushViewModel.getCurrentBrushLiveData().observe((LifecycleOwner) getContext(), brushObserver);
        }
        // Loads the sliders once here, since the observer only refreshes them while the panel is
        // showing.
        updateWaterAndInk();
    }

    @Override
    public void onStartTrackingTouch(PreciseSeekBar preciseSeekBar) {
        getActivityBinding().ifPresent(binding -> showPopupAtBar(preciseSeekBar, binding));
    }

    @Override
    public void onProgressUpdating(PreciseSeekBar preciseSeekBar, int freeOffset) {
        // The format string is chosen by which bar is moving; the water bar gets the water-volume
        // text, and any other bar gets the ink-range text.
        String contentString = preciseSeekBar.getId() == contentBinding.sbWaterInk.getId()
            ? AppGlobalContext.getApplication().getString(R.string.fluid_water_volume_format)
            : AppGlobalContext.getApplication().getString(R.string.fluid_ink_range_format);
        // Asks the engine to redraw on every drag step so the canvas follows the slider.
        brushEngine.notifyUpdateSketchpad(0);
        contentString = String.format(contentString, formatPercent(preciseSeekBar.getProgress()));
        // Copied into a final local because the lambda below cannot capture the reassigned
        // variable.
        final String content = contentString;
        getActivityBinding().ifPresent(binding -> updatePopupPosition(
            preciseSeekBar, content, freeOffset, binding));
    }

    @Override
    public void onProgressChanged(PreciseSeekBar preciseSeekBar, int progress, boolean fromUser) {
        // Nothing to do
    }

    @Override
    public void onStopTrackingTouch(PreciseSeekBar preciseSeekBar) {
        if (preciseSeekBar.getId() == R.id.sb_water_ink) {
            contentBinding.tvWaterInk.setText(formatPercent(preciseSeekBar.getProgress()));
            // The engine is updated only when the drag ends, not on each step; the label is set
            // first so it shows the committed value.
            brushEngine.setFluidWater(preciseSeekBar.getProgress(), 0, false, true);
        } else {
            contentBinding.tvInkRange.setText(formatPercent(preciseSeekBar.getProgress()));
            brushEngine.setFluidInk(preciseSeekBar.getProgress(), 0, false, true);
        }
        brushEngine.notifyUpdateSketchpad(0);
        if (popupBinding != null) {
            getActivityBinding().ifPresent(this::hidePopup);
        }
    }

    @Override
    protected void onReset() {
        BrushViewModel viewModel = brushViewModel;
        if (viewModel != null) {
            viewModel.getCurrentBrushLiveData().removeObserver(brushObserver);
        }
    }

    @Override
    protected void onCancel() {
        dismissOperationWindow();
    }

    @Override
    protected void enableSideBarDrag() {
        // Nothing to do
    }

    @Override
    protected void disableSideBarDrag() {
        // Nothing to do
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back hides the detail view and either value row opens it; the binding's showDetail flag
        // drives which layout is visible.
        if (view.getId() == R.id.fluid_back) {
            contentBinding.setShowDetail(false);
        }  else if (view.getId() == R.id.ll_water_ink
            || view.getId() == R.id.ll_ink_range) {
            contentBinding.setShowDetail(true);
        } else if (view.getId() == R.id.normal_drying || view.getId() == R.id.expand_drying) {
            // Both drying buttons make the same engine call, whose callback shows the drying tip
            // toast.
            brushEngine.setFluidMode(true, false, this::showDryingTip);
        }
    }

    @Override
    protected View getContentView() {
        // Returns null before setupViews has inflated the content.
        return contentBinding == null ? null : contentBinding.getRoot();
    }

    @Override
    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void bindPopup(ActivityWorkBinding binding) {
        popupBinding = LayoutFluidPopupBinding.bind(binding.fluidBubble.getRoot());
    }

    private void showDryingTip(int key) {
        ToastUtils.showShortById(getContext(), R.string.fluid_dry_tip);
    }

    private void hidePopup(ActivityWorkBinding binding) {
        popupBinding.getRoot().setVisibility(View.INVISIBLE);
    }

    private int[] getBarLocation(PreciseSeekBar preciseSeekBar) {
        int[] location = new int[2];
        preciseSeekBar.getLocationOnScreen(location);
        return location;
    }

    private String formatPercent(int num) {
        // Scales a 0–100 value to a fraction for the locale's percent format, for example 45
        // becomes 0.45, shown as "45%" in an English locale.
        return NumberFormat.getPercentInstance().format((float) num / 100);
    }
}
