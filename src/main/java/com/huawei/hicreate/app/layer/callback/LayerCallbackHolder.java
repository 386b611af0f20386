/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hicreate.app.layer.callback;

public final class LayerCallbackHolder
{
}
