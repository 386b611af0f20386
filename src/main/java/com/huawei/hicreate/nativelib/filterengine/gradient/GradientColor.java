package com.huawei.hicreate.nativelib.filterengine.gradient;

import android.graphics.Color;

import androidx.annotation.IntRange;

/**
 * Gradient color
 */
public class GradientColor {
    /**
     * All fields are final and there are no setters, so an instance never changes after
     * construction.
     */
    private final int position;
    private final int red;
    private final int green;
    private final int blue;

    /**
     * constructor
     *
     * @param position gradient color position value.
     * @param color    color value obtained from Color.
     */
    public GradientColor(@IntRange(from = 0, to = 255) int position, int color) {
        // Color.red/green/blue take the 8-bit channels and drop alpha. For example, 0xFF336699
        // gives red 51, green 102 and blue 153.
        this(position, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * constructor
     *
     * @param position gradient color position value.
     * @param red      gradient color value of red color.
     * @param green    gradient color value of green color.
     * @param blue     gradient color value of blue color.
     */
    public GradientColor(@IntRange(from = 0, to = 255) int position, @IntRange(from = 0, to = 255) int red,
            @IntRange(from = 0, to = 255) int green, @IntRange(from = 0, to = 255) int blue) {
        // Ranges are not checked here. The IntRange annotations only guide lint.
        this.position = position;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * get gradient color value of the blue color.
     */
    @IntRange(from = 0, to = 255)
    public int getBlue() {
        return blue;
    }

    /**
     * get gradient color value of the green color.
     */
    @IntRange(from = 0, to = 255)
    public int getGreen() {
        return green;
    }

    /**
     * get gradient color position value.
     */
    @IntRange(from = 0, to = 255)
    public int getPosition() {
        return position;
    }

    /**
     * get gradient color value of the red color.
     */
    @IntRange(from = 0, to = 255)
    public int getRed() {
        return red;
    }
}
