/*
 * Empty final class with no members or behaviour.
 */
package com.huawei.hicreate.app.market;

public final class MarketPlaceholder {
}
