/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

public final class FunctionManagerPlaceholder {

}
