/*
 * Shared logic for canvas size settings screens. Width, height, PPI and name fields are turned
 * into pixel sizes held in pixelWidth and pixelHeight, checked against the LayerCommonUtil side
 * and area limits, and finally packed into a CanvasModel or WorksModel. While a field has focus,
 * text watchers update the pixel values and the validity colour; when it loses focus, blank fields
 * are refilled and invalid ones pulled into range. Field values are read in the current unitType
 * and converted with dpiValue, so both must be current before updateWidthFromEdit or
 * updateHeightFromEdit runs.
 */
package com.huawei.hicreate.app.workmanage;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.view.BaseTextWatcher;
import com.huawei.hicreate.app.workmanage.canvasmanage.CanvasViewModel;
import com.huawei.hicreate.app.workmanage.utils.CanvasUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 画布Activity基类
 *
 */
public abstract class CanvasBaseActivity extends BaseActivity<CanvasViewModel> {
    private static final String TAG = "CanvasBaseActivity";

    /**
     * Regex text read from an app string resource when the class loads; parseUntitledIndex deletes
     * every match of it from a default-style name before parsing what remains.
     */
    private static final String NUMBER_REGEX = AppGlobalContext.getApplication().getString(R.string.num_regex);

    /**
     * editText
     */
    protected EditText widthEdit;

    /**
     * editText
     */
    protected EditText heightEdit;

    /**
     * editText
     */
    protected EditText ppiEdit;

    /**
     * editText
     */
    protected EditText nameEdit;

    /**
     * configuration
     */
    protected Configuration configuration;

    /**
     * newCanvas
     */
    protected boolean newCanvas = true;

    /**
     * unitType
     */
    protected int unitType = 0;

    /**
     * dpiValue
     */
    protected int dpiValue = 300;

    /**
     * pixelWidth
     */
    protected float pixelWidth = ScreenUtils.getRealScreenWidth();

    /**
     * pixelHeight
     */
    protected float pixelHeight = ScreenUtils.getRealScreenHeight();

    /**
     * canvasModel
     */
    protected CanvasModel canvasModel;

    /**
     * canvasName
     */
    protected String canvasName;

    /**
     * colorId
     */
    protected String colorId;

    /**
     * folderId
     */
    protected String folderId;

    /**
     * widthWatcher
     */
    protected BaseTextWatcher widthWatcher = new BaseTextWatcher() {
        // Reacts only while the width field has focus, so setText calls made after focus has left
        // the field, such as from adjustWidthToFit, do not re-run onSizeChanged; a null widthEdit
        // does not block the update.
        @Override
        public void afterTextChanged(Editable editable) {
            if (widthEdit != null && !widthEdit.hasFocus()) {
                Logger.logWarning(TAG, "WidthWatcher afterTextChanged: editText has no focus !");
                return;
            }
            onSizeChanged(true);
        }
    };

    /**
     * heightWatcher
     */
    protected BaseTextWatcher heightWatcher = new BaseTextWatcher() {
        // Height counterpart of widthWatcher with the same focus rule, recomputing pixelHeight
        // instead.
        @Override
        public void afterTextChanged(Editable editable) {
            if (heightEdit != null && !heightEdit.hasFocus()) {
                Logger.logWarning(TAG, "HeightWatcher afterTextChanged: editText has no focus !");
                return;
            }
            onSizeChanged(false);
        }
    };

    /**
     * 获取确认按钮
     *
     * @return HwButton 按钮
     */
    protected HwButton getConfirmButton() {
        return findViewById(R.id.confirm_button);
    }

    /**
     * 获取当前比例文本
     *
     * @return String 比例文本
     */
    protected abstract String getRateText();

    /**
     * isSizeValid
     *
     * @return boolean 画布尺寸是否合法
     */
    public boolean isSizeValid() {
        // True only when both sides pass isInRange and their product passes isAreaValid;
        // isDpiInputValid relies on this when the unit is not pixels.
        return isInRange(pixelWidth) && isInRange(pixelHeight) && isAreaValid();
    }

    /**
     * init
     */
    @Override
    protected void initView() {
    }

    /**
     * loadData
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void observeLiveData(CanvasViewModel viewModel) {
    }

    @Override
    protected Class<CanvasViewModel> bindViewModel() {
        return CanvasViewModel.class;
    }

    /**
     * Refills a blank or whitespace-only field from stored state: width and height are rewritten
     * from pixelWidth and pixelHeight in the current unit, PPI from dpiValue, and other fields are
     * left alone. It runs on focus loss before any range correction.
     */
    private void checkEmptyInput(EditText editText) {
        Editable editable = editText.getText();
        if (TextUtils.isEmpty(editable.toString().trim())) {
            Logger.logWarning(TAG, "checkEmptyInput:editable trim is empty ");
            int id = editText.getId();
            if (id == R.id.canvas_width) {
                widthEdit.setText(formatSize(pixelWidth, pixelHeight));
                return;
            }
            if (id == R.id.canvas_height) {
                heightEdit.setText(formatSize(pixelHeight, pixelWidth));
                return;
            }
            if (id == R.id.size_settings_of_ppi) {
                ppiEdit.setText(String.valueOf(dpiValue));
                return;
            }
            Logger.debug(TAG, "checkEmptyInput default");
        }
    }

    /**
     * 根据输入框id处理文本变化：名称输入框更新名称或提示，分辨率输入框更新分辨率
     *
     * @param id editTextId
     * @param editable 字符
     */
    private void onEditTextChanged(int id, Editable editable) {
        // Clearing the name shows the next default name as hint without resetting canvasName,
        // which is why applyCanvasName checks the field text first.
        if (id == R.id.custom_canvas_name_edit) {
            if (TextUtils.isEmpty(editable)) {
                nameEdit.setHint(getDefaultCanvasName());
            } else {
                canvasName = editable.toString();
            }
        } else if (id == R.id.size_settings_of_ppi) {
            // A PPI change also recomputes both pixel sides, because field values are converted
            // with dpiValue.
            updateDpiFromInput();
        } else {
            Logger.logInfoFormatted(TAG, "processId: editText do nothing");
        }
    }

    /**
     * 分发输入框文本变化
     *
     * @param baseActivity 画布Activity
     * @param id editTextId
     * @param editable 文本
     */
    static void dispatchEditChange(CanvasBaseActivity baseActivity, int id, Editable editable) {
        // Static entry used by the watchers built in addEditTextListener to reach the private
        // handler.
        baseActivity.onEditTextChanged(id, editable);
    }

    private void onEditFocusChanged(EditText editText, View view, boolean hasFocus) {
        // An empty field is left as is; its hint stands in for the value through getEditValue.
        if (TextUtils.isEmpty(editText.getText())) {
            Logger.logError(TAG, "addEditOnFocusChangeListener:editable is empty ");
            return;
        }
        // Gaining focus only re-checks for legal input, which may disable the confirm button.
        if (hasFocus) {
            updateInputStatus(editText);
            return;
        }
        checkEmptyInput(editText);
        // The tag holds the last validity written by setInputValid (true from bindFocusListener
        // until then). A valid field needs no correction, while a false or non-Boolean tag falls
        // through to the clamping below.
        Object focusable = editText.getTag();
        Boolean result = false;
        if (focusable instanceof Boolean) {
            result = (Boolean) focusable;
        }
        if (result) {
            return;
        }
        int id = editText.getId();
        if (id == R.id.canvas_width) {
            adjustWidthToFit();
            return;
        }
        if (id == R.id.canvas_height) {
            adjustHeightToFit();
        } else if (id == R.id.size_settings_of_ppi) {
            refreshDpi();
        } else {
            Logger.debug(TAG, "addEditOnFocusChangeListener: no min or max value editText ");
        }
    }

    /**
     * Brings PPI into 10..600, then for non-pixel units lowers it until the sides and area fit.
     * Each change of dpiValue is followed by re-reading the affected sides, since pixel sizes are
     * field values converted with dpi. For example, if the max side were 8000 px and the width
     * field held 40, the width step would set dpi to roundByUnit(200) truncated to int.
     */
    private void refreshDpi() {
        int dpiTmp = dpiValue;
        if (dpiTmp < 10 || dpiTmp > 600) {
            dpiValue = Math.min(Math.max(dpiTmp, 10), 600);
        }
        updateWidthFromEdit();
        updateHeightFromEdit();
        // In pixel units the sizes do not depend on dpi, so only the clamped value is written
        // back.
        if (unitType == 0) {
            ppiEdit.setText(String.valueOf(dpiValue));
            setInputValid(ppiEdit, true);
            updateConfirmState();
            return;
        }
        if (Float.compare(pixelWidth, LayerCommonUtil.getMaxCanvasSide()) > 0) {
            dpiValue = (int) roundByUnit(LayerCommonUtil.getMaxCanvasSide() / getEditValue(widthEdit));
            updateWidthFromEdit();
        }
        if (Float.compare(pixelHeight, LayerCommonUtil.getMaxCanvasSide()) > 0) {
            dpiValue = (int) roundByUnit(LayerCommonUtil.getMaxCanvasSide() / getEditValue(heightEdit));
            updateHeightFromEdit();
        }
        // When the area is outside its bounds, dpi is set to sqrt(maxPixel / (w * h)), with w and
        // h the current field values.
        if (!isAreaValid()) {
            dpiValue = (int) roundByUnit((float) Math.sqrt(
                    LayerCommonUtil.getMaxCanvasPixel() / (getEditValue(widthEdit) * getEditValue(heightEdit))));
            updateWidthFromEdit();
            updateHeightFromEdit();
        }
        // A final clamp keeps the reduced value inside 10..600, and the sides are re-read if it
        // moved.
        int reducedDpi = dpiValue;
        if (reducedDpi < 10 || reducedDpi > 600) {
            dpiValue = Math.min(Math.max(reducedDpi, 10), 600);
            updateWidthFromEdit();
            updateHeightFromEdit();
        }
        ppiEdit.setText(String.valueOf(dpiValue));
        setInputValid(ppiEdit, true);
        updateConfirmState();
    }

    /**
     * 获取异常场下的按钮状态
     *
     * @param editText 输入框
     */
    public void updateInputStatus(EditText editText) {
        // Null fields are ignored. When CanvasUtils.getLegalText yields nothing, the confirm
        // button is disabled through the subclass; otherwise the button state is left as it was.
        if (editText == null) {
            Logger.logError(TAG, "setInputBtnStatus editTextView is null is invalid");
            return;
        }
        String textInput = CanvasUtils.getLegalText(editText);
        if (TextUtils.isEmpty(textInput)) {
            Logger.logInfoFormatted(TAG, "setInputBtnStatus no legal input");
            updateConfirmButton(false);
        }
        Logger.logInfoFormatted(TAG, "setInputBtnStatus:editText is not valid");
    }

    /**
     * Sets dpiValue as a side effect as well as returning it. An empty field means the default
     * 300; other text goes through NumberUtils.parseIntOrZero with no range check.
     */
    private int parseDpiInput(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            dpiValue = 300;
        } else {
            dpiValue = NumberUtils.parseIntOrZero(editText.getText().toString());
        }
        return dpiValue;
    }

    /**
     * Returns 0 for an empty name. The untitled prefix is inserted into the pattern as a regex
     * group, followed by optional whitespace and a number without a leading zero. Only on a full
     * match are the NUMBER_REGEX matches deleted from the whole name; otherwise numbers stays
     * empty and goes to parseIntObjectOrZero.
     */
    private int parseUntitledIndex(String name) {
        if (TextUtils.isEmpty(name)) {
            Logger.logWarning(TAG, "name is empty");
            return 0;
        }
        String untitled = getString(R.string.untitled_canvas_name_prefix);
        String regData = StringUtils.formatLocale("(%s)\\s?[1-9]\\d*", untitled);
        Pattern pt = Pattern.compile(regData);
        Matcher mc = pt.matcher(name);
        String numbers = "";
        if (mc.matches()) {
            mc = Pattern.compile(NUMBER_REGEX).matcher(name);
            numbers = mc.replaceAll("");
        }
        return NumberUtils.parseIntObjectOrZero(numbers);
    }

    /**
     * onScreenChanged
     */
    protected abstract void onScreenChanged();

    /**
     * 获取当前的画布默认名称
     *
     * @return String canvasDefaultName
     */
    protected String getDefaultCanvasName() {
        // Scans every stored canvas and returns the prefix followed by one more than the highest
        // parsed index. If the highest index found is 5, the result is "<prefix> 6"; with no
        // canvases it is "<prefix> 1". Null entries are skipped.
        List<CanvasModel> canvasModelList = CanvasDao.getAll();
        if (CollectionUtils.isCollectionEmpty(canvasModelList)) {
            Logger.logWarning(TAG, "getCanvasDefaultName:canvasModelList is empty !");
            return StringUtils.formatLocale("%s %d", getString(R.string.untitled_canvas_name_prefix), 1);
        }
        int maxNumber = 0;
        for (CanvasModel canvasModel : canvasModelList) {
            if (canvasModel == null) {
                continue;
            }
            int num = parseUntitledIndex(canvasModel.getName());
            if (num > maxNumber) {
                maxNumber = num;
            }
        }
        return StringUtils.formatLocale("%s %d", getString(R.string.untitled_canvas_name_prefix), (maxNumber + 1));
    }

    /**
     * 获取编辑框实际文字的值
     *
     * @param editText 文本
     * @return float 值
     */
    protected float getEditValue(EditText editText) {
        // Falls back to the hint when the field is empty, so a blank field counts as the value
        // shown as placeholder.
        if (TextUtils.isEmpty(editText.getText())) {
            return NumberUtils.parseFloatOrZero(editText.getHint());
        }
        return NumberUtils.parseFloatOrZero(editText.getText());
    }

    private float roundByUnit(float value) {
        return CanvasUtils.scaleByUnit(value, unitType);
    }

    /**
     * Converts a pixel size to the display unit. In pixel units the converted value is returned
     * unrounded. Other units are cut to two decimals, and the direction depends on which limit the
     * size sits on. At the lower bound getLayerCountLimit the value is rounded up, so it stays at
     * or above the exact converted minimum. At getMaxCanvasSide, or at the area-bound side
     * maxPixel / otherSide, it is rounded down to stay at or below the maximum. Other sizes round
     * normally. A zero otherSide skips the division.
     */
    private float toPhysicalSize(float size, float otherSide) {
        float result = toPixelValue(size);
        if (unitType == 0) {
            return result;
        }
        if (NumberUtils.isFloatEqual(LayerCommonUtil.getLayerCountLimit(), size)) {
            result = NumberUtils.ceilFloat(result, 2);
        } else if (NumberUtils.isFloatEqual(LayerCommonUtil.getMaxCanvasSide(), size)) {
            result = NumberUtils.floorFloat(result, 2);
        } else if (Float.compare(otherSide, 0) != 0
            && NumberUtils.isFloatEqual(LayerCommonUtil.getMaxCanvasPixel() / otherSide, size)) {
            result = NumberUtils.floorFloat(result, 2);
        } else {
            result = NumberUtils.roundFloat(result, 2);
        }
        return result;
    }

    /**
     * Pixel values are shown as truncated integers, other units as the two-decimal float string;
     * otherSide matters only for the rounding choice in toPhysicalSize.
     */
    protected String formatSize(float size, float otherSide) {
        float psize = toPhysicalSize(size, otherSide);
        if (unitType == 0) {
            return String.valueOf((int) psize);
        }
        return String.valueOf(psize);
    }

    /**
     * 获取作品设置数据
     *
     * @return WorksModel worksData
     */
    protected WorksModel buildWorksModel() {
        // Returns an empty model when any field is missing. Otherwise it repairs state before
        // export: a side outside isInRange is replaced by the real screen size, and dpiValue
        // itself is clamped to 10..600, so the activity's state changes too. Pixel sizes are
        // truncated to int; physical sizes come from toPhysicalSize.
        WorksModel worksData = new WorksModel();
        if (widthEdit == null || heightEdit == null || ppiEdit == null || nameEdit == null) {
            Logger.logError(TAG, "getWorksData:mEditWidth or mEditHeight or mPpiEdit or mEditName is null !");
            return worksData;
        }
        if (!TextUtils.isEmpty(folderId)) {
            worksData.setFolderId(folderId);
        }
        if (!isInRange(pixelWidth)) {
            setPixelWidth(ScreenUtils.getRealScreenWidth());
        }
        if (!isInRange(pixelHeight)) {
            setPixelHeight(ScreenUtils.getRealScreenHeight());
        }
        dpiValue = Math.min(Math.max(dpiValue, 10), 600);
        worksData.setPixelWidth((int) pixelWidth);
        worksData.setPhysicalWidth(toPhysicalSize(pixelWidth, pixelHeight));
        worksData.setPixelHeight((int) pixelHeight);
        worksData.setPhysicalHeight(toPhysicalSize(pixelHeight, pixelWidth));
        worksData.setDpi(dpiValue);
        worksData.setRate(getRateText());
        if (!TextUtils.isEmpty(colorId)) {
            worksData.setColorProfile(colorId);
        }
        return worksData;
    }

    /**
     * Used on focus loss when the width field is marked invalid. Below the lower bound the width
     * becomes that bound. Otherwise it becomes min(maxPixel / height, maxSide), never less than
     * the lower bound. With maxPixel 1000000, maxSide 4000 and height 500, a width of 5000 becomes
     * 2000. The result is written back and marked valid.
     */
    protected void adjustWidthToFit() {
        if (Float.compare(pixelWidth, LayerCommonUtil.getLayerCountLimit()) < 0) {
            setPixelWidth(LayerCommonUtil.getLayerCountLimit());
        } else {
            setPixelWidth(
                Math.max(
                    Math.min(LayerCommonUtil.getMaxCanvasPixel() / pixelHeight, LayerCommonUtil.getMaxCanvasSide()),
                    LayerCommonUtil.getLayerCountLimit()));
        }
        widthEdit.setText(formatSize(pixelWidth, pixelHeight));
        setInputValid(widthEdit, true);
        updateConfirmState();
    }

    /**
     * Mirror of adjustWidthToFit for height, limited by maxPixel / pixelWidth.
     */
    protected void adjustHeightToFit() {
        if (Float.compare(pixelHeight, LayerCommonUtil.getLayerCountLimit()) < 0) {
            setPixelHeight(LayerCommonUtil.getLayerCountLimit());
        } else {
            setPixelHeight(Math.max(
                Math.min(LayerCommonUtil.getMaxCanvasPixel() / pixelWidth, LayerCommonUtil.getMaxCanvasSide()),
                LayerCommonUtil.getLayerCountLimit()));
        }
        heightEdit.setText(formatSize(pixelHeight, pixelWidth));
        setInputValid(heightEdit, true);
        updateConfirmState();
    }

    /**
     * updateConfirmState
     */
    protected abstract void updateConfirmState();

    /**
     * initCanvasSize
     */
    protected void initCanvasSize() {
        // A null model leaves the fields untouched. Text and hint get the same value: pixel
        // integers in pixel units, or the stored physical sizes otherwise. Both fields are then
        // marked valid.
        if (canvasModel == null) {
            Logger.logError(TAG, "initCanvasSize, mCanvasModel is null");
        } else {
            setPixelHeight(canvasModel.getPixelHeight());
            setPixelWidth(canvasModel.getPixelWidth());
            if (unitType == 0) {
                widthEdit.setText(String.valueOf((int) pixelWidth));
                widthEdit.setHint(String.valueOf((int) pixelWidth));
                heightEdit.setText(String.valueOf((int) pixelHeight));
                heightEdit.setHint(String.valueOf((int) pixelHeight));
            } else {
                widthEdit.setText(String.valueOf(canvasModel.getPhysicalWidth()));
                widthEdit.setHint(String.valueOf(canvasModel.getPhysicalWidth()));
                heightEdit.setText(String.valueOf(canvasModel.getPhysicalHeight()));
                heightEdit.setHint(String.valueOf(canvasModel.getPhysicalHeight()));
            }
            setInputValid(widthEdit, true);
            setInputValid(heightEdit, true);
        }
    }

    /**
     * isInRange
     */
    public boolean isInRange(float value) {
        // Per-side bounds, inclusive at both ends: getLayerCountLimit is the lower one and
        // getMaxCanvasSide the upper.
        return Float.compare(value, LayerCommonUtil.getLayerCountLimit()) >= 0
            && Float.compare(value, LayerCommonUtil.getMaxCanvasSide()) <= 0;
    }

    /**
     * isAreaValid
     */
    public boolean isAreaValid() {
        // Checks the float product against inclusive bounds getMinCanvasPixel and
        // getMaxCanvasPixel.
        float area = pixelWidth * pixelHeight;
        return Float.compare(area, LayerCommonUtil.getMinCanvasPixel()) >= 0 && Float.compare(area, LayerCommonUtil
            .getMaxCanvasPixel()) <= 0;
    }

    /**
     * updateDpiFromInput
     */
    protected void updateDpiFromInput() {
        // Dpi and both sides are re-derived from the fields before validating, because
        // isDpiInputValid reads the new sizes.
        dpiValue = parseDpiInput(ppiEdit);
        updateWidthFromEdit();
        updateHeightFromEdit();
        boolean inputValid = isDpiInputValid();
        setInputValid(ppiEdit, inputValid);
        updateConfirmState();
    }

    protected boolean isDpiInputValid() {
        // Empty means the hint applies and is accepted. Dpi must lie in 10..600; in pixel units
        // that is enough, while other units also require the resulting sizes to pass isSizeValid.
        EditText ppiText = findViewById(R.id.size_settings_of_ppi);
        if (TextUtils.isEmpty(ppiText.getText())) {
            return true;
        }
        if (dpiValue < 10 || dpiValue > 600) {
            return false;
        }
        if (unitType == 0) {
            return true;
        }
        return isSizeValid();
    }

    /**
     * onSizeChanged
     *
     * @param isWidth 是否是宽度
     */
    protected void onSizeChanged(boolean isWidth) {
        // Only the edited side is recomputed and coloured; the other side keeps its value and
        // colour even if the area check now fails for it.
        if (isWidth) {
            updateWidthFromEdit();
        } else {
            updateHeightFromEdit();
        }
        boolean inputValid = isWidth ? isWidthValid() : isHeightValid();
        setInputValid(isWidth ? widthEdit : heightEdit, inputValid);
    }

    protected void updateWidthFromEdit() {
        // Uses the field value, or the hint when the field is empty, converted with the current
        // unitType and dpiValue.
        pixelWidth = toDisplayValue(getEditValue(widthEdit));
    }

    protected void updateHeightFromEdit() {
        pixelHeight = toDisplayValue(getEditValue(heightEdit));
    }

    /**
     * Turns a value read from a field into pixels through CanvasUtils.convertUnitToPx.
     */
    protected float toDisplayValue(float value) {
        return CanvasUtils.convertUnitToPx(value, unitType, dpiValue);
    }

    /**
     * Opposite direction, from pixels to the current unit through convertPxToUnit; toPhysicalSize
     * builds on it.
     */
    protected float toPixelValue(float value) {
        return CanvasUtils.convertPxToUnit(value, unitType, dpiValue);
    }

    protected boolean isWidthValid() {
        // A blank field is valid because its hint is used; otherwise the side must be in range and
        // the area valid.
        if (TextUtils.isEmpty(widthEdit.getText())) {
            return true;
        }
        if (!isInRange(pixelWidth)) {
            return false;
        }
        return isAreaValid();
    }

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
     * buildCanvasModel
     *
     * @return CanvasModel
     */
    protected CanvasModel buildCanvasModel() {
        // Returns a bare model when any field is missing. Otherwise it fills name, sizes, ratio
        // text, dpi, colour and, for an existing canvas, its id.
        CanvasModel canvasData = new CanvasModel();
        if (widthEdit == null || heightEdit == null || ppiEdit == null || nameEdit == null) {
            Logger.logError(TAG, "getCanvasData:mWdith or mEditHeight or mPpiEdit or mEditName is null !");
            return canvasData;
        }
        applyCanvasName(canvasData);
        applyCanvasWidth(canvasData);
        applyCanvasHeight(canvasData);
        applyCanvasUnit(canvasData);
        applyCanvasDpi(canvasData);
        applyColorId(canvasData);
        applyCanvasId(canvasData);
        return canvasData;
    }

    private void applyColorId(CanvasModel canvasData) {
        if (!TextUtils.isEmpty(colorId)) {
            canvasData.setColorId(colorId);
        }
    }

    private void applyCanvasId(CanvasModel canvasData) {
        // A new canvas, or one with no loaded model, gets no id copied.
        if (newCanvas || canvasModel == null) {
            return;
        }
        canvasData.setId(canvasModel.getId());
    }

    private void applyCanvasName(CanvasModel canvasData) {
        if (canvasData == null) {
            Logger.logError(TAG, "setCanvasName, canvasModel is null");
            return;
        }
        // If the field text is empty or canvasName was never set, the hint is used when non-empty.
        // Otherwise a non-blank trimmed canvasName wins, and a whitespace-only name falls back to
        // the loaded canvas name, or to the hint when there is none.
        if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(canvasName)) {
            if (!TextUtils.isEmpty(nameEdit.getHint())) {
                canvasData.setName(nameEdit.getHint().toString());
            }
        } else if (!TextUtils.isEmpty(canvasName.trim())) {
            canvasData.setName(canvasName.trim());
        } else {
            if (canvasModel != null) {
                canvasData.setName(canvasModel.getName());
            } else {
                canvasData.setName(nameEdit.getHint().toString());
            }
        }
    }

    private void applyCanvasWidth(CanvasModel canvasData) {
        if (canvasData == null) {
            Logger.logError(TAG, "setCanvasWidth, canvasModel is null");
            return;
        }
        // The pixel size is truncated to int, while the physical size is derived from the float
        // value.
        canvasData.setPixelWidth((int) pixelWidth);
        canvasData.setPhysicalWidth(toPhysicalSize(pixelWidth, pixelHeight));
    }

    private void applyCanvasHeight(CanvasModel canvasData) {
        if (canvasData == null) {
            Logger.logError(TAG, "setCanvasHeight, canvasModel is null");
            return;
        }
        canvasData.setPixelHeight((int) pixelHeight);
        canvasData.setPhysicalHeight(toPhysicalSize(pixelHeight, pixelWidth));
    }

    private void applyCanvasUnit(CanvasModel canvasModel) {
        if (canvasModel == null) {
            Logger.logError(TAG, "setCanvasUnit canvasModel is null ");
            return;
        }
        canvasModel.setRate(getRateText());
    }

    private void applyCanvasDpi(CanvasModel canvasData) {
        if (canvasData == null) {
            Logger.logError(TAG, "setCanvasDpi, canvasModel is null");
            return;
        }
        // Dpi comes from the field text, or the hint when empty, rather than from dpiValue, so no
        // clamping happens here; if both are empty no dpi is set.
        if (!TextUtils.isEmpty(ppiEdit.getText())) {
            canvasData.setDpi(NumberUtils.parseIntOrZero(ppiEdit.getText().toString()));
        } else if (!TextUtils.isEmpty(ppiEdit.getHint())) {
            canvasData.setDpi(NumberUtils.parseIntOrZero(ppiEdit.getHint().toString()));
        }
    }

    protected void normalizeSizes() {
        // Hints show the real screen size in the current unit. Each non-empty side is clamped to
        // the per-side bounds. Height is then cut to maxPixel / width if the area is over the
        // limit. The text is rewritten with watchers detached, and both fields end up marked
        // valid.
        widthEdit.setHint(formatSize(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight()));
        heightEdit.setHint(formatSize(ScreenUtils.getRealScreenHeight(), ScreenUtils.getRealScreenWidth()));
        if (!TextUtils.isEmpty(widthEdit.getText())) {
            if (Float.compare(pixelWidth, LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelWidth(LayerCommonUtil.getLayerCountLimit());
            }
            if (Float.compare(pixelWidth, LayerCommonUtil.getMaxCanvasSide()) > 0) {
                setPixelWidth(LayerCommonUtil.getMaxCanvasSide());
            }
            refreshWidthText();
        }
        if (!TextUtils.isEmpty(heightEdit.getText())) {
            if (Float.compare(pixelHeight, LayerCommonUtil.getLayerCountLimit()) < 0) {
                setPixelHeight(LayerCommonUtil.getLayerCountLimit());
            }
            if (Float.compare(pixelHeight, LayerCommonUtil.getMaxCanvasSide()) > 0) {
                setPixelHeight(LayerCommonUtil.getMaxCanvasSide());
            }
            if (Float.compare(pixelWidth * pixelHeight, LayerCommonUtil.getMaxCanvasPixel()) > 0) {
                setPixelHeight(LayerCommonUtil.getMaxCanvasPixel() / pixelWidth);
            }
            refreshHeightText();
        }
        setInputValid(widthEdit, true);
        setInputValid(heightEdit, true);
        updateConfirmState();
    }

    /**
     * 设置宽高hint
     *
     * @param wp width
     * @param hp height
     */
    protected void updateSizeHints(int wp, int hp) {
        // Hints are the given values passed through toDisplayValue and truncated; only focused
        // fields are revalidated.
        widthEdit.setHint(String.valueOf((int) toDisplayValue(wp)));
        heightEdit.setHint(String.valueOf((int) toDisplayValue(hp)));
        if (widthEdit.hasFocus()) {
            boolean inputValid = isWidthValid();
            setInputValid(widthEdit, inputValid);
        }
        if (heightEdit.hasFocus()) {
            boolean inputValid = isHeightValid();
            setInputValid(heightEdit, inputValid);
        }
        updateConfirmState();
    }

    protected void setInputValid(EditText editText, boolean inputValid) {
        // The Boolean tag is what onEditFocusChanged reads to decide whether to correct the field.
        // The confirm button follows this one field, so a later call for another field, or
        // updateConfirmState, may override it.
        if (inputValid) {
            editText.setTextColor(getColor(R.color.colorPrimary));
        } else {
            editText.setTextColor(getColor(R.color.colorError));
        }
        editText.setTag(inputValid);
        getConfirmButton().setEnabled(inputValid);
    }

    protected void setPixelWidth(float pWidth) {
        this.pixelWidth = pWidth;
    }

    protected void setPixelHeight(float pHeight) {
        this.pixelHeight = pHeight;
    }

    protected void updateNameDisplay(boolean isReset) {
        // A reset restores the last recorded canvasName.
        if (isReset) {
            nameEdit.setText(canvasName);
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText())) {
            nameEdit.setHint(getDefaultCanvasName());
            return;
        }
        // canvasName keeps the full text. The loop finds the shortest prefix wider than the field:
        // if the first 12 characters overflow, the text becomes the first 9 plus "...". A field
        // not yet laid out, with width 0, is left unchanged.
        canvasName = nameEdit.getText().toString();
        float editWidth = nameEdit.getWidth();
        String prefix = "";
        boolean isOverflowing = false;
        for (int i = 1; i <= canvasName.length(); i++) {
            prefix = canvasName.substring(0, i);
            float prefixWidth = 0f;
            if (!TextUtils.isEmpty(prefix)) {
                prefixWidth = nameEdit.getPaint().measureText(prefix);
            }
            if (prefixWidth > editWidth) {
                isOverflowing = true;
                break;
            }
        }
        if (isOverflowing && editWidth > 0) {
            nameEdit.setText(prefix.substring(0, prefix.length() - 3) + "...");
        }
    }

    protected void addEditTextListener(EditText editText) {
        if (editText == null) {
            Logger.logWarning(TAG, "addEditTextListener:editText is null ");
            return;
        }
        // Changes arriving while the field is unfocused are ignored; focused edits go to
        // onEditTextChanged through dispatchEditChange.
        BaseTextWatcher baseTextWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editText.hasFocus()) {
                    Logger.logWarning(TAG, "afterTextChanged: editText has no focus !");
                    return;
                }
                int id = editText.getId();

                dispatchEditChange(CanvasBaseActivity.this, id, editable);
            }
        };
        editText.addTextChangedListener(baseTextWatcher);
    }

    protected void bindFocusListener(EditText editText) {
        if (editText == null) {
            Logger.logError(TAG, "addEditOnFocusChangeListener:editText is null ");
            return;
        }
        // Starting the tag at true means a field that setInputValid has never marked is not
        // corrected on focus loss.
        editText.setTag(true);
        editText.setOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(editText, view, hasFocus));
    }

    protected void refreshWidthText() {
        // The watcher is detached so the formatted rewrite does not recompute pixelWidth from the
        // rounded text, even while the field has focus.
        widthEdit.removeTextChangedListener(widthWatcher);
        widthEdit.setText(formatSize(pixelWidth, pixelHeight));
        widthEdit.addTextChangedListener(widthWatcher);
    }

    protected void refreshHeightText() {
        heightEdit.removeTextChangedListener(heightWatcher);
        heightEdit.setText(formatSize(pixelHeight, pixelWidth));
        heightEdit.addTextChangedListener(heightWatcher);
    }

    /**
     * onConfigurationChanged
     *
     * @param config Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // The first change is diffed against the snapshot from onCreate. The stored copy is
        // replaced each time, so later diffs compare against the latest configuration, and only
        // orientation changes reach onScreenChanged.
        super.onConfigurationChanged(config);
        int diffValue = 0;
        if (configuration != null) {
            diffValue = configuration.diff(config);
        }
        configuration = new Configuration(config);
        if ((diffValue & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            onScreenChanged();
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarContrastEnforced(false);
        // This copy is the baseline for the first diff in onConfigurationChanged.
        configuration = new Configuration(getResources().getConfiguration());
    }

    /**
     * onRestoreInstanceState
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only unitType is saved. Dpi and pixel sizes are re-derived from the restored field
        // texts, and unitType and dpi must be set first because the size conversions use them.
        unitType = savedInstanceState.getInt("key_unit_type", 0);
        parseDpiInput(ppiEdit);
        updateWidthFromEdit();
        updateHeightFromEdit();
        Logger.logInfoFormatted(TAG,
            "onRestoreInstanceState, mUnitType{0}, mDpiValue{1}, mPixelWidth{2}, mPixelHeight{3}", unitType, dpiValue,
            pixelWidth, pixelHeight);
        if (widthEdit.hasFocus()) {
            setInputValid(widthEdit, isWidthValid());
        }
        if (heightEdit.hasFocus()) {
            setInputValid(heightEdit, isHeightValid());
        }
        if (ppiEdit.hasFocus()) {
            setInputValid(ppiEdit, isDpiInputValid());
        }
        updateConfirmState();
    }

    /**
     * onSaveInstanceState
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key read back in onRestoreInstanceState.
        outState.putInt("key_unit_type", unitType);
    }

    /**
     * 更新确认按钮状态
     *
     * @param inputStatus true/false
     */
    protected abstract void updateConfirmButton(boolean inputStatus);
}
