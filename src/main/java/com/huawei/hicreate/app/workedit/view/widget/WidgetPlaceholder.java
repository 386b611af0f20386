package com.huawei.hicreate.app.workedit.view.widget;

/**
 * Placeholder class.
 */
public final class WidgetPlaceholder {
}
