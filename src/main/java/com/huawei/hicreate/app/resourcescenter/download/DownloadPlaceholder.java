/*
 * Declares an empty final class with no members or behavior.
 */
package com.huawei.hicreate.app.resourcescenter.download;

public final class DownloadPlaceholder {
}
