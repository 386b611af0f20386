/*
 * Holds a resource's descriptive data, such as titles, labels, jump target, maker, count and tags.
 * All thirteen fields are strings, and the bean can be carried in a Parcel. The Parcel constructor
 * and writeToParcel must visit the fields in exactly the same order, because a Parcel stores
 * values by position rather than by name. Adding, removing or reordering a field therefore means
 * changing both methods together. The getters and setters are plain field access with no
 * validation.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

/**
 * 资源基础信息bean
 *
 */
@NotObfuscationPointCut
public class BaseInfoBean implements Parcelable {
    private String title;

    private String subtitle;

    private String description;

    private String screenOrientation;

    private String size;

    private String label;

    private String cornerLabel;

    private String customCornerLabel;

    private String jumpType;

    private String jumpUrl;

    private String maker;
    /**
     * 资源数量
     */
    private String materialCount;

    /**
     * 标签
     */
    private String tags;

    /**
     * Parcel.readParcelable finds this static field by name, which is how ColumnListBean restores
     * its baseInfo.
     */
    public static final Creator<BaseInfoBean> CREATOR = new Creator<BaseInfoBean>() {
        @Override
        public BaseInfoBean createFromParcel(Parcel in) {
            return new BaseInfoBean(in);
        }

        @Override
        public BaseInfoBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new BaseInfoBean[size];
        }
    };

    /**
     * This order mirrors writeToParcel. A null written with writeString comes back as null from
     * readString, so unset fields survive the round trip.
     */
    protected BaseInfoBean(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        screenOrientation = in.readString();
        size = in.readString();
        label = in.readString();
        cornerLabel = in.readString();
        customCornerLabel = in.readString();
        jumpType = in.readString();
        jumpUrl = in.readString();
        maker = in.readString();
        materialCount = in.readString();
        tags = in.readString();
    }

    /**
     * flags is not needed because only strings are written. Keep this sequence aligned with the
     * constructor above.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.screenOrientation);
        dest.writeString(this.size);
        dest.writeString(this.label);
        dest.writeString(this.cornerLabel);
        dest.writeString(this.customCornerLabel);
        dest.writeString(this.jumpType);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.maker);
        dest.writeString(this.materialCount);
        dest.writeString(this.tags);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the written contents.
        return 0;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public BaseInfoBean() {
    }

    /**
     * Accessors hand back and store the references as given, with no null or empty checks.
     */
    public String getCornerLabel() {
        return this.cornerLabel;
    }

    public String getCustomCornerLabel() {
        return this.customCornerLabel;
    }

    public String getDescription() {
        return this.description;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public String getMaker() {
        return this.maker;
    }

    /**
     * Kept as a String like the other fields, so it is parcelled with writeString and readString
     * rather than as an int.
     */
    public String getMaterialCount() {
        return this.materialCount;
    }

    public String getScreenOrientation() {
        return this.screenOrientation;
    }

    public String getSize() {
        return this.size;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCornerLabel(String cornerLabel) {
        this.cornerLabel = cornerLabel;
    }

    public void setCustomCornerLabel(String customCornerLabel) {
        this.customCornerLabel = customCornerLabel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setMaterialCount(String materialCount) {
        this.materialCount = materialCount;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
