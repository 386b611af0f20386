/*
 * Carries one texture layer's settings. Each int, float and String field is stored and returned as
 * given, and the two enums supply the numbers that type and blendMode hold. toString writes every
 * field into one line.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * Model of one texture of a paper: which paper it belongs to, its kind, image and how it is blended.
 */
public class TexturesModel {
    /**
     * 纹理类型，取值与 PaperLayerInfo 的 type 一致
     */
    public enum PaperTextureType {
        /**
         * Declaration order is not value order: SHADOW_TEXTURE is declared second, so its
         * ordinal() is 1 while its getValue() is 3. Store getValue(), not the ordinal.
         */
        GRAIN_TEXTURE(0),
        SHADOW_TEXTURE(3),
        LIGHT_TEXTURE(1),
        COLOR_TEXTURE(2);

        private final int mValue;

        PaperTextureType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 纹理混合模式，取值与 WorksConstant.BlendMode 的 id 一致
     */
    public enum BlendMode {
        /**
         * The values skip numbers, and only ordinal() counts without gaps: OVERLAY has ordinal 6
         * but value 11.
         */
        MULTIPLY(1),
        COLOR_BURN(3),
        DARKER_COLOR(5),
        FILTER(7),
        LINEAR_DODGE(9),
        LIGHTER_COLOR(10),
        OVERLAY(11);

        private final int mValue;

        BlendMode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    // 唯一ID
    private String id = DbHelper.createUuid();

    // 所属纸张ID
    private String papersId = "";

    /**
     * Plain int with no range check: setType keeps any number, not only the four PaperTextureType
     * values.
     */
    private int type;

    // 纹理图片路径
    private String filePath = "";

    private int blendMode;

    private float opacity;

    /**
     * scopeMin and scopeMax have independent setters, and nothing here keeps min at or below max.
     */
    private float scopeMin;

    private float scopeMax;

    private int channel;

    @Override
    public String toString() {
        return "id = " + id + ", papersId = " + papersId + ", type = " + type + ", filePath = " + filePath
                + ", blendMode = " + blendMode + ", opacity = " + opacity + ", scopeMin = " + scopeMin
                + ", scopeMax = " + scopeMax + ", channel = " + channel;
    }

    public String getId() {
        return id;
    }

    public void setPapersId(String papersId) {
        this.papersId = papersId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getScopeMin() {
        return scopeMin;
    }

    public void setScopeMin(float scopeMin) {
        this.scopeMin = scopeMin;
    }

    public float getScopeMax() {
        return scopeMax;
    }

    public void setScopeMax(float scopeMax) {
        this.scopeMax = scopeMax;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
