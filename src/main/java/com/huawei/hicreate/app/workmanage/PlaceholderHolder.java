/*
 * An empty final class that declares no members.
 */
package com.huawei.hicreate.app.workmanage;

public final class PlaceholderHolder {
}
