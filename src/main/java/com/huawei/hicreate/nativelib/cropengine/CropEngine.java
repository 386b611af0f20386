package com.huawei.hicreate.nativelib.cropengine;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.cropengine.callback.CropEventCodeCallback;
import com.huawei.hicreate.nativelib.cropengine.callback.CropRegionDataChangedCallback;

/**
 * Java side of the native crop engine. The private callback methods below have no Java caller; JNI
 * finds them by name and signature, so renaming them or changing their parameter types breaks the
 * native-to-Java calls.
 */
public class CropEngine {
    private static final String TAG = "CropEngine";
    /**
     * volatile is needed for double-checked locking, so no thread sees a reference to a partly
     * constructed instance.
     */
    private static volatile CropEngine sInstance;
    /**
     * Each callback field holds one listener; a new setter call replaces the old one, and null
     * turns forwarding off.
     */
    private CropEventCodeCallback cropEventCodeCallback;
    private CropRegionDataChangedCallback cropRegionDataChangedCallback;

    static {
        System.loadLibrary("nativelib");
    }

    /**
     * CropEngine Singleton.
     *
     * @return CropEngine CropEngine
     */
    public static CropEngine getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (CropEngine.class) {
                if (sInstance == null) {
                    sInstance = new CropEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * Initialize the crop engine.
     *
     * @param index int
     * @return int
     */
    private native int beginCrop(int index);

    /**
     * Set the fixed aspect ratio.
     *
     * @param isFixed boolean
     * @return int
     */
    private native int setFixedAspectRatio(boolean isFixed);

    /**
     * Set the crop box size.
     *
     * @param sizeX float
     * @param sizeY float
     * @return int
     */
    private native int setSize(float sizeX, float sizeY);

    /**
     * Set the crop dpi.
     *
     * @param dpi int
     * @return int
     */
    private native int setDpi(int dpi);

    private native int setResample(boolean isResample);

    private native int setUnitType(int unitTypeIndex);

    /**
     * This native call returns nothing, so setCropBoxPhysicalSize has no status code, unlike the
     * other setters.
     */
    private native void setPhysicalSize(float sizeX, float sizeY);

    private native int uiIsChange(boolean startEdit);

    private native int setScreenRotation(boolean screenRotation);

    private native int setSnapping(boolean isSnapping);

    private native int setAngle(float angle, boolean isScreenRotation);

    private native int resetCrop();

    private native int cancelCrop();

    private native int finishCrop();

    /**
     * throw the exception message to UI when crop jni report some exception.
     *
     * @param eventCodeLevel1 CropEventCode.Level1
     * @param eventCodeLevel2 CropEventCode.Level2
     * @param errMessage      error message
     */
    private void faultEventCallback(int eventCodeLevel1,
        int eventCodeLevel2, String errMessage) {
        Logger.logInfoFormatted(TAG, "faultEventCallback: {0}, {1}, {2}",
            eventCodeLevel1, eventCodeLevel2, errMessage);
        // With no listener registered, the fault is only logged.
        if (cropEventCodeCallback != null) {
            cropEventCodeCallback.faultEventCallback(eventCodeLevel1, eventCodeLevel2,
                errMessage);
        }
    }

    /**
     * Set the crop box data change callback.
     *
     * @param callback CropRegionDataChangedCallback
     */
    public void setDataChangedCallback(CropRegionDataChangedCallback callback) {
        this.cropRegionDataChangedCallback = callback;
    }

    /**
     * Set the crop event code callback.
     *
     * @param callback CropEventCodeCallback
     */
    public void setCropEventCodeCallback(CropEventCodeCallback callback) {
        this.cropEventCodeCallback = callback;
    }

    /**
     * It will be call when crop data have been changed.
     *
     * @param topX   float
     * @param topY   float
     * @param width  float
     * @param height int
     * @param angle  int
     */
    private void onCropDataChanged(float topX, float topY, float width, int height, int angle) {
        Logger.logInfoFormatted(TAG, "UI onCropDataChanged {0} {1} {2} {3} {4}", topX, topY, width, height,
            angle);
        // Values are forwarded unchanged, including height and angle as int while the position and
        // width are float.
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onCropDataChanged(topX, topY, width, height, angle);
        }
    }

    /**
     * It will be call when crop setting have been changed.
     *
     * @param angleEnable    boolean
     * @param aspectRatio    boolean
     * @param ratioFixEnable boolean
     */
    private void onCropSettingChanged(boolean angleEnable, boolean aspectRatio, boolean ratioFixEnable) {
        Logger.logInfoFormatted(TAG, "UI onCropSettingChanged {0} {1} {2}", angleEnable, aspectRatio,
            ratioFixEnable);
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onCropSettingChanged(angleEnable, aspectRatio, ratioFixEnable);
        }
    }

    /**
     * It will be call when crop box size have been changed.
     *
     * @param x querying whether the crop box size is too large
     * @param y querying whether the crop box size is too small
     * @return Returns whether the crop box size is appropriate.
     */
    private boolean onCheckCropSizeValid(int x, int y) {
        Logger.logInfoFormatted(TAG, "onCheckCropSizeValid: {0}, {1}", x, y);
        // With no listener registered, every size is reported as invalid (false).
        if (cropRegionDataChangedCallback != null) {
            return cropRegionDataChangedCallback.onCheckCropSizeValid(x, y);
        }
        return false;
    }

    /**
     * Set the cropping angle.
     *
     * @param angle     float
     * @param isPreview boolean
     * @return int
     */
    public int setCropAngle(float angle, boolean isPreview) {
        // isPreview is passed as the native isScreenRotation argument.
        return setAngle(angle, isPreview);
    }

    /**
     * Reset the crop engine and reset the cropdata. Such as angle, the size of crop box and physical size.
     *
     * @return int
     */
    public int resetCropEngine() {
        return resetCrop();
    }

    /**
     * Cancel the crop engine and clear the cropdata. Such as angle, the size of crop box and physical size.
     *
     * @return int
     */
    public int cancelCropEngine() {
        return cancelCrop();
    }

    /**
     * Finished result handles the operations before returning,which mainly changes the size of the crop area.
     *
     * @return int
     */
    public int finishCropEngine() {
        return finishCrop();
    }

    /**
     * Set the crop box size.
     *
     * @param sizeX float
     * @param sizeY float
     * @return int
     */
    public int setCropBoxSize(float sizeX, float sizeY) {
        return setSize(sizeX, sizeY);
    }

    /**
     * Initialize the crop engine.
     *
     * @param propertyId int
     * @return int(Return to the crop state)
     */
    public int beginCropEngine(int propertyId) {
        // propertyId is passed to native beginCrop as its index argument.
        return beginCrop(propertyId);
    }

    /**
     * Set the fixed aspect ratio.
     *
     * @param isFixed boolean
     * @return int
     */
    public int fixedAspectRatio(boolean isFixed) {
        return setFixedAspectRatio(isFixed);
    }

    /**
     * Set the screen rotation.
     *
     * @param flag boolean
     * @return int
     */
    public int setScreenRotationFlag(boolean flag) {
        return setScreenRotation(flag);
    }

    /**
     * Set the crop dpi.
     *
     * @param dpi int
     * @return int
     */
    public int setDpiSize(int dpi) {
        return setDpi(dpi);
    }

    /**
     * Set the UI changed.
     *
     * @param isChanged boolean
     * @return int
     */
    public int setUiChange(boolean isChanged) {
        return uiIsChange(isChanged);
    }

    /**
     * Set the crop box phsical size.
     *
     * @param phsicalSizeX float
     * @param phsicalSizeY float
     */
    public void setCropBoxPhysicalSize(float phsicalSizeX, float phsicalSizeY) {
        setPhysicalSize(phsicalSizeX, phsicalSizeY);
    }

    /**
     * Set the crop snapping.
     *
     * @param isSnapping boolean
     * @return int
     */
    public int setCropSnapping(boolean isSnapping) {
        return setSnapping(isSnapping);
    }

    /**
     * Set the crop resample.
     *
     * @param isResample boolean
     * @return int
     */
    public int setCropResample(boolean isResample) {
        return setResample(isResample);
    }

    /**
     * Set the physical size unit.
     *
     * @param unitTypeId int
     * @return int
     */
    public int setUnit(int unitTypeId) {
        // Values correspond to the UnitType constants, PIXEL 0 to INCH 3; the Java side does no
        // range check.
        return setUnitType(unitTypeId);
    }

    /**
     * when crop cutting state is exited,check if and call callback.
     */
    private void onExitCropEdit() {
        Logger.logInfoFormatted(TAG, "onExitCrop start");
        // As with the other callbacks, nothing is forwarded when no listener is registered.
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onExitCrop();
        }
    }

    /**
     * when crop cutting is offset.
     *
     * @param offsetAngle float
     */
    private void onCropFinishOffset(float offsetAngle) {
        Logger.logInfoFormatted(TAG, "UI onCropFinishOffset offset {0}", offsetAngle);
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onCropFinishOffset(offsetAngle);
        }
    }

    /**
     * when crop grid is changed.
     *
     * @param gridChangeFlag boolean
     */
    private void onCropGridChange(boolean gridChangeFlag) {
        Logger.logInfoFormatted(TAG, "onCropGridChange start");
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onCropGridChange(gridChangeFlag);
        }
    }

    /**
     * when canvas size is changed,call this function call back .
     */
    private void onCanvasSizeChanged() {
        Logger.logInfoFormatted(TAG, "onCanvasSizeChanged start");
        if (cropRegionDataChangedCallback != null) {
            cropRegionDataChangedCallback.onCanvasSizeChanged();
        }
    }
}
