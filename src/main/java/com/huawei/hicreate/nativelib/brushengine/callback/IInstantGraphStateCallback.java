package com.huawei.hicreate.nativelib.brushengine.callback;

import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;

/**
 * 即时图形状态回调接口
 */
public interface IInstantGraphStateCallback {
    /**
     * 初始化
     *
     * @param brushType brushType
     */
    void init(int brushType);

    /**
     * 结束
     */
    void exit();

    /**
     * 更新
     *
     * @param graphicInfo graphicInfo
     */
    void update(InstantGraphicInfo graphicInfo);

    /**
     * 进入
     *
     * @param graphicInfo graphicInfo
     */
    void enter(InstantGraphicInfo graphicInfo);
}
