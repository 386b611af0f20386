/*
 * Exposes the drawing-guide features of the nativelib native library to Java as one lazily created
 * singleton. The static initializer loads the library when the class is first initialized, so the
 * native methods below are bound before any instance exists. Public methods mostly forward their
 * arguments unchanged to a matching private native method; processMotionEvent splits a MotionEvent
 * into action, x and y, and the enum setters pass raw integer codes. Change notifications travel
 * the other way: four private static methods fan each event out to every observer in one static
 * list, which registerDrawingGuideChangeObserver and unRegisterDrawingGuideChangeObserver
 * maintain.
 */
package com.huawei.hicreate.nativelib.drawingguideengine;

import android.view.MotionEvent;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘画引导线封装
 */
public class DrawingGuideEngine {
    private static final String TAG = "DrawingGuideEngine";
    /**
     * Being static, this list is shared by all callers and by the singleton. Registration keeps
     * null and duplicate entries out of it, and the fan-out methods walk it in registration order.
     */
    private static final List<DrawingGuideChangeObserver> DRAWING_GUIDE_CHANGE_OBSERVERS = new ArrayList<>();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DrawingGuideEngine INSTANCE;

    static {
        // Runs once on class initialization. If the library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("nativelib");
    }

    /**
     * No Java code in this class calls it, so it is reached from outside, for example through JNI
     * by the native library. It passes status to onDrawingGuideChange of each registered observer
     * in list order.
     */
    private static void drawingGuideChangeCallback(boolean status) {
        for (DrawingGuideChangeObserver observer : DRAWING_GUIDE_CHANGE_OBSERVERS) {
            observer.onDrawingGuideChange(status);
        }
    }

    /**
     * 获取单例
     *
     * @return DrawingGuideEngine
     */
    public static DrawingGuideEngine getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (DrawingGuideEngine.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DrawingGuideEngine();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Like drawingGuideChangeCallback, it has no Java caller here. It forwards the popup position
     * x, y to onCreateDeletePopUp of each observer.
     */
    private static void notifyPopupDelete(float x, float y) {
        for (DrawingGuideChangeObserver observer : DRAWING_GUIDE_CHANGE_OBSERVERS) {
            observer.onCreateDeletePopUp(x,y);
        }
    }

    /**
     * Reports a reset-status change to every observer through onResetStatusChanged; it also has no
     * Java caller in this class.
     */
    private static void onResetStatusChangedCallback(boolean status) {
        for (DrawingGuideChangeObserver observer : DRAWING_GUIDE_CHANGE_OBSERVERS) {
            observer.onResetStatusChanged(status);
        }
    }

    /**
     * Forwards pointType unchanged to onSelectPointColorChange of each observer; its values are
     * not interpreted here.
     */
    private static void onSelectPointColorChange(int pointType) {
        for (DrawingGuideChangeObserver observer : DRAWING_GUIDE_CHANGE_OBSERVERS) {
            observer.onSelectPointColorChange(pointType);
        }
    }

    /**
     * 注册针对画线引导变化的观察者
     *
     * @param observer 观察者对象
     */
    public static void registerDrawingGuideChangeObserver(DrawingGuideChangeObserver observer) {
        // A null observer is logged and ignored, so the fan-out loops never meet a null entry.
        if (observer == null) {
            Logger.g(TAG, "register a null observer, skip");
            return;
        }
        // contains uses equals, so an observer that is already present, or one equal to it, is not
        // added a second time and is notified only once per event.
        if (DRAWING_GUIDE_CHANGE_OBSERVERS.contains(observer)) {
            return;
        }
        Logger.d(TAG, "register an listener: {0}", observer);
        DRAWING_GUIDE_CHANGE_OBSERVERS.add(observer);
    }

    /**
     * 取消注册针对画线引导变化的观察者
     *
     * @param observer 观察者对象
     */
    public static void unRegisterDrawingGuideChangeObserver(DrawingGuideChangeObserver observer) {
        if (observer == null) {
            Logger.g(TAG, "unregister a null observer, skip");
            return;
        }
        Logger.d(TAG, "unregister an listener: {0}", observer);
        // Removes at most one matching entry. For an observer that was never registered, this does
        // nothing apart from the log line.
        DRAWING_GUIDE_CHANGE_OBSERVERS.remove(observer);
    }

    private native void nativeCloseDrawingGuide();
    private native void nativeDeleteDrawingGuide(String id);
    private native void nativeEndDrawingGuideEdit();
    private native DrawingGuideModel nativeGetCurrentGuideModel();
    private native int nativeGetPerspectivePointIndex();
    private native int nativeGetPerspectiveGuideType();
    private native void nativeInitDrawingGuide(String id);
    private native void nativeOpenDrawingGuide();
    private native void nativeProcessMotionEvent(int actionMasked, float x, float y);
    private native void nativeSetAuxiliaryDrawingStatus(boolean status);
    private native void nativeSetAxisymmetricStatus(boolean status);
    private native void nativeSetColor(int color, int drawingGuideIndex);
    private native void nativeSetEndColor(int index, int color);
    private native void nativeSetEndGridSize(int size);
    private native void nativeSetEndOpacity(int opacity);
    private native void nativeSetEndThickness(int thickness);
    private native void nativeSetGridSize(int size);
    private native void nativeSetOpacity(int opacity);
    private native void nativeSetStartColor(int index, int color);
    private native void nativeSetStartGridSize(int size);
    private native void nativeSetStartOpacity(int opacity);
    private native void nativeSetStartThickness(int thickness);
    private native void nativeSetThickness(int thickness);
    private native void nativeSetUndoOrRedoRollBack();
    private native void nativeDeletePerspectivePointByIndex(int index);
    private native void nativeSetAuxiliaryLineType(int auxiliaryLineType);
    private native void nativeSetSymmetryGuide(int value);
    private native void nativeStartDrawingGuideEdit();
    private native void nativeApply();
    private native void nativeCancel();
    private native void nativeReset();

    /**
     * 关闭引导线绘制
     *
     * @param id 引导线id
     */
    public void closeDrawingGuide(String id) {
        // Makes the same native call as the no-argument closeDrawingGuide; id is not passed to
        // native code.
        nativeCloseDrawingGuide();
    }

    /**
     * 开启引导线绘制
     *
     * @param id 引导线id
     */
    public void openDrawingGuide(String id) {
        // Makes the same native call as the no-argument openDrawingGuide; id is not forwarded.
        nativeOpenDrawingGuide();
    }

    /**
     * 触摸事件处理
     *
     * @param motionEvent 触摸事件
     */
    public void processMotionEvent(MotionEvent motionEvent) {
        // A null event is logged and dropped without reaching native code.
        if (motionEvent == null) {
            Logger.u(TAG, "processMotionEvent: event is null");
            return;
        }
        // Only the masked action and the first pointer's coordinates are sent, so further pointers
        // of a multi-touch gesture are not seen by the native side.
        nativeProcessMotionEvent(motionEvent.getActionMasked(), motionEvent.getX(), motionEvent.getY());
    }

    /**
     * 设置辅助线类型
     *
     * @param auxiliaryLineType 辅助线类型
     */
    public void setAuxiliaryLineType(AuxiliaryLineType auxiliaryLineType) {
        if (auxiliaryLineType == null) {
            Logger.u(TAG, "setAuxiliaryLineType: auxiliaryLineType is null");
            return;
        }
        // Sends the enum's raw code; for example, PERSPECTIVE becomes 3 and SYMMETRY becomes 4.
        nativeSetAuxiliaryLineType(auxiliaryLineType.getRawValue());
    }

    /**
     * 设置对称线类型
     *
     * @param symmetryGuide 对称线类型
     */
    public void setSymmetryGuide(SymmetryGuide symmetryGuide) {
        if (symmetryGuide == null) {
            Logger.u(TAG, "setSymmetryGuide: symmetryGuide is null");
            return;
        }
        // Sends the raw code; for example, RADIAL becomes 4 and UNKNOW sends 0.
        nativeSetSymmetryGuide(symmetryGuide.getRawValue());
    }

    /**
     * 关闭引导线绘制
     */
    public void closeDrawingGuide() {
        this.nativeCloseDrawingGuide();
    }

    /**
     * 开启引导线绘制
     */
    public void openDrawingGuide() {
        this.nativeOpenDrawingGuide();
    }

    /**
     * 应用设置的参数
     */
    public void apply() {
        this.nativeApply();
    }

    /**
     * 退出绘制引导线
     */
    public void cancel() {
        this.nativeCancel();
    }

    /**
     * 删除画线引导
     *
     * @param id 画线引导id
     */
    public void deleteDrawingGuide(String id) {
        // No null check is made here; id goes to native code as given.
        this.nativeDeleteDrawingGuide(id);
    }

    /**
     * 根据索引删除透视线交点
     *
     * @param index 索引
     */
    public void deletePerspectivePointByIndex(int index) {
        this.nativeDeletePerspectivePointByIndex(index);
    }

    /**
     * 编辑绘画引导
     */
    public void editDrawingGuide() {
        this.nativeStartDrawingGuideEdit();
    }

    /**
     * 结束绘制画线引导
     */
    public void endDrawingGuideEdit() {
        this.nativeEndDrawingGuideEdit();
    }

    /**
     * 获取当前引导线模型
     *
     * @return 当前引导线模型
     */
    public DrawingGuideModel getCurrentDrawingGuideModel() {
        // Returns whatever object the native method produces, with no copy or null check on the
        // Java side.
        return this.nativeGetCurrentGuideModel();
    }

    /**
     * 获取透视几何线类型
     *
     * @return 几何线类型
     */
    public int getPerspectiveGuideType() {
        return this.nativeGetPerspectiveGuideType();
    }

    /**
     * 获取透视几何线顶点索引
     *
     * @return 几何线顶点索引
     */
    public int getPerspectivePointIndex() {
        return this.nativeGetPerspectivePointIndex();
    }

    /**
     * 初始化画线引导
     *
     * @param id 画线引导id
     */
    public void initDrawingGuide(String id) {
        this.nativeInitDrawingGuide(id);
    }

    /**
     * 重置画线引导
     */
    public void reset() {
        this.nativeReset();
    }

    /**
     * 设置是否启动画线辅助
     *
     * @param status 启动状态
     */
    public void setAuxiliaryDrawingStatus(boolean status) {
        this.nativeSetAuxiliaryDrawingStatus(status);
    }

    /**
     * 设置中轴对称状态
     *
     * @param status 状态值
     */
    public void setAxisymmetricStatus(boolean status) {
        this.nativeSetAxisymmetricStatus(status);
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     * @param drawingGuideIndex 透视线索引
     */
    public void setColor(int color, int drawingGuideIndex) {
        // The argument order is color then index, the reverse of setStartColor and setEndColor,
        // which take the index first.
        this.nativeSetColor(color, drawingGuideIndex);
    }

    /**
     * 设置端点颜色
     *
     * @param index 端点索引
     * @param color 颜色值
     */
    public void setEndColor(int index, int color) {
        this.nativeSetEndColor(index, color);
    }

    /**
     * 设置结束网格尺寸
     *
     * @param size 尺寸
     */
    public void setEndGridSize(int size) {
        this.nativeSetEndGridSize(size);
    }

    /**
     * 设置端点线条透明度
     *
     * @param opacity 透明度
     */
    public void setEndOpacity(int opacity) {
        this.nativeSetEndOpacity(opacity);
    }

    /**
     * 设置结束线格尺寸
     *
     * @param thickness 线格尺寸
     */
    public void setEndThickness(int thickness) {
        this.nativeSetEndThickness(thickness);
    }

    /**
     * 设置网格尺寸
     *
     * @param size 网格尺寸
     */
    public void setGridSize(int size) {
        this.nativeSetGridSize(size);
    }

    /**
     * 设置透明度
     *
     * @param opacity 透明度
     */
    public void setOpacity(int opacity) {
        this.nativeSetOpacity(opacity);
    }

    /**
     * 设置开始端点的颜色
     *
     * @param index 端点索引
     * @param color 颜色值
     */
    public void setStartColor(int index, int color) {
        this.nativeSetStartColor(index, color);
    }

    /**
     * 设置开始端点网格大小
     *
     * @param size 网格尺寸
     */
    public void setStartGridSize(int size) {
        this.nativeSetStartGridSize(size);
    }

    /**
     * 设置开始端点透明度
     *
     * @param opacity 透明度
     */
    public void setStartOpacity(int opacity) {
        this.nativeSetStartOpacity(opacity);
    }

    /**
     * 设置开始端点线格大小
     *
     * @param thickness 线格尺寸
     */
    public void setStartThickness(int thickness) {
        this.nativeSetStartThickness(thickness);
    }

    /**
     * 设置线格大小
     *
     * @param thickness 线格尺寸
     */
    public void setThickness(int thickness) {
        this.nativeSetThickness(thickness);
    }

    /**
     * 撤销或重做回滚
     */
    public void setUndoOrRedoRollBack() {
        this.nativeSetUndoOrRedoRollBack();
    }

    /**
     * 画线引导的变化监听器
     */
    public interface DrawingGuideChangeObserver {
        /**
         * 画线引导状态发生变化
         *
         * @param status 当前画线引导状态
         */
        void onDrawingGuideChange(boolean status);

        /**
         * 画线引导重置状态发生变化
         *
         * @param status 当前重置状态
         */
        void onResetStatusChanged(boolean status);

        /**
         * 画线引导删除弹窗
         *
         * @param x 横向坐标
         * @param y 纵向坐标
         */
        void onCreateDeletePopUp(float x, float y);

        /**
         * 当前选中颜色点
         *
         * @param pointType 当前选中颜色点
         */
        void onSelectPointColorChange(int pointType);
    }
}
