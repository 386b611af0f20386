/*
 * Describes a canvas by its physical size, unit, gamut, pixel size, dpi and optional linked paper.
 * The size-based constructor derives pixel size from the physical size at the default dpi and
 * leaves the canvas marked as a preset. The model-based constructor copies every field from a
 * CanvasModel and marks the canvas as not a preset. getPaperSnapshot looks up the linked paper
 * through PapersStorage.
 */
package com.huawei.hicreate.app.workmanage.bean;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;

public class CanvasTemplate {
    /**
     * log tag
     */
    private static final String TAG = "CanvasTemplate";

    /**
     * 默认DPI
     */
    private static final int DEFAULT_DPI = 300;

    /**
     * 画布名称
     */
    private String name;

    /**
     * 实际宽度
     */
    private float width = 0;

    /**
     * 实际高度
     */
    private float height = 0;

    /**
     * 画布资源名称
     */
    private String nameResourceId;

    /**
     * 画布uuid
     */
    private String uuid;

    /**
     * 像素宽
     */
    private int pixelWidth = 0;

    /**
     * 像素高度
     */
    private int pixelHeight = 0;

    /**
     * 关联纸张id
     */
    private String paperId = "";

    /**
     * 画布是否是预设画布
     */
    private boolean isPreset = true;

    /**
     * 画布是否是用户自定义画布
     */
    private boolean isCustom = false;

    /**
     * 画布单位
     */
    private String unit;

    /**
     * 色域
     */
    private String gamut;

    /**
     * Resolution used to turn physical size into pixels; it is 300 unless a CanvasModel supplies
     * another value.
     */
    private int dpi = DEFAULT_DPI;

    /**
     * 画布模板构造对象
     *
     * @param name
     * @param gamut
     * @param width
     * @param height
     * @param unit
     */
    public CanvasTemplate(String name, String gamut, int width, int height, String unit) {
        // Pixel size is computed only here, through ScreenUtils.convertToPx, from width, unit and
        // dpi; dpi is always the default 300 at this point because field initializers run first.
        this.name = name;
        this.gamut = gamut;
        this.width = width;
        this.height = height;
        this.unit = unit;
        this.pixelWidth = ScreenUtils.convertToPx(this.width, this.unit, dpi);
        this.pixelHeight = ScreenUtils.convertToPx(this.height, this.unit, dpi);
    }

    /**
     * 根据CanvasModel构造对象
     *
     * @param model
     */
    public CanvasTemplate(CanvasModel model) {
        // A null model is logged and leaves the defaults: zero sizes, empty paperId, preset true
        // and dpi 300.
        if (model == null) {
            Logger.logError(TAG, "params is wrong.");
            return;
        }
        this.uuid = model.getId();
        this.name = model.getName();
        this.width = model.getPhysicalWidth();
        this.height = model.getPhysicalHeight();
        this.pixelWidth = model.getPixelWidth();
        this.pixelHeight = model.getPixelHeight();
        this.unit = model.getRate();
        this.gamut = model.getColorId();
        this.paperId = model.getPaperId();
        this.isPreset = false;
        this.dpi = model.getDpi();
    }

    public int getDpi() {
        return dpi;
    }

    public String getGamut() {
        return gamut;
    }

    public float getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getNameResourceId() {
        return nameResourceId;
    }

    public String getPaperId() {
        return paperId;
    }

    /**
     * Returns an empty string when paperId is null or empty, or when no paper template is found
     * for it.
     */
    public String getPaperSnapshot() {
        if (!StringUtils.isNullOrEmpty(paperId)) {
            PapersModel papersModel = PapersStorage.getPaperTemplate(paperId);
            if (papersModel != null) {
                return papersModel.getPaperSnapshot();
            }
        }

        return "";
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public String getUnit() {
        return unit;
    }

    public String getUuid() {
        return uuid;
    }

    public float getWidth() {
        return width;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    /**
     * Only the stored dpi changes; the pixel sizes are not recomputed.
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Only the physical height changes; pixel height is set separately through setPixelHeight, and
     * this returns the same object so calls can be chained.
     */
    public CanvasTemplate setHeight(int height) {
        this.height = height;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CanvasTemplate setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
        return this;
    }

    public CanvasTemplate setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
        return this;
    }

    public void setPreset(boolean isPreset) {
        this.isPreset = isPreset;
    }

    /**
     * Only the physical width changes; pixel width is set separately through setPixelWidth.
     */
    public CanvasTemplate setWidth(int width) {
        this.width = width;
        return this;
    }

}
