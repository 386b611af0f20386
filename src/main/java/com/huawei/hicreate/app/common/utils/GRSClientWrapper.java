/*
 * Resolves service domain URLs through a lazily created GrsClient held by one process-wide
 * instance. fetchGrsUrl builds the client on first use from the app name and region code. Later
 * calls reuse that client until refreshGrsUrl clears the initialized flag. The two domain getters
 * cache their first non-empty result and fall back to string resources when the lookup yields
 * nothing.
 */
package com.huawei.hicreate.app.common.utils;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

public class GRSClientWrapper {

    private static final String TAG = "GRSClientWrapper";

    private boolean initialized = false;

    private GrsClient grsClient;

    private String asDomain;

    private String complainDomain;

    private boolean initGrsClient() {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName("gopaint");
        grsBaseInfo.setSerCountry(ProtocolUtils.getRegionCode());
        grsBaseInfo.setCountrySource("APP");
        try {
            grsClient = new GrsClient(AppGlobalContext.getApplication(), grsBaseInfo);
            initialized = true;
            return true;
        } catch (NullPointerException e) {
            Logger.logError(TAG, "null point error");
        }
        return false;
    }

    public String getAsDomain(String serviceType) {
        // Once cached, this domain is returned for any serviceType argument; later calls with a
        // different service type do not look it up again.
        if (StringUtils.isNullOrEmpty(asDomain)) {
            asDomain = fetchGrsUrl(serviceType);
            if (StringUtils.isNullOrEmpty(asDomain)) {
                asDomain = AppGlobalContext.getApplication().getString(R.string.as_domain);
            }
        }
        return asDomain;
    }

    public String getComplainDomain(String serviceType) {
        if (StringUtils.isNullOrEmpty(complainDomain)) {
            complainDomain = fetchGrsUrl(serviceType);
            if (StringUtils.isNullOrEmpty(complainDomain)) {
                complainDomain = AppGlobalContext.getApplication().getString(R.string.complain_domain);
            }
        }
        return complainDomain;
    }

    public String fetchGrsUrl(String serviceType) {
        if (!initialized) {
            if (!initGrsClient()) {
                Logger.logError(TAG, "Failed to init GRS!");
                return null;
            }
        }
        return grsClient.synGetGrsUrl("com.huawei.gopaint", serviceType);
    }

    public String refreshGrsUrl(String serviceType, boolean refresh) {
        // Only the client is rebuilt; domains already cached by the getters are kept.
        if (refresh) {
            // If refresh, set initialized as false, then re-init grs client.
            initialized = false;
        }
        return fetchGrsUrl(serviceType);
    }

    public static GRSClientWrapper getInstance() {
        return Singleton.getInstance();
    }

    private static class Singleton {

        /**
         * Created when the holder class is first initialized, which the JVM does once, on the
         * first getInstance call.
         */
        private static final GRSClientWrapper instance = new GRSClientWrapper();

        static GRSClientWrapper getInstance() {
            return instance;
        }
    }
}
