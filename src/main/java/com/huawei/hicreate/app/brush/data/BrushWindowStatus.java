package com.huawei.hicreate.app.brush.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 笔刷窗口状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BrushWindowStatus {
}
