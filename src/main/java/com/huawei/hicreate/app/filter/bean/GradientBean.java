/*
 * Holds one gradient color map: parallel lists of colors and positions, an id, a kind (preset,
 * copied or new), the selected control point, and selection and reset flags. Both list fields are
 * owned by the bean, and the setters copy elements into them.
 */
package com.huawei.hicreate.app.filter.bean;

import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * This class represents a gradient color mapping bean
 */
public class GradientBean {
    /**
     * 无效ID
     */
    public static final int INVALID_ID = -2;

    /**
     * 默认控制点ID为0
     */
    public static final int DEFAULT_CTR_ID = 0;

    /**
     * 预设的colormap，值为0
     */
    public static final int TYPE_PRESET = 0;

    /**
     * 复制颜色，值为1
     */
    public static final int TYPE_COPY = 1;

    /**
     * 新建渐变颜色，值为2
     */
    public static final int TYPE_NEW = 2;

    /**
     * The list is never replaced. setColors clears it and adds the new elements, so any reference
     * got from getColors stays valid and shows later changes.
     */
    private List<Integer> colors = CollectionUtils.createEmptyList();

    /**
     * Starts as INVALID_ID (-2) until setId assigns a real id.
     */
    private int id = INVALID_ID;

    private List<Float> positions = CollectionUtils.createEmptyList();

    private int selectCtrlId = DEFAULT_CTR_ID;

    /**
     * One of TYPE_PRESET, TYPE_COPY or TYPE_NEW, with preset as the default.
     */
    private int type = TYPE_PRESET;

    private boolean select;

    private boolean reset = false;

    /**
     * 渐变名字
     */
    private String name;

    /**
     * 拷贝自己
     *
     * @return 返回渐变模型
     */
    public GradientBean cloneGradientBean() {
        // Because setColors and setPositions copy elements into the new bean's own lists, the
        // clone does not share lists with this bean. Changing a clone's colors leaves the original
        // unchanged.
        GradientBean temp = new GradientBean();
        temp.setId(getId());
        temp.setType(getType());
        temp.setColors(getColors());
        temp.setPositions(getPositions());
        temp.setSelectCtrlId(getSelectCtrlId());
        temp.setSelect(isSelect());
        temp.setReset(isReset());
        temp.setName(getName());
        return temp;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setPositions(List<Float> positions) {
        this.positions.clear();
        this.positions.addAll(positions);
    }

    /**
     * Returns the live list, so changes made through it change this bean.
     */
    public List<Integer> getColors() {
        return colors;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Float> getPositions() {
        return positions;
    }

    public int getSelectCtrlId() {
        return selectCtrlId;
    }

    public int getType() {
        return type;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectCtrlId(int selectCtrlId) {
        this.selectCtrlId = selectCtrlId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
