/*
 * Empty final class with no fields or methods, so it has no behavior.
 */
package com.huawei.hicreate.app.account;

public final class AccountPlaceholderG {
}
