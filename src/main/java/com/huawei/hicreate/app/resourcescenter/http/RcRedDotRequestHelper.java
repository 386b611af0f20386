/*
 * Asks the remote uniconfig service for the entrance red-dot setting and works out whether the dot
 * should show. requestQuery builds fixed headers and a configId parameter, then hands sendRequest
 * to the common thread pool. sendRequest enqueues a GET through OkHttpClientWrapper at a URL
 * resolved from GRS. The callback takes the first item value from the nested response lists and
 * stores it as the cloud value. It then compares that value with the locally stored one, saves the
 * show flag and reports it to the listener.
 */
package com.huawei.hicreate.app.resourcescenter.http;

import android.os.Build;

import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.resourcescenter.bean.RcRedDotResultBean;
import com.huawei.hicreate.app.resourcescenter.interfaces.OnRedDotRequestFinishedListener;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * RcRedDotRequestHelper
 *
 */
public class RcRedDotRequestHelper {
    private static final String TAG = "RcRedDotRequestHelper";

    private static void sendRequest(HashMap headerMap, HashMap paramMap, OnRedDotRequestFinishedListener listener) {
        // A false return from enqueueGet is only logged; the listener gets no callback in that
        // case.
        boolean ret = new OkHttpClientWrapper().enqueueGet(getRequestUrl(), null, headerMap, paramMap,
                createCallback(listener));
        if (!ret) {
            Logger.logError(TAG, "failed to call request");
        }
    }

    /**
     * 请求开发者红点
     *
     * @param listener 查询之后的回调
     */
    public static void requestQuery(OnRedDotRequestFinishedListener listener) {
        HashMap headerMap = new HashMap<String, String>();
        headerMap.put("X-APPID", "YOUR_APP_ID");
        headerMap.put("x-traceID", HttpUtils.buildTraceId());
        headerMap.put("x-country-code", ProtocolUtils.getRegionCode());
        headerMap.put("x-client-version", "12.4.2.120");
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-device-type", Build.MODEL);
        headerMap.put("x-package-name", "com.example.app");
        headerMap.put("x-client-ver-type", "D");
        HashMap paramMap = new HashMap<String, String>();
        paramMap.put("configId", "entranceRedDot");
        // getRequestUrl and the enqueue run on a pool thread rather than on the caller's thread.
        CommonThreadPoolManager.commonExecutor.execute(() -> sendRequest(headerMap, paramMap, listener));
    }

    /**
     * createCallback
     *
     * @param listener OnRedDotRequestFinishedListener
     * @return Callback
     */
    private static Callback createCallback(OnRedDotRequestFinishedListener listener) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logError(TAG, "RcRedDotRequestHelper onFailure");
                listener.onRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each early return below ends without calling the listener. The listener hears
                // only onRequestFailed from onFailure, or onRequestFinished from the last line.
                if (response == null || response.body() == null) {
                    Logger.logError(TAG, "response or response.body is null");
                    return;
                }
                Logger.logInfoFormatted(TAG, "RcRedDotRequestHelper onResponse");
                // string() reads the whole body into memory and consumes it, so the body is not
                // read again below.
                RcRedDotResultBean rcRedDotResultBean = GsonUtils.fromJson(response.body().string(),
                        RcRedDotResultBean.class);
                if (rcRedDotResultBean == null) {
                    Logger.logError(TAG, "rcRedDotResultBean is null");
                    return;
                }
                List<RcRedDotResultBean.UniConfigs> uniConfigs = rcRedDotResultBean.getUniConfigs();
                if (CollectionUtils.isCollectionEmpty(uniConfigs)) {
                    Logger.logError(TAG, "uniConfigs is null");
                    return;
                }
                // Only the first element of each nested list is used; later configs, items or
                // values are ignored.
                List<RcRedDotResultBean.ConfigItems> configItems = uniConfigs.get(0).getConfigItems();
                if (CollectionUtils.isCollectionEmpty(configItems)) {
                    Logger.logError(TAG, "configItems is null");
                    return;
                }
                List<RcRedDotResultBean.ConfigItemValues> configItemValues = configItems.get(0)
                        .getConfigItemValues();
                if (CollectionUtils.isCollectionEmpty(configItemValues)) {
                    Logger.logError(TAG, "configItemValues is null");
                    return;
                }
                String rcRedDotItemValueCloud = configItemValues.get(0).getItemValue();
                // The cloud value is stored before the comparison, even when it matches the local
                // one.
                SpUtils.getInstance().editor("settings_page_db")
                        .putString("rc_red_dot_item_value_cloud", rcRedDotItemValueCloud);
                String rcRedDotItemValue = SpUtils.getInstance().query("settings_page_db")
                        .getString("rc_red_dot_item_value", "");
                // The dot shows when the locally stored value differs from the cloud one. Example:
                // local "v1" and cloud "v2" give true, while local "v1" and cloud "v1" give false;
                // a null cloud value also gives true, since equals(null) is false.
                boolean isRcRedDotShow = !rcRedDotItemValue.equals(rcRedDotItemValueCloud);
                SpUtils.getInstance().editor("settings_page_db").putBoolean("is_tips_rc_red_dot_show", isRcRedDotShow);
                listener.onRequestFinished(isRcRedDotShow);
            }
        };
    }

    /**
     * The base URL comes from GRS for the OMPlatform service name, with the uniconfig query path
     * appended.
     */
    private static String getRequestUrl() {
        return GRSClientWrapper.getInstance().fetchGrsUrl("OMPlatform")
                + "/iotcloud-operation-service/common/v1/service/uniconfig/queryByConfigID";
    }
}
