/*
 * A plain holder: each setter stores its argument as given, with no check or conversion, and each
 * getter returns it. Text fields start as empty strings and numbers as 0.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * Model of one colour block of a colour card: its colour as "[r, g, b, a]" text, colour space, HSB and slot.
 */
public class ColorBlockModel {
    /**
     * Starts empty rather than null, so an unset id reads as "" until setId is called; setId
     * itself accepts null.
     */
    private String id = "";

    // 所属色卡ID
    private String colorCardId = "";

    private String value = "";

    private String colorSpace = "";

    /**
     * Hue, saturation and brightness are stored next to the value text and are not derived from it
     * here. Keeping them in step is left to whoever sets them.
     */
    private float hue;

    private float saturation;

    private float brightness;

    // 在色卡中的槽位
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setColorCardId(String colorCardId) {
        this.colorCardId = colorCardId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(String colorSpace) {
        this.colorSpace = colorSpace;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
