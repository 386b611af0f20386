/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hicreate.app.presetcontent;

public final class PresetContentConst {
}
