package com.huawei.hicreate.app.help.oobe.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * the OobeVideoType
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OobeVideoType {
}
