/*
 * Declares an empty public class that is not final and has no constants or methods.
 */
package com.huawei.hicreate.app.layer;

public class LayerOperationConstants {
}
