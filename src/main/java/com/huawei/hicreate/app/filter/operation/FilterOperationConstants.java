/*
 * Declares a final class that has no fields or methods.
 */
package com.huawei.hicreate.app.filter.operation;

/**
 * Being final blocks subclassing, but the implicit public constructor still allows instances.
 */
public final class FilterOperationConstants {
}
