/*
 * Represents one brush group. Identity rests on id alone, which equals and hashCode both use. The
 * name may be a string resource key that getName resolves for the app's locale at read time. type
 * is treated as a bit set by addType and removeType, and position gives the sort key that
 * BrushLibraryList uses. cloneFrom copies most fields from another group while keeping this
 * group's id.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;

import java.util.Objects;

/**
 * 笔刷库管理。
 *
 */
public class BrushLibrary implements Cloneable {
    /**
     * The only field that equals and hashCode use; cloneFrom never overwrites it.
     */
    private String id;

    private String name;

    private String icon;

    /**
     * Read as bit flags by addType and removeType.
     */
    private int type;

    private IBrushChangedCallback callback;

    // 该库中被选中的笔刷id
    private String selectedBrushId;

    private int sourceType;

    /**
     * Sort key: BrushLibraryList orders ordinary groups by descending position.
     */
    private double position;

    private String brushesOrder;

    private long createTime;

    /**
     * Exposed through getUpdateTime rather than a getter named after the field.
     */
    private long modifyTime;

    /**
     * BrushLibrary构造函数。
     */
    public BrushLibrary() {}

    /**
     * 拷贝新属性，且不改变自己id。
     *
     * @param brushLibrary 库实体。
     */
    public void cloneFrom(BrushLibrary brushLibrary) {
        // A null source leaves this group untouched. The id, icon and callback are not copied, so
        // they keep their current values.
        if (brushLibrary == null) {
            return;
        }
        this.name = brushLibrary.name;
        this.selectedBrushId = brushLibrary.selectedBrushId;
        this.brushesOrder = brushLibrary.brushesOrder;
        this.type = brushLibrary.type;
        this.createTime = brushLibrary.createTime;
        this.modifyTime = brushLibrary.modifyTime;
        this.position = brushLibrary.position;
        this.sourceType = brushLibrary.sourceType;
    }

    // CHECKSTYLE.OFF: ParameterName
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BrushLibrary) {
            BrushLibrary brushLibrary = (BrushLibrary) obj;
            return Objects.equals(this.id, brushLibrary.id);
        }
        return false;
    }
    // CHECKSTYLE.ON: ParameterName

    /**
     * 获取库名称：如果是硬编码的名字，则返回应用语言环境下的名字。
     *
     * @return String
     */
    public String getName() {
        // An empty name skips the resource lookup. Otherwise the name is looked up as a string
        // resource name in the app package; getIdentifier returns 0 when no resource matches, and
        // then the stored name is returned, e.g. "My brushes" comes back as it is.
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        try {
            int id = AppGlobalContext.getApplication().getResources().
                getIdentifier(name, "string",
                AppGlobalContext.getApplication().getPackageName());

            if (id == 0) {
                return name;
            }

            return AppGlobalContext.getApplication().getString(id);
        } catch (Resources.NotFoundException e) {
            return name;
        }
    }

    @Override
    public String toString() {
        // Both ids go through Logger.anonymize before they are written into the string.
        return new StringBuffer("BrushLibrary{").append(Logger.anonymize(this.id)).append('\'')
            .append(", selectedBrush='").append(Logger.anonymize(this.selectedBrushId)).append('\'').append('}')
            .toString();
    }

    /**
     * Shallow copy: the clone shares the callback reference; the AssertionError branch cannot be
     * reached because the class implements Cloneable.
     */
    @Override
    public BrushLibrary clone() {
        try {
            Object clone = super.clone();
            BrushLibrary brushLibrary = new BrushLibrary();
            return clone instanceof BrushLibrary ? (BrushLibrary) clone : brushLibrary;
        } catch (CloneNotSupportedException e) {
            // 本类实现了Cloneable，不会出现CloneNotSupportedException
            throw new AssertionError();
        }
    }

    // PMD suppress：Reason:误检tag
    @SuppressWarnings("PMD.LinguisticNaming")
    public void addType(int type) {
        // Sets the given bits and keeps the existing ones: type 1 with addType(4) gives 5, and
        // adding 4 again leaves 5.
        this.type = type | this.type;
    }

    public String getBrushesOrder() {
        return brushesOrder;
    }

    public IBrushChangedCallback getCallback() {
        return callback;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public double getPosition() {
        return position;
    }

    public String getSelectedBrushId() {
        return selectedBrushId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getType() {
        return type;

    }

    public long getUpdateTime() {
        return modifyTime;
    }

    /**
     * Hashes only the id, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * 移除该属性库的某个标识type。
     *
     * @param type 要移除的标识。
     */
    public void removeType(int type) {
        // Clears only the given bits: type 5 with removeType(4) gives 1, and removing a bit that
        // is not set changes nothing.
        this.type = this.type & (~type);
    }

    public void setBrushesOrder(String brushesOrder) {
        this.brushesOrder = brushesOrder;
    }

    public void setCallback(IBrushChangedCallback callback) {
        this.callback = callback;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setSelectedBrushId(String selectedBrushId) {
        this.selectedBrushId = selectedBrushId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
