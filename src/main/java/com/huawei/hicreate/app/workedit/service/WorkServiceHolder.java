/*
 * Declares an empty final class with no fields or methods.
 */
package com.huawei.hicreate.app.workedit.service;

public final class WorkServiceHolder {
}
