// Stand-in for the HiAI vision shared-memory block: bytes carried in a parcel.
package com.huawei.hiai.vision.visionkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryShare implements Parcelable {
    public static final Creator<MemoryShare> CREATOR = new Creator<MemoryShare>() {
        @Override
        public MemoryShare createFromParcel(Parcel in) {
            MemoryShare share = new MemoryShare();
            share.data = in.createByteArray();
            return share;
        }

        @Override
        public MemoryShare[] newArray(int size) {
            return new MemoryShare[size];
        }
    };

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
