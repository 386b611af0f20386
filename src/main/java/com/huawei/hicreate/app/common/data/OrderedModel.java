package com.huawei.hicreate.app.common.data;

/**
 * 支持排序的数据模型
 *
 */
public interface OrderedModel {
    /**
     * 获取当前实体的位置
     *
     * @return 当前位置
     */
    double getPosition();

    /**
     * 设置当前实体的位置
     *
     * @param position 当前位置
     * @return 设置结果
     */
    int setPosition(double position);
}
