/*
 * Has no members, and the private constructor blocks creating instances.
 */
package com.huawei.hicreate.app.workedit.data.constants;

public class GestureStatisticsConstants {
    private GestureStatisticsConstants() {}
}
