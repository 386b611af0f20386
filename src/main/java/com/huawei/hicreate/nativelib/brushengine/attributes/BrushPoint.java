/*
 * Mutable value object for one brush point made of four ints (x, y, pressure and tile angle), each
 * zero until set.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import java.util.Objects;

/**
 * 笔刷点
 *
 */
public class BrushPoint {
    private int mPointX;
    private int mPointY;
    private int mPressure;
    private int mTileAngle;

    public BrushPoint() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain BrushPoint.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BrushPoint brushPoint = (BrushPoint) obj;
        // All four fields must match; changing this set means changing hashCode too.
        return mPointX == brushPoint.mPointX && mPointY == brushPoint.mPointY
            && mPressure == brushPoint.mPressure && mTileAngle == brushPoint.mTileAngle;
    }

    public int getPointX() {
        return mPointX;
    }

    public int getPointY() {
        return mPointY;
    }

    public int getPressure() {
        return mPressure;
    }

    public int getTileAngle() {
        return mTileAngle;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal points always share a hash
        // code.
        return Objects.hash(mPointX, mPointY, mPressure, mTileAngle);
    }

    public void setPointX(int pointX) {
        this.mPointX = pointX;
    }

    public void setPointY(int pointY) {
        this.mPointY = pointY;
    }

    public void setPressure(int pressure) {
        this.mPressure = pressure;
    }

    public void setTileAngle(int tileAngle) {
        this.mTileAngle = tileAngle;
    }

    @Override
    public String toString() {
        // Prints every field, which makes the output usable for comparing two points in logs.
        return new StringBuffer("BrushPoint{").append("mPointX=")
            .append(mPointX)
            .append(", mPointY=")
            .append(mPointY)
            .append(", mPressure=")
            .append(mPressure)
            .append(", mTileAngle=")
            .append(mTileAngle)
            .append('}')
            .toString();
    }
}
