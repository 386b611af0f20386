/*
 * Decides whether locally stored tips are stale by comparing a timestamp saved in shared
 * preferences with a last-update time reported by a server. needUpdate reads the saved time, and
 * getLastUpdateTime fetches the server time through requestUpdateTime, a JSON POST carrying device
 * fields and app headers. It caches the result in lastUpdateTime and keeps retrying on later calls
 * until a non-empty value arrives. The response body is cut down to its outermost braces and its
 * lastUpdateTime field is read. Any failure yields null, which makes needUpdate return false
 * unless nothing is saved locally. One shared instance is reached through getInstance.
 */
package com.huawei.hicreate.app.workmanage.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.help.TipsJumpHelper;
import com.huawei.hicreate.app.resourcescenter.http.HttpUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

public class CheckTipsHelper {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private String lastUpdateTime;
    /**
     * One client is reused for every check-update request made by the shared instance.
     */
    private OkHttpClientWrapper httpClient = new OkHttpClientWrapper(OkHttpClientWrapper.AuthenticationMode.AUTH_TLS,
            11000, 11000);

    private Map<String, String> getDeviceMap() {
        Map<String, String> deviceMap = new HashMap<>();
        // These fixed fields are serialized by Gson into the POST body in requestUpdateTime.
        deviceMap.put("os", "HarmonyosNEXT");
        deviceMap.put("osType", "HarmonyOS");
        return deviceMap;
    }

    private Map<String, String> getRequestHeaderMap() {
        String versionName = AppCommonUtils.getVersionName();
        String appName = AppGlobalContext.getApplication().getPackageName();
        String linkLanguages = TipsJumpHelper.getTipsLocale();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // A new trace id is built on each call, so every request carries its own X-Request-ID.
        headerMap.put("X-Request-ID", HttpUtils.buildTraceId());
        headerMap.put("X-App-Id", appName);
        headerMap.put("X-App-Version", versionName);
        headerMap.put("lang", linkLanguages);
        Logger.logInfoFormatted("CheckTipsHelper", "tipCheckUpdate: appName={0} appVersion={1} linkLanguages={2}",
                appName, versionName, linkLanguages);
        return headerMap;
    }

    private String requestUpdateTime() {
        Map<String, String> mDeviceMap = getDeviceMap();
        Map<String, String> headerMap = getRequestHeaderMap();
        String reqBodyJson = new Gson().toJson(mDeviceMap);
        // The host is looked up under the "LearnMore" key on every request, and the fixed
        // check-update path is appended to it.
        String grsHostUrl = GRSClientWrapper.getInstance().fetchGrsUrl("LearnMore");
        String urlString = grsHostUrl + "/emui-tips-service/gopaint/v1/checkUpdate";
        Response response = httpClient.executePost(urlString, null, headerMap, reqBodyJson, JSON_MEDIA_TYPE);
        String bodyStr = null;
        try {
            // A null response means the POST failed; the null return leaves the cache empty, so
            // the next getLastUpdateTime call tries again.
            if (response == null) {
                Logger.logError("CheckTipsHelper", "http failed");
                return null;
            }
            // A missing body leaves bodyStr null, which parseLastUpdateTime turns into null.
            if (response.body() != null) {
                bodyStr = response.body().string();
            }
        } catch (IOException e) {
            Logger.logError("CheckTipsHelper", "getToken response.body().string() failed");
            return null;
        }
        return parseLastUpdateTime(bodyStr);
    }

    private String extractJson(String response) {
        // Keeps the text from the first '{' through the last '}', so any text around the JSON
        // object is dropped before parsing.
        int startIndex = response.indexOf('{');
        int endIndex = response.lastIndexOf('}');

        // With no braces the empty result cannot become a JSON object, and the catch in
        // parseLastUpdateTime returns null.
        if (startIndex == -1 || endIndex == -1) {
            Logger.logError("CheckTipsHelper", "index is not legal");
            return "";
        }

        return response.substring(startIndex, endIndex + 1);
    }


    private String parseLastUpdateTime(String response) {
        if (response == null) {
            return null;
        }
        String bodyJson = extractJson(response);
        Logger.logInfoFormatted("CheckTipsHelper", "{0} {1}", response, bodyJson);
        try {
            JsonObject obj = new JsonParser().parse(bodyJson).getAsJsonObject();
            // A present lastUpdateTime field is returned as text; otherwise any message field is
            // logged and null is returned.
            JsonElement time = obj.get("lastUpdateTime");
            if (time != null) {
                String mTime = time.getAsString();
                Logger.logInfoFormatted("CheckTipsHelper", "response success time:{0}", mTime);
                return mTime;
            }
            JsonElement msg = obj.get("message");
            if (msg != null) {
                Logger.logErrorFormatted("CheckTipsHelper", "response fail msg:{0}", msg.getAsString());
            }
            return null;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError("CheckTipsHelper", "handleResponse is failed!");
            return null;
        }
    }

    private LocalDateTime parseTime(String timeStr) {
        // The trailing Z letter expects a numeric offset such as +0800, and LocalDateTime keeps
        // only the date and clock fields, so the offset is dropped from both compared times.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        return LocalDateTime.parse(timeStr, formatter);
    }

    public boolean needUpdate() {
        String spLastUpdateTimeStr = SpUtils.getInstance()
                .query("settings_page_db")
                .getString("tips_last_update_time", "");
        // The server time is fetched and cached even when the saved value is empty and true is
        // returned straight after.
        getLastUpdateTime();
        // With no saved time an update is needed whatever the server says, so this check runs
        // before any parsing.
        if (StringUtils.isNullOrEmpty(spLastUpdateTimeStr)) {
            Logger.logInfoFormatted("CheckTipsHelper", "sp empty, need update");
            return true;
        }
        LocalDateTime spLastUpdateTime = parseTime(spLastUpdateTimeStr);
        // 请求失败时没有服务端时间
        LocalDateTime mrUpdateTime = StringUtils.isNullOrEmpty(lastUpdateTime) ? null : parseTime(lastUpdateTime);
        // Without a server time the answer is false, so a failed request never triggers an update
        // once a local time exists.
        if (mrUpdateTime == null) {
            Logger.logError("CheckTipsHelper", "mTime error");
            return false;
        } else {
            // Only a strictly later server time counts, so equal times mean no update.
            if (mrUpdateTime.isAfter(spLastUpdateTime)) {
                Logger.logInfoFormatted("CheckTipsHelper", "sp {0}, need update", spLastUpdateTime.toString());
                return true;
            } else {
                Logger.logInfoFormatted("CheckTipsHelper", "no update");
                return false;
            }
        }
    }

    /**
     * Synchronized so concurrent callers do not both send the request; the first non-empty result
     * is kept for the life of the instance.
     */
    public synchronized String getLastUpdateTime() {
        if (StringUtils.isNullOrEmpty(lastUpdateTime)) {
            lastUpdateTime = requestUpdateTime();
        }
        return lastUpdateTime;
    }

    /**
     * Holder class: the instance is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class Singleton {
        private static final CheckTipsHelper instance = new CheckTipsHelper();

        static CheckTipsHelper getInstance() {
            return instance;
        }
    }

    public static CheckTipsHelper getInstance() {
        return Singleton.getInstance();
    }
}
