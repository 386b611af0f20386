/*
 * Lists the six modes that decide how touch input is handled.
 */
package com.huawei.hicreate.app.workedit.data;

public enum TouchEventHandleMode {
    BRUSH_MODE,
    TRANSFORM_MODE,
    SELECTION_MODE,
    FILTER_MODE,
    GUIDE_MODE,
    COLOR_FILL_MODE
}
