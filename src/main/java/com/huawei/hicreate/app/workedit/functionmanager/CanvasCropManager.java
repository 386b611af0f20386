/*
 * Runs the canvas crop panel of the work editor as a singleton state of the draw state machine.
 * Entering starts the native crop engine and opens a floating window with width, height, dpi,
 * unit, rotation, snapping, resampling and ratio-lock controls. Typed values are converted to
 * pixels, checked against side, area and layer-count limits, coloured valid or invalid, and sent
 * to the crop engine when a field loses focus. Engine callbacks are moved to the main thread and
 * refresh the same fields. pixelWidth, pixelHeight, dpi, unitType and sizeRatio are the state that
 * both directions read and write.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.FloatOperationManager;
import com.huawei.hicreate.app.common.view.BaseTextWatcher;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.view.widget.DragConstraintLayout;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.helper.popup.SizeUnitPopup;
import com.huawei.hicreate.app.workmanage.utils.CanvasUtils;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutCanvasClipPopupBinding;
import com.huawei.hicreate.databinding.LayoutResamplePopupBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.cropengine.CropEngine;
import com.huawei.hicreate.nativelib.cropengine.callback.CropRegionDataChangedCallback;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.uikit.hwedittext.widget.HwEditText;

import java.text.NumberFormat;
import java.util.Map;
import java.util.Optional;

/**
 * 画布裁剪功能管理类
 *
 */
public class CanvasCropManager extends FloatOperationManager implements StateBase, CropRegionDataChangedCallback {
    private static final String TAG = "CanvasCropManager";

    // 角度提示的上边距
    private static final int angleMarginTop = DimenUtils.getDimenPixelSize(R.dimen.angle_message_margin_top_land);

    // 单例
    private volatile static CanvasCropManager instance;

    // 布局部件类
    private LayoutCanvasClipPopupBinding clipBinding;

    // 提示窗
    private HiCreatePopupWindow tipsPopup;

    // 单位弹窗
    private SizeUnitPopup unitPopup;

    // 作品
    private WorksModel worksModel;

    // 保存WorkViewModel对象
    private WorkViewModel workViewModel;

    // dpi
    private int dpi;

    // 单位类型
    private int unitType = 0;

    // 当前尺寸可创建的图层数
    private int layerCount;

    // 作品当前图层数
    private int maxLayers;

    // 当前选择宽度
    private float pixelWidth;

    // 当前选择高度
    private float pixelHeight;

    // 宽高比
    private double sizeRatio;

    /**
     * True while width and height are locked to sizeRatio. Edits to one side then recompute the
     * other, and focus loss always goes through the limit adjustment instead of applying directly.
     */
    private boolean ratioLocked;

    /**
     * Lock state saved when resampling is switched on, which forces the lock. It is restored when
     * resampling is switched off.
     */
    private boolean savedRatioLocked;

    // 操作栏宽的输入框
    private HwEditText widthEdit;

    // 操作栏高的输入框
    private HwEditText heightEdit;

    // 操作栏dpi的输入框
    private HwEditText dpiEdit;

    // 判断宽为输入值或原值
    private boolean notifyWidth = true;

    // 判断高为输入值或原值
    private boolean notifyHeight = true;

    // 旋转角
    private int rotateAngle;

    /**
     * 私有构造函数
     */
    private CanvasCropManager() {
    }

    /**
     * dpi的edit文字刷新
     *
     * @param editText 输入框对象
     * @return 新的dpi值
     */
    private int readDpiInput(EditText editText) {
        // An empty field falls back to 300 and also writes it into the dpi field. Callers assign
        // the return value to dpi as well, so both paths leave the same value.
        if (TextUtils.isEmpty(editText.getText())) {
            dpi = 300;
            return dpi;
        }
        int value = NumberUtils.parseIntOrZero(editText.getText().toString());
        dpi = value;
        return dpi;
    }

    /**
     * 获取Instance实例
     *
     * @return Instance实例
     */
    public static CanvasCropManager getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the class
        // lock make concurrent first calls create only one instance.
        if (instance == null) {
            synchronized (CanvasCropManager.class) {
                if (instance == null) {
                    instance = new CanvasCropManager();
                }
            }
        }
        return instance;
    }

    /**
     * Focus handler shared by the width, height and dpi fields. Gaining focus only updates the
     * apply button. Losing focus commits the value to the crop engine, either as typed or after
     * clamping it to the limits.
     */
    private void onEditFocusChanged(EditText editText, View view, boolean hasFocus) {
        // 当文本框内容为空时不动作
        if (TextUtils.isEmpty(editText.getText())) {
            Logger.logWarning(TAG, "addEditOnFocusChangeListener:editable is empty ");
            return;
        }

        // On focus gain nothing is committed. The field is only checked for legal text so that
        // apply can be disabled while the text is unusable.
        if (hasFocus) {
            setInputButtonStatus(editText);
            return;
        }

        // 输入去空格后为空时恢复当前值
        checkEmptyInput(editText);
        // The tag holds the last validity flag written by setInputColor. A missing or non-Boolean
        // tag counts as invalid, which sends the value through clamping.
        Object tag = editText.getTag();
        boolean isValid = tag instanceof Boolean ? (boolean) tag : false;
        int viewId = editText.getId();

        // 输入有效时直接应用
        if (viewId == R.id.edit_dpi) {
            // A valid dpi is applied as typed. A valid width or height is applied directly only
            // when the ratio is unlocked, because a locked edit must also recompute and check the
            // other side.
            if (isValid) {
                applyDpiSize();
                return;
            }
        } else {
            if (isValid && !ratioLocked) {
                applyCropBoxSize();
                return;
            }
        }

        // Reached for invalid input or any locked width or height edit. Each branch first pulls
        // the value back inside the limits and then sends it to the engine.
        switch (viewId) {
            case R.id.edit_dpi:
                clampDpi();
                applyDpiSize();
                break;
            case R.id.edit_height:
                adjustHeightFromLimits();
                applyCropBoxSize();
                break;
            case R.id.edit_width:
                adjustWidthFromLimits();
                applyCropBoxSize();
                break;
            default:
                Logger.debug(TAG, "addEditOnFocusChangeListener: no min or max value editText ");
                break;
        }
    }

    // 检查dpi输入值
    private void clampDpi() {
        // First clamp to the accepted dpi range of 10 to 600. For example, 800 becomes 600 and 5
        // becomes 10.
        if (dpi < 10 || dpi > 600) {
            dpi = Math.min(Math.max(dpi, 10), 600);
        }
        // Under unit type 0 the shown sizes do not depend on dpi, so the range clamp is enough.
        if (unitType == 0) {
            dpiEdit.setText(String.valueOf(dpi));
            setInputColor(dpiEdit, true);
            return;
        }
        // For other units the pixel width is the typed length multiplied by dpi. If it exceeds the
        // maximum side, dpi is lowered to the maximum side divided by the typed width, scaled for
        // the unit, so the same typed length fits.
        if (Float.compare(pixelWidth, (float) LayerCommonUtil.getMaxCanvasSide()) > 0) {
            float width = (float) LayerCommonUtil.getMaxCanvasSide() / getEditValue(widthEdit);
            dpi = (int) scaleToUnit(width);
        }
        if (Float.compare(pixelHeight, (float) LayerCommonUtil.getMaxCanvasSide()) > 0) {
            float height = (float) LayerCommonUtil.getMaxCanvasSide() / getEditValue(heightEdit);
            dpi = (int) scaleToUnit(height);
        }
        // If the area is still over the layer-budget area, dpi is lowered by the square root of
        // the allowed area over the typed width times height. This works because the pixel area
        // grows with the square of dpi.
        if (!isAreaValid()) {
            float dpiVar = (float) Math.sqrt(LayerCommonUtil.computeMaxLayerArea(maxLayers)
                / (getEditValue(widthEdit) * getEditValue(heightEdit)));
            dpi = (int) scaleToUnit(dpiVar);
        }
        // Clamped again because the derived values above can leave the 10 to 600 range.
        if (dpi < 10 || dpi > 600) {
            dpi = Math.min(Math.max(dpi, 10), 600);
        }
        dpiEdit.setText(String.valueOf(dpi));
        setInputColor(dpiEdit, true);
    }

    private void addFocusListener(EditText editText) {
        // Fields start out valid, so focus loss before any edit applies the value directly instead
        // of clamping it.
        editText.setTag(true);
        editText.setOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(editText, view, hasFocus));
    }

    // 初始化默认属性
    private void initDefaults() {
        // dpi and unitType are set before the hints are formatted because formatSize depends on
        // both. The texts are cleared, so the fields show the work's current size as hints, and
        // getEditValue then reads those hints.
        dpi = (int) worksModel.getDpi();
        unitType = CanvasUtils.getUnitType(worksModel.getRate());
        setPixelHeight(worksModel.getPixelHeight());
        setPixelWidth(worksModel.getPixelWidth());
        setWidthText(null);
        setHeightText(null);
        heightEdit.setHint(formatSize(pixelHeight, pixelWidth));
        widthEdit.setHint(formatSize(pixelWidth, pixelHeight));
        dpiEdit.setText(null);
        dpiEdit.setHint(String.valueOf(worksModel.getDpi()));
        updateLayerCount();
        /* 回复默认时。宽高比锁置false */
        ratioLocked = false;
        // setRatioLocked also resets the lock button's selected state and icon, which assigning
        // the field alone would not do.
        setRatioLocked(false);
    }

    private void updateUnitLabel(SizeUnitPopup sizeUnitPopup) {
        String[] units = getContext().getResources().getStringArray(R.array.unit);
        // Guards against a unitType that has no matching label in the unit array. The popup
        // selection and input type are still refreshed.
        if (units.length > unitType) {
            clipBinding.unitText.setText(units[unitType]);
        }
        sizeUnitPopup.selectUnit(unitType);
        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
    }

    private void initUnitSpinner() {
        if (!(getContext() instanceof Activity)) {
            Logger.logError(TAG, "initUnitSpinner error");
            return;
        }
        clipBinding.unitText.setText(R.string.unit_px_easy);
        // The popup and its listeners are created only once per window. reset clears unitPopup, so
        // a newly inflated layout gets fresh listeners.
        if (unitPopup == null) {
            unitPopup = new SizeUnitPopup((Activity) getContext());
            clipBinding.unitButton.setOnClickListener(this::onUnitClick);
            unitPopup.setCallback(this::onUnitSelected);
        }
        updateUnitLabel(unitPopup);
    }

    private void onUnitSelected(int position, String value) {
        clipBinding.unitText.setText(value);
        setUnitPosition(position);
    }

    // 显示重采样提示弹窗
    private void showResamplePopup(View view) {
        // The bubble is dropped below the content view with a vertical offset that places it at
        // the anchor's bottom edge. The arrow is then shifted to point at the tapped button.
        int anchorBottom = clipBinding.anchorView.getBottom();
        int anchorLeft = view.getLeft() + clipBinding.anchorView.getLeft();
        LayoutResamplePopupBinding resampleBinding = LayoutResamplePopupBinding.inflate(LayoutInflater.from(getContext()));
        tipsPopup = new HiCreatePopupWindow(resampleBinding.getRoot(), DimenUtils.getDimenPixelSize(R.dimen.canvas_clip_tips_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tipsPopup.setOutsideTouchable(true);
        tipsPopup.showAsDropDown(getBinding().contentView, DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny), anchorBottom - clipBinding.getRoot().getBottom(), Gravity.START | Gravity.TOP);
        // 2 minus the square root of 2 is about 0.586, so the arrow allowance is about 1.17 times
        // the bubble radius. For example, a radius of 10 gives 11.7, which is truncated to 11
        // pixels when subtracted from the anchor x.
        double rightAngle = 2.0 - Math.sqrt(2.0);
        double arrowWidth = 2 * rightAngle * resampleBinding.bubbleLayout.getBubbleRadius();
        int l = anchorLeft - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny) - (int) arrowWidth;
        resampleBinding.bubbleLayout.setArrowPositionCenter(false);
        resampleBinding.bubbleLayout.setArrowPosition(l);
    }

    // 单位图标点击监听
    private void onUnitClick(View view) {
        SoftInputUtils.hideSoftInput(view);
        unitPopup.showPopup(clipBinding.unitButton);
    }

    // 应用结果监听
    private void onApplyResult(Integer code) {
        // Code 0 is success: go back to drawing and reload the works model. Any other code
        // re-enables apply and stops intercepting touches, so the user can retry.
        if (code == 0) {
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
            if (workViewModel != null) {
                workViewModel.updateWorksModel();
            }
        } else {
            setApplyEnabled(true);
            setIntercept(false);
            Logger.logErrorFormatted(TAG, "onApplyClick fail! errorCode = {0}", code);
        }
    }

    // 完成裁剪操作
    private Integer finishCropEngineTask() {
        Logger.logInfoFormatted(TAG, "finishCropEngine");
        // Runs inside the loading task. Drawing guides are rebuilt and the selection cleared only
        // after a successful finish, because a successful crop changes the canvas geometry.
        int setting = CropEngine.getInstance().finishCropEngine();
        if (setting == 0) {
            DrawingGuideEngine.getInstance().deleteDrawingGuide(worksModel.getId());
            DrawingGuideEngine.getInstance().initDrawingGuide(worksModel.getId());
            SelectedRegionEngine.getInstance().clearSelectRegionPixelMap();
        }
        return setting;
    }

    private void onCropSettingUpdated(boolean resample, boolean snapping, boolean fixedRatio) {
        // Engine settings can arrive after reset has dropped the layout, and then there is nothing
        // to update.
        if (clipBinding == null) {
            return;
        }
        // The switches change programmatically here, so their listeners ignore the change because
        // the button is not pressed. While resampling, the lock button is made unclickable.
        if (resample != clipBinding.samplesSwitch.isChecked()) {
            clipBinding.samplesSwitch.setChecked(resample);
            clipBinding.ratioLockButton.setClickable(!resample);
        }
        if (snapping != clipBinding.alignSwitch.isChecked()) {
            clipBinding.alignSwitch.setChecked(snapping);
        }
        // While resampling the ratio stays forced on by applyResample, so the engine's fixed-ratio
        // flag is mirrored only when resampling is off.
        if (!resample && fixedRatio != ratioLocked) {
            setRatioLocked(fixedRatio);
        }
    }

    private void onSamplesChecked(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls from onCropSettingUpdated and
        // onReset. Without it, the engine's own report would be sent back to the engine.
        if (!buttonView.isPressed()) {
            Logger.logInfoFormatted(TAG, "switchSamples check change from non-user");
            return;
        }
        applyResample(isChecked);
    }

    private void onAlignChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            Logger.logInfoFormatted(TAG, "switchAlign check change from non-user");
            return;
        }
        clearInputFocus();
        // Snapping is only forwarded; a non-zero engine result is logged and the switch keeps its
        // new state.
        int ret = CropEngine.getInstance().setCropSnapping(isChecked);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setCropSnapping failed ret:{0}", ret);
        }
    }

    private void onFixedRatioClick(View view) {
        clearInputFocus();
        // The toggle reads the button's selected state. Locking captures sizeRatio from the
        // current pixel sizes before the engine is told.
        setRatioLocked(!view.isSelected());
        Logger.logInfoFormatted(TAG, "fixedAspectRatio, mSizeRatio:{0}", sizeRatio);
        int ret = CropEngine.getInstance().fixedAspectRatio(ratioLocked);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "fixedAspectRatio failed ret:{0}", ret);
        }
    }

    // 设置单位
    private void setUnitPosition(int position) {
        // Choosing the already active unit does nothing, which avoids reformatting the fields.
        if (unitType == position) {
            Logger.logInfoFormatted(TAG, "Unit pos not change");
            return;
        }
        clearInputFocus();
        unitType = position;
        setUnit(position);
        refreshHints();
        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
    }

    // 重设单位
    private void setUnit(int position) {
        // Maps the popup position to the engine unit code: 1, 2 and 3 pass through unchanged, and
        // every other position becomes 0.
        int unit = 3;
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    unit = 0;
                }
            } else {
                unit = 2;
            }
        } else {
            unit = 1;
        }
        Logger.logInfoFormatted(TAG, "setUnit, unit:{0}", unit);
        int ret = CropEngine.getInstance().setUnit(unit);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setUnit failed ret:{0}", ret);
        }
    }

    /**
     * Wires every control once per inflated layout. Text watchers handle live validation, editor
     * actions and focus listeners commit the value, and the switches and buttons call straight
     * into the crop engine.
     */
    private void bindListeners() {
        // 旋转值变更监听
        clipBinding.rotateView.setOnRotateChangeListener((angle, showLine) -> applyRotate(angle, showLine));
        // 分辨率变更监听
        clipBinding.samplesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSamplesChecked(buttonView, isChecked));
        // 吸附变更监听
        clipBinding.alignSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAlignChecked(buttonView, isChecked));

        // **********************文本变化监听*********************************
        widthEdit.addTextChangedListener(widthWatcher);
        // Width and height use the shared watcher fields, which check the notify flags. dpi gets
        // its own watcher with only a focus check.
        heightEdit.addTextChangedListener(heightWatcher);
        addTextChangeListener(dpiEdit);
        // 完成或下一项键清除焦点
        bindEditorAction(widthEdit);
        bindEditorAction(heightEdit);
        bindEditorAction(dpiEdit);
        // 焦点变化
        addFocusListener(widthEdit);
        addFocusListener(heightEdit);
        addFocusListener(dpiEdit);

        // Shows the resampling explanation bubble, anchored at the tapped button.
        clipBinding.resampleButton.setOnClickListener(v -> {
            showResamplePopup(v);
        });
        // 固定比例按钮监听
        clipBinding.ratioLockButton.setOnClickListener(this::onFixedRatioClick);
    }

    private void bindEditorAction(EditText editText) {
        editText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(editText, view, actionId, event));
    }

    /**
     * Done and Next both clear focus, which triggers the focus listener's commit. Returning false
     * lets the IME keep its default handling.
     */
    private static boolean onEditorAction(EditText editText, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            editText.clearFocus();
        }
        return false;
    }

    private void applyResample(boolean isChecked) {
        clearInputFocus();
        if (isChecked) {
            // Resampling forces the ratio lock and remembers the earlier state. Switching it off
            // restores that state instead of simply unlocking.
            savedRatioLocked = ratioLocked;
            setRatioLocked(true);
        } else {
            setRatioLocked(savedRatioLocked);
        }
        // The lock button must stay unclickable while resampling, or the user could unlock a ratio
        // the resample mode relies on.
        clipBinding.ratioLockButton.setClickable(!isChecked);
        int ret = CropEngine.getInstance().setCropResample(isChecked);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setCropResample failed ret:{0}", ret);
        }
    }

    private void applyRotate(float angle, boolean showLine) {
        clearInputFocus();
        // The rounded angle is kept for the label and the fault report, but the engine receives
        // the unrounded angle.
        rotateAngle = Math.round(angle);
        getActivityBinding().ifPresent(binding -> updateRotateLabel(showLine, binding));
        int ret = CropEngine.getInstance().setCropAngle(angle, showLine);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setCropAngle failed ret:{0}", ret);
        }
    }

    private void updateRotateLabel(boolean isChanging, ActivityWorkBinding workBinding) {
        ViewGroup.LayoutParams params = workBinding.messageSwivel.getLayoutParams();
        // Pushes the label down by the landscape top margin when the label sits in a FrameLayout.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, angleMarginTop, 0, 0);
        }
        // The label is hidden while the rotation line is shown and reappears with the
        // locale-formatted whole-degree angle.
        workBinding.messageSwivel.setVisibility(isChanging ? View.GONE : View.VISIBLE);
        String angle = NumberFormat.getInstance().format(rotateAngle);
        workBinding.messageSwivel.setText(String.format(getContext().getString(
            R.string.crop_canvas_rotate_size), angle));
    }

    /**
     * Clearing focus triggers each field's focus listener, so any pending edit is committed before
     * rotation, switches, unit changes or apply act.
     */
    private void clearInputFocus() {
        if (widthEdit != null && widthEdit.isFocused()) {
            widthEdit.clearFocus();
            SoftInputUtils.hideSoftInput(widthEdit);
        }
        if (heightEdit != null && heightEdit.isFocused()) {
            heightEdit.clearFocus();
            SoftInputUtils.hideSoftInput(heightEdit);
        }
        if (dpiEdit != null && dpiEdit.isFocused()) {
            dpiEdit.clearFocus();
            SoftInputUtils.hideSoftInput(dpiEdit);
        }
    }

    // 根据画布宽高刷新可创建图层数,不足时应用按钮不可用
    private void updateLayerCount() {
        // Takes the number of layers the current pixel size allows. Below 4 the count is floored
        // at 0, the "too big" message is shown, and apply is disabled. A higher count does not
        // re-enable apply.
        layerCount = LayerCommonUtil.calcMaxLayersForSize((int) pixelWidth, (int) pixelHeight);
        if (layerCount < 4) {
            layerCount = Math.max(layerCount, 0);
            clipBinding.layerCountText.setTextColor(getColor(R.color.colorError));
            clipBinding.layerCountText.setText(getContext().getString(R.string.create_canvas_size_too_big));
            setApplyEnabled(false);
        } else {
            clipBinding.layerCountText.setTextColor(getColor(R.color.colorPrimary));
            clipBinding.layerCountText.setText(String.valueOf(layerCount));
        }
    }

    // 重置长宽高的hint||value,并重设组件颜色,layerCount数
    private void refreshHints() {
        // Hints always show the work's original size, formatted in the newly chosen unit.
        widthEdit.setHint(formatSize(worksModel.getPixelWidth(), worksModel.getPixelHeight()));
        heightEdit.setHint(formatSize(worksModel.getPixelHeight(), worksModel.getPixelWidth()));
        if (!TextUtils.isEmpty(widthEdit.getText())) {
            // Typed sizes are clamped to the allowed side range and then re-rendered in the
            // current unit. The notify flag keeps the watchers from reacting to that rewrite.
            if (Float.compare(pixelWidth, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelWidth((float) LayerCommonUtil.getLayerCountLimit());
            }
            if (Float.compare(pixelWidth, (float) LayerCommonUtil.getMaxCanvasSide()) > 0) {
                setPixelWidth((float) LayerCommonUtil.getMaxCanvasSide());
            }
            setWidthFromPixels();
        }
        if (!TextUtils.isEmpty(heightEdit.getText())) {
            if (Float.compare(pixelHeight, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelHeight((float) LayerCommonUtil.getLayerCountLimit());
            }
            if (Float.compare(pixelHeight, (float) LayerCommonUtil.getMaxCanvasSide()) > 0) {
                setPixelHeight((float) LayerCommonUtil.getMaxCanvasSide());
            }
            // Height is also capped so that width times height stays within the layer-budget area.
            // For example, a budget of 16,000,000 with width 4000 caps the height at 4000.
            if (Float.compare(pixelWidth * pixelHeight, (float) LayerCommonUtil.computeMaxLayerArea(maxLayers)) > 0) {
                setPixelHeight(LayerCommonUtil.computeMaxLayerArea(maxLayers) / pixelWidth);
            }
            setHeightFromPixels();
        }
        setInputColor(widthEdit, true);
        setInputColor(heightEdit, true);
        updateLayerCount();
    }

    /**
     * Converts a pixel length to the current unit. Unit 0 is returned unrounded and formatSize
     * later truncates it to an integer. Other units are rounded to two decimals in the direction
     * that keeps the pixel value inside its limits.
     */
    private float computeDisplayValue(float primary, float other) {
        float value = CanvasUtils.convertPxToUnit(primary, unitType, dpi);
        if (unitType == 0) {
            return value;
        }
        // 若值等于最小边长时, 向上取值
        if (NumberUtils.isFloatEqual(LayerCommonUtil.getLayerCountLimit(), primary)) {
            // At the minimum side the value is rounded up, so converting it back never gives less
            // than the minimum.
            return NumberUtils.ceilFloat(value, 2);
        }
        // 若值等于最大边长时, 向下取值
        if (NumberUtils.isFloatEqual(LayerCommonUtil.getMaxCanvasSide(), primary)) {
            // At the maximum side the value is rounded down, so converting it back never exceeds
            // the maximum.
            return NumberUtils.floorFloat(value, 2);
        }
        // 两位不满足时候，按其他边计算出值向下取
        if (Float.compare(other, 0) != 0
            && NumberUtils.isFloatEqual(LayerCommonUtil.computeMaxLayerArea(maxLayers) / other, primary)) {
            // When this side equals the area budget divided by the other side, the value is
            // rounded down so the area stays within budget. A zero other side skips this check to
            // avoid division by zero.
            return NumberUtils.floorFloat(value, 2);
        }
        return NumberUtils.roundFloat(value, 2);
    }

    /**
     * 格式化尺寸
     * UNIT_PX 单位
     * UNIT_IN、UNIT_CM、UNIT_MM精度为0.01
     *
     * @param primary 当前的值
     * @param other 当前的另一个值
     * @return string
     */
    protected String formatSize(float primary, float other) {
        float value = computeDisplayValue(primary, other);
        if (unitType == 0) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }

    /**
     * 获取编辑框值
     *
     * @param editText 编辑框对象
     * @return 编辑框值
     */
    protected float getEditValue(EditText editText) {
        // An empty field falls back to its hint, which holds the current size. An untouched field
        // therefore keeps the existing value.
        if (TextUtils.isEmpty(editText.getText())) {
            return NumberUtils.parseFloatOrZero(editText.getHint());
        } else {
            return NumberUtils.parseFloatOrZero(editText.getText());
        }
    }

    // 编辑框内容变化监听
    private final BaseTextWatcher widthWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Programmatic setText on an unfocused field is ignored, so only the user's typing
            // recomputes the sizes.
            if (widthEdit != null && !widthEdit.hasFocus()) {
                Logger.logWarning(TAG, "WidthWatcher afterTextChanged: editText has no focus !");
                return;
            }
            // setWidthText lowers this flag while it writes the field. This stops the locked-ratio
            // sync from re-entering when it rewrites the edited side.
            if (!notifyWidth) {
                Logger.logInfoFormatted(TAG, "WidthWatcher afterTextChanged: not notify !");
                return;
            }
            refreshSizeInputs(true);
            // Marks the field as an error and disables apply when the size allows fewer layers
            // than the work needs, even if the side and area checks passed.
            if (layerCount < maxLayers) {
                widthEdit.setTextColor(getColor(R.color.colorError));
                setApplyEnabled(false);
            }
        }
    };

    private void setWidthText(String text) {
        // The flag is restored right after setText, so only this write is hidden from the watcher.
        notifyWidth = false;
        widthEdit.setText(text);
        notifyWidth = true;
    }

    private void setHeightText(String text) {
        notifyHeight = false;
        heightEdit.setText(text);
        notifyHeight = true;
    }

    // 编辑框内容变化监听
    private final BaseTextWatcher heightWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (heightEdit != null && !heightEdit.hasFocus()) {
                Logger.logWarning(TAG, "HeightWatcher afterTextChanged: editText has no focus !");
                return;
            }
            if (!notifyHeight) {
                Logger.logInfoFormatted(TAG, "HeightWatcher afterTextChanged: not notify !");
                return;
            }
            refreshSizeInputs(false);
            if (layerCount < maxLayers) {
                heightEdit.setTextColor(getColor(R.color.colorError));
                setApplyEnabled(false);
            }
        }
    };

    private int getColor(int colorId) {
        return getContext().getColor(colorId);
    }

    /**
     * 设置输入框颜色
     *
     * @param editText 输入框
     * @param isValid 是否有效
     */
    protected void setInputColor(EditText editText, boolean isValid) {
        if (isValid) {
            editText.setTextColor(getColor(R.color.colorPrimary));
        } else {
            editText.setTextColor(getColor(R.color.colorError));
        }
        editText.setTag(isValid);
        setApplyEnabled(isValid);
    }

    // 重置画布宽输入框
    private void setWidthFromPixels() {
        setWidthText(formatSize(pixelWidth, pixelHeight));
    }

    // 重置画布高输入框
    private void setHeightFromPixels() {
        setHeightText(formatSize(pixelHeight, pixelWidth));
    }

    // 同步比例
    private void syncDimension(boolean isPrimary) {
        if (isPrimary) {
            // With the ratio locked, width drives height by dividing the width in pixels by
            // sizeRatio. Height drives width by multiplying by it. For example, a ratio of 1.5
            // with width 3000 gives height 2000.
            setPixelHeight((float) (CanvasUtils.convertUnitToPx(getEditValue(widthEdit), unitType, dpi) / sizeRatio));
            setHeightFromPixels();
        } else {
            setPixelWidth((float) (CanvasUtils.convertUnitToPx(getEditValue(heightEdit), unitType, dpi) * sizeRatio));
            setWidthFromPixels();
        }
    }

    // 重设宽高像素值
    private void refreshSizeInputs(boolean isPrimary) {
        // The edited side is converted from the typed unit to pixels before any validation.
        if (isPrimary) {
            readWidthFromInput();
        } else {
            readHeightFromInput();
        }
        // When locked, the other side is recomputed and coloured as well. isUpdated is true, so no
        // clamping happens while typing.
        if (ratioLocked) {
            syncAndCheck(isPrimary, true);
            boolean isValid = isPrimary ? isHeightValid() : isWidthValid();
            setInputColor(isPrimary ? heightEdit : widthEdit, isValid);
        }
        // The edited side is coloured last, so its validity decides the apply button after the
        // other side's colouring.
        boolean isValid = isPrimary ? isWidthValid() : isHeightValid();
        setInputColor(isPrimary ? widthEdit : heightEdit, isValid);
        updateLayerCount();
    }

    protected void readWidthFromInput() {
        // Converts the typed or hinted value to pixels with the current unit and dpi.
        pixelWidth = (CanvasUtils.convertUnitToPx(getEditValue(widthEdit), unitType, (int) dpi));
    }

    protected void readHeightFromInput() {
        pixelHeight = (CanvasUtils.convertUnitToPx(getEditValue(heightEdit), unitType, (int) dpi));
    }

    // 设置当前宽高
    private void syncAndCheck(boolean isPrimary, boolean isUpdated) {
        // Syncs the other side from the given one. Only when isUpdated is false, as on focus loss,
        // are both sides clamped to the limits.
        syncDimension(isPrimary);
        if (!isUpdated) {
            checkCanvasLimits();
        }
    }

    // 校验画布宽高
    private void checkCanvasLimits() {
        Logger.logInfoFormatted(TAG, "checkCanvasLimitsSize, mPixelWidth:{0}, mPixelHeight:{1}", pixelWidth, pixelHeight);
        // Height at which a shape with this ratio exactly fills the area budget, since width
        // equals ratio times height. For example, a budget of 1,000,000 with ratio 4 gives 500, so
        // width is capped at min(2000, max side).
        int area = (int) Math.sqrt((double) LayerCommonUtil.computeMaxLayerArea(maxLayers) / sizeRatio);
        // For shapes wider than tall, the short height is raised to the minimum first, then the
        // long width is capped, and each change re-syncs the other side. Taller shapes mirror this
        // with the sides swapped.
        if (sizeRatio >= 1) {
            if (Float.compare(pixelHeight, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelHeight((float) LayerCommonUtil.getLayerCountLimit());
                setHeightFromPixels();
                syncDimension(false);
            }
            int width = (int) Math.min(area * sizeRatio, LayerCommonUtil.getMaxCanvasSide());
            if (Float.compare(pixelWidth, (float) width) > 0) {
                setPixelWidth((float) width);
                setWidthFromPixels();
                syncDimension(true);
            }
        } else {
            if (Float.compare(pixelWidth, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelWidth((float) LayerCommonUtil.getLayerCountLimit());
                setWidthFromPixels();
                syncDimension(true);
            }
            int height = (int) Math.min(area, LayerCommonUtil.getMaxCanvasSide());
            if (Float.compare(pixelHeight, (float) height) > 0) {
                setPixelHeight((float) height);
                setHeightFromPixels();
                syncDimension(false);
            }
        }
    }

    private void setPixelWidth(float width) {
        pixelWidth = width;
    }

    private void setPixelHeight(float height) {
        pixelHeight = height;
    }

    private float scaleToUnit(float size) {
        return CanvasUtils.scaleByUnit(size, unitType);
    }

    private void setRatioLocked(boolean locked) {
        ratioLocked = locked;
        clipBinding.ratioLockButton.setSelected(locked);
        if (locked) {
            clipBinding.ratioLockButton.setImageResource(R.drawable.ic_lock_ratio_selected);
            // The ratio is captured from the pixel sizes when locking, so it reflects any edits
            // made while unlocked.
            sizeRatio = (double) pixelWidth / pixelHeight;
        } else {
            clipBinding.ratioLockButton.setImageResource(R.drawable.ic_lock_ratio);
        }
    }

    // 输入为空时恢复当前值
    private void checkEmptyInput(EditText editText) {
        // The focus handler returns early on fully empty text, so this only catches
        // whitespace-only input. That input is replaced with the current value.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Logger.logWarning(TAG, "checkEmptyInput:editable trim is empty ");
            switch (editText.getId()) {
                case R.id.edit_height:
                    heightEdit.setText(formatSize(pixelHeight, pixelWidth));
                    break;
                case R.id.edit_width:
                    widthEdit.setText(formatSize(pixelWidth, pixelHeight));
                    break;
                case R.id.edit_dpi:
                    dpiEdit.setText(String.valueOf(dpi));
                    break;
                default:
                    Logger.debug(TAG, "checkEmptyInput default");
                    break;
            }
        }
    }

    // 判断画布参数是否非法
    private void setInputButtonStatus(EditText editText) {
        if (editText == null) {
            Logger.logError(TAG, "setInputBtnStatus editText is null is invalid");
            return;
        }
        // Apply is disabled when the field holds no legal text. Otherwise the button state is left
        // as it was.
        if (TextUtils.isEmpty(CanvasUtils.getLegalText(editText))) {
            Logger.logInfoFormatted(TAG, "setInputBtnStatus no legal input");
            setApplyEnabled(false);
        }
        Logger.logInfoFormatted(TAG, "setInputBtnStatus:editText is not valid");
    }

    // 应用画布裁切
    private void applyCropBoxSize() {
        Logger.logInfoFormatted(TAG, "setCropSize, mPixelWidth:{0}, mPixelHeight:{1}", pixelWidth, pixelHeight);
        // Pixel sizes go to the engine as floats. A failure is only logged, and the fields keep
        // the sent values.
        int ret = CropEngine.getInstance().setCropBoxSize(pixelWidth, pixelHeight);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setCropBoxSize failed ret:{0}", ret);
        }
    }

    // 监听dpi变化
    private void addTextChangeListener(EditText editText) {
        if (editText == null) {
            Logger.logWarning(TAG, "addEditTextListener:edit is null ");
            return;
        }
        editText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Like the width and height watchers, this ignores programmatic changes made while
                // the field is unfocused.
                if (!editText.hasFocus()) {
                    return;
                }
                onDpiTextChanged();
            }
        });
    }

    // 实时获取dpi值
    protected void onDpiTextChanged() {
        // dpi is updated live while typing so validation sees it, but it reaches the engine only
        // on focus loss.
        dpi = readDpiInput(dpiEdit);
        boolean isValid = isDpiValid();
        setInputColor(dpiEdit, isValid);
        // The layer count is not recomputed here, so this check uses the count from the last size
        // update.
        if (layerCount < maxLayers) {
            dpiEdit.setTextColor(getColor(R.color.colorError));
            setApplyEnabled(false);
        }
    }

    // 应用dpi
    private void applyDpiSize() {
        // Sizes are stored in pixels, so the displayed lengths are reformatted for the new dpi
        // before the engine is told.
        widthEdit.setText(formatSize(pixelWidth, pixelHeight));
        heightEdit.setText(formatSize(pixelHeight, pixelWidth));
        Logger.logInfoFormatted(TAG, "setDpiSize, mDpiValue:{0}", dpi);
        int ret = CropEngine.getInstance().setDpiSize(dpi);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "setDpiSize failed result:{0}", ret);
        }
    }

    /**
     * Reached only for an invalid width or any locked width edit. When locked, the other side is
     * synced and the pair clamped by checkCanvasLimits.
     */
    private void adjustWidthFromLimits() {
        if (ratioLocked) {
            syncAndCheck(true, false);
        } else {
            if (Float.compare(pixelWidth, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelWidth((float) LayerCommonUtil.getLayerCountLimit());
            } else {
                // An unlocked width at or above the minimum is replaced by the largest width the
                // current height allows, capped by the maximum side and floored at the minimum.
                // For example, a budget of 16,000,000 with height 2000 allows 8000.
                float newValue = Math.max(Math.min(LayerCommonUtil.computeMaxLayerArea(maxLayers) / pixelHeight,
                    LayerCommonUtil.getMaxCanvasSide()), LayerCommonUtil.getLayerCountLimit());
                setPixelWidth(newValue);
            }
        }
        widthEdit.setText(formatSize(pixelWidth, pixelHeight));
        setInputColor(widthEdit, true);
        if (ratioLocked) {
            setInputColor(heightEdit, true);
        }
        updateLayerCount();
    }

    private void adjustHeightFromLimits() {
        if (ratioLocked) {
            syncAndCheck(false, false);
        } else {
            if (Float.compare(pixelHeight, (float) LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelHeight((float) LayerCommonUtil.getLayerCountLimit());
            } else {
                float newValue = Math.max(Math.min(LayerCommonUtil.computeMaxLayerArea(maxLayers) / pixelWidth,
                    LayerCommonUtil.getMaxCanvasSide()), LayerCommonUtil.getLayerCountLimit());
                setPixelHeight(newValue);
            }
        }
        heightEdit.setText(formatSize(pixelHeight, pixelWidth));
        if (ratioLocked) {
            setInputColor(widthEdit, true);
        }
        setInputColor(heightEdit, true);
        updateLayerCount();
    }

    @Override
    protected void onApply() {
        // Steps run in this order: commit edits, block repeat taps and touches, send the final
        // physical size, then finish the engine off the UI thread.
        clearInputFocus();
        setApplyEnabled(false);
        setIntercept(true);
        // The engine receives the sizes in the current unit, rounded the same way as the fields
        // display them.
        CropEngine.getInstance().setCropBoxPhysicalSize(computeDisplayValue(pixelWidth, pixelHeight),
            computeDisplayValue(pixelHeight, pixelWidth));
        // The finish runs inside a loading task with no delay, and its integer result comes back
        // to onApplyResult.
        new LoadingTask<Integer>(getContext(), R.string.adjusting_canvas, integer -> onApplyResult(integer))
            .executeWithDelay(() -> finishCropEngineTask(), 0L);
    }

    @Override
    protected void onCancel() {
        // If the engine refuses to cancel, the panel stays open and the state is not changed.
        int ret = CropEngine.getInstance().cancelCropEngine();
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "cancelCropEngine failed ret:{0}", ret);
            return;
        }
        // Focus listeners are detached first. Otherwise the focus loss caused by leaving the state
        // would commit sizes to a cancelled engine.
        widthEdit.setOnFocusChangeListener(null);
        heightEdit.setOnFocusChangeListener(null);
        dpiEdit.setOnFocusChangeListener(null);
        DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
    }

    @Override
    protected void onReset() {
        // The UI is reset only after the engine reset succeeds, so the fields never show defaults
        // the engine does not have.
        int ret = CropEngine.getInstance().resetCropEngine();
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "resetCropEngine failed ret:{0}", ret);
            return;
        }
        // These programmatic changes are filtered out by the switches' isPressed checks, so they
        // do not call the engine again.
        clipBinding.alignSwitch.setChecked(false);
        clipBinding.samplesSwitch.setChecked(false);
        clipBinding.ratioLockButton.setClickable(true);
        initDefaults();
        initUnitSpinner();

        // 重置时旋转角度改为0
        clipBinding.rotateView.setDegree(0, true);
        rotateAngle = 0;

        // All three fields are marked valid again, so the next focus loss applies directly.
        widthEdit.setTag(Boolean.TRUE);
        heightEdit.setTag(Boolean.TRUE);
        dpiEdit.setTag(Boolean.TRUE);
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupViews() {
        // A new layout is inflated on every setup, and reset drops the old one.
        clipBinding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()), R.layout.layout_canvas_clip_popup, null, false);
        dpiEdit = clipBinding.dpiInput;
        widthEdit = clipBinding.widthInput;
        heightEdit = clipBinding.heightInput;
        clipBinding.rotateView.setDegree(0, true);
        rotateAngle = 0;
        Works works = workViewModel.getWorksData().getValue();
        if (works != null) {
            // Works out maxLayers as the work's layer count minus twice its group count minus one.
            // Every area and layer check is compared against this value.
            maxLayers = works.getLayersNum() - works.getLayerGroupNum() * 2 - 1;
        }
        initDefaults(); // 初始化默认参数值
        bindListeners(); // 注册监听器
        setApplyEnabled(true); // 默认可以应用
        initUnitSpinner(); // 初始化单位
        // The engine is given the unit derived from the works model, so its unit matches the
        // fields on first show.
        setUnit(unitType); // 初始化裁剪引擎单位
    }

    @Override
    protected View getContentView() {
        return clipBinding.getRoot();
    }

    // 重置属性
    @Override
    protected void reset() {
        // Drops the view references. Engine callbacks arriving afterwards check clipBinding or
        // widthEdit for null.
        super.reset();
        clipBinding = null;
        dpiEdit = null;
        widthEdit = null;
        heightEdit = null;
        unitPopup = null;
    }

    @Override
    public void handleEvent(EventType eventType, Map<String, Object> extras) {
        Logger.logInfoFormatted(TAG, "handleEvent eventType:{0}", eventType);
        // Only back press and activity destroy cancel the crop, and only while no top loading view
        // shows an apply in progress.
        if (eventType != EventType.EVENT_BACK_PRESS && eventType != EventType.EVENT_ACTIVITY_DESTROY) {
            return;
        }
        if (ScreenTopLoadingView.isDisplayed()) {
            Logger.logWarning(TAG, "Crop processing, can not back");
            return;
        }
        onCancel();
    }

    @Override
    protected void applyWindowLayout() {
        // Margins can only be applied to a DragConstraintLayout root.
        if (!(rootView instanceof DragConstraintLayout)) {
            Logger.logError(TAG, "mRootView is not instanceof DragConstraintLayout");
            return;
        }
        getActivityBinding().ifPresent(this::layoutRootView);
    }

    @Override
    protected int getHorizontalMargin(ActivityWorkBinding binding) {
        return DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
    }

    @Override
    protected int getTopMargin() {
        return DimenUtils.getDimenPixelSize(R.dimen.elementsMarginXL);
    }

    /**
     * Uses the same horizontal and top margins reported by getHorizontalMargin and getTopMargin.
     */
    private void layoutRootView(ActivityWorkBinding workBinding) {
        int padding = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
        int topMargin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginXL);
        ((DragConstraintLayout) rootView).setMargins(
            padding, topMargin, padding, topMargin);
    }

    @Override
    protected int getLayoutWidth() {
        return DimenUtils.getDimenPixelSize(R.dimen.filter_window_width);
    }

    @Override
    public State getState() {
        return State.STATE_CLIP;
    }

    @Override
    public boolean canChangeTo(Context context, Map<String, Object> map) {
        return true;
    }

    @Override
    public void onChangeFailed(State state) {
    }

    @Override
    public void enter(@NonNull Context context) {
        // enter must run before the window is shown, because setupViews reads workViewModel and
        // worksModel, which are set here.
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "enter failed context is not WorkActivity");
            return;
        }
        WorkActivity workActivity = (WorkActivity) context;
        Optional<WorkViewModel> optionalWork = WorkViewModel.getWorkViewModel(workActivity);
        if (!optionalWork.isPresent()) {
            Logger.logError(TAG, "enter optionalWork is empty");
            return;
        }

        // 与WorkViewModel中操作模式关联
        workViewModel = optionalWork.get();
        worksModel = workViewModel.getWorksModel();

        // Drawing guides are switched off, the reference view is hidden and the brush is disabled,
        // so nothing else draws or reacts during the crop.
        HiCreatePopupManager.clearAllDismissFlags();

        // 隐藏当前显示的参考图或关闭锁定的板尺图
        if (Boolean.TRUE.equals(workViewModel.getDrawingGuideSwitchState().getValue())) {
            workViewModel.setDrawingGuideSwitchState(false);
        }
        workActivity.hideReferenceView();

        // 进入裁剪画布功能, 禁止绘画
        BrushEngine.getInstance(getContext()).setBrushEnable(false);

        // The engine starts with the work's dpi truncated to an integer.
        int dpi = (int) worksModel.getDpi();
        Logger.logInfoFormatted(TAG, "beginCropEngine, dpi:{0}, width:{1}, height:{2}",
            dpi, worksModel.getPixelWidth(), worksModel.getPixelHeight());
        // On failure the method returns before the callback is registered or the window is shown,
        // so the state machine is in the clip state without a panel.
        int ret = CropEngine.getInstance().beginCropEngine(dpi);
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "beginCropEngine failed ret:{0}", ret);
            return;
        }
        // Registered only after a successful start, so engine callbacks always refer to an active
        // crop session.
        CropEngine.getInstance().setDataChangedCallback(this);

        // Opening the window builds the views through the FloatOperationManager flow, and the
        // function menu is hidden while the panel is open.
        showOperationWindow(context, context.getResources().getString(R.string.crop_canva_adjust));
        workActivity.setFunctionMenuVisible(false);
    }

    public void releaseInputFocus() {
        clearInputFocus();
    }

    @Override
    public void exit() {
        Logger.logInfoFormatted(TAG, "exit");
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity) getContext()).setFunctionMenuVisible(true);
        }
        // The brush engine is re-bound to the work and the work is reopened, so drawing resumes on
        // whatever canvas the crop left behind.
        BrushEngine.getInstance(getContext()).bindWorkModel(worksModel.getId());
        BrushEngine.openWork(false);
        dismissOperationWindow();
    }

    public void clearWorkViewModel() {
        workViewModel = null;
    }

    /**
     * 检查值是否在范围内
     *
     * @param value 输入值
     * @return 是否在范围内
     */
    public boolean isInRange(float value) {
        // Both ends are inclusive, so a side exactly at the minimum or maximum counts as in range.
        return Float.compare(value, LayerCommonUtil.getLayerCountLimit()) >= 0
            && Float.compare(value, LayerCommonUtil.getMaxCanvasSide()) <= 0;
    }

    // 检查画布宽高是否可用
    public boolean isValidCrop() {
        // A full crop is valid only when both sides are in range and the area passes the pixel and
        // layer checks.
        return isInRange(pixelWidth) && isInRange(pixelHeight) && isAreaValid();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus commits any pending edit by clearing field focus.
        if (!hasFocus) {
            clearInputFocus();
        }
    }

    @Override
    public void onCanvasSizeChanged() {
        Logger.logInfoFormatted(TAG, "onCanvasSizeChanged");
        // The brush engine is re-bound and the model and drawing guides rebuilt, so they match the
        // new canvas size.
        BrushEngine.getInstance(getContext()).bindWorkModel(worksModel.getId());
        BrushEngine.openWork(false);
        if (workViewModel != null) {
            workViewModel.updateWorksModel();
        }
        DrawingGuideEngine.getInstance().deleteDrawingGuide(worksModel.getId());
        DrawingGuideEngine.getInstance().initDrawingGuide(worksModel.getId());
    }

    @Override
    public void onCropFinishOffset(float offset) {
        Logger.logInfoFormatted(TAG, "onCropFinishOffset: {0}", offset);
        if (clipBinding == null) {
            return;
        }
        // The switch states are sent as 0 or 1, together with the old and new sizes, dpi, angle,
        // offset and maxLayers, in the formatted fault report.
        int speedClip = clipBinding.alignSwitch.isChecked() ? 1 : 0;
        int resampleClip = clipBinding.samplesSwitch.isChecked() ? 1 : 0;
        HiCreateReportManager.getInstance().reportFaultWithArgs(226,
                    "{\"oldWidth\":%d,\"oldHeight\":%d,\"oldDPI\":%d,\"newWidth\":%d,\"newHeight\":%d,\"newDPI\":%d,\"angle\":%d,\"offset\":%d,\"enableSnap\":%d,\"resample\":%d,\"layerNum\":%d}",
                    worksModel.getPixelWidth(),
                    worksModel.getPixelHeight(),
                    worksModel.getDpi(),
                    (int) pixelWidth,
                    (int) pixelHeight,
                    dpi,
                    rotateAngle,
                    (int) offset,
                    speedClip,
                    resampleClip,
                    maxLayers);
    }

    @Override
    public void onCropGridChange(boolean isChanging) {
        Logger.logInfoFormatted(TAG, "onCropGridChange isDoing: {0}", isChanging);
        // Touches outside the grid are intercepted only while the crop grid is being dragged.
        setIntercept(isChanging);
    }

    @Override
    public void onExitCrop() {
        Logger.logInfoFormatted(TAG, "onExitCrop");
        // Engine callbacks may arrive off the main thread, so the state change is posted to it. It
        // is skipped if the window is no longer showing.
        ThreadUtils.runOnMainThread(() -> exitCropMode());
    }

    @Override
    public boolean onCheckCropSizeValid(int newWidth, int newHeight) {
        // Lets the engine ask whether a size it wants to set still fits the layer budget of this
        // work.
        return LayerCommonUtil.isDeviceSupported(newWidth, newHeight, maxLayers);
    }

    @Override
    public void onCropDataChanged(float cropBoxOffsetY, float cropBoxOffsetX, float angle, int dpi, int unit) {
        // Moves the update to the main thread and swaps the argument order into the handler's
        // width-then-height form.
        ThreadUtils.runOnMainThread(() -> onCropDataUpdated(dpi, unit, cropBoxOffsetX, cropBoxOffsetY, angle));
    }

    @Override
    public void onCropSettingChanged(boolean resample, boolean snapping, boolean fixedRatio) {
        ThreadUtils.runOnMainThread(() -> onCropSettingUpdated(resample, snapping, fixedRatio));
    }

    private void onCropDataUpdated(int dpi, int unit, float cropBoxOffsetX, float cropBoxOffsetY, float angle) {
        // dpi and unit are taken from the engine before the fields are formatted, because
        // formatting depends on both.
        this.dpi = dpi;
        setUnitTypeFromIndex(unit);

        // 画布调整后的像素尺寸
        pixelWidth = cropBoxOffsetX;
        pixelHeight = cropBoxOffsetY;
        // Sizes that fail validation unrounded are rounded to whole pixels, which can bring a
        // value back inside the limits.
        if (widthEdit != null && !isWidthValid()) {
            pixelWidth = Math.round(cropBoxOffsetX);
        }
        if (heightEdit != null && !isHeightValid()) {
            pixelHeight = Math.round(cropBoxOffsetY);
        }

        // If the window is hidden, only the fields are updated. The views are refreshed the next
        // time they are shown.
        if (!isShowing()) {
            return;
        }
        clearInputFocus();
        setWidthFromPixels();
        setInputColor(widthEdit, isWidthValid());
        setHeightFromPixels();
        setInputColor(heightEdit, isHeightValid());
        dpiEdit.setText(String.valueOf(this.dpi));
        clipBinding.rotateView.setDegree(angle, true);
        initUnitSpinner();
        updateLayerCount();
    }

    private void setUnitTypeFromIndex(int unit) {
        // Maps the engine's unit code back to a unit type: 1, 2 and 3 pass through, and anything
        // else becomes 0. This is the inverse of setUnit.
        if (unit != 1) {
            if (unit != 2) {
                if (unit != 3) {
                    unitType = 0;
                } else {
                    unitType = 3;
                }
            } else {
                unitType = 2;
            }
        } else {
            unitType = 1;
        }
    }

    private void exitCropMode() {
        // The state changes only if the panel is still open, so a late engine exit does nothing
        // after cancel or apply has already left.
        if (isShowing()) {
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
        }
    }

    /**
     * 弹窗关闭
     */
    public void dismissPopups() {
        // The tips popup is dismissed only when it is showing. The unit popup handles its own
        // state.
        if (unitPopup != null) {
            unitPopup.dismissPopup();
        }
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    /**
     * 清理焦点
     */
    public void clearFocusIfShowing() {
        if (isShowing()) {
            clearInputFocus();
        }
    }

    /**
     * 判断宽是否有效
     *
     * @return boolean
     */
    protected boolean isWidthValid() {
        // An empty field counts as valid because getEditValue then uses the hint, which holds the
        // work's current size.
        if (TextUtils.isEmpty(widthEdit.getText())) {
            return true;
        }
        if (!isInRange(pixelWidth)) {
            return false;
        }

        return isAreaValid();
    }

    /**
     * 判断宽高面积是否有效
     *
     * @return boolean
     */
    public boolean isAreaValid() {
        // Pixel count truncated to a whole number. It must lie within the minimum and maximum
        // canvas pixels, and the memory budget at that count must still fit maxLayers.
        long pixels = (long) (pixelWidth * pixelHeight);
        float area = pixels;
        return Float.compare(area, LayerCommonUtil.getMinCanvasPixel()) >= 0
            && Float.compare(area, LayerCommonUtil.getMaxCanvasPixel()) <= 0
            && maxLayers <= LayerCommonUtil.calcMaxLayers(LayerCommonUtil.computeMemoryBudget(), pixels);
    }

    /**
     * 判断高是否有效
     *
     * @return boolean
     */
    protected boolean isHeightValid() {
        if (TextUtils.isEmpty(heightEdit.getText())) {
            return true;
        }
        if (!isInRange(pixelHeight)) {
            return false;
        }

        return isAreaValid();
    }

    /**
     * 判断dpi是否有效
     *
     * @return boolean
     */
    protected boolean isDpiValid() {
        if (TextUtils.isEmpty(dpiEdit.getText())) {
            return true;
        }
        // Outside the range of 10 to 600 is invalid. Under unit type 0 the sizes do not depend on
        // dpi. Other units need the whole crop to stay valid at the new dpi.
        if (dpi > 600 || dpi < 10) {
            return false;
        }
        if (unitType == 0) {
            return true;
        }
        return isValidCrop();
    }
}
