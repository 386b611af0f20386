/*
 * Holds one image entry of a list (its order, entity type, description, image type and address),
 * with Lombok generating the accessors. As a Parcelable, writeToParcel flattens the five fields,
 * and CREATOR rebuilds an instance through the parcel constructor.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 图像列表bean
 */
@Data
@NotObfuscationPointCut
public class ImgListBean implements Parcelable {
    /**
     * 序号
     */
    private int sortIndex;

    /**
     * 实体类型
     */
    private String entityType;

    /**
     * 描述
     */
    private String description;

    /**
     * 图片类型
     */
    private String imgType;

    /**
     * 图片资源
     */
    private String imgUrl;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them (one int, then four strings);
     * reordering either side alone shifts every later value into the wrong field.
     */
    protected ImgListBean(Parcel parcel) {
        sortIndex = parcel.readInt();
        imgType = parcel.readString();
        imgUrl = parcel.readString();
        entityType = parcel.readString();
        description = parcel.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(sortIndex);
        parcel.writeString(imgType);
        parcel.writeString(imgUrl);
        parcel.writeString(entityType);
        parcel.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImgListBean> CREATOR = new Parcelable.Creator<>() {
        /**
         * 读取seq信息
         *
         * @param parcel 内存序列化接口
         * @return 构造当前对象
         */
        @Override
        public ImgListBean createFromParcel(Parcel parcel) {
            return new ImgListBean(parcel);
        }

        @Override
        public ImgListBean[] newArray(int size) {
            // Parcel calls this to allocate the array when it unpacks arrays of this type; every
            // slot starts as null.
            return new ImgListBean[size];
        }
    };

    public ImgListBean() {}
}
