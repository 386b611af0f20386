/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.huawei.hicreate.app.layer;

public final class LayerMarker {
}
