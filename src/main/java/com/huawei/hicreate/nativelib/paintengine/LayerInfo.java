package com.huawei.hicreate.nativelib.paintengine;

/**
 * 图层信息
 *
 */
public class LayerInfo {
    /**
     * There is no explicit constructor, so a new instance starts with id, name, type and blendMode
     * null, every flag false, and opacity, index and color zero.
     */
    private String id;

    private WorksConstant.LayerType type;

    private String name;

    private boolean visible;

    private WorksConstant.BlendMode blendMode;

    private int opacity;

    private boolean locked;

    private boolean alphaLock;

    private int index;

    private int color;

    private boolean isExpand;

    @Override
    public String toString() {
        // Null fields print as "null" rather than throwing, so a partly filled instance can still
        // be logged.
        return "LayerInfo{id='" + this.id + "', type=" + this.type + ", name='" + this.name + "', visible="
                + this.visible + ", blendMode=" + this.blendMode + ", opacity=" + this.opacity + ", locked="
                + this.locked + ", alphaLock=" + this.alphaLock + ", index=" + this.index + ", color=" + this.color
                + ", isExpand=" + this.isExpand + "}";
    }

    /**
     * 读取图层的透明锁定
     *
     * @return true/false
     */
    public boolean getAlphaLock() {
        return this.alphaLock;
    }

    /**
     * 读取图层的混合模式
     *
     * @return 枚举值
     */
    public WorksConstant.BlendMode getBlendMode() {
        return this.blendMode;
    }

    /**
     * 读取图层的颜色
     *
     * @return 图层颜色
     */
    public int getColor() {
        return this.color;
    }

    /**
     * 读取图层的Id
     *
     * @return 图层Id
     */
    public String getId() {
        return this.id;
    }

    /**
     * 读取图层的索引
     *
     * @return 在图层中的索引
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * 读取图层的锁定情况
     *
     * @return true/false
     */
    public boolean getLocked() {
        return this.locked;
    }

    /**
     * 读取图层的名称
     *
     * @return 图层名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 读取图层的透明度
     *
     * @return 图层透明度
     */
    public int getOpacity() {
        return this.opacity;
    }

    /**
     * 读取图层的类型
     *
     * @return 枚举值
     */
    public WorksConstant.LayerType getType() {
        return this.type;
    }

    /**
     * 读取图层的可见属性
     *
     * @return true/false
     */
    public boolean getVisible() {
        return this.visible;
    }

    /**
     * 图层是否展开
     *
     * @return true/false
     */
    public boolean isExpand() {
        // Reads the field isExpand, which setExpand writes.
        return this.isExpand;
    }

    /**
     * 设置透明锁定
     *
     * @param alphaLock true/false
     */
    public void setAlphaLock(boolean alphaLock) {
        this.alphaLock = alphaLock;
    }

    /**
     * 设置混合模式
     *
     * @param blendMode 枚举形式
     */
    public void setBlendMode(WorksConstant.BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 是否展开
     *
     * @param expand true/false
     */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    /**
     * 设置Id
     *
     * @param id 图层Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置索引
     *
     * @param index 图层索引
     */
    public void setIndex(int index) {
        // Not range-checked; any int, including a negative one, is kept.
        this.index = index;
    }

    /**
     * 设置可锁定
     *
     * @param locked true/false
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 修改名称
     *
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置透明度
     *
     * @param opacity 透明度
     */
    public void setOpacity(int opacity) {
        // Not range-checked; the caller must keep the value in the range the consumer expects.
        this.opacity = opacity;
    }

    /**
     * 设置类型
     *
     * @param type 枚举值
     */
    public void setType(WorksConstant.LayerType type) {
        this.type = type;
    }

    /**
     * 设置可见
     *
     * @param visible 可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
