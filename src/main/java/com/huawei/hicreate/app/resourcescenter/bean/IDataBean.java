package com.huawei.hicreate.app.resourcescenter.bean;

/**
 * 列表bean基类
 */
public interface IDataBean {}
