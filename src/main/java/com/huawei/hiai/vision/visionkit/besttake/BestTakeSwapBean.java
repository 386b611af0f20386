/*
 * Carries a group of bitmaps, integer bounds, floats, flags, a bounding box and one long value as
 * a plain mutable record with no behaviour of its own. Values go in through setters or direct
 * field writes and come out through getters. Nothing is computed, checked or copied. Three grouped
 * setters each fill one bitmap and its four bounds in a single call. The single-field setters
 * write those same fields, so whichever call runs last decides the stored value.
 */
package com.huawei.hiai.vision.visionkit.besttake;

import android.graphics.Bitmap;

import com.huawei.hiai.vision.visionkit.common.BoundingBox;

/**
 * Fields without the private modifier are package-private, so other classes in this package can
 * read or write them directly and bypass the setters. Only maskHead, headClothes,
 * transformationMatAddr, needResize and originalSeg are reachable solely through accessors.
 */
public class BestTakeSwapBean {
    /**
     * Each Bitmap field stores the caller's reference, not a copy, so recycling or changing that
     * bitmap elsewhere changes what this bean returns.
     */
    Bitmap bigEnlargedFace;
    /**
     * These four ints are the bounds stored with bigEnlargedFace. Nothing checks that XL is below
     * XR or that YL is below YR, so inverted or out-of-range values pass through unchanged.
     */
    int bigEnlargedXL;
    int bigEnlargedXR;
    int bigEnlargedYL;
    int bigEnlargedYR;
    BoundingBox boundingBox;
    /**
     * This is separate from headMask below: getMaskHead and getHeadMask return two different
     * fields, so mixing the names up reads the wrong bitmap.
     */
    private Bitmap maskHead;
    float centerX;
    float centerY;
    Bitmap enlargedFace;
    Bitmap enlargedFaceScale;
    int enlargedXL;
    int enlargedXR;
    int enlargedYL;
    int enlargedYR;
    /**
     * Starts as false until setFaceBlocked is called. Every primitive field here starts at zero or
     * false, so an unset value cannot be told apart from a real zero.
     */
    boolean faceBlocked;
    private Bitmap headClothes;
    Bitmap headMask;
    /**
     * Stored independently of width and maskedHeight, and no setter keeps them consistent with
     * each other or with any bitmap's size.
     */
    int height;
    Bitmap imageAFullMask;
    float pitch;
    float roll;
    Bitmap segmentationResultBmp;
    Bitmap smallEnlargedFace;
    int smallEnlargedXL;
    int smallEnlargedXR;
    int smallEnlargedYL;
    int smallEnlargedYR;
    /**
     * Kept as an opaque long; the bean only stores and returns it.
     */
    private long transformationMatAddr;
    int width;
    float yaw;
    int maskedHeight;
    private boolean needResize;
    private Bitmap originalSeg;

    /**
     * Leaves every field at its default of null, zero or false, so callers must set each value
     * they later read.
     */
    public BestTakeSwapBean() {
    }

    /**
     * Writes the bitmap and its four bounds in one step, in the same order as the fields. This
     * matches calling setBigEnlargedFace and the four single setters, and a later single setter
     * replaces only its own field.
     */
    public void setBigEnlarged(Bitmap bigEnlargedFace, int bigEnlargedXL, int bigEnlargedXR,
        int bigEnlargedYL, int bigEnlargedYR) {
        this.bigEnlargedFace = bigEnlargedFace;
        this.bigEnlargedXL = bigEnlargedXL;
        this.bigEnlargedXR = bigEnlargedXR;
        this.bigEnlargedYL = bigEnlargedYL;
        this.bigEnlargedYR = bigEnlargedYR;
    }

    /**
     * Follows the same pattern as setBigEnlarged. enlargedFaceScale is not touched here and must
     * be set separately with setEnlargedFaceScale.
     */
    public void setEnlarged(Bitmap enlargedFace, int enlargedXL, int enlargedXR, int enlargedYL,
        int enlargedYR) {
        this.enlargedFace = enlargedFace;
        this.enlargedXL = enlargedXL;
        this.enlargedXR = enlargedXR;
        this.enlargedYL = enlargedYL;
        this.enlargedYR = enlargedYR;
    }

    /**
     * Follows the same pattern for the small set. Arguments go in the order XL, XR, YL, YR, so
     * swapping the X and Y pairs silently stores the wrong bounds.
     */
    public void setSmallEnlarged(Bitmap smallEnlargedFace, int smallEnlargedXL, int smallEnlargedXR,
        int smallEnlargedYL, int smallEnlargedYR) {
        this.smallEnlargedFace = smallEnlargedFace;
        this.smallEnlargedXL = smallEnlargedXL;
        this.smallEnlargedXR = smallEnlargedXR;
        this.smallEnlargedYL = smallEnlargedYL;
        this.smallEnlargedYR = smallEnlargedYR;
    }

    public Bitmap getBigEnlargedFace() {
        return bigEnlargedFace;
    }

    public int getBigEnlargedXL() {
        return bigEnlargedXL;
    }

    public int getBigEnlargedXR() {
        return bigEnlargedXR;
    }

    public int getBigEnlargedYL() {
        return bigEnlargedYL;
    }

    public int getBigEnlargedYR() {
        return bigEnlargedYR;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Bitmap getEnlargedFace() {
        return enlargedFace;
    }

    public Bitmap getEnlargedFaceScale() {
        return enlargedFaceScale;
    }

    public int getEnlargedXL() {
        return enlargedXL;
    }

    public int getEnlargedXR() {
        return enlargedXR;
    }

    public int getEnlargedYL() {
        return enlargedYL;
    }

    public int getEnlargedYR() {
        return enlargedYR;
    }

    public boolean getFaceBlocked() {
        return faceBlocked;
    }

    public Bitmap getHeadClothes() {
        return headClothes;
    }

    public Bitmap getHeadMask() {
        return headMask;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getImageAFullMask() {
        return imageAFullMask;
    }

    /**
     * Reads maskHead, not headMask; see getHeadMask for the other field.
     */
    public Bitmap getMaskHead() {
        return this.maskHead;
    }

    public int getMaskedHeight() {
        return maskedHeight;
    }

    public Bitmap getOriginalSeg() {
        return originalSeg;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public Bitmap getSegmentationResultBmp() {
        return segmentationResultBmp;
    }

    public Bitmap getSmallEnlargedFace() {
        return smallEnlargedFace;
    }

    public int getSmallEnlargedXL() {
        return smallEnlargedXL;
    }

    public int getSmallEnlargedXR() {
        return smallEnlargedXR;
    }

    public int getSmallEnlargedYL() {
        return smallEnlargedYL;
    }

    public int getSmallEnlargedYR() {
        return smallEnlargedYR;
    }

    /**
     * Returns 0 until setTransformationMatAddr has been called.
     */
    public long getTransformationMatAddr() {
        return transformationMatAddr;
    }

    public int getWidth() {
        return width;
    }

    public float getYaw() {
        return yaw;
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public void setBigEnlargedFace(Bitmap bigEnlargedFace) {
        this.bigEnlargedFace = bigEnlargedFace;
    }

    public void setBigEnlargedXL(int bigEnlargedXL) {
        this.bigEnlargedXL = bigEnlargedXL;
    }

    public void setBigEnlargedXR(int bigEnlargedXR) {
        this.bigEnlargedXR = bigEnlargedXR;
    }

    public void setBigEnlargedYL(int bigEnlargedYL) {
        this.bigEnlargedYL = bigEnlargedYL;
    }

    public void setBigEnlargedYR(int bigEnlargedYR) {
        this.bigEnlargedYR = bigEnlargedYR;
    }

    public void setBoundingBox(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setEnlargedFace(Bitmap enlargedFace) {
        this.enlargedFace = enlargedFace;
    }

    public void setEnlargedFaceScale(Bitmap enlargedFaceScale) {
        this.enlargedFaceScale = enlargedFaceScale;
    }

    public void setEnlargedXL(int enlargedXL) {
        this.enlargedXL = enlargedXL;
    }

    public void setEnlargedXR(int enlargedXR) {
        this.enlargedXR = enlargedXR;
    }

    public void setEnlargedYL(int enlargedYL) {
        this.enlargedYL = enlargedYL;
    }

    public void setEnlargedYR(int enlargedYR) {
        this.enlargedYR = enlargedYR;
    }

    public void setFaceBlocked(boolean faceBlocked) {
        this.faceBlocked = faceBlocked;
    }

    public void setHeadClothes(Bitmap headClothes) {
        this.headClothes = headClothes;
    }

    public void setHeadMask(Bitmap headMask) {
        this.headMask = headMask;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageAFullMask(Bitmap imageAFullMask) {
        this.imageAFullMask = imageAFullMask;
    }

    public void setMaskHead(Bitmap maskHead) {
        this.maskHead = maskHead;
    }

    public void setMaskedHeight(int maskedHeight) {
        this.maskedHeight = maskedHeight;
    }

    public void setNeedResize(boolean needResize) {
        this.needResize = needResize;
    }

    public void setOriginalSeg(Bitmap originalSeg) {
        this.originalSeg = originalSeg;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setSegmentationResultBmp(Bitmap segmentationResultBmp) {
        this.segmentationResultBmp = segmentationResultBmp;
    }

    public void setSmallEnlargedFace(Bitmap smallEnlargedFace) {
        this.smallEnlargedFace = smallEnlargedFace;
    }

    public void setSmallEnlargedXL(int smallEnlargedXL) {
        this.smallEnlargedXL = smallEnlargedXL;
    }

    public void setSmallEnlargedXR(int smallEnlargedXR) {
        this.smallEnlargedXR = smallEnlargedXR;
    }

    public void setSmallEnlargedYL(int smallEnlargedYL) {
        this.smallEnlargedYL = smallEnlargedYL;
    }

    public void setSmallEnlargedYR(int smallEnlargedYR) {
        this.smallEnlargedYR = smallEnlargedYR;
    }

    public void setTransformationMatAddr(long transformationMatAddr) {
        this.transformationMatAddr = transformationMatAddr;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
