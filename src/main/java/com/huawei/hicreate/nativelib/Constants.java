/*
 * Holds log tag strings for the native engine classes and the base name of the native library that
 * AISelectionModel loads with System.loadLibrary when that class is first initialised.
 */
package com.huawei.hicreate.nativelib;

public class Constants {
    // LOG TAG
    public static final String TAG_FILTER_ENGINE = "FilterEngine";
    public static final String TAG_VIDEO_ENGINE = "VideoEngine";
    public static final String TAG_TRANSFORM_ENGINE = "TransformEngine";
    public static final String TAG_AI_ENGINE = "AIEngine";
    public static final String TAG_SELECTED_REGION_ENGINE = "SelectedRegionEngine";
    public static final String TAG_DRAWING_GUIDE_ENGINE = "DrawingGuideEngine";
    public static final String TAG_COLOR_ENGINE = "ColorEngine";

    // 加载so名
    public static final String LIBRARY_NAME = "nativelib";
}
