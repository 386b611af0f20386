package com.huawei.hicreate.nativelib.transformengine;

/**
 * 变形回调
 */
public interface TransformCallback {
    /**
     * 关闭变形UI实现类
     */
    void closeTransform();

    /**
     * 计算变形信息
     *
     * @param startX 变形前RectF，左坐标
     * @param startY 变形前RectF，上坐标
     * @param endX   变形前RectF，右坐标
     * @param endY   变形前RectF，下坐标
     */
    void showCalculator(float startX, float startY, float endX, float endY);

    /**
     * 推送数据变化，完整位置信息
     *
     * @param startX 左坐标
     * @param startY 顶坐标
     * @param endX   右坐标
     * @param endY   下坐标
     */
    void resizing(float startX, float startY, float endX, float endY);

    /**
     * 推送角度变化
     *
     * @param deltaRotation 旋转角度
     * @param isFinishRotation 此角度是否旋转结束，false：旋转中， true：旋转结束
     */
    void rotate(float deltaRotation, float preScale, float step, boolean isFinishRotation);

    /**
     * 变形作动通知，包括异步计算变形信息 + 绘制等
     *
     * @param show 变形进行中标注，true：进行中 false：结束
     */
    void notifyTransforming(boolean show);

    /**
     * 变形数据是否改变通知
     *
     * @param isChanged 图片是否变化，true：变化，false：未变化
     */
    void notifyChanges(boolean isChanged);

    /**
     * 显示warp按钮
     * @param centerX 手机屏幕中心位置，x坐标
     * @param centerY 手机屏幕中心位置，y坐标
     */
    void showWarpMenu(float centerX, float centerY);

    /**
     * 变形恢复图片自动操作
     * @param state 恢复图片自动操作类型
     */
    void notifyTransformAction(int state);
}
