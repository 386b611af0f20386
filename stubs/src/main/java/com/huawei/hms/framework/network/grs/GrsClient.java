// Stand-in for the HMS GRS client (service address lookup).
package com.huawei.hms.framework.network.grs;

import android.content.Context;

/**
 * Each service's base URL comes from the system property hms.grs.&lt;service name&gt;, e.g.
 * hms.grs.OMPlatform; a service with no property has no URL.
 */
public class GrsClient {
    /**
     * Ignores both arguments, unlike the real GRS client, which resolves addresses for them.
     */
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    public String synGetGrsUrl(String appName, String serviceName) {
        return System.getProperty("hms.grs." + serviceName);
    }
}
