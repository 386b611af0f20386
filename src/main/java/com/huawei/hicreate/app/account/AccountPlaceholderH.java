/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.huawei.hicreate.app.account;

public final class AccountPlaceholderH {
}
