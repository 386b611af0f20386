/*
 * Describes a canvas by name, pixel width and height, dpi and ratio type. It extends
 * BaseObservable so data binding sees ratio changes, and it implements Parcelable so it can be
 * passed between Android components. The parcel constructor and writeToParcel move only the name,
 * width, height and dpi, and they do so in a single fixed order. ratioType is not part of the
 * parcel.
 */
package com.huawei.hicreate.app.workmanage.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.huawei.hicreate.app.workmanage.data.constants.RatioType;

public class PaintCanvas extends BaseObservable implements Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: name, width, height, dpi. Changing one side
     * without the other shifts every later value.
     */
    protected PaintCanvas(Parcel in) {
        canvasName = in.readString();
        width = in.readInt();
        height = in.readInt();
        dpi = in.readInt();
    }
    
    /**
     * Android looks up this static field to rebuild instances from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<PaintCanvas> CREATOR = new Creator<PaintCanvas>() {
        @Override
        public PaintCanvas createFromParcel(Parcel in) {
            return new PaintCanvas(in);
        }
        
        @Override
        public PaintCanvas[] newArray(int size) {
            return new PaintCanvas[size];
        }
    };
    
    /** 画布名称 */
    private String canvasName;
    
    /** 宽度 */
    private int width;
    
    /** 高度 */
    private int height;
    
    /** dpi */
    private int dpi;
    
    /** 画布比例类型 */
    private RatioType ratioType;
    
    /**
     * The notify call makes bound views re-read the ratio type after each assignment, even when
     * the value is unchanged.
     */
    public void setRatioType(RatioType ratioType) {
        this.ratioType = ratioType;
        // 数据绑定中 ratioType 属性的 BR 编号
        notifyPropertyChanged(83);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The field order here must match the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canvasName);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(dpi);
    }
}
