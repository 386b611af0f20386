package com.huawei.hicreate.app.help.oobe.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * the OobeImageType
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OobeImageType {
}
