package com.huawei.hicreate.app.common.view.dialog;

/**
 * DialogPlaceholder
 *
 */
public final class DialogPlaceholder {
}
