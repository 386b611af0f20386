/*
 * Holds one gesture result: per-pointer points and tool types keyed by pointer id, the gesture
 * status and operation, the gesture mode, the touch event and a finger-drawing flag. GestureEngine
 * uses the gesture mode to pick a listener. The constructor is package-private, so instances are
 * created within the gestureengine package. The tool-type map and the finger flag are set
 * separately after construction. The map must be set before either tool-type getter is called,
 * because both read it directly.
 */
package com.huawei.hicreate.nativelib.gestureengine;

import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.paintengine.Point;

import java.util.Map;
import java.util.Optional;

/**
 * native 手势事件实体类。
 *
 */
public class NativeGestureEvent {
    /**
     * 触屏信息指针 id 和坐标点映射。
     */
    private Map<Integer, Point> mPointMap;

    /**
     * 手势状态。
     */
    private GestureStatus mGestureStatus;

    /**
     * 手势操作。
     */
    private GestureOpt mGestureOpt;

    /**
     * 手势模式。
     */
    private final int mGestureMode;

    private MotionEvent motionEvent;

    /**
     * Stays false until setFingerDrawAllowed is called.
     */
    private boolean mFingerDrawAllowed;

    /**
     * Values are returned as tool types, and GestureToolType.UNKNOWN is the fallback when no
     * usable entry exists.
     */
    private Map<Integer, Integer> mToolTypeMap;

    NativeGestureEvent(Map<Integer, Point> pointMap, GestureStatus gestureStatus,
                       GestureOpt gestureOpt, int gestureMode,
                       MotionEvent motionEvent) {
        mPointMap = pointMap;
        mGestureStatus = gestureStatus;
        mGestureOpt = gestureOpt;
        this.motionEvent = motionEvent;
        // The mode is final, so the listener GestureEngine picks for this event cannot change
        // after construction.
        this.mGestureMode = gestureMode;
    }

    /**
     * 触屏信息指针 id 和触屏工具类型映射设置。
     *
     * @param toolTypeMap 触屏信息指针 id 和触屏工具类型映射
     */
    public void setGestureToolTypeMap(Map<Integer, Integer> toolTypeMap) {
        this.mToolTypeMap = toolTypeMap;
    }

    /**
     * 获取触屏工具类型。
     *
     * @return 暂时返回第一个触点的触屏工具类型
     */
    public int getGestureToolType() {
        // "First" follows the supplied map's own iteration order, so it need not be the first
        // pointer down; an empty map gives UNKNOWN.
        Optional<Map.Entry<Integer, Integer>> firstEntry = mToolTypeMap.entrySet().stream().findFirst();
        return firstEntry.isPresent() ? firstEntry.get().getValue() : GestureToolType.UNKNOWN;
    }

    /**
     * 获取触屏坐标点。
     *
     * @return 触屏坐标点。
     */
    public Point getPoint() {
        // The origin point is returned only when the map is empty.
        Point point = new Point(0.0F, 0.0F);
        Optional<Map.Entry<Integer, Point>> firstEntry = mPointMap.entrySet().stream().findFirst();
        return firstEntry.isPresent() ? firstEntry.get().getValue() : point;
    }

    /**
     * 获取触屏坐标点。
     *
     * @param pointIndex 触屏信息指针 id
     * @return 指定 pointIndex 的触屏坐标点。
     */
    public Point getPoint(int pointIndex) {
        // An empty map gives a new origin point, but a non-empty map without the requested id
        // gives null; for example, a map holding only id 0 returns null for id 1.
        if (!mPointMap.isEmpty()) {
            return mPointMap.get(pointIndex);
        } else {
            return new Point(0.0F, 0.0F);
        }
    }

    /**
     * 指定 toolTypeIndex 获取触屏工具类型。
     *
     * @param toolTypeIndex 触屏信息指针 id
     * @return 指定 toolTypeIndex 的触屏工具类型
     */
    public int getGestureToolType(int toolTypeIndex) {
        // The null check avoids a NullPointerException when unboxing a null value. An empty map,
        // an absent id or a null value all give UNKNOWN.
        if (!mToolTypeMap.isEmpty() && mToolTypeMap.containsKey(toolTypeIndex)
            && mToolTypeMap.get(toolTypeIndex) != null) {
            return mToolTypeMap.get(toolTypeIndex);
        }
        return GestureToolType.UNKNOWN;
    }

    /**
     * 获取手势状态。
     *
     * @return 手势状态。
     */
    public GestureStatus getGestureStatus() {
        return mGestureStatus;
    }

    /**
     * 设置手势状态。
     *
     * @param gestureStatus 手势状态
     */
    public void setGestureStatus(GestureStatus gestureStatus) {
        this.mGestureStatus = gestureStatus;
    }

    /**
     * 获取手势动作。
     *
     * @return 手势动作。
     */
    public GestureOpt getGestureOpt() {
        return this.mGestureOpt;
    }

    /**
     * 设置手势动作。
     *
     * @param gestureOpt 手势动作
     */
    public void setGestureOpt(GestureOpt gestureOpt) {
        this.mGestureOpt = gestureOpt;
    }

    /**
     * 获取手势模式。
     *
     * @return 手势模式。
     */
    public int getGestureMode() {
        return mGestureMode;
    }

    /**
     * 获取触屏事件指针数量。
     *
     * @return 触屏事件指针数量。
     */
    public int getPointCount() {
        // Counts the entries in the point map, which need not equal the touch event's own pointer
        // count.
        return mPointMap.size();
    }

    /**
     * 获取触屏事件对象。
     *
     * @return 触屏事件对象。
     */
    public MotionEvent getMotionEvent() {
        return this.motionEvent;
    }

    /**
     * 获取手指信息是否可写标识。
     *
     * @return 是否可写标识。
     */
    public boolean getFingerDrawAllowed() {
        return mFingerDrawAllowed;
    }

    /**
     * 设置手指信息是否可写标识。
     *
     * @param allowed 是否可写
     */
    public void setFingerDrawAllowed(boolean allowed) {
        this.mFingerDrawAllowed = allowed;
    }
}
