/*
 * Builds a modal preferences dialog with three panes: interface, pressure and export. Widgets are
 * filled from stored preferences and most are written back only on confirm; the page side is
 * applied live and undone on cancel. show() inflates the main binding and binds the three pane
 * bindings, then bindListeners() wires clicks before loadSettings() reads values from
 * WorkViewModel, BrushViewModel and the "settings_page_db" store. Confirm runs saveSettings(),
 * which stores each widget, pushes stability, curve and delay values into the brush engine,
 * dismisses, and ends with reportSettings(). The change flags and mIsRightPage are the state
 * shared between editing, saving and reporting.
 */
package com.huawei.hicreate.app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.icu.util.MeasureUnit;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsBinding;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsExportBinding;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsInterfaceBinding;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsPressureBinding;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.filterengine.curve.OperationType;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 偏好设置面板
 *
 */
public class PreferenceSettings implements IBrushCurveCallback, View.OnClickListener, DialogInterface.OnDismissListener {

    private static final String TAG = "PreferenceSettings";

    /**
     * Null until show() runs; isDialogShowing and updateWidth check it before use.
     */
    private AlertDialog mDialog;

    private LayoutPreferenceSettingsBinding mMainBinding;

    private LayoutPreferenceSettingsPressureBinding mPressureBinding;

    private LayoutPreferenceSettingsInterfaceBinding mInterfaceBinding;

    private LayoutPreferenceSettingsExportBinding mExportBinding;

    private WorkViewModel mWorkViewModel;

    private BrushViewModel mBrushViewModel;

    /**
     * Set only when the user starts dragging the stability seek bar. With mCurveChanged and
     * mIsDefaultReset it picks the action code that reportSettings sends.
     */
    private boolean mProgressChanged = false;
    /**
     * Set when a curve control-point edit ends.
     */
    private boolean mCurveChanged = false;
    private boolean mIsDefaultReset = false;

    private Context mContext;

    /**
     * Page side chosen in the dialog but not yet stored; on cancel it is compared with the stored
     * value to undo the live change.
     */
    private boolean mIsRightPage;

    /**
     * PreferenceSettings
     *
     * @param context 用于Dialog显示
     */
    public PreferenceSettings(Context context) {
        mContext = context;
        // View models are obtained only when the context owns a ViewModelStore; otherwise both
        // stay null and show() refuses to open.
        if (context instanceof ViewModelStoreOwner) {
            ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) context;
            mWorkViewModel
                    = new ViewModelProvider(viewModelStoreOwner).get(WorkViewModel.class);
            mBrushViewModel
                    = new ViewModelProvider(viewModelStoreOwner).get(BrushViewModel.class);
            // init() runs here, before show() loads curve points into this view model.
            mBrushViewModel.init();
        }
    }

    /**
     * onConfigurationChanged
     *
     */
    public void onConfigurationChanged() {
        // Requires show() to have run, since mMainBinding is read directly. The resize is delayed
        // inside updateWidth, and any open curve popup is closed.
        updateWidth();
        FilterCurveView curveView = mMainBinding.pressureSettings.curveView;
        if (curveView != null) {
            curveView.dismissPopup();
        }
    }

    /**
     * show
     *
     */
    public void show() {
        // Needs an Activity to host the dialog and both view models from the constructor; if any
        // is missing it only logs a warning.
        if (!(mContext instanceof Activity) || mWorkViewModel == null || mBrushViewModel == null) {
            Logger.logWarning(TAG, "show() context is not an Activity, can not show a dialog!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        mMainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.layout_preference_settings,
                null, false);
        // The included panes are bound again as their own binding classes so their variables, such
        // as pressure mode and stylus state, can be set. The same views stay reachable through
        // mMainBinding.
        mPressureBinding = DataBindingUtil.bind(mMainBinding.pressureSettings.getRoot());
        mInterfaceBinding = DataBindingUtil.bind(mMainBinding.interfaceSettings.getRoot());
        mExportBinding = DataBindingUtil.bind(mMainBinding.exportSettings.getRoot());
        builder.setView(mMainBinding.getRoot());
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(this);

        // A footer text that splits into a single word on whitespace, such as "Settings", is held
        // to one line; multi-word text may wrap.
        if (mMainBinding.footerLabel.getText().toString().split("\\s+").length == 1) {
            mMainBinding.footerLabel.setMaxLines(1);
        }

        // The video export option and its header are always hidden, so only image export settings
        // appear.
        mExportBinding.workExportSwitchVideoContainer.setVisibility(View.GONE);
        mExportBinding.workExportTitleVideoHeader.setVisibility(View.GONE);
        mDialog.show();
        Window window = mDialog.getWindow();
        // A null window ends setup here, leaving listeners unbound and settings unloaded.
        if (window == null) {
            Logger.logError(TAG, "show() window is null");
            return;
        }
        // Width comes from ColumnUtil with 6 as its argument. Height is 462 dp converted to
        // pixels, for example 1386 px at density 3.0.
        window.setLayout(ColumnUtil.getColumnWidthForDialog(window, 6),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 462,
                        mContext.getResources().getDisplayMetrics()));

        // Opens on the interface pane (type 0) and hides the other two panes to match.
        mMainBinding.setSettingsType(0);
        mMainBinding.pressureSettings.getRoot().setVisibility(View.GONE);
        mMainBinding.exportSettings.getRoot().setVisibility(View.GONE);
        // Listeners are bound before values load. The delay switches are the exception, because
        // initDelay attaches their listeners only after setting their checked state.
        bindListeners();
        loadSettings();
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id, not by which field registered the listener.
        int viewId = view.getId();
        if (viewId == R.id.cancel_button) {
            // selectLeftPage and selectRightPage apply the side live, so cancel restores the
            // stored side when it differs.
            if (mWorkViewModel.getRightPageSp() != mIsRightPage) {
                mWorkViewModel.setRightPage(mWorkViewModel.getRightPageSp());
            }
            mDialog.dismiss();
        } else if (viewId == R.id.confirm_button) {
            // saveSettings also dismisses the dialog.
            saveSettings();
        } else if (viewId == R.id.pressure_reset) {
            // Reset asks for confirmation first; nothing changes unless the positive action is
            // taken.
            SimpleDialog.Builder builder = new SimpleDialog.Builder(mContext);
            builder.setMessageRes(R.string.brush_reset_tips)
                    .setPositiveTextRes(R.string.default_reser)
                    .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                        @Override
                        public void onPositive() {
                            resetPressureSettings();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onCurveChanged(float[] points) {
        // This object is passed as the callback to BrushViewModel.updateCurvePoints; the array
        // received here goes to the curve view for drawing.
        Logger.logInfoFormatted(TAG, "ConCurveChanged points size:{0}", points.length);
        // 更新曲线绘制的数据
        mMainBinding.pressureSettings.curveView.updateCurvePoints(points);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // to do nothing
    }

    /**
     * bindListeners
     *
     */
    private void bindListeners() {
        // The reset, first and second buttons all go to onClick, which tells them apart by id.
        mMainBinding.pressureSettings.pressureReset.setOnClickListener(this);
        mMainBinding.firstButton.setOnClickListener(this);
        mMainBinding.secondButton.setOnClickListener(this);
        bindPageClicks();
        bindPressureListeners();
        bindExportPageClick();

        // Observers are tied to the Activity lifecycle, not to the dialog. Each one re-reads every
        // input option whenever stylus or double-click status changes. They are registered only
        // when the context is a LifecycleOwner.
        if (mContext instanceof LifecycleOwner) {
            mWorkViewModel.getStylusStatus().observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean status) {
                    refreshInputOptions();
                }
            });
            mWorkViewModel.getSettingsDoubleClickStatus().observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean status) {
                    refreshInputOptions();
                }
            });
        }
    }

    /**
     * bindExportPageClick
     *
     */
    private void bindExportPageClick() {
        mMainBinding.firstRow.setOnClickListener(view -> showExportPage(view));
    }

    /**
     * 绑定压感设置页面点击事件
     */
    private void bindPressureListeners() {
        // The fourth row opens the pressure pane.
        mMainBinding.fourthRow.setOnClickListener(view -> showPressurePage(view));
        // SeekBar的change事件监听
        mMainBinding.pressureSettings.pressureSeekBar.setOnSeekBarChangeListener(
                new HiCreateSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                        // to do nothing
                    }

                    @Override
                    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                        // Only a touch counts as a change, so setProgress calls made by loading or
                        // reset leave the flag untouched.
                        mProgressChanged = true;
                    }
                });
        // 曲线绘制Change事件监听
        mMainBinding.pressureSettings.curveView.setOnControlPointChangeListener(
                new FilterCurveView.OnCurveChangeListener() {
                    @Override
                    public void onCurvePointsChanged(List<PointF> list, boolean isFinished) {
                        // Every move is forwarded whatever isFinished says, so the brush view
                        // model sees live edits; they are stored only on confirm.
                        mBrushViewModel.updateCurvePoints(list, PreferenceSettings.this);
                    }

                    @Override
                    public void onCurveChangeEnd(OperationType operationType) {
                        Logger.logInfoFormatted(TAG, "Control Point end:{0}", operationType);
                        // Marks a completed control-point edit for the action code in
                        // reportSettings.
                        mCurveChanged = true;
                    }
                });
        bindDoubleClickListeners();
    }

    private void bindDoubleClickListeners() {
        // Toggling the third switch updates the binding's stabilityEnabled variable at once;
        // saveSettings stores the switch state itself.
        mPressureBinding.thirdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDoubleClickChanged(buttonView,isChecked));
        // The second option layout sets pressureMode 0 and the first sets 1; saveSettings stores
        // the mode under double_click_switch_mode.
        mPressureBinding.secondOptionLayout.setOnClickListener(view -> onClickModeZero(view));
        mPressureBinding.firstOptionLayout.setOnClickListener(view -> onClickModeOne(view));
    }

    private void onDoubleClickChanged(CompoundButton buttonView, boolean isChecked) {
        mPressureBinding.setStabilityEnabled(isChecked);
    }

    private void onClickModeZero(View view) {
        mPressureBinding.setPressureMode(0);
    }

    private void onClickModeOne(View view) {
        mPressureBinding.setPressureMode(1);
    }

    /**
     * 绑定界面设置页面点击事件
     */
    private void bindPageClicks() {
        // The second row opens the interface pane, whose two buttons pick the page side.
        mMainBinding.secondRow.setOnClickListener(view -> showInterfacePage(view));
        mMainBinding.interfaceSettings.leftPageButton.setOnClickListener(view -> selectLeftPage(view));
        mMainBinding.interfaceSettings.rightPageButton.setOnClickListener(view -> selectRightPage(view));
    }

    /**
     * 加载用户设置
     */
    private void loadSettings() {
        // The stored side seeds the pending choice, and only its button gets the selected
        // background.
        mIsRightPage = mWorkViewModel.getRightPageSp();
        if (mIsRightPage) {
            mMainBinding.interfaceSettings.rightPageButton.setBackgroundResource(R.drawable.interface_selected_bg);
        } else {
            mMainBinding.interfaceSettings.leftPageButton.setBackgroundResource(R.drawable.interface_selected_bg);
        }

        refreshInputOptions();

        // The brush cursor switch starts from the stored brush cursor setting.
        mMainBinding.pressureSettings.pressureSwitch.setChecked(
                mWorkViewModel.getBrushCursorSp()
        );
        // 图片导出配置loading
        mExportBinding.imageExportSwitch.setChecked(mWorkViewModel.getExportImageWithWatermarkSp());
        // The watermark message is formatted with 1024 as its argument.
        mExportBinding.imageExportWatermarkMsg
                .setText(mContext.getString(R.string.preference_export_watermark_restriction, 1024));

        // Both delay panes share one loader keyed by these strings; any other string only logs an
        // error.
        initDelay("coloring_delay");
        initDelay("one_stroke");

        loadPressureStability();
        loadPressureCurve();
        loadDoubleClickMode();
    }

    /**
     * 加载双击设置页面模式
     */
    private void loadDoubleClickMode() {
        // A missing value loads as mode 0.
        int mode = SpUtils.getInstance()
                .query("settings_page_db")
                .getInt("double_click_switch_mode", 0);
        mPressureBinding.setPressureMode(mode);
    }

    /**
     * 加载笔压曲线设置
     */
    private void loadPressureCurve() {
        // The stored curve is the JSON list of PointF written by saveSettings.
        String listValue = SpUtils.getInstance()
                .query("settings_page_db")
                .getString("pressure_control_point_key");
        List<PointF> list;
        if (TextUtils.isEmpty(listValue)) {
            // With nothing stored, the view's current control points are copied into a new list.
            list = new ArrayList<>(mMainBinding.pressureSettings.curveView.getControlPoints());
        } else {
            // TypeToken keeps the generic type so Gson builds a List of PointF rather than a raw
            // list.
            Type pointType = new TypeToken<List<PointF>>() {
            }.getType();
            list = GsonUtils.fromJsonType(listValue, pointType);
        }
        // A null result leaves the view's curve as it is and skips the brush view model update.
        if (list == null) {
            Logger.logError(TAG, "list is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "listValue:{0} list: {1}", listValue, list);
        mMainBinding.pressureSettings.curveView.setControlPoints(list);
        // The loaded points also go to the brush view model, with this object as the callback.
        mBrushViewModel.updateCurvePoints(list, PreferenceSettings.this);
        Logger.logInfoFormatted(TAG,
                "load curve points list:{0}", list.toString());
    }

    /**
     * 重置压感设置
     */
    private void resetPressureSettings() {
        // The flags are cleared after the reset calls, so the report counts only edits made
        // afterwards; with none, reportSettings sends action 3.
        mMainBinding.pressureSettings.curveView.resetCurve();
        resetPressureSeekBar();
        mIsDefaultReset = true;
        mCurveChanged = false;
        mProgressChanged = false;
    }

    private void resetPressureSeekBar() {
        // Progress 0 is the lowest stability value; the store changes only on save.
        mMainBinding.pressureSettings.pressureSeekBar.setProgress(0);
    }

    /**
     * 加载笔稳性参数
     */
    private void loadPressureStability() {
        // A missing value loads as 0, the same value a reset sets.
        int pressureValue = SpUtils.getInstance()
                .query("settings_page_db")
                .getInt("pressure_stability_key", 0);
        mMainBinding.pressureSettings.pressureSeekBar.setProgress(pressureValue);
    }

    /**
     * 上报设置的结果
     */
    private void reportSettings() {
        // Runs at the end of saveSettings, so the stored values read here are the ones just saved.
        int secondKnuckleSwitch = mMainBinding.interfaceSettings.fingerDrawSwitch.isChecked() ? 1 : 0;
        int leftRightInterface = mWorkViewModel.getRightPageSp() ? 1 : 0;
        // The coloring delay is cast to int seconds and read from the seek bar even when its
        // switch is off. Progress 20 gives 0.4 s and reports 0; progress 80 gives 1.0 s and
        // reports 1.
        int doubleFingerOptions
                = (int) transformProgress(mMainBinding.interfaceSettings.coloringDelaySeekBar.getProgress());
        // Each event id is paired with a JSON template whose %d slots are filled in argument
        // order.
        HiCreateReportManager.getInstance().reportFaultWithArgs(
                195, "{\"toolbarMode\":%d,\"finger\":%d,\"colorPickDeleay\":%d}",
                leftRightInterface, secondKnuckleSwitch, doubleFingerOptions);
        // 导出水印设置上报
        int exportWatermark = mWorkViewModel.getExportImageWithWatermarkSp() ? 1 : 0;
        HiCreateReportManager.getInstance().reportFaultWithArgs(222,
                "{\"type\":%d,\"status\":%d}", 1, exportWatermark);
        // 双击开关上报
        int doubleFingerOperation = mWorkViewModel.getDoubleClickEnableSp() ? 1 : 0;
        HiCreateReportManager.getInstance().reportFaultWithArgs(227,
                "{\"type\":%d,\"status\":%d}", 1, doubleFingerOperation);
        // 画笔光标设置上报
        int pressureCircle = mWorkViewModel.getBrushCursorSp() ? 1 : 0;
        HiCreateReportManager.getInstance().reportFaultWithArgs(227,
                "{\"type\":%d,\"status\":%d}", 0, pressureCircle);
        // 压感设置上报
        int pressureSetting = 0;
        // Action code: curve and stability changed gives 2, curve only gives 1, stability only or
        // neither gives 0.
        if (mProgressChanged && mCurveChanged) {
            pressureSetting = 2;
        } else if (!mProgressChanged && mCurveChanged) {
            pressureSetting = 1;
        } else if (mProgressChanged && !mCurveChanged) {
            pressureSetting = 0;
        }

        // A reset with no later edit overrides the code with 3.
        if (mIsDefaultReset && !mProgressChanged && !mCurveChanged) {
            // 恢复默认
            pressureSetting = 3;
        }
        // Smoothness is the stability progress as it was just saved.
        int smoothness = mMainBinding.pressureSettings.pressureSeekBar.getProgress();
        HiCreateReportManager.getInstance().reportFaultWithArgs(194,
                "{\"action\":%d,\"smoothness\":%d}", pressureSetting, smoothness);
        // 双击模式上报
        int doubleClickMode = SpUtils.getInstance()
                .query("settings_page_db")
                .getInt("double_click_switch_mode", 0);
        HiCreateReportManager.getInstance().reportFaultWithArgs(241,
                "{\"type\":%d}", doubleClickMode);
        // 悬停双击设置上报
        int hoverDoubleClickValue = mPressureBinding.secondSwitch.isChecked() ? 1 : 0;
        HiCreateReportManager.getInstance().reportFaultWithArgs(249,
                "{\"type\":%d}", hoverDoubleClickValue);
    }

    /**
     * updateWidth
     *
     */
    private void updateWidth() {
        // Skipped when the dialog was never shown or is closed.
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        Window window = mDialog.getWindow();
        if (window == null) {
            Logger.logError(TAG, "updateWidth() window is null");
            return;
        }
        int columnWidth = ColumnUtil.getColumnWidthForDialog(window, 6);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 462,
                mContext.getResources().getDisplayMetrics());
        // Sizes are computed now and applied 100 ms later through the decor view.
        window.getDecorView().postDelayed(() -> setWindowSize(window, columnWidth, height), 100);
    }

    private static void setWindowSize(Window window, int columnWidth,  int height) {
        window.setLayout(columnWidth, height);
    }

    /**
     * 切换为左侧页面
     *
     * @param view The view.
     */
    private void selectLeftPage(View view) {
        // Applies the side live through setRightPage. Only saveSettings stores it with
        // setRightPageSp, and cancel can undo it.
        mIsRightPage = false;
        mWorkViewModel.setRightPage(false);
        // Both buttons are restyled so only one shows the selected background.
        mMainBinding.interfaceSettings.leftPageButton.setBackgroundResource(R.drawable.interface_selected_bg);
        mMainBinding.interfaceSettings.rightPageButton.setBackgroundResource(R.drawable.interface_unselected_bg);
    }

    /**
     * 切换为右侧页面
     *
     * @param view The view.
     */
    private void selectRightPage(View view) {
        mIsRightPage = true;
        mWorkViewModel.setRightPage(mIsRightPage);
        mMainBinding.interfaceSettings.rightPageButton.setBackgroundResource(R.drawable.interface_selected_bg);
        mMainBinding.interfaceSettings.leftPageButton.setBackgroundResource(R.drawable.interface_unselected_bg);
    }

    private void showInterfacePage(View view) {
        mMainBinding.setSettingsType(0);
        mMainBinding.interfaceSettings.getRoot().setVisibility(View.VISIBLE);
        mMainBinding.pressureSettings.getRoot().setVisibility(View.GONE);
        mMainBinding.exportSettings.getRoot().setVisibility(View.GONE);
    }

    private void showExportPage(View view) {
        // The export row alone gets a fixed background when its pane opens.
        mMainBinding.firstRow.setBackgroundResource(R.drawable.custom_canvas_info_bg);
        // Settings type 2 marks the export pane, 0 the interface pane and 1 the pressure pane.
        mMainBinding.setSettingsType(2);
        mMainBinding.exportSettings.getRoot().setVisibility(View.VISIBLE);
        mMainBinding.interfaceSettings.getRoot().setVisibility(View.GONE);
        mMainBinding.pressureSettings.getRoot().setVisibility(View.GONE);
    }

    private void showPressurePage(View view) {
        mMainBinding.setSettingsType(1);
        mMainBinding.pressureSettings.getRoot().setVisibility(View.VISIBLE);
        mMainBinding.interfaceSettings.getRoot().setVisibility(View.GONE);
        mMainBinding.exportSettings.getRoot().setVisibility(View.GONE);
    }

    /**
     * 保存设置
     */
    private void saveSettings() {
        // The page side is stored first. Finger-draw and double-click options are stored only when
        // a stylus is connected; otherwise their stored values stay unchanged.
        mWorkViewModel.setRightPageSp(mIsRightPage);
        if (InputDeviceUtils.isStylusConnected(mContext)) {
            mWorkViewModel.setFingerDrawAllowed(mInterfaceBinding.fingerDrawSwitch.isChecked());
            mWorkViewModel.setDoubleClickEnableSp(mPressureBinding.thirdSwitch.isChecked());
            mWorkViewModel.setHoverDoubleClickSp(mPressureBinding.secondSwitch.isChecked());
        }
        // 页面导出设置
        mWorkViewModel.setExportImageWithWatermarkSp(mExportBinding.imageExportSwitch.isChecked());
        // Curve points are stored as JSON only when the view has any; an empty list keeps the
        // previously stored curve.
        if (!CollectionUtils.isCollectionEmpty(mMainBinding.pressureSettings.curveView.getControlPoints())) {
            // 保存曲线绘制的Point
            SpUtils.getInstance()
                    .editor("settings_page_db")
                    .putString("pressure_control_point_key",
                            GsonUtils.toJson(mMainBinding.pressureSettings.curveView.getControlPoints()));
        }
        // 保存笔压稳定度设置
        int pressureValue = mMainBinding.pressureSettings.pressureSeekBar.getProgress();
        // Stability is both stored and applied to the brush engine as pencilPressureStability.
        SpUtils.getInstance().editor("settings_page_db")
                .putInt("pressure_stability_key", pressureValue);
        // 设置笔压稳定度参数
        mBrushViewModel.getBrushEngine().setCurveAttribute(
                "pencilPressureStability", pressureValue);
        // 保存双击开关模式
        SpUtils.getInstance().editor("settings_page_db")
                .putInt("double_click_switch_mode", mPressureBinding.getPressureMode());
        // 保存涂色延时
        if (mMainBinding.interfaceSettings.coloringDelaySwitch.isChecked()) {
            // Progress is converted to seconds, so progress 40 gives 0.6. When the switch is off,
            // 9999 is stored, which initDelay reads back as off.
            float coloringDelay = transformProgress(mMainBinding.interfaceSettings.coloringDelaySeekBar.getProgress());
            mWorkViewModel.setColoringDelaySp(coloringDelay);
        } else {
            // 关闭涂色延时后，延时默认为9999
            mWorkViewModel.setColoringDelaySp(9999);
        }
        // 保存一笔成形延时
        if (mMainBinding.interfaceSettings.oneStrokeSwitch.isChecked()) {
            float oneStrokeDelay = transformProgress(mMainBinding.interfaceSettings.oneStrokeSeekBar.getProgress());
            mWorkViewModel.setOneStrokeDelaySp(oneStrokeDelay);
            // The one-stroke delay also sets the engine's hold time threshold, which receives 9999
            // when the switch is off.
            mBrushViewModel.getBrushEngine().getInstantGraphicManager().initHoldTimeThreshold(oneStrokeDelay);
        } else {
            mWorkViewModel.setOneStrokeDelaySp(9999);
            mBrushViewModel.getBrushEngine().getInstantGraphicManager().initHoldTimeThreshold(9999);
        }
        // Marks the curve finished in the engine after stability and the hold threshold are
        // applied.
        mBrushViewModel.getBrushEngine().setCurveFinished();
        // 保存画笔光标设置
        mWorkViewModel.setBrushCursorSp(mMainBinding.pressureSettings.pressureSwitch.isChecked());
        // Dismissal comes before reporting; reportSettings still reads the dialog's widgets
        // afterwards.
        mDialog.dismiss();
        // Hover ink state is applied again from the view model's current setting.
        mBrushViewModel.setStylusHighHover(mBrushViewModel.isHoverInkBrushEnabled());
        reportSettings();
    }

    /**
     * onDelaySwitchChanged
     *
     * @param pencilPressureDelay pencilPressureDelay
     * @param seekBar             seekBar
     * @param key                 key
     * @param buttonView          buttonView
     * @param isChecked           isChecked
     */
    private void onDelaySwitchChanged(LinearLayout pencilPressureDelay, HwSeekBar seekBar, String key,
                                      CompoundButton buttonView, boolean isChecked) {
        // Ignores the button and forwards only the new state.
        updateDelayVisibility(pencilPressureDelay, seekBar, isChecked, key);
    }

    /**
     * refreshInputOptions
     *
     */
    private void refreshInputOptions() {
        // Runs on load and on each observed status change, and overwrites widgets from stored
        // values, including any unsaved change to the finger-draw switch.
        boolean stylusConnect = InputDeviceUtils.isStylusConnected(mContext);
        boolean pressureEnabled = mBrushViewModel.isDoubleClickSwitchOn();
        boolean stabilityEnabled = mWorkViewModel.getDoubleClickEnableSp();
        boolean pressureFlag = mWorkViewModel.getHoverDoubleClickSp();

        mPressureBinding.setStabilityEnabled(stabilityEnabled);
        mInterfaceBinding.setStylusConnected(stylusConnect);
        mPressureBinding.setPressureFlag(pressureFlag);
        mPressureBinding.setPressureEnabled(pressureEnabled);
        mPressureBinding.setPressureChecked(stylusConnect);
        // Without a stylus, finger drawing shows as on whatever is stored; with a stylus, the
        // stored value is shown.
        mInterfaceBinding.fingerDrawSwitch.setChecked(!stylusConnect || mWorkViewModel.getFingerDrawSp());
    }

    /**
     * updateDelayVisibility
     *
     * @param pencilPressureDelay pencilPressureDelay
     * @param seekBar             seekBar
     * @param key                 key
     * @param isChecked           isChecked
     */
    private void updateDelayVisibility(LinearLayout pencilPressureDelay, HwSeekBar seekBar, boolean isChecked,
                                       String key) {
        if (StringUtils.isEqual(key, "one_stroke")) {
            // One-stroke panes show or hide at once.
            seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            pencilPressureDelay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else {
            // Until coloring_delay_tips_shown is stored as true, toggling the coloring delay first
            // shows a tip.
            boolean delayTipHasShowed = SpUtils.getInstance()
                    .query("settings_page_db")
                    .getBoolean("coloring_delay_tips_shown");
            if (!delayTipHasShowed) {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(mContext);
                builder.setType(2)
                        .setMessage(mContext.getString(R.string.coloring_pick_delay_tips))
                        .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                            @Override
                            public void onPositive() {
                                // Visibility changes, and the tip is marked shown, only on the
                                // positive action. Closing the tip any other way leaves the pane
                                // as it was, and the tip appears again on the next toggle.
                                seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                pencilPressureDelay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                SpUtils.getInstance().editor("settings_page_db")
                                        .putBoolean("coloring_delay_tips_shown", true);
                            }
                        }).show();
            } else {
                seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                pencilPressureDelay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * initDelay
     *
     * @param type type
     */
    private void initDelay(String type) {
        // 9999 is the stored value for a switched-off delay.
        float delay = 0;
        boolean isChecked = false;
        LinearLayout pencilPressureDelay = null;
        HwSeekBar seekBar = null;
        HwSwitch delaySwitch;

        switch (type) {
            case "coloring_delay":
                delay = mWorkViewModel.getColoringDelaySp();
                isChecked = !NumberUtils.isFloatEqual(delay, 9999.0F);
                delaySwitch = mMainBinding.interfaceSettings.coloringDelaySwitch;
                pencilPressureDelay = mMainBinding.interfaceSettings.coloringDelayLayout;
                seekBar = mMainBinding.interfaceSettings.coloringDelaySeekBar;
                initDelayText("coloring_delay");
                break;
            case "one_stroke":
                delay = mWorkViewModel.getOneStrokeDelaySp();
                isChecked = !NumberUtils.isFloatEqual(delay, 9999.0F);
                delaySwitch = mMainBinding.interfaceSettings.oneStrokeSwitch;
                pencilPressureDelay = mMainBinding.interfaceSettings.oneStrokeLayout;
                seekBar = mMainBinding.interfaceSettings.oneStrokeSeekBar;
                initDelayText("one_stroke");
                break;
            default:
                Logger.logError(TAG, "initDelay type is invalid");
                return;
        }

        // The state is set before the listener is attached, so loading never fires
        // onDelaySwitchChanged or the coloring tip.
        delaySwitch.setChecked(isChecked);
        seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        pencilPressureDelay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // An off delay still places the seek bar at 0.4 s, about progress 20, so switching it on
        // starts from there.
        if (NumberUtils.isFloatEqual(delay, 9999.0F)) {
            seekBar.setProgress(toProgress(0.4F));
        } else {
            seekBar.setProgress(toProgress(delay));
        }

        // Seek bar tips are turned off; the tick labels come from initDelayText.
        seekBar.setTip(false, View.GONE, false);
        // Final copies let the lambda capture values assigned inside the switch.
        final LinearLayout finalPencilPressureDelay = pencilPressureDelay;
        final HwSeekBar finalSeekBar = seekBar;
        final String finalType = type;
        delaySwitch.setOnCheckedChangeListener(
                (buttonView, isChecked1) ->
                        onDelaySwitchChanged(finalPencilPressureDelay, finalSeekBar, finalType, buttonView, isChecked1));
    }

    private int toProgress(float delay) {
        // Inverse of transformProgress: 0.2 s maps to 0 and 0.6 s to about 40, and the int cast
        // truncates toward zero.
        return (int) ((delay - 0.2F) * 100);
    }

    private void initDelayText(String type) {
        // Five tick labels run from 0.2 to 1.0 seconds in 0.2 steps, formatted by LanguageUtils
        // with the second unit.
        String delayTenth = LanguageUtils.formatMeasure(0.2,
                MeasureUnit.SECOND, 1);
        String delayForth = LanguageUtils.formatMeasure(0.4,
                MeasureUnit.SECOND, 1);
        String delaySixth = LanguageUtils.formatMeasure(0.6,
                MeasureUnit.SECOND, 1);
        String delayEightth = LanguageUtils.formatMeasure(0.8,
                MeasureUnit.SECOND, 1);
        String delayTime = LanguageUtils.formatMeasure(1.0,
                MeasureUnit.SECOND, 1);
        switch (type) {
            case "coloring_delay":
                mMainBinding.interfaceSettings.coloringDelayTick1.setText(delayTenth);
                mMainBinding.interfaceSettings.coloringDelayTick2.setText(delayForth);
                mMainBinding.interfaceSettings.coloringDelayTick3.setText(delaySixth);
                mMainBinding.interfaceSettings.coloringDelayTick4.setText(delayEightth);
                mMainBinding.interfaceSettings.coloringDelayTick5.setText(delayTime);
                break;
            case "one_stroke":
                mMainBinding.interfaceSettings.oneStrokeTick1.setText(delayTenth);
                mMainBinding.interfaceSettings.oneStrokeTick2.setText(delayForth);
                mMainBinding.interfaceSettings.oneStrokeTick3.setText(delaySixth);
                mMainBinding.interfaceSettings.oneStrokeTick4.setText(delayEightth);
                mMainBinding.interfaceSettings.oneStrokeTick5.setText(delayTime);
                break;
            default:
                Logger.logError(TAG, "initDelayText type is invalid");
                break;
        }
    }

    /**
     * 比例从0.2~1,progress从0~80
     *
     * @param progress 进度
     * @return 延时
     */
    private float transformProgress(int progress) {
        float delay;
        try {
            // Rounds progress/100 to one decimal before adding the 0.2 s base, so progress 37
            // formats as "0.4" and gives 0.6 s. Locale.ENGLISH keeps a dot as the decimal point so
            // parseFloat can read the string.
            delay = Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", progress / 100.0F))
                    + 0.2F;
        } catch (NumberFormatException exception) {
            Logger.logErrorFormatted(TAG,
                    "transformProgress meets exception, progress:{0}", progress);
            // A parse failure falls back to the 0.4 s default.
            return 0.4F;
        }
        return delay;
    }

    /**
     * isDialogShowing
     *
     * @return isDialogShowing
     */
    public boolean isDialogShowing() {
        // Returns false before show() creates the dialog.
        return mDialog != null && mDialog.isShowing();
    }
}
