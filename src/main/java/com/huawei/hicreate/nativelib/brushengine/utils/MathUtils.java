package com.huawei.hicreate.nativelib.brushengine.utils;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 角度、缩放比、距离计算
 */
public final class MathUtils {
    private static final double DEGREE_360 = 360.0;

    private static final double DEGREE_180 = 180.0;

    private MathUtils() {
    }

    /**
     * 根据圆心和起始坐标，计算旋转角度
     *
     * @param rectF 定点变换边框的顶点坐标信息
     * @param prePoint 前一个触点的坐标
     * @param nowPoint 当前触点的坐标
     *
     * @return 旋转角度
     */
    public static float getAngle(RectF rectF, PointF prePoint, PointF nowPoint) {
        if (rectF == null || prePoint == null || nowPoint == null) {
            return 0.0f;
        }

        float pivotX = rectF.centerX();
        float pivotY = rectF.centerY();

        double arcA = Math.hypot(prePoint.x - pivotX, prePoint.y - pivotY);

        double arcB = Math.hypot(nowPoint.x - pivotX, nowPoint.y - pivotY);

        double arcC = Math.hypot(nowPoint.x - prePoint.x, nowPoint.y - prePoint.y);

        // Law of cosines gives the angle at the rectangle centre between the two radii. Example:
        // centre (0,0), pre (1,0), now (0,1): a = 1, b = 1, c = √2, cosine 0, angle 90. If either
        // point sits on the centre, this is 0/0 and the result is NaN.
        double angA = Math.acos(Math.max(-1.0D, Math.min(1.0D, (arcA * arcA + arcB * arcB - arcC * arcC) / (arcA * arcB * 2.0D)))) / Math.PI * DEGREE_180;

        // Clockwise turns map to 360 minus the angle, so the result lies between 0 and 360.
        angA = isClockwise(new PointF(pivotX, pivotY), prePoint.x, prePoint.y, nowPoint.x, nowPoint.y) ? DEGREE_360 - angA : angA;
        return (float) angA;
    }

    /**
     * 根据圆心和起始坐标，计算缩放比例
     *
     * @param rectF 定点变换边框的顶点坐标信息
     * @param prePoint 前一个触点的坐标
     * @param nowPoint 当前触点的坐标
     *
     * @return 缩放比例
     */
    public static float getScale(RectF rectF, PointF prePoint, PointF nowPoint) {
        if (rectF == null || prePoint == null || nowPoint == null) {
            return 1.0f;
        }

        float pivotX = rectF.centerX();
        float pivotY = rectF.centerY();

        double newRadius = Math.hypot((nowPoint.x - pivotX), (nowPoint.y - pivotY));
        double originRadius = Math.hypot((prePoint.x - pivotX), (prePoint.y - pivotY));

        // Ratio of new to old distance from the centre, e.g. 20 / 10 gives 2.0; if the previous
        // point is on the centre, the division by zero gives Infinity or NaN.
        return (float) (newRadius / originRadius);
    }

    /**
     * 获取两点之间的距离
     *
     * @param pointA 触点
     * @param pointB 另一个触点
     *
     * @return 距离
     */
    public static float getDistance(PointF pointA, PointF pointB) {
        if (pointA == null || pointB == null) {
            return 0;
        }

        float squareSum = squareSum(pointA, pointB);

        return (float) Math.sqrt(squareSum);
    }

    /**
     * 判断触点的方向
     *
     * @param centerPoint 圆心坐标
     * @param x1 当前x坐标
     * @param y1 当前y坐标
     * @param x2 移动后x坐标
     * @param y2 移动后y坐标
     *
     * @return true 顺时针
     */
    public static boolean isClockwise(PointF centerPoint, float x1, float y1, float x2, float y2) {
        float ax = centerPoint.x;
        float ay = centerPoint.y;
        PointF pre = new PointF(x1 - ax, y1 - ay);
        PointF now = new PointF(x2 - ax, y2 - ay);
        // Sign of the 2D cross product of the two vectors from the centre: negative counts as
        // clockwise, and collinear points return false.
        return (Float.compare((pre.x * now.y - now.x * pre.y), 0) < 0);
    }

    /**
     * 获取两点之间距离的平方
     *
     * @param pointA 触点
     * @param pointB 另一个触点
     *
     * @return 距离的平方
     */
    public static float squareSum(PointF pointA, PointF pointB) {
        if (pointA == null || pointB == null) {
            return 0;
        }

        float ax = pointA.x;
        float bx = pointB.x;
        float ay = pointA.y;
        float by = pointB.y;

        // The square root is left out, so this is cheaper than getDistance when only comparing
        // lengths.
        return (ax - bx) * (ax - bx) + (ay - by) * (ay - by);
    }
}
