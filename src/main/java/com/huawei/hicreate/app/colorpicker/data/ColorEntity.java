/*
 * Holds one color as both a ColorInt and hue, saturation and value fields. setRgb derives all
 * three HSV fields from the int. Each HSV setter with flag true clamps its input and recomputes
 * the int from the current three fields. With flag false it keeps the given value, or the
 * component derived from the int when the input is out of range, and leaves the int unchanged.
 * copy and the HSV constructor use flag false, so exact HSV values such as the hue of a gray
 * survive even though the int cannot carry them. equals needs the same int and HSV within small
 * tolerances, and hashCode uses only the int.
 */
package com.huawei.hicreate.app.colorpicker.data;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;

import java.util.Objects;

/**
 * 色彩实体类，支持HSV和RGB相互转换
 *
 */
public class ColorEntity {
    private static final String TAG = "ColorEntity";
    /**
     * Saturation and value are kept in [0, 1] and hue in [0, 360] by the setters. Fields assigned
     * directly in copy are the exception.
     */
    private float saturation;
    private float hue;
    private float value;

    @ColorInt
    private int rgb;
    /**
     * Only setColorSpace changes it. copy and swap leave it as it is.
     */
    private String colorSpace;

    /**
     * ColorEntity构造函数
     *
     * @param colorInt Rgb的int格式
     */
    public ColorEntity(@ColorInt int colorInt) {
        setRgb(colorInt);
    }

    /**
     * 复制颜色数据
     *
     * @param src 源ColorEntity
     * @param dest 目的ColorEntity
     */
    public static void copy(ColorEntity src, ColorEntity dest) {
        if (src == null || dest == null) {
            Logger.logError(TAG, "copy error: src or dest is null!");
            return;
        }
        // The int is assigned first, so the flag-false setters below fall back to the source's
        // color if a source component is out of range.
        dest.rgb = src.rgb;
        // With flag false the int is not recomputed, so dest ends with exactly the source's int
        // and HSV values.
        dest.setHue(src.hue, false).setSaturation(src.saturation, false).setValue(src.value, false);
    }

    /**
     * 交换颜色数据
     *
     * @param src 源ColorEntity
     * @param dest 目的ColorEntity
     */
    public static void swap(ColorEntity src, ColorEntity dest) {
        if (src == null || dest == null) {
            Logger.logError(TAG, "swap error: src or dest is null!");
            return;
        }
        // The temporary is a full copy of src, and the three copies then rotate the values.
        // colorSpace is not exchanged.
        ColorEntity entity = new ColorEntity(src.rgb);
        copy(src, entity);
        copy(dest, src);
        copy(entity, dest);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ColorEntity)) {
            return false;
        } else {
            ColorEntity other = (ColorEntity) object;
            // Hue may differ by up to 0.1, and saturation and value by up to 0.01. Hue 120.05
            // equals 120.0, but hue 0 and hue 360 with the same int are not equal, because their
            // difference is 360.
            return this.rgb == other.rgb && Float
                .compare(Math.abs(this.hue - other.hue), 0.1F) <= 0 && Float
                .compare(Math.abs(this.saturation - other.saturation), 0.01F) <= 0 && Float
                .compare(Math.abs(this.value - other.value), 0.01F) <= 0;
        }
    }

    /**
     * 设置色相
     *
     * @param newHue 设置的色相值，范围为[0,360]
     * @param flag true：越界时钳位并更新RGB，false：越界时取RGB对应的值
     * @return 当前ColorEntity对象
     */
    public ColorEntity setHue(float newHue, boolean flag) {
        this.hue = newHue;
        if (Float.compare(newHue, 0.0F) < 0 || Float.compare(this.hue, 360.0F) > 0) {
            if (flag) {
                // For example, setHue(400, true) stores 360 and setHue(-5, true) stores 0.
                this.hue = Math.max(Math.min(this.hue, 360.0F), 0.0F);
            } else {
                float[] hsv = new float[3];
                // With flag false, an out-of-range hue is replaced by the hue of the current int.
                // For pure red, -10 becomes 0.
                Color.colorToHSV(this.rgb, hsv);
                this.hue = hsv[0];
            }
        }

        // 更新RGB字段
        if (flag) {
            // The int is rebuilt from all three fields as they stand. Calling the setters in
            // sequence with true therefore gives a result that depends on the values already set.
            this.rgb = Color.HSVToColor(new float[]{this.hue, this.saturation, this.value});
        }
        return this;
    }

    /**
     * 设置颜色值
     *
     * @param newRgb 设置的ColorInt颜色值
     * @return 当前ColorEntity对象
     */
    public final ColorEntity setRgb(@ColorInt int newRgb) {
        // Overwrites every color field from the int. It is final because the constructor calls it.
        this.rgb = newRgb;
        float[] hsv = new float[3];
        Color.colorToHSV(newRgb, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
        return this;
    }

    /**
     * 设置饱和度
     *
     * @param newSaturation 设置的饱和度值，范围为[0.0f,1.0f]
     * @param flag true：越界时钳位并更新RGB，false：越界时取RGB对应的值
     * @return 当前ColorEntity对象
     */
    public ColorEntity setSaturation(float newSaturation, boolean flag) {
        this.saturation = newSaturation;
        if (Float.compare(newSaturation, 0.0F) < 0 || Float.compare(this.saturation, 1.0F) > 0) {
            if (flag) {
                // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
                this.saturation = Math.max(Math.min(this.saturation, 1.0F), 0.0F);
            } else {
                float[] hsv = new float[3];
                Color.colorToHSV(this.rgb, hsv);
                // With flag false, an out-of-range saturation is taken from the current int.
                this.saturation = hsv[1];
            }
        }

        // 更新RGB字段
        if (flag) {
            this.rgb = Color.HSVToColor(new float[]{this.hue, this.saturation, this.value});
        }
        return this;
    }

    /**
     * 设置亮度
     *
     * @param newValue 设置的亮度值，范围为[0.0f,1.0f]
     * @param flag true：越界时钳位并更新RGB，false：越界时取RGB对应的值
     * @return 当前ColorEntity对象
     */
    public ColorEntity setValue(float newValue, boolean flag) {
        this.value = newValue;
        if (Float.compare(newValue, 0.0F) < 0 || Float.compare(this.value, 1.0F) > 0) {
            if (flag) {
                // Clamped to [0, 1] the same way as saturation.
                this.value = Math.max(Math.min(this.value, 1.0F), 0.0F);
            } else {
                float[] hsv = new float[3];
                Color.colorToHSV(this.rgb, hsv);
                // With flag false, an out-of-range value is taken from the current int.
                this.value = hsv[2];
            }
        }

        // 更新RGB字段
        if (flag) {
            this.rgb = Color.HSVToColor(new float[]{this.hue, this.saturation, this.value});
        }
        return this;
    }

    /**
     * ColorEntity构造函数
     *
     * @param hsv HSV数组
     */
    public ColorEntity(@Size(3L) float[] hsv) {
        // The int comes from the array first, so the flag-false setters can fall back to it. For
        // an array whose length is not 3, hue, saturation and value keep their default 0.
        this.rgb = Color.HSVToColor(hsv);
        if (hsv != null && hsv.length == 3) {
            this.setHue(hsv[0], false).setSaturation(hsv[1], false).setValue(hsv[2], false);
        }
    }

    /**
     * 获取色彩空间
     *
     * @return 色彩空间，未设置时为null
     */
    public String getColorSpace() {
        return this.colorSpace;
    }

    /**
     * 获取HSV数组
     *
     * @return 长度为3的float数组
     */
    public float[] getHsv() {
        // Returns a new array each call, so changes to it do not affect this entity.
        return new float[]{this.hue, this.saturation, this.value};
    }

    /**
     * 获取色相，范围[0.0f,360.0f]
     *
     * @return 色相
     */
    public float getHue() {
        return this.hue;
    }

    /**
     * 获取颜色值
     *
     * @return ColorInt颜色值
     */
    @ColorInt
    public int getRgb() {
        return this.rgb;
    }

    /**
     * 获取饱和度，范围[0.0f,1.0f]
     *
     * @return 饱和度
     */
    public float getSaturation() {
        return this.saturation;
    }

    /**
     * 获取亮度，范围[0.0f,1.0f]
     *
     * @return 亮度
     */
    public float getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Uses only the int, which agrees with equals because equal entities always have the same
        // int.
        return Objects.hash(this.rgb);
    }

    /**
     * 设置色彩空间
     *
     * @param newColorSpace 色彩空间
     */
    public void setColorSpace(String newColorSpace) {
        this.colorSpace = newColorSpace;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes the int as a hex string through ColorUtils, followed by the raw HSV fields.
        StringBuilder builder = (new StringBuilder()).append("ColorRecord{rgb=")
            .append(ColorUtils.formatColorHex(this.rgb))
            .append(", hue=")
            .append(this.hue)
            .append(", saturation=")
            .append(this.saturation)
            .append(", value=")
            .append(this.value)
            .append("}");
        return builder.toString();
    }
}
