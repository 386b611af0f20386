/*
 * Holds the stream size above which import shows a loading dialog.
 */
package com.huawei.hicreate.app.importer;

/**
 * ImportConstants
 */
public final class ImportConstants {

    /**
     * 超过该大小(1GB)时导入前显示加载框
     */
    public static final long IMPORT_STREAM_TWO_GB_SIZE = 1024 * 1024 * 1024L;

    private ImportConstants() {
    }
}
