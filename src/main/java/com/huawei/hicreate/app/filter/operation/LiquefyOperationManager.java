/*
 * Drives the liquefy brush panel. It keeps four slider values (size, pressure, distortion and
 * momentum, each stored as 0 to 100) plus a brush mode, builds the native Liquefy filter from
 * them, and pushes each change to that filter. The values are read from the sp_liquefy preferences
 * when the filter is prepared and held in a LiquefyData instance. They are written back as the
 * user finishes a slider drag or picks a tab. Slider progress is scaled to the filter's 0.0 to 1.0
 * range by toUnitRange. The manager is its own engine callback, and it updates the confirm state
 * on the main thread.
 */
package com.huawei.hicreate.app.filter.operation;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.mode.LiquefySelectMode;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.FilterLiquefyContentBinding;
import com.huawei.hicreate.nativelib.filterengine.liquefy.Liquefy;
import com.huawei.hicreate.nativelib.filterengine.liquefy.LiquefyMode;
import com.huawei.hicreate.nativelib.filterengine.liquefy.LiquefyOperCallback;

import java.util.Arrays;

public class LiquefyOperationManager extends
    BaseFilterOperationManager<LiquefyOperCallback> implements LiquefyOperCallback {
    private static final String TAG = "LiquefyOperationManager";

    /**
     * Shared by all instances; every preference read and write goes through this helper to the
     * store named sp_liquefy.
     */
    private static final SpUtils spUtils = SpUtils.getInstance();

    private FilterLiquefyContentBinding contentBinding;

    /**
     * Current brush mode. It starts as PUSH and applyMode replaces it on each tab selection;
     * getFilterType derives its result from it.
     */
    private LiquefyMode mode = LiquefyMode.PUSH;

    /**
     * Slider values and selected tab for the open panel. loadParams creates it inside
     * prepareFilter, so every method that reads it needs prepareFilter to have run first.
     */
    private LiquefyData data;

    @Override
    public void updateLiquefy(LiquefyMode updatedMode, float[] params, boolean isReset) {
        Logger.logInfoFormatted(TAG, "updateLiquefy(), isReset:{0}", isReset);
        ThreadUtils.runOnMainThread(() -> this.refreshAfterReset(isReset));
    }

    /**
     * An isReset of true disables confirm and false enables it. The change is bracketed by the
     * base class's setApplying(true) and setApplying(false).
     */
    private void refreshAfterReset(boolean isReset) {
        setApplying(true);
        setConfirmEnabled(!isReset);
        setApplying(false);
    }

    /**
     * Copies the values held in data into the four sliders. Listeners are reattached at the end so
     * later user drags reach onStopTrackingTouch2 again.
     */
    private void syncSeekBars() {
        // 取消语义化操作条监听，防止触发语义化参数回调
        unbindSeekBarListeners();


        // 更新语义化参数值
        contentBinding.sizeBar.setProgress(data.getSize());
        contentBinding.pressureBar.setProgress(data.getPressure());
        contentBinding.distortionBar.setProgress(data.getDistortion());
        contentBinding.momentumBar.setProgress(data.getMomentum());

        // 恢复语义化操作条监听
        bindSeekBarListeners();
    }

    /**
     * Handles a tab change. When a filter exists, the mode is forwarded to it and a failing result
     * code is reported. The mode is then recorded in the field and in preferences (null is stored
     * as 0), and the sliders are resynced from data.
     */
    private void applyMode(LiquefyMode liquefyMode) {
        if (this.filter instanceof Liquefy) {
            final int result = ((Liquefy) this.filter).setMode(liquefyMode);
            reportFilterFault(result, "setMode");
        }
        this.mode = liquefyMode;
        savePref("mode", liquefyMode == null ? 0 : liquefyMode.getRawValue());
        syncSeekBars();
    }

    @Override
    public void prepareFilter() {
        // 面板初始化重置数据
        loadParams();
        // loadParams must run before this constructor because every argument comes from data. Note
        // that momentum comes before distortion here. With no stored values, the filter starts in
        // PUSH mode with size 0.5, pressure 0.5, momentum 0.5 and distortion 0.0.
        this.filter = new Liquefy(
            data.toLiquefyMode(),
            toUnitRange(data.getSize()),
            toUnitRange(data.getPressure()),
            toUnitRange(data.getMomentum()),
            toUnitRange(data.getDistortion()));
        // Selects the tab that matches the stored mode, keeping the selector consistent with the
        // filter just built.
        contentBinding.liquefySelector.setCurrentTab(data.getSelectMode().getIndex());

        disableTabs(false);
    }

    @Override
    protected void setupViews() {
        // Inflated without a parent. contentBinding is dereferenced by prepareFilter, syncSeekBars
        // and the listener helpers, so this must run before any of them.
        contentBinding = FilterLiquefyContentBinding.bind(
                LayoutInflater.from(getContext()).inflate(R.layout.filter_liquefy_content, null, false));
        bindSeekBarListeners();
        initModeTabs();
    }

    @Override
    protected int getLayoutWidth() {
        return DimenUtils.getDimenPixelSize(R.dimen.filter_liquefy_width);
    }

    /**
     * Scales progress to 0.0 to 1.0 and sets it on the filter. An IllegalArgumentException from
     * the setter is only logged, and nothing happens when no Liquefy filter exists.
     */
    private void applyDistortion(int distortion) {
        if (this.filter instanceof Liquefy) {
            try {
                ((Liquefy) this.filter).setDistortion(toUnitRange(distortion));
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Distortion range should be [0.0, 1.0]");
            }
        }
    }

    @Override
    public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
        if (seekBar == null) {
            Logger.logError(TAG, "onStopTrackingTouch(), seekBar is null");
            return;
        }
        final int id = seekBar.getId();
        final int progress = seekBar.getProgress();
        String spName;
        switch (id) {
            // Any id other than pressure, distortion or momentum is handled as the size slider, so
            // spName is always assigned before savePref.
            default: {
                applySize(progress);
                data.setSize(progress);
                spName = "size";
                break;
            }
            case R.id.pressure: {
                applyPressure(progress);
                data.setPressure(progress);
                spName = "pressure";
                break;
            }
            case R.id.distortion: {
                applyDistortion(progress);
                data.setDistortion(progress);
                spName = "distortion";
                break;
            }
            case R.id.momentum: {
                applyMomentum(progress);
                data.setMomentum(progress);
                spName = "momentum";
                break;
            }
        }
        savePref(spName, progress);
    }

    /**
     * Same pattern as applyDistortion, for the size parameter.
     */
    private void applySize(int size) {
        if (this.filter instanceof Liquefy) {
            try {
                ((Liquefy) this.filter).setSize(toUnitRange(size));
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "size range should be [0.0, 1.0]");
            }
        }
    }

    /**
     * Same pattern as applyDistortion, for the momentum parameter.
     */
    private void applyMomentum(int momentum) {
        if (this.filter instanceof Liquefy) {
            try {
                // 动量范围为[0.0,1.0], 对应滚动条进度需要乘以0.01
                ((Liquefy) this.filter).setMomentum(toUnitRange(momentum));
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Momentum range should be [0.0, 1.0]");
            }
        }
    }

    private void applyPressure(int pressure) {
        if (this.filter instanceof Liquefy) {
            try {
                ((Liquefy) this.filter).setPressure(toUnitRange(pressure));
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Pressure range should be [0.0, 1.0]");
            }
        }
    }

    private void applyEnable(boolean enable) {
        setConfirmEnabled(enable);
    }

    @Override
    public void resetEnable(boolean enable) {
        // Engine callback; the confirm state is changed on the main thread.
        ThreadUtils.runOnMainThread(() -> this.applyEnable(enable));
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int value, boolean fromUser) {
    }

    @Override
    public void enableSideBarDrag() {
        super.enableSideBarDrag();
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity) getContext()).setRedoUndoDisable(false);
        }
    }

    @Override
    public void disableSideBarDrag() {
        super.disableSideBarDrag();
    }

    @Override
    protected void onFilterReset() {
    }

    @Override
    protected int getFilterType() {
        switch (mode) {
            case PINCH: {
                return 7;
            }
            case EXPEND: {
                return 6;
            }
            case PUSH: {
                return 5;
            }
            case TWIRL_LEFT: {
                return 8;
            }
            case TWIRL_RIGHT: {
                return 9;
            }
            default:
                return -1;
        }
    }

    @Override
    protected View getContentView() {
        return contentBinding == null ? null : contentBinding.getRoot();
    }

    @Override
    public LiquefyOperCallback getFilterCallback() {
        return this;
    }

    @NonNull
    private String getParamPrefix() {
        return "param_";
    }

    /**
     * Reads the int stored under param_ plus name, for example param_size, and returns defVal when
     * none is stored.
     */
    private int getPrefInt(String name, int defVal) {
        return spUtils.query("sp_liquefy").getInt(getParamPrefix() + name, defVal);
    }

    /**
     * Writes under the same param_ plus name key that getPrefInt reads.
     */
    private void savePref(String name, int value) {
        spUtils.editor("sp_liquefy").putInt(getParamPrefix() + name, value);
    }

    /**
     * 将整数范围[0,100]转换为实例范围[0.0,1.0]
     */
    private float toUnitRange(int v) {
        // Example: progress 50 gives 0.5f, and 100 gives 1.0f.
        return v * 0.01f;
    }

    /**
     * Defaults when nothing is stored: mode index 0 (PUSH), size 50, pressure 50, distortion 0 and
     * momentum 50.
     */
    private void loadParams() {
        data = new LiquefyData()
            .setModeIndex(getPrefInt("mode", 0))
            .setSize(getPrefInt("size", 50))
            .setPressure(getPrefInt("pressure", 50))
            .setDistortion(getPrefInt("distortion", 0))
            .setMomentum(getPrefInt("momentum", 50));
    }

    private void initModeTabs() {
        contentBinding.liquefySelector.setTabData(Arrays.asList(LiquefySelectMode.values()));
        // Tab positions map to modes as 0 PUSH, 1 TWIRL_RIGHT, 2 TWIRL_LEFT, 3 PINCH and 4 EXPEND,
        // the same order LiquefyData.setModeIndex uses. Any other position falls back to PUSH.
        contentBinding.liquefySelector.setOnTabSelectListener((position, prevPosition) -> {
            LiquefyMode liquefyMode;
            switch (position) {
                case 1: {
                    liquefyMode = LiquefyMode.TWIRL_RIGHT;
                    break;
                }
                case 2: {
                    liquefyMode = LiquefyMode.TWIRL_LEFT;
                    break;
                }
                case 3: {
                    liquefyMode = LiquefyMode.PINCH;
                    break;
                }
                case 4: {
                    liquefyMode = LiquefyMode.EXPEND;
                    break;
                }
                case 0:
                default: {
                    liquefyMode = LiquefyMode.PUSH;
                    break;
                }
            }
            applyMode(liquefyMode);
        });
    }

    private void unbindSeekBarListeners() {
        contentBinding.sizeBar.setOnSeekBarChangeListener(null);
        contentBinding.pressureBar.setOnSeekBarChangeListener(null);
        contentBinding.distortionBar.setOnSeekBarChangeListener(null);
        contentBinding.momentumBar.setOnSeekBarChangeListener(null);
    }

    private void bindSeekBarListeners() {
        // 注册滚动条回调
        contentBinding.sizeBar.setOnSeekBarChangeListener(this);
        contentBinding.pressureBar.setOnSeekBarChangeListener(this);
        contentBinding.distortionBar.setOnSeekBarChangeListener(this);
        contentBinding.momentumBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Holds the slider progress values and the selected tab for one panel session. Each setter
     * returns this so loadParams can chain them.
     */
    private class LiquefyData {
        private int size;

        private int pressure;

        private int distortion;

        private int momentum;

        private LiquefySelectMode selectMode;

        public LiquefyData setSize(int size) {
            this.size = size;
            return this;
        }

        public LiquefyData setDistortion(int distortion) {
            this.distortion = distortion;
            return this;
        }

        public LiquefyData setMomentum(int momentum) {
            this.momentum = momentum;
            return this;
        }

        public LiquefyData setPressure(int pressure) {
            this.pressure = pressure;
            return this;
        }

        /**
         * Converts a stored index to a tab mode. Unknown indices become SELECT_PUSH, so selectMode
         * is set after every call.
         */
        public LiquefyData setModeIndex(int index) {
            switch (index) {
                case 1: {
                    this.selectMode = LiquefySelectMode.SELECT_TWIRL_RIGHT;
                    break;
                }
                case 2: {
                    this.selectMode = LiquefySelectMode.SELECT_TWIRL_LEFT;
                    break;
                }
                case 3: {
                    this.selectMode = LiquefySelectMode.SELECT_PINCH;
                    break;
                }
                case 4: {
                    this.selectMode = LiquefySelectMode.SELECT_EXPEND;
                    break;
                }
                case 0:
                default: {
                    this.selectMode = LiquefySelectMode.SELECT_PUSH;
                    break;
                }
            }
            return this;
        }

        /**
         * Inverse of the tab mapping, used when the filter is constructed in prepareFilter.
         */
        public LiquefyMode toLiquefyMode() {
            switch (this.selectMode) {
                case SELECT_TWIRL_RIGHT: {
                    return LiquefyMode.TWIRL_RIGHT;
                }
                case SELECT_TWIRL_LEFT: {
                    return LiquefyMode.TWIRL_LEFT;
                }
                case SELECT_PINCH: {
                    return LiquefyMode.PINCH;
                }
                case SELECT_EXPEND: {
                    return LiquefyMode.EXPEND;
                }
                case SELECT_PUSH:
                default: {
                    return LiquefyMode.PUSH;
                }
            }
        }

        public int getSize() {
            return this.size;
        }

        public int getPressure() {
            return this.pressure;
        }

        public int getDistortion() {
            return this.distortion;
        }

        public int getMomentum() {
            return this.momentum;
        }

        public LiquefySelectMode getSelectMode() {
            return this.selectMode;
        }
    }
}
