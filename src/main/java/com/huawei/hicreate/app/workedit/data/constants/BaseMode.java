/*
 * Common accessors every mode enum offers: icon, name resource, index.
 */
package com.huawei.hicreate.app.workedit.data.constants;

/**
 * 模式枚举的公共属性
 *
 */
public interface BaseMode {
    int getIconResId();

    int getNameResId();

    int getIndex();
}
