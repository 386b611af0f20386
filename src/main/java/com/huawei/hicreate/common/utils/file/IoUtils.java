/*
 * closeQuietly, close and closeStream behave identically, each a single forward, so callers can
 * use any of them with the same effect.
 */
package com.huawei.hicreate.common.utils.file;

import java.io.Closeable;

/**
 * Closes IO resources without throwing; the close itself is FileUtils.closeQuietly.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }

    public static void close(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }

    public static void closeStream(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }
}
