/*
 * Fetches a page of font entries for a column from a cloud content service and hands them to a
 * caller's callback. queryByColumnId creates a client and asks it for the api list;
 * ApiRequestCallback picks the api whose id matches, adds request headers and query parameters,
 * and enqueues an HTTP GET. QueryByColumnIdCallback receives that result, parses the JSON into
 * ContentItem objects and reports onSuccess or onFailure on the caller's IQueryByColumnIdCallback.
 * The client field is shared by the first and second steps, so it must be set before the api list
 * arrives.
 */
package com.huawei.hicreate.app.omplatform;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.omplatform.bean.ContentCommonResponseBean;
import com.huawei.hicreate.app.omplatform.bean.RequestQueryByColumnIdResultBean;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * query by column id request
 *
 */
public class QueryByColumnIdRequest {
    /**
     * Set anew on each queryByColumnId call and read later by ApiRequestCallback for the base url
     * and headers, so the second step uses whatever client the most recent call created.
     */
    private OMPlatformClient client;

    /**
     * query by column id
     *
     * @param columnId columnId
     * @param start start
     * @param limit limit
     * @param callback callback
     */
    public void queryByColumnId(String columnId, int start, int limit, IQueryByColumnIdCallback callback) {
        // This is a two-step flow. First the cloud api list is fetched, then ApiRequestCallback
        // sends the GET to the api with id "199". Results and failures reach the caller through
        // onSuccess or onFailure.
        client = new OMPlatformClient();
        // The caller's callback is wrapped once here; the same wrapper both reports api-list
        // failures and receives the HTTP result of the GET.
        client.queryApiList(new ApiRequestCallback(columnId, start, limit, new QueryByColumnIdCallback(callback)));
    }

    /**
     * bean of content item
     *
     */
    public class ContentItem {
        /**
         * Filled field by field from a response Font in toContentItems; only name, size and url
         * have getters.
         */
        private String fontName;
        private String fileType;
        private long fileSize;
        private String fontUrl;
        private String fileCreateTime;

        /**
         * get content item name
         *
         */
        public String getName() {
            return fontName;
        }

        /**
         * Boxes the primitive field, so the result is never null and is 0 when setSize was not
         * called.
         */
        public Long getSize() {
            return fileSize;
        }

        public String getUrl() {
            return fontUrl;
        }

        public void setCreateTime(String fileCreateTime) {
            this.fileCreateTime = fileCreateTime;
        }

        public void setName(String fontName) {
            this.fontName = fontName;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setUrl(String fontUrl) {
            this.fontUrl = fontUrl;
        }

        public void setSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }

    /**
     * query by column id callback interface
     *
     */
    public interface IQueryByColumnIdCallback {
        /**
         * interface method of onSuccess
         *
         * @param contentItems contentItems
         */
        void onSuccess(List<ContentItem> contentItems);

        /**
         * callback interface method of onFailure
         *
         * @param code error code
         * @param errorMessage errorMessage
         */
        void onFailure(int code, String errorMessage);
    }

    /**
     * api request callback
     *
     */
    private class ApiRequestCallback implements OMPlatformClient.IApiRequestCallback {
        /**
         * Paging values and column id captured at queryByColumnId time and sent as the GET's query
         * parameters once the api list arrives.
         */
        private int start;
        private int limit;
        private String columnId;
        private QueryByColumnIdCallback callback;

        ApiRequestCallback(String columnId, int start, int limit, QueryByColumnIdCallback callback) {
            this.columnId = columnId;
            this.callback = callback;
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void onSuccess(OMPlatformClient.CloudApiInfo response) {
            if (response == null) {
                Logger.logError("QueryByColumnIdRequest", "response is null");
                return;
            }
            // Takes the first api whose id matches; when several share the id the later ones are
            // ignored, and when none match the caller gets failure code 3.
            Optional<OMPlatformClient.CloudApi> optional = response.getApis()
                    .stream()
                    .filter(api -> matchesQueryApi(api))
                    .findFirst();
            if (!optional.isPresent()) {
                Logger.logError("QueryByColumnIdRequest", "no queryByColumnId api found");
                callback.notifyFailure(3, "no queryByColumnId api found");
                return;
            }
            // The request url is this base url followed by the matched api's uri; an empty base
            // url fails with code 9 before any request is built.
            String domain = client.getBaseUrl();
            if (StringUtils.isNullOrEmpty(domain)) {
                Logger.logError("QueryByColumnIdRequest", "wrong domain");
                callback.notifyFailure(9, "wrong domain");
                return;
            }

            // Starts from the client's own header map and adds country, language, app id, api
            // version, signature and device type; the app id, version and signature come from the
            // api-list response, so this GET depends on the first step's result.
            HashMap<String, String> headers = client.getHeaders();
            headers.put("x-country-code", "CN");
            headers.put("Accept-Lang", "zh_CN");
            headers.put("x-appId", response.getAppId());
            headers.put("x-api-version", response.getApiVersion());
            headers.put("x-api-sign", response.getApiSign());
            headers.put("x-device-type", PresetWorksUtils.getAspectRatioName());
            // Logs whatever trace id the client's headers hold, so the request can be matched in
            // the app log.
            Logger.infoAndToAppLog("QueryByColumnIdRequest", "traceID = {0}", headers.get("x-traceID"));
            // Every value is sent as a string: for example columnId "abc", start 0 and limit 20
            // become "abc", "0" and "20".
            HashMap<String, String> params = new HashMap<>();
            params.put("columnId", columnId);
            params.put("start", Integer.toString(start));
            params.put("limit", Integer.toString(limit));
            // The QueryByColumnIdCallback wrapper is passed as the HTTP callback, so the GET's
            // outcome is parsed there; a false return means the request was not queued and the
            // caller gets code -1 here instead.
            boolean result = new OkHttpClientWrapper().enqueueGet(domain + optional.get().getApiUri(), null,
                    headers, params, callback);
            if (!result) {
                Logger.logError("QueryByColumnIdRequest", "failed to call request");
                callback.notifyFailure(-1, "failed to call request");
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure while fetching the api list is passed to the caller with the client's code
            // and message unchanged.
            Logger.logError("QueryByColumnIdRequest", "api request failed!");
            callback.notifyFailure(code, message);
        }

        private boolean matchesQueryApi(OMPlatformClient.CloudApi cloudApi) {
            // Compares against the fixed id string, so an api with a null id simply does not
            // match.
            return "199".equals(cloudApi.getApiId());
        }
    }

    /**
     * Turns the HTTP result of the GET into one onSuccess or onFailure call on the caller's
     * callback.
     */
    private class QueryByColumnIdCallback implements Callback {
        /**
         * The caller's callback, which receives either the parsed items or a failure code with a
         * message.
         */
        private IQueryByColumnIdCallback callback;

        QueryByColumnIdCallback(IQueryByColumnIdCallback callback) {
            this.callback = callback;
        }

        /**
         * Validates the JSON step by step and returns a one-entry map from item list to status
         * code: an empty list with codes 21 to 27 for, in order, an empty body, unreadable JSON,
         * missing result, empty result code, a result code other than "000000", missing column
         * content, or no content entries; otherwise whatever toContentItems builds.
         */
        private HashMap<List<ContentItem>, Integer> parseResponse(String response) {
            HashMap<List<ContentItem>, Integer> itemsWithCode = new HashMap<>();
            if (StringUtils.isNullOrEmpty(response)) {
                Logger.logWarning("QueryByColumnIdRequest", "response string is empty");
                itemsWithCode.put(new ArrayList<ContentItem>(), 21);
                return itemsWithCode;
            }
            RequestQueryByColumnIdResultBean responseBean = GsonUtils
                    .fromJson(response, RequestQueryByColumnIdResultBean.class);
            if (responseBean == null) {
                Logger.logWarning("QueryByColumnIdRequest", "failed to read response");
                itemsWithCode.put(new ArrayList<ContentItem>(), 22);
                return itemsWithCode;
            }
            ContentCommonResponseBean.ContentResult result = responseBean.getContentResult();
            if (result == null) {
                Logger.logWarning("QueryByColumnIdRequest", "the result in the response is null");
                itemsWithCode.put(new ArrayList<ContentItem>(), 23);
                return itemsWithCode;
            }
            String resultCode = result.getResultCode();
            if (StringUtils.isNullOrEmpty(resultCode)) {
                Logger.logWarningFormatted(
                        "QueryByColumnIdRequest",
                        "the result code in response is empty, msg={0}",
                        result.getResultMessage());
                itemsWithCode.put(new ArrayList<ContentItem>(), 24);
                return itemsWithCode;
            }
            // Only the exact string "000000" counts as a good result; any other code is logged
            // with its message and mapped to 25.
            if (!"000000".equals(resultCode)) {
                Logger.errorAndToAppLogFormatted(
                        "QueryByColumnIdRequest",
                        "the result code in response is wrong,code={0},msg={1}",
                        resultCode, result.getResultMessage());
                itemsWithCode.put(new ArrayList<ContentItem>(), 25);
                return itemsWithCode;
            }
            if (responseBean.getColumnContent() == null) {
                Logger.logError("QueryByColumnIdRequest", "simple content list in the response is empty");
                itemsWithCode.put(new ArrayList<ContentItem>(), 26);
                return itemsWithCode;
            }
            List<RequestQueryByColumnIdResultBean.ColumnContentListVo.SimpleContent> simpleContents =
                    responseBean.getColumnContent().getSimpleContentLists();
            if (CollectionUtils.isCollectionEmpty(simpleContents)) {
                Logger.logWarning("QueryByColumnIdRequest", "content list in the response is empty");
                itemsWithCode.put(new ArrayList<ContentItem>(), 27);
                return itemsWithCode;
            }
            return toContentItems(simpleContents);
        }

        /**
         * Flattens the font lists of all content entries, in order, into one list and pairs it
         * with code 2; for two entries with 3 and 1 fonts the list has 4 items. Entries with empty
         * font lists add nothing, so the list can still be empty here.
         */
        private HashMap<List<ContentItem>, Integer> toContentItems(
                List<RequestQueryByColumnIdResultBean.ColumnContentListVo.SimpleContent> simpleContents) {
            HashMap<List<ContentItem>, Integer> itemsWithCode = new HashMap<>();
            List<ContentItem> contentItemList = new ArrayList<>();
            // Repeats the emptiness check parseResponse already made, so this method also returns
            // code 27 when called on its own.
            if (CollectionUtils.isCollectionEmpty(simpleContents)) {
                itemsWithCode.put(contentItemList, 27);
                return itemsWithCode;
            }
            for (RequestQueryByColumnIdResultBean.ColumnContentListVo.SimpleContent simpleContent : simpleContents) {
                List<RequestQueryByColumnIdResultBean.ColumnContentListVo.SimpleContent.Font> fonts
                        = simpleContent.getFontList();
                for (RequestQueryByColumnIdResultBean.ColumnContentListVo.SimpleContent.Font font : fonts) {
                    ContentItem contentItem = new ContentItem();
                    contentItem.setName(font.getFontName());
                    contentItem.setFileType(font.getFileType());
                    contentItem.setUrl(font.getFontUrl());
                    contentItem.setSize(font.getFileSize());
                    contentItem.setCreateTime(font.getFileCreateTime());
                    contentItemList.add(contentItem);
                }
            }
            itemsWithCode.put(contentItemList, 2);
            return itemsWithCode;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            String message = e.getMessage();
            // A host that cannot be resolved is reported as code 19; any other IO failure,
            // including one with no message, becomes -1.
            if (!StringUtils.isNullOrEmpty(message) && message.contains("Unable to resolve host")) {
                Logger.logError("QueryByColumnIdRequest", "domain is wrong");
                notifyFailure(19, "domain exception");
                return;
            }
            Logger.errorAndToAppLog("QueryByColumnIdRequest", "IOException, onFailure");
            notifyFailure(-1, "unknown exception");
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            Logger.logInfoFormatted(
                    "QueryByColumnIdRequest", "response.code()={0}",
                    response.code());
            // A non-2xx HTTP status is reported as code 2 with the status code and reason in the
            // message; the body is closed here because it will not be read.
            if (!response.isSuccessful()) {
                callback.onFailure(
                        2,
                        "response error, code=" + response.code() + ",msg=" + response.message());
                FileUtils.closeQuietly(response.body());
                return;
            }
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.logError("QueryByColumnIdRequest", "body is null");
                    callback.onFailure(20, "response body is null");
                    return;
                }
                // body.string() reads the whole body and closes it, so this path needs no separate
                // close.
                HashMap<List<ContentItem>, Integer> itemsWithCode = parseResponse(body.string());
                List<ContentItem> contentItems = null;
                int reason = -1;
                // the map holds a single entry: the items and their status code
                for (Map.Entry<List<ContentItem>, Integer> entry : itemsWithCode.entrySet()) {
                    contentItems = entry.getKey();
                    reason = entry.getValue();
                    break;
                }
                // Success means a non-empty item list, not a particular code: an empty list is
                // reported with its code, for example 25 for a bad result code, or 2 when every
                // content entry had no fonts.
                if (contentItems == null || contentItems.isEmpty()) {
                    Logger.logError("QueryByColumnIdRequest", "response data is wrong");
                    callback.onFailure(reason, "response data is wrong");
                    return;
                }
                callback.onSuccess(contentItems);
            } catch (IOException e) {
                Logger.logError("QueryByColumnIdRequest", "io exception");
                callback.onFailure(3, "io error");
            } catch (IllegalStateException e) {
                Logger.logError("QueryByColumnIdRequest", "illegal state exception");
                callback.onFailure(2, "illegal state error");
            }
        }

        /**
         * notify failure with error call back
         *
         * @param code error code
         * @param message error message
         */
        public void notifyFailure(int code, String message) {
            // Also called by ApiRequestCallback, so failures from the api-list step reach the
            // caller through this same wrapper.
            callback.onFailure(code, message);
        }
    }
}
