package com.huawei.hicreate.app.resourcescenter.activity.main.widget;

/**
 * Empty placeholder class.
 */
public final class WidgetStub {}
