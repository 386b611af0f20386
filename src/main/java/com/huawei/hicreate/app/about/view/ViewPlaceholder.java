package com.huawei.hicreate.app.about.view;

/**
 * 占位
 */
public final class ViewPlaceholder {
}
