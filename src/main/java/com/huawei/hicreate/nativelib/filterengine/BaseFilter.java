/*
 * Shared base for native-backed filters, where T is the callback type a subclass accepts. The
 * static initializer loads nativelib, and apply, cancel, preview and reset each return the native
 * method's integer result unchanged. Subclasses supply touch handling and native callback removal.
 * close calls nativeClose, then the subclass's unregisterOperCallback, then drops the stored
 * callback, and it does this only while the filter is not yet disposed.
 */
package com.huawei.hicreate.nativelib.filterengine;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

import java.io.Closeable;
import java.util.Locale;

public abstract class BaseFilter<T> implements Closeable {
    protected static final int INVALID_PARAM = 95020001;
    protected static final int SUCCESS = 0;

    static {
        System.loadLibrary("nativelib");
    }

    /**
     * Set by registerOperCallback and reset to null by close.
     */
    protected T operCallback;
    private boolean disposed = false;

    @Override
    public void close() {
        if (!disposed) {
            Logger.o("FilterEngine", String.format(Locale.ROOT, "close %s filter", getClass().getSimpleName()));
            // disposed takes the result of nativeClose, so if that returns false, a later close
            // repeats the whole teardown, including unregisterOperCallback.
            disposed = nativeClose();
            unregisterOperCallback();
            operCallback = null;
        }
    }

    /**
     * 点击应用按钮
     *
     * @return 应用结果
     */
    public int apply() {
        return nativeApply();
    }

    /**
     * 点击取消按钮
     *
     * @return 取消结果
     */
    public int cancel() {
        return nativeCancel();
    }

    /**
     * 关闭native滤镜
     *
     * @return 是否disposed
     */
    protected native boolean nativeClose();

    /**
     * 点击预览按钮
     *
     * @param isPreview 是否需预览
     * @return 预览结果
     */
    public int preview(boolean isPreview) {
        return nativePreview(isPreview);
    }

    /**
     * UI触碰事件
     *
     * @param event 触碰事件
     * @return UI事件处理结果
     */
    public abstract boolean processMotionEvent(MotionEvent event);

    /**
     * 注册滤镜操作回调接口
     *
     * @param operCallback 滤镜操作回调
     * @return 注册结果
     */
    public int registerOperCallback(@NonNull T operCallback) {
        // Only stores the reference and reports SUCCESS (0); ColorBalance overrides this to also
        // register the callback natively.
        this.operCallback = operCallback;
        return SUCCESS;
    }

    /**
     * 重置滤镜效果状态
     *
     * @return 重置结果
     */
    public int reset() {
        return nativeReset();
    }

    /**
     * 取消滤镜回调注册
     */
    protected abstract void unregisterOperCallback();

    /**
     * @see #apply
     */
    protected native int nativeApply();

    /**
     * @see #preview
     */
    protected native int nativePreview(boolean isPreview);

    /**
     * @see #reset
     */
    protected native int nativeReset();

    /**
     * @see #cancel
     */
    protected native int nativeCancel();

    /**
     * @see #processMotionEvent
     */
    protected native boolean nativeProcessMotionEvent(int actionMasked, float x, float y);
}
