/*
 * Holds a payment type code, which stays zero unless set, and moves it between components as a
 * Parcelable whose whole payload is that single int.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 付费信息
 */
@Data
@NotObfuscationPointCut
public class PaymentInfoBean implements Parcelable {
    /**
     * 支付类型
     */
    private int payType = 0;

    public PaymentInfoBean() {}

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The parcel constructor reads back exactly this one int, so any added field must be
        // written here and read there in matching order.
        parcel.writeInt(payType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentInfoBean> CREATOR = new Parcelable.Creator<>() {
        /**
         * 读取seq信息
         *
         * @param parcel 内存序列化接口
         * @return 构造当前对象
         */
        @Override
        public PaymentInfoBean createFromParcel(Parcel parcel) {
            // Delegates to the protected constructor declared at the end of the class.
            return new PaymentInfoBean(parcel);
        }

        @Override
        public PaymentInfoBean[] newArray(int size) {
            return new PaymentInfoBean[size];
        }
    };

    protected PaymentInfoBean(Parcel parcel) {
        payType = parcel.readInt();
    }
}
