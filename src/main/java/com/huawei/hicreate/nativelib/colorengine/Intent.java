/*
 * Rendering intents handed to the native transform by their id, 0 through 3, read through getId.
 */
package com.huawei.hicreate.nativelib.colorengine;

/**
 * color intent list.
 **/
public enum Intent {
    /**
     * Color perceptual intent.
     */
    PERCEPTUAL(0),
    RELATIVE_COLORIMETRIC(1),
    SATURATION(2),
    ABSOLUTE_COLORIMETRIC(3),
    ;

    private int id;

    Intent(int id) {
        this.id = id;
    }

    int getId() {
        return this.id;
    }
}
