/*
 * Holds a colour profile's numeric id, colour type and file name; the accessors are named
 * differently from the fields, so getProfileName returns fileName and getColorType returns type.
 */
package com.huawei.hicreate.app.workmanage.bean;

public class ColorProfileData {

    /**
     * 颜色配置文件编号
     */
    private int colorProfileId;

    /**
     * 颜色类型
     */
    private String type;

    /**
     * 名称
     */
    private String fileName;

    public int getColorProfileId() {
        return colorProfileId;
    }

    public String getColorType() {
        return type;
    }

    public String getProfileName() {
        return fileName;
    }

    public void setColorProfileId(int colorProfileId) {
        this.colorProfileId = colorProfileId;
    }

    public void setColorType(String type) {
        this.type = type;
    }

    public void setProfileName(String fileName) {
        this.fileName = fileName;
    }
}
