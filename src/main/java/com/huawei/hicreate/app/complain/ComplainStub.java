/*
 * Declares an empty final class with no members.
 */
package com.huawei.hicreate.app.complain;

public final class ComplainStub {
}
