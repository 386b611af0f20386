// Stand-in for the EMUI exception thrown when a system extension API is missing on the device.
package com.huawei.android.util;

public class NoExtAPIException extends RuntimeException {
}
