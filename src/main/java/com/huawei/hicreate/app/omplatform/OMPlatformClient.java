/*
 * Asks a remote operations platform for the list of APIs registered to an app id and converts the
 * JSON reply into a CloudApiInfo holding one CloudApi per entry. queryApiList resolves the base
 * URL from a domain lookup keyed by "OMPlatform", fills the shared headers map with a new trace id
 * and a client version, and enqueues a GET on a fresh OkHttp wrapper. RequestCallback checks the
 * HTTP status, reads the body as a string and parses it with Gson. parseApiList then validates the
 * result step by step, yielding either the info or a numeric failure code. baseUrl and headers are
 * overwritten on every query and exposed through getters.
 */
package com.huawei.hicreate.app.omplatform;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.omplatform.bean.ContentApiListBean;
import com.huawei.hicreate.app.omplatform.bean.ContentCommonResponseBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 运营平台接口请求
 *
 */
public class OMPlatformClient {
    private static final String TAG = "OMPlatformClient";

    /**
     * 接口列表返回的处理结果的code列表
     */
    private static final int API_LIST_REQUEST_SUCCEED = 2;

    /**
     * Failure codes passed to onFailure. -1 means the request could not be enqueued or no code
     * was read.
     */
    private static final int API_LIST_REQUEST_FAILED_UNKNOWN = -1;

    /**
     * Shares the value 2 with API_LIST_REQUEST_SUCCEED; onResponse tells success from failure by
     * whether the parsed info is non-null, never by the code, so the overlap does not mix up the
     * two paths.
     */
    private static final int API_LIST_REQUEST_FAILED_RESPONSE_FAILURE = 2;

    private static final int API_LIST_REQUEST_FAILED_IO_FAILURE = 3;

    /**
     * Codes 14 to 18 match the validation steps in parseApiList in the order they are checked; 14
     * is also used when the body string is empty.
     */
    private static final int API_LIST_REQUEST_FAILED_READ_RESPONSE_FAILED = 14;

    private static final int API_LIST_REQUEST_FAILED_RESULT_EMPTY = 15;

    private static final int API_LIST_REQUEST_FAILED_RESULT_CODE_EMPTY = 16;

    private static final int API_LIST_REQUEST_FAILED_RESULT_CODE_WRONG = 17;

    private static final int API_LIST_REQUEST_FAILED_LIST_EMPTY = 18;

    /**
     * 运营平台域名
     */
    private String baseUrl;

    /**
     * 需要插入的header，如traceId等
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * 伪随机字符串生成
     *
     * @param randomLength 生成数字数量
     * @return 伪随机字符串
     */
    @NonNull
    private String generateRandomDigits(int randomLength) {
        // Digits are appended one at a time from nextInt(10), each 0 to 9; if no strong
        // SecureRandom is available, the exception is logged before the loop starts and an empty
        // string is returned.
        StringBuilder sb = new StringBuilder();
        try {
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            for (int i = 0; i < randomLength; i++) {
                sb.append(secureRandom.nextInt(10));
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorObject("genSecureRandomNum failed:NoSuchAlgor");
        }
        return sb.toString();
    }

    /**
     * 生成唯一流水号，用于traceId
     *
     * @return trace id
     */
    @NonNull
    private String generateTraceId() {
        // The prefix, the epoch milliseconds and six random digits are concatenated; with a
        // 13-digit millisecond value the id is 8 + 13 + 6 = 27 characters, or 21 when the random
        // digits could not be generated.
        final String traceId = "hicreate" + System.currentTimeMillis() + generateRandomDigits(6);
        Logger.infoAndToAppLog(TAG, "traceID = {0}", traceId);
        return traceId;
    }

    /**
     * 接口列表请求
     *
     * @param callback 处理接口
     */
    public void queryApiList(IApiRequestCallback callback) {
        // A null callback makes the method return without building a request or reporting
        // anything.
        if (callback == null) {
            Logger.logError(TAG, "callback is null");
            return;
        }

        // 获取域名
        baseUrl = getDomain();
        // A null or empty base URL is reported as code 9 before any request is built.
        if (StringUtils.isNullOrEmpty(baseUrl)) {
            Logger.logError(TAG, "wrong domain");
            callback.onFailure(9, "wrong domain");
            return;
        }
        final OkHttpClientWrapper httpClient = new OkHttpClientWrapper();
        // 设置请求的参数
        HashMap<String, String> params = new HashMap();
        // 鉴权
        params.put("appId", "YOUR_APP_ID");
        params.put("isQueryDetail", "false");
        // TraceId
        headers.clear();
        // The map was cleared just before, so each query carries only its own trace id and
        // version, and getHeaders reflects the most recent query.
        headers.put("x-traceID", generateTraceId());
        headers.put("x-client-version", "12.4.2.120");
        // baseUrl is joined to the path as is; the path starts with '/', so a base ending in '/'
        // produces a double slash.
        final String requestAddr = baseUrl + "/iotcloud-operation-service/common/v1/service/apiservice/queryApiListByAppId";
        final boolean enqueueSuccess = httpClient.enqueueGet(requestAddr, null, headers, params, new RequestCallback(callback));
        if (!enqueueSuccess) {
            Logger.logError(TAG, "failed to call api list request");
            // An enqueue failure is reported synchronously on the caller's thread as code -1.
            callback.onFailure(API_LIST_REQUEST_FAILED_UNKNOWN, "failed to call api list request");
        }
    }

    private String getDomain() {
        // Looks up the platform's base URL by the service name "OMPlatform"; queryApiList treats a
        // null or empty result as a failure.
        return GRSClientWrapper.getInstance().fetchGrsUrl("OMPlatform");
    }

    /**
     * 内部类，用于读取云侧解析下来的数据
     */
    public class CloudApi {
        /**
         * Filled by parseApiList from one response entry; because CloudApi is an inner class, each
         * instance is bound to the OMPlatformClient whose RequestCallback created it.
         */
        private String apiId;

        private String apiUri;

        /**
         * Set to GET only when the entry's request method is exactly "GET"; every other value,
         * including null or lowercase "get", becomes POST.
         */
        private OkHttpClientWrapper.RequestMode requestMode;

        public String getApiId() {
            return apiId;
        }

        public String getApiUri() {
            return apiUri;
        }

        public void setApiId(String id) {
            apiId = id;
        }

        public void setApiUri(String uri) {
            apiUri = uri;
        }

        public void setRequestMode(OkHttpClientWrapper.RequestMode requestMode) {
            this.requestMode = requestMode;
        }
    }

    /**
     * 内部类，用于封装解析后的具体的接口列表
     */
    public class CloudApiInfo {
        private String appId;

        private String apiVersion;

        private String apiSign;

        /**
         * Starts empty and grows through addApi in response order; getApis returns this same list,
         * so a caller that modifies it changes the info object.
         */
        private List<CloudApi> apis = new ArrayList<CloudApi>();

        public void addApi(CloudApi cloudApi) {
            this.apis.add(cloudApi);
        }

        public List<CloudApi> getApis() {
            return apis;
        }

        public String getApiSign() {
            return apiSign;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public String getAppId() {
            return appId;
        }

        public void setApiSign(String sign) {
            apiSign = sign;
        }

        public void setApiVersion(String version) {
            apiVersion = version;
        }

        public void setAppId(String id) {
            appId = id;
        }
    }

    /**
     * 请求结果回调
     *
     */
    public interface IApiRequestCallback {
        /**
         * 接口列表请求成功的回调
         *
         * @param apiInfo 接口信息
         */
        void onSuccess(CloudApiInfo apiInfo);

        /**
         * 接口列表请求失败的回调
         *
         * @param errCode 错误码
         * @param errMsg 错误消息
         */
        void onFailure(int errCode, String errMsg);
    }

    /**
     * 接口列表请求回调
     *
     */
    private class RequestCallback implements Callback {
        private final IApiRequestCallback callback;

        public RequestCallback(IApiRequestCallback aCallback) {
            callback = aCallback;
        }

        private HashMap<CloudApiInfo, Integer> parseApiList(ContentApiListBean apiListBean) {
            // The map serves as a one-entry pair: the key is the built info on success or null on
            // failure, and the value is the matching code; HashMap accepts the null key.
            HashMap<CloudApiInfo, Integer> res = new HashMap<>();

            if (apiListBean == null) {
                Logger.logWarning(TAG, "api list request response failed to read response");
                // A null bean, as when the parser returned nothing for the body, is code 14.
                res.put(null, API_LIST_REQUEST_FAILED_READ_RESPONSE_FAILED);
                return res;
            }
            ContentCommonResponseBean.ContentResult contentResult = apiListBean.getContentResult();
            if (contentResult == null) {
                Logger.logWarning(TAG, "api list request the result in the response is null");
                res.put(null, API_LIST_REQUEST_FAILED_RESULT_EMPTY);
                return res;
            }
            String resultCode = contentResult.getResultCode();
            if (StringUtils.isNullOrEmpty(resultCode)) {
                Logger.logWarningFormatted(TAG, "api list request the result code in response is empty, msg={0}", contentResult.getResultMessage());
                res.put(null, API_LIST_REQUEST_FAILED_RESULT_CODE_EMPTY);
                return res;
            }
            // Only the exact string "000000" passes; for example "000001" is code 17, while a null
            // or empty code was already reported as 16.
            String responseSuccessCode = "000000";
            if (!responseSuccessCode.equals(resultCode)) {
                Logger.logWarningFormatted(TAG, "api list request the result code in response is wrong,code={0},msg={1}", resultCode, contentResult.getResultMessage());
                res.put(null, API_LIST_REQUEST_FAILED_RESULT_CODE_WRONG);
                return res;
            }
            // Code是正确的，那么List必须要有一些数据，不能为空
            List<ContentApiListBean.ApiModelList> apiList = apiListBean.getApiModelLists();
            if (CollectionUtils.isCollectionEmpty(apiList)) {
                Logger.logWarning(TAG, "api list in the response is empty");
                res.put(null, API_LIST_REQUEST_FAILED_LIST_EMPTY);
                return res;
            }
            // 至此，所有结果都是正确的，根据Model打包一些数据，返回具体的API列表
            final CloudApiInfo info = new CloudApiInfo();
            // App id, signature and version are copied as given without checks; only the result
            // code and the list were validated.
            info.setAppId(apiListBean.getAppId());
            info.setApiSign(apiListBean.getApiSign());
            info.setApiVersion(apiListBean.getApiVersion());
            for (ContentApiListBean.ApiModelList apiModelList : apiList) {
                final CloudApi cloudApi = new CloudApi();
                cloudApi.setApiId(apiModelList.getApiId());
                cloudApi.setApiUri(apiModelList.getApiUri());
                cloudApi.setRequestMode("GET".equals(apiModelList.getRequestMethod())
                    ? OkHttpClientWrapper.RequestMode.GET : OkHttpClientWrapper.RequestMode.POST);
                info.addApi(cloudApi);
            }
            res.put(info, API_LIST_REQUEST_SUCCEED);
            return res;
        }

        /**
         * 请求失败
         *
         * @param call 请求信息
         * @param pException IOException
         */
        @Override
        public void onFailure(@NonNull Call call, @NonNull final IOException pException) {
            Logger.errorAndToAppLogFormatted(TAG, "api list request fail, IOException, errorMsg = {0}", pException.getMessage());
            // Transport errors that occur before any response arrives are reported as code 3.
            callback.onFailure(API_LIST_REQUEST_FAILED_IO_FAILURE, "api list request fail, io error");
        }

        /**
         * 请求回包处理
         *
         * @param call 请求信息
         * @param response 响应回包
         */
        @Override
        public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
            Logger.logInfoFormatted(TAG, "response.code()={0}", response.code());
            // Non-2xx statuses are code 2 with the status in the message; the body is closed here
            // because this path never reads it.
            if (!response.isSuccessful()) {
                callback.onFailure(API_LIST_REQUEST_FAILED_RESPONSE_FAILURE, "api list request response error, code=" + response.code());
                FileUtils.closeQuietly(response.body());
                return;
            }
            // 读取response内容
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.logWarning(TAG, "body is null");
                    callback.onFailure(API_LIST_REQUEST_FAILED_RESPONSE_FAILURE, "api list request response body is null");
                    return;
                }
                // string() reads the whole body into memory and closes it; an empty result is
                // reported as code 14.
                String content = body.string();
                if (StringUtils.isNullOrEmpty(content)) {
                    Logger.logWarning(TAG, "api list request response string is empty");
                    callback.onFailure(API_LIST_REQUEST_FAILED_READ_RESPONSE_FAILED, "api list request response string is empty");
                    return;
                }
                HashMap<CloudApiInfo, Integer> apiListRes = parseApiList(GsonUtils.fromJson(content, ContentApiListBean.class));
                CloudApiInfo info = null;
                // The -1 default would remain only if the map were empty; parseApiList always puts
                // exactly one entry, so the single loop pass sets both values.
                int resultCode = API_LIST_REQUEST_FAILED_UNKNOWN;
                for (Map.Entry<CloudApiInfo, Integer> entry : apiListRes.entrySet()) {
                    info = entry.getKey();
                    resultCode = entry.getValue();
                    break;
                }
                // A null key marks failure, so the code paired with it is forwarded; for example,
                // a result code of "000001" arrives here as 17.
                if (info == null) {
                    callback.onFailure(resultCode, "api list request response data is wrong");
                    return;
                }
                // 一切正确
                callback.onSuccess(info);
            } catch (IOException io) {
                // Reading the body can fail part way through; that path reports code 3, the same
                // as a transport failure.
                Logger.logError(TAG, "api list request onResponse exception!");
                callback.onFailure(API_LIST_REQUEST_FAILED_IO_FAILURE, "api list request response error, io error");
            }
        }
    }


    /**
     * Returns the live map, not a copy, so it shows the latest query's headers, and any changes a
     * caller makes are wiped by the next queryApiList.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Null until the first queryApiList, then the last resolved value, including a null or empty
     * one.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
