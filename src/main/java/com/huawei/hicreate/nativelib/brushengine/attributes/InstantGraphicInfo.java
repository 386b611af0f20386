/*
 * Holds a RectF, a single graph-type int and an int array of graph types, and declares an enum of
 * ten shape kinds: line, triangle, rectangle, circle, oval, square, curve, quadrilateral, pentagon
 * and S curve.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * 笔迹信息
 *
 */
public class InstantGraphicInfo {
    private int graphType;
    private int[] graphTypes;
    private RectF rect;

    /**
     * Stores the given RectF and array by reference, and the getters return those same objects, so
     * a change made through any holder is seen by all of them.
     */
    public InstantGraphicInfo(RectF path, int graphType, int[] graphTypes) {
        this.rect = path;
        this.graphType = graphType;
        this.graphTypes = graphTypes;
    }

    public int getGraphType() {
        return graphType;
    }

    public int[] getGraphTypes() {
        return graphTypes;
    }

    public RectF getRect() {
        return rect;
    }

    @Override
    public String toString() {
        // graphType is not printed; only rect and graphTypes appear.
        return "InstantGraphicInfo{" + "rect=" + rect + ", graphTypes=" + Arrays.toString(graphTypes) + "}";
    }

    /**
     * 笔迹类型
     *
     */
    public enum InstantGraphicType {
        /**
         * 直线
         */
        STRAIGHT_LINE,
        /**
         * 三角形
         */
        TRIANGLE,
        /**
         * 矩形
         */
        RECTANGLE,
        /**
         * 圆形
         */
        CIRCLE,
        /**
         * 椭圆
         */
        OVAL,
        /**
         * 正方形
         */
        SQUARE,
        /**
         * 曲线
         */
        CURVES,
        /**
         * 四边形
         */
        QUAD,
        /**
         * 五边形
         */
        PENTAGON,
        /**
         * 题字S形
         */
        S_CURVES
    }
}
