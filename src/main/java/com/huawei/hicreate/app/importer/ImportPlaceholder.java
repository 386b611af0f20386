/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.hicreate.app.importer;

/**
 * Final blocks subclassing, and the default public constructor still allows instances.
 */
public final class ImportPlaceholder {
}
