package com.huawei.hicreate.app.about.data.constants;

/**
 * About Constants
 *
 */
public final class AboutConstants {
    /**
     * Holds only nested constant classes and is never instantiated.
     */
    private AboutConstants() {
    }

    /**
     * Protocol Data
     */
    public static final class ProtocolData {
    }

    /**
     * Protocol Stop Data
     */
    public static final class ProtocolStopData {
    }

    /**
     * Protocol url parameter
     */
    public static final class ProtocolUrlParameter {
    }
}
