/*
 * Builds the common header map for resource-center requests. Subclasses set apiVersion and apiSign
 * before calling buildHeaders. That method joins them with the account's country value, the system
 * locale key, the access token, a fresh trace id from HttpUtils and fixed client and device
 * values.
 */
package com.huawei.hicreate.app.resourcescenter.http;

import android.os.Build;

import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 请求类公用方法
 *
 */
public class BaseRequestApi {
    private static final String TAG = "BaseRequestApi";

    protected String apiVersion;

    protected String apiSign;

    protected Map<String, String> extraHeaders = new HashMap<>();

    /**
     * API id to its path, filled from the platform's API list.
     */
    protected Map<String, String> apiUriMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 构造函数
     *
     */
    public BaseRequestApi() {
        Logger.logInfoFormatted(TAG, "BaseRequestApi");
    }

    /**
     * 构建公共请求头
     *
     * @return HashMap<String, String>
     */
    protected HashMap<String, String> buildHeaders() {
        Locale systemLang = LanguageUtils.getSystemLocale();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-country-code", ResourceCenterImp.getInstance().getAccountName());
        headers.put("Accept-Lang", LanguageUtils.getLocaleKey(systemLang));
        headers.put("X-APPID", "YOUR_APP_ID");
        headers.put("X-Access-Token", LoginManager.getInstance().getAccessToken());
        // apiVersion and apiSign are put as they stand, so an unset field gives a null-valued
        // entry; NetworkClientWrapper's request methods skip headers whose value is null.
        headers.put("x-api-version", apiVersion);
        headers.put("x-api-sign", apiSign);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // Each call makes a fresh trace id, so build the headers again for each request to keep
        // the ids distinct.
        headers.put("x-traceID", HttpUtils.buildTraceId());
        headers.put("x-client-version", "12.4.2.120");
        headers.put("x-device-type", Build.BOARD);
        headers.put("If-Modified-Since", "-1");
        headers.put("x-package-name", "com.example.app");
        headers.put("x-os-type", "android");
        headers.put("x-os-version", Build.VERSION.RELEASE);
        return headers;
    }
}
