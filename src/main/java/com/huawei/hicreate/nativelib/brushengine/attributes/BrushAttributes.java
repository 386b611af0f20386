/*
 * Declares an empty final class that holds no fields or methods of its own.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

public final class BrushAttributes {
}
