/*
 * Holds a list of integer detect types, kept free of duplicates by addDetectType, plus a free-form
 * parameter string, and sends both across a Parcel.
 */
package com.huawei.hiai.vision.visionkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Feature implements Parcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override // android.os.Parcelable.Creator
        public Feature createFromParcel(Parcel source) {
            return new Feature(source);
        }

        @Override // android.os.Parcelable.Creator
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
    private static final int DEFAULT_ARRAY_SIZE = 10;
    private List<Integer> mDetectTypes = new ArrayList<>(10);
    private String mParameters;

    public Feature() {
    }

    public List<Integer> getDetectTypes() {
        return this.mDetectTypes;
    }

    public String getParameters() {
        return this.mParameters;
    }

    public void setParameters(String parameters) {
        this.mParameters = parameters;
    }

    public void addDetectType(int detectType) {
        // contains boxes the int, so the check compares by value and adding 3 twice leaves one
        // entry. getDetectTypes returns this live list, so items added through it skip the check.
        if (!this.mDetectTypes.contains(detectType)) {
            this.mDetectTypes.add(Integer.valueOf(detectType));
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the string first and then the list, so this order must not
        // change.
        dest.writeString(this.mParameters);
        dest.writeList(this.mDetectTypes);
    }

    protected Feature(Parcel in) {
        this.mParameters = in.readString();
        this.mDetectTypes = new ArrayList<>(10);
        in.readList(this.mDetectTypes, Integer.class.getClassLoader());
    }
}
