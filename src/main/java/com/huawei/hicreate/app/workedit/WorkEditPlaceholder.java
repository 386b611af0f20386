/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hicreate.app.workedit;

public final class WorkEditPlaceholder {
}
