/*
 * Holds a list of preset works together with a screen width and height, exposed through plain
 * getters and setters that do no checks.
 */
package com.huawei.hicreate.app.presetcontent.bean;

import java.util.List;

/**
 * 预置内容实体类
 *
 */
public class PresetBean {
    /**
     * Stays null until setPresetContent is called; the getter returns this same list reference, so
     * callers share it.
     */
    private List<PresetWorksBean> presetContent;

    /**
     * Both dimensions are zero when never set; no unit or range is enforced here.
     */
    private int screenWidth;

    private int screenHeight;

    public List<PresetWorksBean> getPresetContent() {
        return presetContent;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setPresetContent(List<PresetWorksBean> presetContent) {
        this.presetContent = presetContent;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
