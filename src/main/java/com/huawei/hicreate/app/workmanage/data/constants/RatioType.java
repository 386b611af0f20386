/*
 * Lists four length units, each exposing its short unit name (px, in, mm, cm) through getName.
 */
package com.huawei.hicreate.app.workmanage.data.constants;

public enum RatioType {
    RATIO_PX("px"),
    RATIO_IN("in"),
    RATIO_MM("mm"),
    RATIO_CM("cm");

    private final String ratioName;

    RatioType(String ratioName) {
        this.ratioName = ratioName;
    }

    public String getName() {
        return ratioName;
    }
}
