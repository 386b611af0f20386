/*
 * Carries detail page data (page id, column ids, column entries, base info and image list) and
 * makes it Parcelable. writeToParcel emits the id, the id list, the typed column list and the base
 * info in sequence, and the parcel constructor, reached through CREATOR, reads them back in that
 * same sequence.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

import lombok.Data;

/**
 * 详情页数据实体
 */
@Data
@NotObfuscationPointCut
public class PageListBean implements Parcelable {
    /**
     * 特效Id
     */
    private String pageId;

    /**
     * 特效列表Id
     */
    private List<String> columnIdList;

    /**
     * 播放素材信息
     */
    private List<ColumnListBean> columnList;

    /**
     * 基础信息
     */
    private BaseInfoBean baseInfo;

    /**
     * 图片(图片集)信息
     */
    private List<QueryPageGroupBean.ColumnList.ImgList> imgList;

    protected PageListBean(Parcel parcel) {
        pageId = parcel.readString();
        // A list that was null when writeStringList wrote it comes back as null rather than empty,
        // so callers may see null here.
        columnIdList = parcel.createStringArrayList();
        columnList = parcel.createTypedArrayList(ColumnListBean.CREATOR);
        // The BaseInfoBean class loader is needed to resolve the class name that writeParcelable
        // stored ahead of the object's own data.
        baseInfo = parcel.readParcelable(BaseInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(pageId);
        parcel.writeStringList(columnIdList);
        parcel.writeTypedList(columnList);
        parcel.writeParcelable(baseInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PageListBean> CREATOR = new Parcelable.Creator<>() {
        /**
         * 读取seq信息
         *
         * @param parcel 内存序列化接口
         * @return 构造当前对象
         */
        @Override
        public PageListBean createFromParcel(Parcel parcel) {
            return new PageListBean(parcel);
        }

        @Override
        public PageListBean[] newArray(int size) {
            return new PageListBean[size];
        }
    };

    public PageListBean() {}
}
