/*
 * Sends the resource center's HTTP requests to a platform whose base URL comes from
 * GRSClientWrapper, and turns the JSON replies into beans. Each query method resolves a path for
 * an API id through getApiUrl, which reads apiUriMap and refills it from the network or a stored
 * config. It then posts a JSON body through postJson and sendRequestWithRetry. parseResponse
 * checks every reply of sendRequest and sendRequestWithRetry, and on a sign or version error it
 * refetches the API list and returns a marker that triggers a retry. One lazily created instance
 * shares its network client and API map across callers.
 */
package com.huawei.hicreate.app.resourcescenter.http;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.GlideApp;
import com.huawei.hicreate.app.omplatform.bean.ContentApiListBean;
import com.huawei.hicreate.app.omplatform.bean.ContentCommonResponseBean;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.app.resourcescenter.bean.ContentStatusBean;
import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.app.resourcescenter.bean.QueryPageGroupBean;
import com.huawei.hicreate.app.resourcescenter.bean.RequestBaseResponse;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * HTTP requests of the resource center.
 */
public class ResourcesCenterHttp extends BaseRequestApi {
    private static final String TAG = "ResourcesCenterHttp";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so that a thread which skips the lock in getInstance sees a fully built instance,
     * not a partly published one.
     */
    private static volatile ResourcesCenterHttp instance = null;
    /**
     * Created in the constructor; sendRequest and sendRequestWithRetry create a new one if it is
     * ever null.
     */
    private NetworkClientWrapper networkClient;

    private ResourcesCenterHttp() {
        networkClient = new NetworkClientWrapper();
    }

    /**
     * Get the  ResourcesCenterHttp  instance
     *
     * @return ResourcesCenterHttp
     */
    public static ResourcesCenterHttp getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ResourcesCenterHttp.class) {
                if (instance == null) {
                    instance = new ResourcesCenterHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves an API id to its path in three steps and stops at the first non-empty hit: the
     * cached apiUriMap, a fresh fetch through initApiSignData, then the locally stored config read
     * by HttpUtils.readApiConfig. The result may be null or empty when no source has the id, and
     * callers append it to the base URL as it is.
     */
    private String getApiUrl(String apiId) {
        if (!StringUtils.isNullOrEmpty(apiUriMap.get(apiId))) {
            return apiUriMap.get(apiId);
        }
        // initApiSignData replaces the map only when the fetched list parses with at least one
        // entry, so a failed fetch leaves the old entries in place.
        initApiSignData();
        if (!StringUtils.isNullOrEmpty(apiUriMap.get(apiId))) {
            Logger.logInfoFormatted(TAG, "getResourceCenterApi from network");
            return apiUriMap.get(apiId);
        }
        String apiConfig = HttpUtils.readApiConfig();
        if (apiConfig == null) {
            Logger.logError(TAG, "getLocalApiConfigString is null");
            initApiSignData();
            return apiUriMap.get(apiId);
        }

        // Reading the stored config also restores apiVersion and apiSign, and it merges its
        // entries into the map without clearing it. Entries with an empty path are skipped.
        ContentApiListBean contentApiListBean = GsonUtils.fromJson(apiConfig, ContentApiListBean.class);
        if (contentApiListBean == null || contentApiListBean.getApiModelLists() == null) {
            return apiUriMap.get(apiId);
        }

        apiVersion = contentApiListBean.getApiVersion();
        apiSign = contentApiListBean.getApiSign();

        List<ContentApiListBean.ApiModelList> apiLists = contentApiListBean.getApiModelLists();
        for (ContentApiListBean.ApiModelList item : apiLists) {
            if (!StringUtils.isNullOrEmpty(item.getApiUri())) {
                apiUriMap.put(item.getApiId(), item.getApiUri());
            }
        }

        if (!StringUtils.isNullOrEmpty(apiUriMap.get(apiId))) {
            return apiUriMap.get(apiId);
        }

        return apiUriMap.get(apiId);
    }

    /**
     * Returns the body text only when the response exists, has HTTP 200, has a body, and carries a
     * result code that HttpUtils accepts as success. A sign or version error returns a retry
     * marker instead. Every other path returns null, including an IOException while the body is
     * read.
     */
    private String parseResponse(Response<ResponseBody> response) {
        try {
            if (response == null) {
                Logger.logError(TAG, "handleResponse response is null");
                return null;
            }

            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                Logger.logErrorFormatted(TAG, "handleResponse error code {0}", response.getCode());
                return null;
            }

            if (response.getBody() == null) {
                Logger.logError(TAG, "handleResponse response body is null");
                return null;
            }
            String responseString = new String(response.getBody().bytes(), StandardCharsets.UTF_8);
            Type type = new TypeToken<RequestBaseResponse<Object>>() {}.getType();
            RequestBaseResponse<Object> baseResponse = GsonUtils.fromJsonType(responseString, type);
            // Walks from baseResponse to result to resultCode with Optional, so a body that fails
            // to parse or has no result gives a null code instead of throwing.
            String errorCode = Optional.ofNullable(baseResponse).map(RequestBaseResponse::getResult)
                .map(ContentCommonResponseBean.ContentResult::getResultCode).orElse(null);
            if (HttpUtils.isSuccessCode(errorCode)) {
                return responseString;
            }

            // The toast is posted to the main thread because this method may run off the UI
            // thread, and Android toasts need a looper thread.
            if (StringUtils.isEqual(errorCode, "100002030")) {
                ThreadUtils.runOnMainThread(ResourcesCenterHttp::showNoContentToast);
            }

            // After the login request is triggered, execution falls through to the checks below,
            // so the caller still gets null unless the code is also a retry code.
            if (HttpUtils.isCode9001(errorCode)) {
                ResourceCenterImp.getInstance().requestLogin(null, null);
            }
            // The API list is refetched before the marker is returned, so the next attempt in
            // sendRequestWithRetry runs after apiSign, apiVersion and the map have been refreshed.
            if (HttpUtils.isRetryErrorCode(errorCode)) {
                Logger.logError(TAG, "Error : ApiSign or ApiVersion Expired");
                initApiSignData();
                return "OPM_SIGN_OR_VERSION_INVALID_RETRY_REQUIRED_TAG";
            }

            Logger.logErrorFormatted(TAG, "http failed, error code:{0}, msg:{1}", errorCode,
                Optional.ofNullable(baseResponse).map(RequestBaseResponse::getResult)
                    .map(ContentCommonResponseBean.ContentResult::getResultMessage).orElse(null));
            return null;
        } catch (IOException exception) {
            Logger.logError(TAG, "http failed, handle IOException");
        }
        return null;
    }

    /**
     * Fetches the API list. Only if it parses with a non-empty list does this save the raw text
     * through HttpUtils.saveApiConfig and replace the whole map, apiVersion and apiSign. Unlike
     * the stored-config path in getApiUrl, entries are added here even when their path is empty.
     */
    private void initApiSignData() {
        Logger.logInfoFormatted(TAG, "initApiSignData");
        String strApiList = queryApiList();
        if (strApiList == null) {
            Logger.logError(TAG, "initApiSignData failed");
            return;
        }
        ContentApiListBean contentApiListBean = GsonUtils.fromJson(strApiList, ContentApiListBean.class);
        if (contentApiListBean == null || contentApiListBean.getApiModelLists() == null
            || contentApiListBean.getApiModelLists().isEmpty()) {
            Logger.logError(TAG, "queryApiListForResourceCenter getApiModelLists is null");
            return;
        }

        HttpUtils.saveApiConfig(strApiList);

        // Clearing before refilling drops any id that the new list no longer contains.
        apiUriMap.clear();
        apiVersion = contentApiListBean.getApiVersion();
        apiSign = contentApiListBean.getApiSign();
        List<ContentApiListBean.ApiModelList> apiLists = contentApiListBean.getApiModelLists();
        for (ContentApiListBean.ApiModelList item : apiLists) {
            apiUriMap.put(item.getApiId(), item.getApiUri());
        }
    }

    /**
     * Set Picture.
     *
     * @param url       : Url
     * @param imageView imageView
     */
    public void loadPicture(String url, ImageView imageView) {
        if (imageView == null) {
            Logger.logError(TAG, "loadPicture: view is null");
            return;
        }
        // A failed load shows img_noimage in the view.
        GlideApp.getGlideRequests(imageView).load(url).error(R.drawable.img_noimage).into(imageView);
    }

    /**
     * Query Api list.
     *
     * @return the api list
     */
    public String queryApiList() {
        String apiId = "YOUR_APP_ID";
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("appId", apiId);
        queryParameters.put("isQueryDetail", "false");
        // Uses a fixed path instead of getApiUrl because this call is what fills apiUriMap. It
        // goes out as a GET through sendRequest.
        String url = getOmPlatformBaseUrl() + "/iotcloud-operation-service/common/v1/service/apiservice/queryApiListByAppId";
        Map<String, String> headers = new HashMap<>();
        String result = sendRequest(url, null, headers, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "queryApiList http failed");
            return null;
        }
        return result;
    }

    /**
     * Query column information.
     *
     * @param queryParameters Query parameters
     * @return ColumnListBean
     */
    public ColumnListBean queryColumnById(Map<String, Object> queryParameters) {
        String apiId = getApiUrl("216");
        String url = getOmPlatformBaseUrl() + apiId;
        String result = postJson(url, null, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "queryColumnByIdV2 http failed");
            return null;
        }
        // The TypeToken keeps the generic type, so Gson builds a ColumnListBean inside the
        // envelope rather than a map.
        Type type = new TypeToken<RequestBaseResponse<ColumnListBean>>() {}.getType();
        RequestBaseResponse<ColumnListBean> baseResponse = GsonUtils.fromJsonType(result, type);
        return baseResponse.getData();
    }

    /**
     * Query content information by keyword.
     *
     * @param keyword Keyword
     * @return response with the matching contents.
     */
    public RequestBaseResponse<List<SimpleContentListBean>> queryContentByKeyword(Map<String, Object> keyword) {
        // Returns the whole envelope rather than only its data, so callers can read the result
        // code and other fields.
        String apiId = getApiUrl("219");
        String url = getOmPlatformBaseUrl() + apiId;
        String result = postJson(url, null, keyword);
        if (result == null) {
            Logger.logError(TAG, "queryContentByKeyword failed");
            return null;
        }
        Type type = new TypeToken<RequestBaseResponse<List<SimpleContentListBean>>>() {}.getType();
        return GsonUtils.fromJsonType(result, type);
    }

    /**
     * Query content information by ID.
     *
     * @param contentId Content ID.
     * @return SimpleContentListBean.
     */
    public SimpleContentListBean queryContentDetailById(String contentId) {
        String apiId = getApiUrl("218");
        String url = getOmPlatformBaseUrl() + apiId;
        Map<String, Object> queryParameters = new HashMap<>();
        queryParameters.put("contentId", contentId);
        // The id is sent as a one-field JSON body, for example {"contentId":"abc"}.
        String strSimpleContentListBean = postJson(url, null, queryParameters);
        if (strSimpleContentListBean == null) {
            Logger.logError(TAG, "queryContentDetailById failed");
            return null;
        }
        Type type = new TypeToken<RequestBaseResponse<SimpleContentListBean>>() {}.getType();
        RequestBaseResponse<SimpleContentListBean> baseResponse = GsonUtils.fromJsonType(strSimpleContentListBean, type);

        if (baseResponse == null) {
            Logger.logError(TAG, "baseResponse is null");
            return null;
        }
        return baseResponse.getData();
    }

    /**
     * Query content status information.
     *
     * @param cntIdList List Content IDs.
     * @return content status list.
     */
    public List<ContentStatusBean> queryContentStatus(List<String> cntIdList) {
        // On a request or parse failure this returns an empty list rather than null. On success it
        // returns the envelope's list field, not its data field.
        String apiId = getApiUrl("222");
        String url = getOmPlatformBaseUrl() + apiId;
        Map<String, Object> queryParameters = new HashMap<>();
        // The whole id list goes in one request as a JSON array under cntIdList.
        queryParameters.put("cntIdList", cntIdList);
        String result = postJson(url, null, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "queryContentStatus failed");
            return new ArrayList<>();
        }

        Type type = new TypeToken<RequestBaseResponse<List<ContentStatusBean>>>() {}.getType();
        RequestBaseResponse<List<ContentStatusBean>> baseResponse = GsonUtils.fromJsonType(result, type);

        if (baseResponse == null) {
            Logger.logError(TAG, "baseResponse is null");
            return new ArrayList<>();
        }

        return baseResponse.getList();
    }

    /**
     * Query page information.
     *
     * @param queryParameters Query parameters.
     * @return PageListBean.
     */
    public PageListBean queryPageById(Map<String, Object> queryParameters) {
        // Same flow as queryColumnById with API id 215: it resolves the path, posts the map as
        // JSON and returns only the envelope's data.
        String apiId = getApiUrl("215");
        String url = getOmPlatformBaseUrl() + apiId;
        String result = postJson(url, null, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "queryPageById http failed");
            return null;
        }
        Type type = new TypeToken<RequestBaseResponse<PageListBean>>() {}.getType();
        RequestBaseResponse<PageListBean> baseResponse = GsonUtils.fromJsonType(result, type);
        return baseResponse.getData();
    }

    /**
     * Query page group by id.
     *
     * @param queryParameters Query Parameters
     * @return QueryPageGroupBean
     */
    public QueryPageGroupBean queryPageGroupById(Map<String, Object> queryParameters) {
        String apiId = getApiUrl("214");
        String url = getOmPlatformBaseUrl() + apiId;
        String result = postJson(url, null, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "queryPageGroupById http failed");
            return null;
        }
        Type type = new TypeToken<RequestBaseResponse<QueryPageGroupBean>>() {}.getType();
        RequestBaseResponse<QueryPageGroupBean> baseResponse = GsonUtils.fromJsonType(result, type);
        return baseResponse.getData();
    }

    /**
     * Reporting Dotting.
     *
     * @param entityName : Dotting entity Name
     * @param entityId   : Entity Id
     */
    public void reportDotting(String entityName, String entityId) {
        // Sends one download event per call, with count fixed at 1 and entityType fixed at 100SCN.
        // The result is only logged and is not returned to the caller.
        String apiId = getApiUrl("221");
        String url = getOmPlatformBaseUrl() + apiId;
        Map<String, Object> queryParameters = new HashMap<>();
        queryParameters.put("eventType", "RESOURCE_DOWNLOAD");
        queryParameters.put("entityName", entityName);
        queryParameters.put("entityId", entityId);
        queryParameters.put("entityType", "100SCN");
        queryParameters.put("count", 1);
        String result = postJson(url, null, queryParameters);
        if (result == null) {
            Logger.logError(TAG, "reportingDotting failed");
            return;
        }
        Logger.logInfoFormatted(TAG, "reportingDotting success");
    }

    /**
     * 发送http请求.
     *
     * @param url     Http的具体路径
     * @param params  键值对参数
     * @param headers 头
     * @return 返回结果
     */
    public String sendRequest(String url, String requestId, Map<String, String> params, Map<String, String> headers) {
        // Issues a GET with no retry. If parseResponse returns the sign marker, the caller
        // receives that marker string as the result.
        if (networkClient == null) {
            networkClient = new NetworkClientWrapper();
        }

        Response<ResponseBody> response = networkClient.executeGet(url, requestId, params, headers);

        return parseResponse(response);
    }

    /**
     * 带重试次数的http
     */
    public synchronized String sendRequestWithRetry(String url, String requestId, String body, int retryCount) {
        // Worked trace: postJson starts at 3, so at most three POSTs are sent. If
        // HttpUtils.isSignOrVersionInvalid judges all three results invalid, the fourth call sees
        // 0 and returns null.
        if (retryCount <= 0) {
            return null;
        }

        if (networkClient == null) {
            networkClient = new NetworkClientWrapper();
        }

        // Headers are built anew on each attempt, including every retry.
        Response<ResponseBody> response = networkClient.executePost(url, requestId, buildHeaders(), body,
            JSON_MEDIA_TYPE);

        String result = parseResponse(response);
        if (result != null && HttpUtils.isSignOrVersionInvalid(result)) {
            // Recursion depth is bounded by retryCount. The method is synchronized, and Java
            // monitors are reentrant, so the recursive call does not block on its own lock.
            return sendRequestWithRetry(url, requestId, body, retryCount - 1);
        }

        return result;
    }

    /**
     * 发起Post请求，执行Json格式的Http请求.
     *
     * @param url    Http的具体路径
     * @param params 键值对参数
     * @return 返回结果
     */
    public synchronized String postJson(String url, String requestId, Map<String, Object> params) {
        // Serializes the map with a new Gson on each call. Gson's default settings omit null
        // values, so a null entityName in reportDotting, for example, is not sent at all.
        String requestBody = new Gson().toJson(params);
        return sendRequestWithRetry(url, requestId, requestBody, 3);
    }

    private String getOmPlatformBaseUrl() {
        // The base URL is looked up through GRS under the service name OMPlatform on every call,
        // so each request uses whatever that lookup returns at that moment.
        return GRSClientWrapper.getInstance().fetchGrsUrl("OMPlatform");
    }

    private static void showNoContentToast() {
        ToastUtils.showShortById(AppGlobalContext.getApplication(), R.string.no_content);
    }
}
