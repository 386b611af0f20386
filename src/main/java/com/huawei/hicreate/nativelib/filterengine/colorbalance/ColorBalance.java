/*
 * Color balance filter whose state lives in native code. The constructor passes the shadow,
 * midtone and highlight triples to native initialization; the library is already loaded by
 * BaseFilter's static initializer. Each setter logs the requested value and clamps it to [-1, 1].
 * It then sends the value to native code with the tonal range's integer code and the isProgress
 * flag, and returns the native result. Registration stores the callback in the base class and also
 * hands it to native code, and BaseFilter.close later calls unregisterOperCallback to remove it
 * there.
 */
package com.huawei.hicreate.nativelib.filterengine.colorbalance;

import android.view.MotionEvent;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

import java.util.Locale;

public class ColorBalance extends BaseFilter<ColorBalanceOperCallback> {
    /**
     * 调色滤镜初始化
     *
     * @param shadow    阴影数据
     * @param midtone   中调数据
     * @param highlight 高光数据
     */
    public ColorBalance(@NonNull @Size(3) float[] shadow, @NonNull @Size(3) float[] midtone,
                        @NonNull @Size(3) float[] highlight) {
        nativeInitColorBalance(shadow, midtone, highlight);
    }

    /**
     * 设置青红参数
     *
     * @param balanceType 调色类型，阴影 中调或高光
     * @param value       参数取值，范围-1f～1f
     * @param isProgress  是否拖动过程中实时变化
     * @return 申请结果
     */
    public int setCyan2Red(BalanceType balanceType, @FloatRange(from = -1.0, to = 1.0) float value, boolean isProgress) {
        // Logs the value as received, before clamping, rounded to two decimals. A null balanceType
        // prints as null here but throws NullPointerException at getRawValue below.
        Logger.o("FilterEngine", String.format(Locale.ROOT, "set cyan2red value %.2f for %s type", value, balanceType));
        // Clamps to [-1, 1]: 1.5 gives min(1, max(-1, 1.5)) = 1, -2 gives -1, and 0.3 passes
        // through unchanged.
        float actualValue = Math.min(1f, Math.max(-1f, value));
        return nativeSetCyan2Red(balanceType.getRawValue(), actualValue, isProgress);
    }

    /**
     * 设置品绿参数
     *
     * @param balanceType 调色类型，阴影 中调或高光
     * @param value       参数取值，范围-1～1
     * @param isProgress  是否拖动过程中实时变化
     * @return 申请结果
     */
    public int setMagenta2Green(BalanceType balanceType, @FloatRange(from = -1.0, to = 1.0) float value, boolean isProgress) {
        Logger.o("FilterEngine", String.format(Locale.ROOT, "set magenta2Green value %.2f for %s type", value, balanceType));
        // Uses the same clamping as setCyan2Red; for example, -1.2 becomes -1.
        float actualValue = Math.min(1f, Math.max(-1f, value));
        return nativeSetMagenta2Green(balanceType.getRawValue(), actualValue, isProgress);
    }

    /**
     * 设置黄蓝参数
     *
     * @param balanceType 调色类型，阴影 中调或高光
     * @param value       参数取值，范围-1～1
     * @param isProgress  是否拖动过程中实时变化
     * @return 申请结果
     */
    public int setYellow2Blue(BalanceType balanceType, @FloatRange(from = -1.0, to = 1.0) float value, boolean isProgress) {
        Logger.o("FilterEngine", String.format(Locale.ROOT, "set yellow2Blue value %.2f for %s type", value, balanceType));
        float actualValue = Math.min(1f, Math.max(-1f, value));
        return nativeSetYellow2Blue(balanceType.getRawValue(), actualValue, isProgress);
    }

    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // Always returns false, so this filter never consumes touch events and never calls
        // nativeProcessMotionEvent.
        return false;
    }

    @Override
    public int registerOperCallback(@NonNull ColorBalanceOperCallback operCallback) {
        // The SUCCESS from the base call is discarded; the method's result comes from native
        // registration.
        super.registerOperCallback(operCallback);
        return nativeRegisterOperCallback(operCallback);
    }

    @Override
    protected void unregisterOperCallback() {
        nativeUnregisterOperCallback();
    }

    private native int nativeFinishOperation(int type);

    private native void nativeInitColorBalance(float[] shadow, float[] midtone, float[] highlight);

    private native int nativeRegisterOperCallback(@NonNull ColorBalanceOperCallback operCallback);

    private native int nativeSetCyan2Red(int type, float value, boolean isProgress);

    private native int nativeSetMagenta2Green(int type, float value, boolean isProgress);

    private native int nativeSetYellow2Blue(int type, float value, boolean isProgress);

    private native void nativeUnregisterOperCallback();

    /**
     * 完成调色
     *
     * @param balanceType 调色类型
     * @return 结果
     */
    public int finishOperation(BalanceType balanceType) {
        // Passes only the tonal range's code; a null balanceType throws NullPointerException.
        return nativeFinishOperation(balanceType.getRawValue());
    }
}
