package com.huawei.hicreate.app.workmanage.helper;

/**
 * 数据库操作接口类
 */
public interface WorksDataOperateHelper {
}
