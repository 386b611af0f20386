/*
 * Empty final class in the network package; it declares no fields or methods.
 */
package com.huawei.hicreate.app.network;

public final class NetworkConstants {
}
