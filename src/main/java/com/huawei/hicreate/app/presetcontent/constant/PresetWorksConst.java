package com.huawei.hicreate.app.presetcontent.constant;

/**
 * 预置作品常量类
 *
 */
public class PresetWorksConst {
}
