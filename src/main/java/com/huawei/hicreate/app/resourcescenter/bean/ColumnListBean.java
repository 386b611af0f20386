/*
 * Describes one column of resources: ids, a BaseInfoBean, a total count and lists of images,
 * labels, content types and simple content entries. Lombok generates the accessors, and the Parcel
 * support is written by hand. The Parcel constructor must read the fields in the order
 * writeToParcel writes them, so the two methods change together.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

import lombok.Data;

/**
 * 栏目数据实体
 */
@NotObfuscationPointCut
@Data
public class ColumnListBean implements IDataBean, Parcelable {

    private String columnId;

    private String columnType;

    private BaseInfoBean baseInfo;

    private int total;

    private List<ImgListBean> imgList;

    private List<String> labelList;

    private List<String> contentTypeList;

    private List<SimpleContentListBean> simpleContentList;

    public static final Creator<ColumnListBean> CREATOR = new Creator<ColumnListBean>() {
        @Override
        public ColumnListBean createFromParcel(Parcel in) {
            return new ColumnListBean(in);
        }

        @Override
        public ColumnListBean[] newArray(int size) {
            return new ColumnListBean[size];
        }
    };

    protected ColumnListBean(Parcel in) {
        columnId = in.readString();
        columnType = in.readString();
        // The class loader lets readParcelable find BaseInfoBean's CREATOR. A null baseInfo
        // written by writeParcelable comes back as null.
        baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
        // total is the one primitive field, so it is paired with readInt/writeInt and defaults to
        // 0 when unset.
        total = in.readInt();
        // Pairs with writeTypedList. A null list that was written is read back as null, not as an
        // empty list.
        imgList = in.createTypedArrayList(ImgListBean.CREATOR);
        labelList = in.createStringArrayList();
        contentTypeList = in.createStringArrayList();
        simpleContentList = in.createTypedArrayList(SimpleContentListBean.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.columnId);
        dest.writeString(this.columnType);
        dest.writeParcelable(this.baseInfo, flags);
        dest.writeInt(this.total);
        dest.writeTypedList(this.imgList);
        dest.writeStringList(this.labelList);
        dest.writeStringList(this.contentTypeList);
        dest.writeTypedList(this.simpleContentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves the lists and baseInfo null and total at 0.
     */
    public ColumnListBean() {
    }
}
