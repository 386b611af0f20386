/*
 * Holds one configurable brush attribute as a mutable bean, whose equality always requires the
 * same name plus one further field picked by its type string. The description field can carry a
 * JSON object with two keys, imageDescription and imageArchivedDescription. The image getters read
 * those keys, the image setters write them, archiveImageDescription copies the current value into
 * the archived key and resetImageDescription copies it back. CurveAttribute and TiltAttribute are
 * inner classes, so each instance belongs to an enclosing entity. SubAttribute is a static class
 * whose instances fill the filter and list attribute lists.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 属性配置类。
 *
 */
public class BrushAttributeEntity implements Cloneable {
    /**
     * Log tag for the JSON parse and write failures below, which are logged instead of thrown.
     */
    private static final String TAG = "BrushAttributeEntity";

    /**
     * Not used by equals or hashCode, so two entities with different ids but equal names and
     * values compare equal.
     */
    private String id;

    private String name;

    private String type;

    /**
     * Plain value with a getter and setter; no method in this class reads it.
     */
    private String categoryId;

    /**
     * Either a plain string or a JSON object with the two image keys; equals compares it as a raw
     * string for IMAGE entities, so the same keys in a different order do not compare equal.
     */
    private String description;

    /**
     * Compared by equals for every type other than IMAGE and CURVE.
     */
    private int currentValue;

    private String archivedValue;

    private String typeCategory;

    /**
     * Starts at 0 until setVisibility is called.
     */
    private int visibility = 0;

    private int defaultValue;

    private String brushId;

    /**
     * Both lists start empty, so their getters return a non-null list unless a setter has stored
     * null.
     */
    private List<SubAttribute> mFilterAttributes = new ArrayList<>();

    private List<SubAttribute> mListAttributes = new ArrayList<>();

    private long createTime;

    private long updateTime;

    private int maxValue;

    private int minValue;

    /**
     * Starts at 0 until setChildAttributes is called.
     */
    private int mChildAttributes = 0;

    /**
     * Separate from the mTiltAttribute object; it is exposed only through getIntTiltAttribute.
     */
    private int tiltAttribute;

    /**
     * Compared as a whole string by equals when the type is CURVE.
     */
    private String curvePoints;

    private TiltAttribute mTiltAttribute;

    private CurveAttribute mCurveAttribute;

    /**
     * Starts true, so a new entity is enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;

    /**
     * Exposed through getFilePath and setFilePath rather than getters named after the field.
     */
    private String texturePath;

    private List<String> mSubAttributes = new ArrayList<>();

    // 回调函数
    private IBrushChangedCallback callback;

    /**
     * 默认构造函数。
     */
    public BrushAttributeEntity() {}

    /**
     * Hashes the name only, which matches equals because every branch there requires equal names;
     * a null name and an empty name both hash to 0, as equalsString treats them as equal.
     */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    /**
     * The comparison is chosen from this object's type alone; the other entity's type is not
     * compared. Example: two IMAGE entities named "grain" with the same description are equal even
     * when their currentValue differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BrushAttributeEntity) {
            BrushAttributeEntity attributeEntity = (BrushAttributeEntity) obj;
            if (TextUtils.equals(this.type, "IMAGE")) {
                return equalsString(this.description, attributeEntity.description)
                        && equalsString(this.name, attributeEntity.name);
            } else if (TextUtils.equals(this.type, "CURVE")) {
                return equalsString(this.curvePoints, attributeEntity.curvePoints)
                        && equalsString(this.name, attributeEntity.name);
            } else {
                return this.currentValue == attributeEntity.currentValue
                        && equalsString(this.name, attributeEntity.name);
            }
        }
        return false;
    }

    /**
     * 获取bitmap路径。
     *
     * @return String 路径。
     */
    public String getImageArchiveDescription() {
        // Parses the description and returns its imageArchivedDescription key. A null or empty
        // description is returned unchanged. A description that is not JSON, or that lacks the
        // key, makes getString or the parser throw JSONException, so the raw description is
        // returned instead.
        try {
            if (!TextUtils.isEmpty(description)) {
                JSONObject jsonObject = new JSONObject(description);
                return jsonObject.getString("imageArchivedDescription");
            } else {
                return description;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "getImageArchiveDescription failed with an exception!");
            return description;
        }
    }

    /**
     * 获取bitmap路径。
     *
     * @return String 路径。
     */
    public String getImageDescription() {
        // Same flow as getImageArchiveDescription, reading the imageDescription key instead; a
        // description that is not JSON comes back as it is.
        try {
            if (!TextUtils.isEmpty(description)) {
                JSONObject jsonObject = new JSONObject(description);
                return jsonObject.getString("imageDescription");
            } else {
                return description;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "getImageDescription failed with an exception!");
            return description;
        }
    }

    /**
     * 重置iamgeDescription。
     */
    public void resetImageDescription() {
        // Overwrites imageDescription with the archived value and stores the JSON again. It does
        // nothing when the description is empty. If the archived key is missing or the text is not
        // JSON, the exception leaves the description as it was.
        try {
            if (!TextUtils.isEmpty(description)) {
                JSONObject jsonObject = new JSONObject(description);
                jsonObject.put("imageDescription", jsonObject.getString("imageArchivedDescription"));
                description = jsonObject.toString();
                Logger.debug(TAG, "resetImageDescription");
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "resetImageDescription failed with an exception!");
        }
    }

    /**
     * 保存imageDescription时的补充操作。
     */
    public void archiveImageDescription() {
        // Reverse of resetImageDescription: it copies imageDescription into
        // imageArchivedDescription, so a later reset returns to this value.
        try {
            if (!TextUtils.isEmpty(description)) {
                JSONObject jsonObject = new JSONObject(description);
                jsonObject.put("imageArchivedDescription", jsonObject.getString("imageDescription"));
                description = jsonObject.toString();
                Logger.debug(TAG, "archiveImageDescription");
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "archiveImageDescription failed with an exception!");
        }
    }

    /**
     * 设置bitmap本地存储路径。
     *
     * @param newPath 新路径。
     */
    public void setImageArchiveDescription(String newPath) {
        // When the description is empty, a new object is built with both keys set to newPath, so
        // both getters return it. Otherwise only the archived key is replaced. If the existing
        // description is not JSON, the parse throws and the description stays unchanged.
        try {

            JSONObject jsonObject;
            if (TextUtils.isEmpty(description)) {
                jsonObject = new JSONObject();
                jsonObject.put("imageDescription", newPath);
                jsonObject.put("imageArchivedDescription", newPath);
            } else {
                jsonObject = new JSONObject(description);
                jsonObject.put("imageArchivedDescription", newPath);
            }
            description = jsonObject.toString();
            Logger.debug(TAG, "setImageArchiveDescription");
        } catch (JSONException e) {
            Logger.logError(TAG, "setImageArchiveDescription failed with an exception!");
        }
    }

    /**
     * 设置bitmap路径。
     *
     * @param newPath 新路径。
     */
    public void setImageDescription(String newPath) {
        // Mirror of setImageArchiveDescription: an empty description gets both keys, an existing
        // JSON description gets only imageDescription changed.
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(description)) {
                jsonObject = new JSONObject();
                jsonObject.put("imageDescription", newPath);
                jsonObject.put("imageArchivedDescription", newPath);
            } else {
                jsonObject = new JSONObject(description);
                jsonObject.put("imageDescription", newPath);
            }
            description = jsonObject.toString();
            Logger.debug(TAG, "setImageDescription");
        } catch (JSONException e) {
            Logger.logError(TAG, "setImageDescription failed with an exception!");
        }
    }

    /**
     * Prints only the name and currentValue.
     */
    @Override
    public String toString() {
        return new StringBuffer("BrushAttributeEntity{").append(", entity='").append(this.name).append('\'')
                .append(", currentValue=").append(this.currentValue).append('}').toString();
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the attribute lists, the callback and
     * the curve and tilt objects with the original. Because the class implements Cloneable, the
     * AssertionError branch cannot be reached.
     */
    @Override
    public BrushAttributeEntity clone() {
        try {
            Object clone = super.clone();
            BrushAttributeEntity brushAttributeEntity = new BrushAttributeEntity();
            return clone instanceof BrushAttributeEntity ? (BrushAttributeEntity) clone : brushAttributeEntity;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Exposes the null-as-empty string rule to SubAttribute.equals.
     */
    static boolean isStringEqual(String string, String string1) {
        return equalsString(string, string1);
    }

    /**
     * Null is treated as the empty string, so equalsString(null, "") is true and
     * equalsString(null, null) is true.
     */
    private static boolean equalsString(String str1, String str2) {
        if (str1 == null) {
            str1 = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        return str1.equals(str2);
    }

    public String getArchivedValue() {
        return archivedValue;
    }

    public String getBrushId() {
        return brushId;
    }

    public IBrushChangedCallback getCallback() {
        return callback;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getChildAttributes() {
        return mChildAttributes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public CurveAttribute getCurveAttribute() {
        return mCurveAttribute;
    }

    public String getCurvePoints() {
        return curvePoints;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return texturePath;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this entity.
     */
    public List<SubAttribute> getFilterAttributes() {
        return mFilterAttributes;
    }

    public String getId() {
        return id;
    }

    public int getIntTiltAttribute() {
        return tiltAttribute;
    }

    public List<SubAttribute> getListAttributes() {
        return mListAttributes;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public List<String> getSubAttributes() {
        return mSubAttributes;
    }

    public TiltAttribute getTiltAttribute() {
        return mTiltAttribute;
    }

    public String getType() {
        return type;
    }

    public String getTypeCategory() {
        return typeCategory;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setArchivedValue(String archivedValue) {
        this.archivedValue = archivedValue;
    }

    public void setBrushId(String brushId) {
        this.brushId = brushId;
    }

    public void setCallback(IBrushChangedCallback callback) {
        this.callback = callback;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildAttributes(int childAttributes) {
        this.mChildAttributes = childAttributes;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setCurveAttribute(CurveAttribute curveAttribute) {
        this.mCurveAttribute = curveAttribute;
    }

    public void setCurvePoints(String curvePoints) {
        this.curvePoints = curvePoints;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public void setFilePath(String filePath) {
        this.texturePath = filePath;
    }

    /**
     * Stores the caller's list reference without copying it; passing null makes
     * getFilterAttributes return null.
     */
    public void setFilterAttributes(List<SubAttribute> filterAttributes) {
        this.mFilterAttributes = filterAttributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListAttributes(List<SubAttribute> listAttributes) {
        this.mListAttributes = listAttributes;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubAttributes(List<String> subAttributes) {
        this.mSubAttributes = subAttributes;
    }

    public void setTiltAttribute(TiltAttribute tiltAttribute) {
        this.mTiltAttribute = tiltAttribute;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCategory(String typeCategory) {
        this.typeCategory = typeCategory;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Equality covers the switch state, the resolution and the anchor list, whose comparison
     * depends on List.equals and on each BrushPoint's equals. Being an inner class, it can only be
     * created through an enclosing BrushAttributeEntity.
     */
    public class CurveAttribute {
        private List<BrushPoint> mAnchors = new ArrayList<BrushPoint>();

        private int mResolution;

        private boolean mIsSwitchOn;

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal curves give equal
            // hashes.
            return Objects.hash(mIsSwitchOn, mAnchors, mResolution);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof CurveAttribute) {
                CurveAttribute attribute = (CurveAttribute) obj;
                return mIsSwitchOn == attribute.mIsSwitchOn && mResolution == attribute.mResolution
                        && Objects.equals(mAnchors, attribute.mAnchors);
            }
            return false;
        }

        @Override
        public String toString() {
            // Leaves out the switch state, so two curves that differ only in mIsSwitchOn print the
            // same text.
            return new StringBuffer("CurveAttribute{").append("anchors=").append(mAnchors).append(", resolution=")
                    .append(mResolution).append('}').toString();
        }

        public List<BrushPoint> getAnchors() {
            return mAnchors;
        }

        public int getResolution() {
            return mResolution;
        }

        public boolean isSwitchOn() {
            return mIsSwitchOn;
        }

        public void setAnchors(List<BrushPoint> anchors) {
            this.mAnchors = anchors;
        }

        public void setResolution(int resolution) {
            this.mResolution = resolution;
        }

        public void setSwitchOn(boolean switchOn) {
            this.mIsSwitchOn = switchOn;
        }
    }

    /**
     * Compared and hashed on both of its fields; like CurveAttribute, it needs an enclosing entity
     * instance.
     */
    public class TiltAttribute {
        private boolean mIsSwitchOn;

        private int mTiltAngle;

        @Override
        public int hashCode() {
            return Objects.hash(mIsSwitchOn, mTiltAngle);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof TiltAttribute) {
                TiltAttribute attribute = (TiltAttribute) obj;
                return mIsSwitchOn == attribute.mIsSwitchOn && mTiltAngle == attribute.mTiltAngle;
            }
            return false;
        }

        @Override
        public String toString() {
            return new StringBuffer("TiltAttribute{").append("isSwitchOn=").append(mIsSwitchOn).append(", tiltAngle=")
                    .append(mTiltAngle).append('}').toString();
        }

        public int getTiltAngle() {
            return mTiltAngle;
        }

        public boolean isSwitchOn() {
            return mIsSwitchOn;
        }

        public void setSwitchOn(boolean switchOn) {
            this.mIsSwitchOn = switchOn;
        }

        public void setTiltAngle(int tiltAngle) {
            this.mTiltAngle = tiltAngle;
        }
    }

    /**
     * 子属性，用于筛选、列表属性从属节点。
     */
    public static class SubAttribute {
        /**
         * Excluded from equals, together with mId, only if not one of the compared fields; the
         * compared fields are mName, mValue and mIsSelected.
         */
        private String mName;

        private int mValue;

        private boolean mIsSelected;

        /**
         * Not part of equals or hashCode, so two entries with different ids but the same name,
         * value and selection are equal.
         */
        private String mId;

        @Override
        public int hashCode() {
            // Objects.hash contributes 0 for a null name and "".hashCode() is also 0, so the
            // null-as-empty rule in equals still gives equal hashes.
            return Objects.hash(mName, mValue, mIsSelected);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof SubAttribute) {
                SubAttribute attribute = (SubAttribute) obj;
                return mValue == attribute.mValue && mIsSelected == attribute.mIsSelected
                        && BrushAttributeEntity.isStringEqual(mName, attribute.mName);
            }
            return false;
        }

        @Override
        public String toString() {
            return new StringBuffer("SubAttribute{").append(", entity='").append(mName).append('\'').append(", value=")
                    .append(mValue).append(", isSelected=").append(mIsSelected).append('}').toString();
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public int getValue() {
            return mValue;
        }

        public boolean isSelected() {
            return mIsSelected;
        }

        public void setId(String id) {
            this.mId = id;
        }

        public void setIsSelected(boolean isSelected) {
            this.mIsSelected = isSelected;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public void setValue(int value) {
            this.mValue = value;
        }
    }
}
