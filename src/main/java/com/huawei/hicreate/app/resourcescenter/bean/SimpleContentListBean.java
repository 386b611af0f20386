/*
 * A Lombok @Data bean that holds one content item, with its id, type, name, download count,
 * payment and base info, and image and file lists, and that can be passed between Android
 * components through a Parcel. Only sortIndex, the type, name and id strings, downloadNum, the two
 * nested beans and imgList go into the parcel. The parcel constructor must read them in exactly
 * the order writeToParcel writes them. CREATOR is how the framework rebuilds an instance from that
 * parcel.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

import lombok.Data;

/**
 *简单内容
 *
 */
@Data
@NotObfuscationPointCut
public class SimpleContentListBean implements Parcelable {

    private int sortIndex;

    private String contentId;

    private String contentType;

    private String contentName;

    private String createTime;

    private long downloadNum;

    private PaymentInfoBean paymentInfo;

    private BaseInfoBean baseInfo;

    private List<ImgListBean> imgList;

    private List<FileListBean> fileList;

    public SimpleContentListBean() {
    }

    /**
     * Reads values by position, not by name, so contentType, contentName and contentId must come
     * in the same order as in writeToParcel; swapping two reads would silently mix up the strings.
     */
    protected SimpleContentListBean(Parcel in) {
        sortIndex = in.readInt();
        contentType = in.readString();
        contentName = in.readString();
        contentId = in.readString();
        downloadNum = in.readLong();
        // The nested bean's class loader is passed so the framework can find and instantiate that
        // class while unparcelling.
        paymentInfo = in.readParcelable(PaymentInfoBean.class.getClassLoader());
        baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
        // Uses ImgListBean.CREATOR to rebuild each element, which pairs with writeTypedList in
        // writeToParcel.
        imgList = in.createTypedArrayList(ImgListBean.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(sortIndex);
        parcel.writeString(contentType);
        parcel.writeString(contentName);
        parcel.writeString(contentId);
        parcel.writeLong(downloadNum);
        // The flags argument i is passed on unchanged to the nested Parcelables.
        parcel.writeParcelable(paymentInfo, i);
        parcel.writeParcelable(baseInfo, i);
        parcel.writeTypedList(imgList);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays on the receiving
     * side.
     */
    public static final Creator<SimpleContentListBean> CREATOR = new Creator<SimpleContentListBean>() {
        @Override
        public SimpleContentListBean createFromParcel(Parcel in) {
            return new SimpleContentListBean(in);
        }

        @Override
        public SimpleContentListBean[] newArray(int size) {
            return new SimpleContentListBean[size];
        }
    };
}
