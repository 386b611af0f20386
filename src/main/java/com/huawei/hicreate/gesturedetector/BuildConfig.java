package com.huawei.hicreate.gesturedetector;

/**
 * BuildConfig
 *
 */
public final class BuildConfig {
}
