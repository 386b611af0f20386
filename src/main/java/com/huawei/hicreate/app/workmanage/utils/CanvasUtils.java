/*
 * Supports the canvas size inputs: it reads a width or height field with its spaces removed, maps
 * a unit string to an integer unit type, converts values between that unit and pixels at a given
 * dpi, and switches the input fields between integer and decimal entry. The unit type from
 * getUnitType is the shared key: 0 for px or anything unrecognised, 1 mm, 2 cm, 3 in.
 * convertUnitToPx, convertPxToUnit and refreshInputType branch on those same values, so a new unit
 * has to be added to each switch.
 */
package com.huawei.hicreate.app.workmanage.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;

/**
 * 画布工具类
 */
public class CanvasUtils {

    private static final String TAG = "CanvasUtils";

    private CanvasUtils() {
    }

    /**
     * Returns the field's text with each plain space removed, so "12 0" gives "120". A null field
     * or empty text gives an empty string. Tabs and other whitespace are left in place.
     */
    public static String getLegalText(EditText editText) {
        if (editText == null) {
            Logger.error(TAG, "setLegalText text is null is invalid");
            return "";
        }
        if (TextUtils.isEmpty(editText.getText())) {
            Logger.info(TAG, "setLegalText text is empty");
            return "";
        }
        return editText.getText().toString().replace(" ", "");
    }


    /**
     * 单位换算
     * 单位类型：0 px，1 mm，2 cm，3 in
     *
     * @param unit 单位
     * @return unitType 单位类型
     */
    public static int getUnitType(String unit) {
        if (TextUtils.isEmpty(unit)) {
            Logger.error(TAG, "unit is empty");
            return 0;
        }
        // Matching is exact and case-sensitive, so "MM" or "px" fall through to the default 0.
        switch (unit) {
            case "mm": {
                return 1;
            }
            case "cm": {
                return 2;
            }
            case "in": {
                return 3;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * 根据单位类型进行对应单位到px的转换
     *
     * @param number   unitType 单位下的数值
     * @param unitType 单位类型
     * @param dpi      像素密度
     * @return float
     */
    public static float convertUnitToPx(float number, int unitType, int dpi) {
        // Type 0 or any unknown type returns the number unchanged, since it is taken to be pixels
        // already.
        float unitNumber = number;
        switch (unitType) {
            case 1: {
                unitNumber = ScreenUtils.mmToPxExact(number, dpi);
                break;
            }
            case 2: {
                unitNumber = ScreenUtils.cmToPxExact(number, dpi);
                break;
            }
            case 3: {
                unitNumber = ScreenUtils.inchToPx(number, dpi);
                break;
            }
            default:
                break;
        }
        return unitNumber;
    }

    /**
     * 根据单位类型进行对应px到对应单位的转换
     *
     * @param number   px 的数值
     * @param unitType 单位类型
     * @param dpi      像素密度
     * @return float
     */
    public static float convertPxToUnit(float number, int unitType, int dpi) {
        // Any type other than 1, 2 or 3 returns the pixel value unchanged.
        float unitNumber = number;
        switch (unitType) {
            case 1: {
                unitNumber = ScreenUtils.pxToMm(number, dpi);
                break;
            }
            case 2: {
                unitNumber = ScreenUtils.pxToCm(number, dpi);
                break;
            }
            case 3: {
                unitNumber = ScreenUtils.pxToInch(number, dpi);
                break;
            }
            default:
                break;
        }
        return unitNumber;
    }

    /**
     * 根据单位类型，修改输入框中输入类型
     *
     * @param widthExtEdt  宽度input
     * @param heightExtEdt 高度input
     * @param unitType     单位类型
     */
    public static void refreshInputType(EditText widthExtEdt, EditText heightExtEdt, int unitType) {
        if ((widthExtEdt == null) || (heightExtEdt == null)) {
            Logger.error(TAG, "refreshInputType:editText is null ");
            return;
        }
        // Physical units accept a decimal point, such as 2.5 cm, while pixel values accept whole
        // numbers only; unknown types are handled as pixels.
        switch (unitType) {
            case 1:
            case 2:
            case 3:
                widthExtEdt.setInputType(
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                heightExtEdt.setInputType(
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default: {
                widthExtEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                heightExtEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
        }
    }

    /**
     * Multiplies by 2.54 for type 2 and by 25.4 for type 1, and returns the input for any other
     * type. For example, scaleByUnit(2, 1) gives 50.8 and scaleByUnit(2, 3) gives 2.
     */
    public static float scaleByUnit(float in, int type) {
        switch (type) {
            case 2:
                return in * 2.54f;
            case 1:
                return in * 25.4f;
            default:
                break;
        }
        return in;
    }
}
