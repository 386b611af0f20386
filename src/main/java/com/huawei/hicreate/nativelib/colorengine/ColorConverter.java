/*
 * Converts colors between packed ARGB ints and three-element HSV arrays through
 * android.graphics.Color. The public hsvToRgb always yields full opacity and checks nothing, while
 * the private overload that takes an opacity first passes the array through validateHsv. The
 * private string overload parses the color with Color.parseColor and then reuses rgbToHsv(int).
 */
package com.huawei.hicreate.nativelib.colorengine;

import android.graphics.Color;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

/**
 * Provider color converter related class.
 **/
public final class ColorConverter {
    /**
     * convert HSV space color value to sRGB space color value.
     *
     * @param hsvValues hsv value
     * @return rgb value, sRGB
     */
    public static int hsvToRgb(@Size(3) float[] hsvValues) {
        return Color.HSVToColor(255, hsvValues);
    }

    /**
     * convert sRGB space color value to HSV space color value.
     *
     * @param rgb rgb value
     * @return hsv value, sRGB
     */
    public static float[] rgbToHsv(int rgb) {
        Log.i("ColorEngine", "convert rgb color " + rgb + " to hsv");
        // A new array is made on each call, so callers may keep or modify the result.
        float[] outputHsv = new float[3];
        Color.colorToHSV(rgb, outputHsv);
        return outputHsv;
    }

    private static void validateHsv(float[] hsvValues) {
        if (hsvValues == null || hsvValues.length != 3) {
            Log.w("ColorEngine", "HSV array is null or empty");
            throw new IllegalArgumentException("3 components required for hsv");
        }

        // Bounds are inclusive, so a hue of exactly 360 passes, as do 0 and 1 for saturation and
        // value.
        if (hsvValues[0] < 0.00f || hsvValues[0] > 360.00f) {
            Log.w("ColorEngine", "Hue component is out of range [0..360]");
            throw new IllegalArgumentException("Range of H component in HSV should be [0..360]");
        }

        if (hsvValues[1] < 0.00f || hsvValues[1] > 1.00f) {
            Log.w("ColorEngine", "Saturation component is out of range [0..1]");
            throw new IllegalArgumentException("Range of S component in HSV should be [0..1]");
        }

        if (hsvValues[2] < 0.00f || hsvValues[2] > 1.00f) {
            Log.w("ColorEngine", "Value component is out of range [0..1]");
            throw new IllegalArgumentException("Range of V component in HSV should be [0..1]");
        }
    }

    private static int hsvToRgb(@IntRange(from = 0, to = 255) int opacity, @Size(3) float[] hsvValues) {
        // Validating before the log line ensures the format call never indexes a null or short
        // array.
        validateHsv(hsvValues);
        Log.i("ColorEngine", String.format("convert hsv color(%.2f, %.2f, %.2f) to rgb color", hsvValues[0], hsvValues[1], hsvValues[2]));
        return Color.HSVToColor(opacity, hsvValues);
    }

    private static float[] rgbToHsv(@NonNull @Size(1) String rgbString) {
        Log.i("ColorEngine", "convert rgb color " + rgbString + " to hsv");
        // For example, "#FF0000" parses to opaque red and yields hue 0, saturation 1, value 1; an
        // unparsable string makes parseColor throw IllegalArgumentException.
        return rgbToHsv(Color.parseColor(rgbString));
    }
}
