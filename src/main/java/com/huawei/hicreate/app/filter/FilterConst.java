/*
 * Private constructor keeps this constant holder from being instantiated.
 */
package com.huawei.hicreate.app.filter;

public class FilterConst {
    private FilterConst() {
    }
}
