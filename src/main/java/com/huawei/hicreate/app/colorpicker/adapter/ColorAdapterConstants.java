/*
 * Declares a final class with no fields or methods, so it currently holds no adapter constants.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

public final class ColorAdapterConstants {
}
