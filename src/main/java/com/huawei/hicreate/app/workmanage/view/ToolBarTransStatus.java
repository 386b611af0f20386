/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.hicreate.app.workmanage.view;

public class ToolBarTransStatus {
}
