/*
 * Loads the native library once, when the class is first initialized, and gives the app a lazily
 * created shared instance. Most of its methods pass their arguments straight to native calls for
 * quick flood-fill colouring, opacity conversion, the progress value and bitmap downscaling. Fault
 * reports from the fill come in through faultEventCallback, which hands them to whatever callback
 * setQuickColorFillFaultEventCallback last stored. The isColorFillAlert flag lives only on the
 * Java side: this class just stores it and returns it, and nothing here computes it.
 */
package com.huawei.hicreate.nativelib.nativetoolkit;

import android.graphics.Bitmap;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.nativetoolkit.callback.QuickFloodFillFaultEventCallback;

/**
 * 封装了NativeToolkit中的相关函数
 *
 */
public class NativeToolkit {
    private static final String TAG = "NativeToolkit";

    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile NativeToolkit sInstance;

    /**
     * Null until a callback is registered, and faultEventCallback drops reports while it is null.
     */
    private QuickFloodFillFaultEventCallback quickFloodFillFaultEventCallback;

    private boolean isColorFillAlert = false; // 判断前后快速色彩填充的操作是否相同

    static {
        // Runs once, when the class is initialized, before any native method can be called. If the
        // library is missing, class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("nativelib");
    }

    /**
     * NativeToolkit的单例模式
     *
     * @return 返回NativeToolkit对象
     */
    public static NativeToolkit getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (NativeToolkit.class) {
                if (sInstance == null) {
                    sInstance = new NativeToolkit();
                }
            }
        }
        return sInstance;
    }

    /**
     * 按区域插值重采样bitmap，尺寸未超出目标宽高时直接返回原bitmap
     * 
     * @param bitmap 输入bitmap
     * @param width  目标宽
     * @param height 目标高
     * @return 重采样后的bitmap，输入为null时返回null
     */
    public static Bitmap resampleBitmapUseInterArea(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Downscales when either side is larger than its target. For example, 4000x3000 with a
        // 2048x2048 target goes to native because 4000 > 2048, while 1000x800 skips the native
        // call.
        if (bitmapWidth > width || bitmapHeight > height) {
            return nativeResampleBitmapUseInterArea(bitmap, width, height);
        } else {
            // The same Bitmap object comes back, not a new one, so the caller and the input share
            // it.
            return bitmap;
        }
    }

    /**
     * 将nativeConvert2OpacityImage提供给java层的调用
     * 
     * @param input  输入bitmap
     * @param target 待处理的目标bitmap
     * @return true- 处理成功 false-失败
     */
    public boolean convert2OpacityImage(Bitmap input, Bitmap target) {
        Logger.logInfo("convert2OpacityImage");
        return nativeConvert2OpacityImage(input, target);
    }

    /**
     * 色彩填充闪退回调方法
     *
     * @param node     node节点的ID
     * @param size     大小
     * @param distence 距离信息
     */
    public void faultEventCallback(int node, int size, String distence) {
        // Without a registered callback the report is silently discarded.
        if (quickFloodFillFaultEventCallback != null) {
            quickFloodFillFaultEventCallback.faultEventCallback(node, size, distence);
        }
    }

    /**
     * 设置native层的调色进度值
     *
     * @param fValue 进度值
     */
    public void setProgressValue(float fValue) {
        // The native value is set before the log line, so the log records a value already passed
        // on.
        nativeSetProgressValue(fValue);
        Logger.logInfoFormatted(TAG, "setProgressValue value: {0}", fValue);
    }

    /**
     * 设置色彩填充闪退事件回调
     *
     * @param quickFloodFillFaultEventCallback 闪退回调方法
     */
    public void setQuickColorFillFaultEventCallback(QuickFloodFillFaultEventCallback quickFloodFillFaultEventCallback) {
        this.quickFloodFillFaultEventCallback = quickFloodFillFaultEventCallback;
        // Native registration happens only for a non-null callback. Passing null clears the Java
        // field, which makes later reports get dropped in faultEventCallback, but it makes no
        // native call.
        if (quickFloodFillFaultEventCallback != null) {
            setNativeQuickFillFaultEventCallback();
        }
    }

    /**
     * 快速填充选区优化方法
     */
    public void finishSetValueOperation() {
        nativeFinishSetValueOperation();
    }

    /**
     * 判断前后快速色彩填充的操作是否相同
     *
     * @return true-不同 false-相同
     */
    public boolean getIsColorFillAlert() {
        return isColorFillAlert;
    }

    /**
     * 快速色彩填充
     *
     * @param x             x点坐标
     * @param y             y点坐标
     * @param colorTurple   颜色
     * @param tolerance     容差
     * @param isQuickSelect 是否快速选区
     * @return 布尔值
     */
    public boolean quickColorFill(float x, float y, int colorTurple, float tolerance, boolean isQuickSelect) {
        // Arguments are passed through unchanged, and the boolean result comes from the native
        // fill.
        return nativeQuickFill(x, y, colorTurple, tolerance, isQuickSelect);
    }

    /**
     * 快速填充选区初始化
     */
    public void quickColorFillInit() {
        nativeQuickFillInit();
    }

    /**
     * 快速填充选区反初始化
     */
    public void quickColorFillUnInit() {
        nativeQuickFillUnInit();
    }

    /**
     * 判断前后快速色彩填充的操作是否相同
     *
     * @param isColorFillAlert false-与上次相同 true-不同
     */
    public void setIsColorFillAlert(boolean isColorFillAlert) {
        this.isColorFillAlert = isColorFillAlert;
    }

    private native boolean nativeFinishSetValueOperation();

    /**
     * Static, so resampleBitmapUseInterArea can call it without going through getInstance.
     */
    private static native Bitmap nativeResampleBitmapUseInterArea(Bitmap bitmap, int width, int height);

    private native boolean nativeConvert2OpacityImage(Bitmap input, Bitmap target);

    private native boolean nativeQuickFill(float x, float y, int colorTurple, float tolerance, boolean isQuickSelect);

    private native void nativeSetProgressValue(float fValue);

    private native void setNativeQuickFillFaultEventCallback();

    private native void nativeQuickFillInit();

    private native void nativeQuickFillUnInit();
}
