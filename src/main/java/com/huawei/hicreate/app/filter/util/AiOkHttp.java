/*
 * Client for a remote image-generation service reached through an access service whose base URL is
 * looked up by domain key, plus helpers that decode and scale local bitmaps. A lazily created
 * singleton holds the session state. getToken must run first: it creates deviceId and stores
 * accessToken, hwId and expireTime, which later headers and bodies read. uploadBitmap compresses
 * the image, asks the service for an upload target (creating imageId on the way) and PUTs the
 * bytes there. getAiDraft then sends that imageId with a style and multiplier and keeps them with
 * the returned queryRequestId, which queryWaitingTime sends back. queryWaitingTime, queryRisks,
 * getAiDraft and uploadBitmap report outcome as a one-entry map whose Boolean key is the success
 * flag and whose value is a payload or error string.
 */
package com.huawei.hicreate.app.filter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.TimeZone;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Okhttp utils class
 */
public final class AiOkHttp {
    private static final String TAG = "AiOkHttp";

    /**
     * JSON content type given to every POST this class sends, including the token request.
     */
    private static final MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    /**
     * Fixed client version sent as the appVer header. It is separate from appVersion, which is
     * read from the installed app each time headers are built.
     */
    private static final String VERSION_NAME = "12.4.4.105";

    private static final String HWID = "hwId";

    /**
     * Success value of the "code" field, checked by the draft, risk, upload-URL and waiting-time
     * parsers. Any other value is handled as an error.
     */
    private static final String ZERO_CODE = "0000000000";

    /**
     * Success value for the token reply's errorCode and for the moderation retCode inside a draft
     * reply.
     */
    private static final String HW_ZERO_CODE = "0";

    // user usage exceeds the limit
    private static final String USER_USAGE_EXCEEDS_CODE = "0000000014";

    /**
     * Domain key passed to GRSClientWrapper.getAsDomain. A resource path string is appended to the
     * returned base URL for each request.
     */
    private static final String AS_DOMAIN = "AccessService";

    /**
     * Target length in pixels for the longer side of bitmaps produced by getScaledBitmap.
     */
    private static final int MAX_WIDTH = 2000;

    /**
     * Passed as both timing arguments of the HTTP client wrapper.
     */
    private static final int AUTH_TIME_SECONDS = 11_000;

    /**
     * Set by a successful getToken and sent as a Bearer token in the headers of every later
     * service call. clearSession resets it to null.
     */
    private String accessToken;

    /**
     * Request id from the last successful draft reply, sent back as the parameter of the
     * waiting-time query.
     */
    private String queryRequestId;

    /**
     * User id from the token reply. It is sent in the draft body and as userId inside the risk
     * query's ext field.
     */
    private String hwId;

    /**
     * Style and multiplier of the last draft request, kept as strings so that queryWaitingTime can
     * resend the same values.
     */
    private String style;

    private String multiplier;

    /**
     * Random 16-character id created each time upload-URL headers are built. It names the upload
     * and is later sent with the draft request.
     */
    private String imageId;

    /**
     * Byte length of the last JPEG produced by compressBitmap, sent when requesting an upload URL.
     */
    private String imageSize;

    /**
     * Expiry value copied as-is from the token reply and only exposed through getExpireTime.
     */
    private String expireTime;

    /**
     * Generated anew on each getToken call by buildAuthHeaders. Later requests send it as
     * deviceId, and draft headers also send it as SN.
     */
    private String deviceId;

    /**
     * Destination URL and headers for the image PUT. Both are taken from the nested nspResponse of
     * the upload-URL reply.
     */
    private String uploadUrl;

    private JsonObject uploadHeaders;

    /**
     * Single client shared by all requests, created once in the constructor with TLS
     * authentication mode.
     */
    private OkHttpClientWrapper httpClient;

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile AiOkHttp instance;

    private AiOkHttp() {
        httpClient = new OkHttpClientWrapper(
                OkHttpClientWrapper.AuthenticationMode.AUTH_TLS, AUTH_TIME_SECONDS, AUTH_TIME_SECONDS);
    }

    /**
     * get instance.
     *
     * @return instance
     */
    public static AiOkHttp getInstance() {
        // Double-checked locking. The unsynchronized check skips the lock once the instance
        // exists. The second check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AiOkHttp.class) {
                if (instance == null) {
                    instance = new AiOkHttp();
                }
            }
        }
        return instance;
    }

    /**
     * download bitmap from url
     *
     * @param imageUrl imageUrl
     * @return bitmap
     */
    public Bitmap downloadBitmap(String imageUrl) {
        // Plain GET with no extra headers. The result is null when there is no response, no body,
        // a read error, or bytes BitmapFactory cannot decode.
        Response response = httpClient.executeGet(imageUrl, null, null, null);
        try {
            if (response == null) {
                Logger.logError(TAG, "httpRequestBitmap failed");
                return null;
            }
            if (response.body() != null) {
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (SocketTimeoutException ex) {
            // A timeout is a subclass of IOException, so this catch must stay ahead of the general
            // one to log timeouts at info level.
            Logger.logInfoFormatted(TAG, "Request timed out");
        } catch (IOException ex) {
            Logger.logError(TAG, "httpRequestBitmap, occured IOException");
        }
        return null;
    }

    /**
     * get waitingTime
     *
     * @return waitingTime
     */
    public Map<Boolean, String> queryWaitingTime() {
        Map<Boolean, String> resultMap = new HashMap<>();
        Response response;
        String reqHeaders;
        String reqBody;
        // Meant to follow getAiDraft, because the body carries the queryRequestId, style and
        // multiplier stored by that call.
        Map<String, String> headers = buildWaitingTimeHeaders();
        reqBody = buildWaitingTimeBody();
        // An empty serialized body ends the call before any network traffic.
        if (TextUtils.isEmpty(reqBody)) {
            resultMap.put(false, "json is null");
            return resultMap;
        }
        // Base URL from the domain lookup plus the shared POST resource path. Draft, risk,
        // upload-URL and waiting-time requests all go to this endpoint and are told apart by
        // header messageName and body fields.
        String url = GRSClientWrapper.getInstance().getAsDomain(AS_DOMAIN);
        String resourcePath = AppGlobalContext.getApplication().getResources().getString(R.string.as_url_post);
        url += resourcePath;
        response = httpClient.executePost(url, null, headers, reqBody, mediaTypeJson);
        try {
            if (response == null) {
                Logger.logError(TAG, "queryWaitingTime http failed");
                resultMap.put(false, "queryWaitingTime http failed");
                return resultMap;
            }
            // A missing body becomes null, which the parser reports as a failure entry rather than
            // throwing.
            reqHeaders = response.body() != null ? response.body().string() : null;
            return parseWaitingTimeResponse(reqHeaders);
        } catch (IOException e) {
            Logger.logError(TAG, "queryWaitingTime response.body().string() failed");
            resultMap.put(false, "queryWaitingTime response.body().string() failed");
            return resultMap;
        }
    }

    /**
     * 查询图片风险
     *
     * @param imageIds 图片id
     * @return 风险查询结果
     */
    public Map<Boolean, String> queryRisks(String[] imageIds) {
        Map<Boolean, String> resultMap = new HashMap<>();
        // Only a null array is rejected. An empty array is still sent, with an empty imageIds
        // string.
        if (imageIds == null) {
            Logger.logError(TAG, "queryRisks imageIds is null");
            resultMap.put(false, "imageIds is null");
            return resultMap;
        }
        String reqBody;
        Response response;
        String reqHeaders;
        Map<String, String> headers = buildQueryRisksHeaders();
        // The body uses hwId and deviceId and the headers use accessToken, so a prior successful
        // getToken is needed.
        reqBody = buildQueryRisksBody(imageIds);
        String url = GRSClientWrapper.getInstance().getAsDomain(AS_DOMAIN);
        String resourcePath = AppGlobalContext.getApplication().getResources().getString(R.string.as_url_post);
        url += resourcePath;
        response = httpClient.executePost(url, null, headers, reqBody, mediaTypeJson);
        try {
            if (response == null) {
                Logger.logError(TAG, "queryRisks http failed");
                resultMap.put(false, "95020024");
                return resultMap;
            }
            reqHeaders = response.body() != null ? response.body().string() : null;
            return parseQueryRisksResponse(reqHeaders);
        } catch (IOException e) {
            Logger.logError(TAG, "queryRisks response.body().string() failed");
            resultMap.put(false, "queryRisks response.body().string() failed");
            return resultMap;
        }
    }

    /**
     * get ai draft port
     *
     * @param style ai style
     * @param multiplier ai multiplier
     * @return draft info
     */
    public Map<Boolean, String> getAiDraft(int style, int multiplier) {
        Map<Boolean, String> resultMap = new HashMap<>();
        String reqBody;
        String reqHeaders;
        Response response = null;
        // Headers and body read accessToken, deviceId, hwId and imageId, so getToken and
        // uploadBitmap must have succeeded first. Building the body also stores style and
        // multiplier for the later waiting-time query.
        Map<String, String> headers = buildGenerateImageHeaders();
        reqBody = buildAiDraftBody(style, multiplier);
        String url = GRSClientWrapper.getInstance().getAsDomain(AS_DOMAIN);
        String resourcePath = AppGlobalContext.getApplication().getResources().getString(R.string.as_url_post);
        url += resourcePath;

        response = httpClient.executePost(url, null, headers, reqBody, mediaTypeJson);
        try {
            if (response == null) {
                Logger.logError(TAG, "getAiDraft http fialed");
                resultMap.put(false, "95020024");
                return resultMap;
            }
            if (response.body() != null) {
                reqHeaders = response.body().string();
                if (reqHeaders == null) {
                    resultMap.put(false, "95020024");
                    return resultMap;
                }
            } else {
                reqHeaders = null;
            }
            // On success the value is a JSON object with forbidDuration, fileIdGroup and
            // fullImgBbox. On failure it is a status code string.
            resultMap = parseAiDraftResponse(reqHeaders);
            return resultMap;
        } catch (IOException e) {
            Logger.logError(TAG, "getAiDraft response.body().string() fialed");
            resultMap.put(false, "95020024");
            return resultMap;
        }
    }

    /**
     * upload picture to obs
     *
     * @param bitmap the lower bitmap
     * @return upload info
     */
    public Map<Boolean, String> uploadBitmap(Bitmap bitmap) {
        Map<Boolean, String> resultMap = new HashMap<>();
        Response response;
        if (bitmap == null) {
            Logger.logError(TAG, "bitmap is null");
            resultMap.put(false, "95020024");
            return resultMap;
        }
        // Compression must come first because it sets imageSize, which the upload-URL request
        // sends.
        byte[] data = compressBitmap(bitmap);
        // This fetches uploadUrl and uploadHeaders and regenerates imageId. If it fails, nothing
        // is uploaded.
        boolean getUploadUrlResponse = requestUploadUrl(imageSize);
        if (!getUploadUrlResponse) {
            resultMap.put(false, "95020024");
            return resultMap;
        }
        // PUTs the JPEG bytes to the URL the service returned, passing the headers object exactly
        // as the service supplied it.
        response = httpClient.executePut(uploadUrl, uploadHeaders, data);
        if (response == null) {
            Logger.logError(TAG, "put Picture To Obs http failed");
            resultMap.put(false, "95020024");
            return resultMap;
        }
        // Success here means only that the PUT produced a response. Its status code is not
        // inspected in this method.
        resultMap.put(true, "95020025");
        return resultMap;
    }

    /**
     * get token from access service
     *
     * @param authCode auth code
     * @return is success
     */
    public boolean getToken(String authCode) {
        String reqBody;
        Map<String, String> map = new HashMap<>();
        // buildAuthHeaders also replaces deviceId, so each token call starts a new device id for
        // all following requests.
        Map<String, String> headers = buildAuthHeaders();
        // The body is the single field authCode, serialized to JSON.
        map.put("authCode", authCode);
        reqBody = new Gson().toJson(map);
        String url = GRSClientWrapper.getInstance().getAsDomain(AS_DOMAIN);
        // Token requests use the as_url resource path, while the other service calls use
        // as_url_post.
        String resourcePath = AppGlobalContext.getApplication().getResources().getString(R.string.as_url);
        url += resourcePath;
        Response response;
        String reqHeaders;
        response = httpClient.executePost(url, null, headers, reqBody, mediaTypeJson);
        try {
            if (response == null) {
                Logger.logError(TAG, "getToken http fialed");
                return false;
            }
            reqHeaders = response.body() != null ? response.body().string() : null;
            // On success the parser stores accessToken, hwId and expireTime.
            return parseTokenResponse(reqHeaders);
        } catch (IOException e) {
            Logger.logError(TAG, "getToken response.body().string() failed");
            return false;
        }
    }

    /**
     * get the bitmap from outer source
     *
     * @param imagePath the path of local image to get the bitmap
     * @return the scaled bitmap
     */
    public Bitmap getScaledBitmap(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            Logger.logError(TAG, "getScaledBitmap imagePath is empty");
            return null;
        }
        Bitmap bitmap = null;
        // BitmapUtils supplies options whose outWidth and outHeight choose the branch below.
        BitmapFactory.Options options = BitmapUtils.getOptions(imagePath);
        Logger.logInfoFormatted(TAG, "getScaledBitmap width:{0} height:{1}", options.outWidth, options.outHeight);
        // The longer side decides the branch. Above MAX_WIDTH the file is subsampled while
        // decoding. From 1 to MAX_WIDTH it is decoded whole and then resized. Zero or below means
        // the size could not be read, and the method returns null.
        int max = Math.max(options.outWidth, options.outHeight);
        if (max > MAX_WIDTH) {
            // Integer subsample factor from the rounded ratio. A 5000-pixel side gives round(2.5)
            // = 3 and 3000 gives round(1.5) = 2. A side of 2900 gives round(1.45) = 1, so no
            // subsampling happens and the output is not capped at MAX_WIDTH.
            options.inSampleSize = Math.round(max / (MAX_WIDTH * 1.0f));
            // Turned off so that decodeFile returns pixels instead of only reading the bounds.
            options.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (IllegalArgumentException ex) {
                Logger.logError(TAG, "decodeFile is failed");
            }
        } else if (max > 0) {
            Bitmap smallBitmap = null;
            try {
                smallBitmap = BitmapFactory.decodeFile(imagePath);
            } catch (IllegalArgumentException ex) {
                Logger.logError(TAG, "decodeFile is failed");
            }
            if (smallBitmap == null) {
                Logger.logError(TAG, "getScaledBitmap small bitmap is null");
                return null;
            }
            // Resizes so the longer side becomes MAX_WIDTH with the aspect ratio kept, which
            // enlarges smaller images. For example, 1000 x 500 becomes 2000 x 1000. Multiplying
            // before dividing in integers floors the other side, so 1500 x 1001 becomes 2000 x
            // 1334.
            bitmap = Bitmap.createScaledBitmap(smallBitmap,
                    smallBitmap.getWidth() * MAX_WIDTH / max,
                    smallBitmap.getHeight() * MAX_WIDTH / max,
                    true);
        } else {
            Logger.logError(TAG, "max is failed");
            return null;
        }
        // Catches a subsampled decode that failed or threw, which leaves bitmap null.
        if (bitmap == null) {
            Logger.logError(TAG, "getScaledBitmap bitmap is null");
            return null;
        }
        Logger.logInfoFormatted(TAG, "getScaledBitmap out width:{0} height:{1}",
                bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    private byte[] compressBitmap(Bitmap bitmap) {
        // A null bitmap gives an empty array and leaves imageSize unchanged.
        if (bitmap == null) {
            return new byte[]{};
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // Compresses to JPEG at quality 85. The resulting byte count is saved to imageSize as
            // a side effect that uploadBitmap depends on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            byte[] byteArray = os.toByteArray();
            imageSize = String.valueOf(byteArray.length);
            return byteArray;
        } finally {
            // Runs on every exit, including when compress throws.
            IoUtils.closeQuietly(os);
        }
    }

    private String buildAiDraftBody(int style, int multiplier) {
        // Flat string map. The parameters entry is itself a JSON string holding style and
        // multiplier as strings, so it arrives double-encoded inside the outer JSON.
        Map<String, String> fileIdMap = new HashMap<>();
        // Each request body in this class carries the default time zone id, the current epoch
        // milliseconds and a fresh UUID trace id.
        String nowZone = TimeZone.getDefault().getID();
        String time = String.valueOf(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        fileIdMap.put("timeZone", nowZone);
        fileIdMap.put("time", time);
        fileIdMap.put("traceId", uuid);
        fileIdMap.put("language", "zh");
        fileIdMap.put("category", "generateImage");
        fileIdMap.put("imageId", imageId);
        fileIdMap.put(HWID, hwId);
        fileIdMap.put("intention", "aiDraft");
        fileIdMap.put("deviceId", deviceId);
        fileIdMap.put("subIntention", "");
        Map<String, String> parameter = new HashMap<>();
        // Stored on the instance so that buildWaitingTimeBody can resend the same values.
        this.style = String.valueOf(style);
        this.multiplier = String.valueOf(multiplier);

        parameter.put("style", this.style);
        parameter.put("multiplier", this.multiplier);

        fileIdMap.put("parameters", new Gson().toJson(parameter));

        return new Gson().toJson(fileIdMap);
    }

    private Map<String, String> buildGenerateImageHeaders() {
        Map<String, String> headers = new HashMap<>();
        String appVersion = AppCommonUtils.getVersionName();
        String packageName = AppGlobalContext.getApplication().getPackageName();
        // The session id is a random UUID with the current millisecond time appended, so every
        // request gets a new one.
        String sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();

        headers.put("appVer", VERSION_NAME);
        // The device id is sent twice in these headers, as SN and as deviceId.
        headers.put("SN", deviceId);
        headers.put("appName", packageName);
        headers.put("packageName", packageName);
        headers.put("appVersion", appVersion);
        headers.put("sessionId", sessionId);
        headers.put("Content-Type", "application/json");
        headers.put("messageName", "generateImage");
        headers.put("sender", "hicreate");
        headers.put("receiver", "HIVISION");
        headers.put("deviceId", deviceId);
        // A real token exists only after a successful getToken.
        headers.put("token", "Bearer " + accessToken);
        headers.put("interactionId", "1");
        headers.put("locate", "CN");
        headers.put("deviceCategory", "pad");
        headers.put("deviceModel",  Build.MODEL);
        return headers;
    }

    private Map<Boolean, String> parseAiDraftResponse(String responseStr) {
        Map<Boolean, String> resultMap = new HashMap<>();
        // Drops any text outside the outermost braces before parsing.
        String extractedJson = extractJson(responseStr);
        try {
            JsonObject jsonObject = new JsonParser().parse(extractedJson).getAsJsonObject();

            // The usage-limit code is checked first and returned as-is so callers can tell it
            // apart. Any other non-success code returns cpErrorInfo.statusCode instead.
            if (jsonObject.get("code").getAsString().equals(USER_USAGE_EXCEEDS_CODE)) {
                Logger.logError(TAG, "user usage exceeds the limit");
                resultMap.put(false, USER_USAGE_EXCEEDS_CODE);
                return resultMap;
            } else if (!jsonObject.get("code").getAsString().equals(ZERO_CODE)) {
                Logger.logErrorFormatted(TAG, "error desc = {0}",
                        jsonObject.get("desc").getAsString());
                resultMap.put(false,
                        jsonObject.getAsJsonObject("cpErrorInfo").get("statusCode").getAsString());
                return resultMap;
            }
            JsonObject result = jsonObject.getAsJsonObject("result");
            JsonObject waitingInfo = result.getAsJsonObject("waitingInfo");
            // A missing queryRequestId fails the whole draft, because queryWaitingTime needs it.
            if (waitingInfo.get("queryRequestId") != null) {
                queryRequestId = waitingInfo.get("queryRequestId").getAsString();
            } else {
                Logger.logError(TAG, "get waitingInfo queryRequestId failed");
                resultMap.put(false, "95020024");
                return resultMap;
            }

            JsonObject userImageModerationResult = result.getAsJsonObject("userImageModerationResult");
            // The moderation retCode must equal HW_ZERO_CODE. Any other value fails with the
            // generic code.
            if (!userImageModerationResult.get("retCode").getAsString().equals(HW_ZERO_CODE)) {
                Logger.logError(TAG, "risk server userImageModerationResult failed");
                resultMap.put(false, "95020024");
                return resultMap;
            }
            JsonObject data = userImageModerationResult.getAsJsonObject("data");
            // A missing object or field along these paths throws NullPointerException, which the
            // catch turns into the generic failure code.
            String forbidDuration = data.get("forbidDuration").getAsString();
            Map<String, String> map = new HashMap<>();
            map.put("forbidDuration", forbidDuration);
            JsonArray fileIdArray = result.getAsJsonArray("fileIdGroup");
            // The arrays are re-serialized to JSON strings and nested as string values in the
            // returned JSON, so callers parse the value twice to reach them.
            String fileIdGroup = new Gson().toJson(fileIdArray);
            JsonArray imageBbox = result.getAsJsonArray("fullImgBbox");
            String fullImgBbox = new Gson().toJson(imageBbox);
            map.put("fileIdGroup", fileIdGroup);
            map.put("fullImgBbox", fullImgBbox);
            String resultJson = new Gson().toJson(map);
            resultMap.put(true, resultJson);
            return resultMap;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError(TAG, "getAiDraftResponse is failed!");
            resultMap.put(false, "95020024");
            return resultMap;
        }
    }

    private String extractJson(String jsonStr) {
        // Keeps the text from the first '{' to the last '}' inclusive. For example, resp={"a":1}
        // followed by a newline becomes {"a":1}. If either brace is absent it returns an empty
        // string, which does not parse to an object, so callers end in their catch branch.
        int startIndex = jsonStr.indexOf('{');
        int endIndex = jsonStr.lastIndexOf('}');
        if (startIndex == -1 || endIndex == -1) {
            Logger.logError(TAG, "index is not legal");
            return "";
        }
        return jsonStr.substring(startIndex, endIndex + 1);
    }

    private Map<String, String> buildQueryRisksHeaders() {
        // Same header set as the other service calls, with messageName cvQueue. Unlike the draft
        // headers, it has no SN.
        Map<String, String> headers = new HashMap<>();
        String sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
        String appVersion = AppCommonUtils.getVersionName();
        String packageName = AppGlobalContext.getApplication().getPackageName();
        headers.put("Content-Type", "application/json");
        headers.put("appName", packageName);
        headers.put("packageName", packageName);
        headers.put("appVersion", appVersion);
        headers.put("sessionId", sessionId);
        headers.put("messageName", "cvQueue");
        headers.put("sender", "hicreate");
        headers.put("receiver", "HIVISION");
        headers.put("deviceId", deviceId);
        headers.put("token", "Bearer " + accessToken);
        headers.put("interactionId", "1");
        headers.put("locate", "CN");
        headers.put("deviceCategory", "pad");
        headers.put("deviceModel", Build.MODEL);
        headers.put("appVer", VERSION_NAME);
        return headers;
    }

    private String buildQueryRisksBody(String[] imageIds) {
        Map<String, String> fileIdMap = new HashMap<>();
        fileIdMap.put("intention", "imageModerationQuery");
        fileIdMap.put("category", "imageInfoQuery");
        fileIdMap.put("language", "zh");
        String traceId = UUID.randomUUID().toString();
        fileIdMap.put("traceId", traceId);
        String time = String.valueOf(System.currentTimeMillis());
        fileIdMap.put("time", time);
        String timeZone = TimeZone.getDefault().getID();
        fileIdMap.put("timeZone", timeZone);
        fileIdMap.put("deviceId", deviceId);
        Map<String, String> parameter = new HashMap<>();
        String imageIdStr = "";
        // Joins the ids with commas: a, b, c gives "a,b,c". The emptiness check tests the
        // accumulated string, so leading empty ids add nothing; "" followed by "b" gives "b".
        for (String id : imageIds) {
            if (imageIdStr.isEmpty()) {
                imageIdStr += id;
            } else {
                imageIdStr += "," + id;
            }
        }
        parameter.put("imageIds", imageIdStr);
        parameter.put("scenario", "aiDraft");
        Gson gson = new Gson();
        fileIdMap.put("parameter", gson.toJson(parameter));
        // The userId map is serialized, and that string is then serialized again. The ext value is
        // therefore a quoted, escaped JSON string before the outer map is encoded.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("userId", hwId);
        String ext = gson.toJson(extMap);
        String json = gson.toJson(ext);
        fileIdMap.put("ext", json);
        return new Gson().toJson(fileIdMap);
    }

    private Map<Boolean, String> parseQueryRisksResponse(String responseStr) {
        Map<Boolean, String> resultMap = new HashMap<>();
        if (responseStr == null) {
            resultMap.put(false, "getQueryRisksResponse response is null");
            return resultMap;
        }
        String extractedJson = extractJson(responseStr);
        try {
            JsonObject jsonObject = new JsonParser().parse(extractedJson).getAsJsonObject();
            // A reply with no code field counts as failure.
            if (!jsonObject.has("code")) {
                Logger.logError(TAG, "getQueryRisksResponse fail, result has no code");
                resultMap.put(false, "getQueryRisksResponse response is null");
                return resultMap;
            }
            if (!jsonObject.get("code").getAsString().equals(ZERO_CODE)) {
                Logger.logErrorFormatted(TAG, "queryRisks error, code = {0}, desc = {1}",
                        jsonObject.get("code").getAsString(), jsonObject.get("desc").getAsString());
                // A non-success code returns the server's desc text as the failure value.
                resultMap.put(false, jsonObject.get("desc").getAsString());
                return resultMap;
            } else {
                JsonObject jsonResult = jsonObject.getAsJsonObject("result");
                // Every value in result must be exactly ACCEPT. The first empty value returns a
                // fixed code, and the first other value returns "risk picture". An empty result
                // object counts as no risk.
                for (Map.Entry<String, JsonElement> entry : jsonResult.entrySet()) {
                    String value = entry.getValue().getAsString();
                    if (value.isEmpty()) {
                        resultMap.put(false, "95020026");
                        return resultMap;
                    }
                    if (!value.equals("ACCEPT")) {
                        resultMap.put(false, "risk picture");
                        return resultMap;
                    }
                }
                resultMap.put(true, "pictures without risk");
                return resultMap;
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError(TAG, "getQueryRisksResponse is failed!");
            resultMap.put(false, "getQueryRisksResponse Incorrect format");
            return resultMap;
        }
    }

    private boolean requestUploadUrl(String imageSize) {
        String reqBody;
        // Order matters: buildUploadUrlHeaders creates the new imageId that buildUploadUrlBody
        // reads.
        Map<String, String> headers = buildUploadUrlHeaders();
        reqBody = buildUploadUrlBody(imageSize);
        String url = GRSClientWrapper.getInstance().getAsDomain(AS_DOMAIN);
        String resourcePath = AppGlobalContext.getApplication().getResources().getString(R.string.as_url_post);
        url += resourcePath;
        Response response;
        String reqHeaders;
        response = httpClient.executePost(url, null, headers, reqBody, mediaTypeJson);
        try {
            if (response == null) {
                Logger.logError(TAG, "getUpLoadUrl http fialed");
                return false;
            }
            reqHeaders = response.body() != null ? response.body().string() : null;
            return parseUploadUrlResponse(reqHeaders);
        } catch (IOException e) {
            Logger.logError(TAG, "getUpLoadUrl response.body().string() failed");
            return false;
        }
    }

    private String buildUploadUrlBody(String imageSize) {
        Map<String, String> fileIdMap = new HashMap<>();
        // Carries imageId and the JPEG byte count along with the common trace fields.
        fileIdMap.put("imageId", imageId);
        fileIdMap.put("category", "getFileUploadInfo");
        fileIdMap.put("imageSize", imageSize);
        fileIdMap.put("language", "zh");
        String traceId = UUID.randomUUID().toString();
        fileIdMap.put("traceId", traceId);
        String time = String.valueOf(System.currentTimeMillis());
        fileIdMap.put("time", time);
        String timeZone = TimeZone.getDefault().getID();
        fileIdMap.put("timeZone", timeZone);
        fileIdMap.put("deviceId", deviceId);
        return new Gson().toJson(fileIdMap);
    }

    private Map<String, String> buildUploadUrlHeaders() {
        Map<String, String> headers = new HashMap<>();
        String sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
        String appVersion = AppCommonUtils.getVersionName();
        String packageName = AppGlobalContext.getApplication().getPackageName();
        // A fresh id for each upload-URL request: the 32 hex digits of a UUID with dashes removed,
        // cut to the first 16.
        imageId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        headers.put("Content-Type", "application/json");
        headers.put("appName", packageName);
        headers.put("packageName", packageName);
        headers.put("appVersion", appVersion);
        headers.put("sessionId", sessionId);
        headers.put("messageName", "getUploadUrl");
        headers.put("sender", "hicreate");
        headers.put("receiver", "HIVISION");
        headers.put("deviceId", deviceId);
        headers.put("token", "Bearer " + accessToken);
        headers.put("interactionId", "1");
        headers.put("locate", "CN");
        headers.put("deviceCategory", "pad");
        headers.put("deviceModel", Build.MODEL);
        return headers;
    }

    private boolean parseUploadUrlResponse(String responseStr) {
        if (responseStr == null) {
            Logger.logError(TAG, "getUploadUrlResponse is null");
            return false;
        }
        String extractedJson = extractJson(responseStr);
        try {
            JsonObject jsonObject = new JsonParser().parse(extractedJson).getAsJsonObject();
            if (!jsonObject.has("code")) {
                Logger.logError(TAG, "getUploadUrlResponse fail, result has no code");
                return false;
            }
            if (!jsonObject.get("code").getAsString().equals(ZERO_CODE)) {
                Logger.logErrorFormatted(TAG, "getUploadUrlResponse fail, code = {0} ,desc = {1} ",
                        jsonObject.get("code").getAsString(), jsonObject.get("desc").getAsString());
                return false;
            } else {
                JsonObject result = jsonObject.getAsJsonObject("result");
                // result.nspResponse holds JSON as a string, so it is parsed a second time to read
                // url and headers.
                String nspResponse = result.get("nspResponse").getAsString();
                JsonObject nspObj = new JsonParser().parse(nspResponse).getAsJsonObject();
                uploadUrl = nspObj.get("url").getAsString();
                uploadHeaders = nspObj.getAsJsonObject("headers");
            }
            return true;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError(TAG, "getUploadUrlResponse is failed!");
            return false;
        }
    }

    private Map<String, String> buildWaitingTimeHeaders() {
        // Identical in keys and values to the risk-query headers, including messageName cvQueue.
        // The two requests differ only in their bodies.
        Map<String, String> headers = new HashMap<>();
        String sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
        String appVersion = AppCommonUtils.getVersionName();
        String packageName = AppGlobalContext.getApplication().getPackageName();
        headers.put("Content-Type", "application/json");
        headers.put("sessionId", sessionId);
        headers.put("appVersion", appVersion);
        headers.put("appName", packageName);
        headers.put("packageName", packageName);
        headers.put("messageName", "cvQueue");
        headers.put("sender", "hicreate");
        headers.put("receiver", "HIVISION");
        headers.put("deviceId", deviceId);
        headers.put("token", "Bearer " + accessToken);
        headers.put("interactionId", "1");
        headers.put("locate", "CN");
        headers.put("deviceCategory", "pad");
        headers.put("deviceModel", Build.MODEL);
        headers.put("appVer", VERSION_NAME);
        return headers;
    }

    private String buildWaitingTimeBody() {
        Map<String, String> fileIdMap = new HashMap<>();
        fileIdMap.put("intention", "aiDraftQueue");
        fileIdMap.put("category", "imageInfoQuery");
        fileIdMap.put("language", "zh");
        String traceId = UUID.randomUUID().toString();
        fileIdMap.put("traceId", traceId);
        String time = String.valueOf(System.currentTimeMillis());
        fileIdMap.put("time", time);
        String timeZone = TimeZone.getDefault().getID();
        fileIdMap.put("timeZone", timeZone);
        fileIdMap.put("deviceId", deviceId);
        // The stored queryRequestId goes under "parameter", while style and multiplier go under a
        // separate "parameters" key. This body is serialized with GsonUtils rather than Gson.
        fileIdMap.put("parameter", queryRequestId);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("style", style);
        parameter.put("multiplier", multiplier);
        fileIdMap.put("parameters", GsonUtils.toJson(parameter));
        return GsonUtils.toJson(fileIdMap);
    }

    private Map<Boolean, String> parseWaitingTimeResponse(String responseStr) {
        Map<Boolean, String> resultMap = new HashMap<>();
        if (responseStr == null) {
            resultMap.put(false, "getWaitingTimeResponse responseStr is null");
            return resultMap;
        }
        String extractedJson = extractJson(responseStr);
        try {
            JsonObject jsonObject = new JsonParser().parse(extractedJson).getAsJsonObject();
            if (!jsonObject.has("code")) {
                Logger.logError(TAG, "getWaitingTimeResponse fail, result has no code");
                resultMap.put(false, "getWaitingTimeResponse responseStr is null");
                return resultMap;
            }
            if (!jsonObject.get("code").getAsString().equals(ZERO_CODE)) {
                Logger.logErrorFormatted(TAG, "queryWaitingTime error, code = {0}, desc={1}",
                        jsonObject.get("code").getAsString(), jsonObject.get("desc").getAsString());
                resultMap.put(false, jsonObject.get("desc").getAsString());
                return resultMap;
            } else {
                // The success value is the waitingInfo object re-serialized to a JSON string.
                JsonObject result = jsonObject.getAsJsonObject("result");
                JsonObject waitingInfo = result.getAsJsonObject("waitingInfo");
                Gson gson = new Gson();
                String waitingInfoStr = gson.toJson(waitingInfo);
                resultMap.put(true, waitingInfoStr);
                return resultMap;
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError(TAG, "getWaitingTimeResponse Incorrect format");
            resultMap.put(false, "getWaitingTimeResponse Incorrect format");
            return resultMap;
        }
    }

    private boolean parseTokenResponse(String responseStr) {
        if (responseStr == null) {
            return false;
        }
        String extractedJson = extractJson(responseStr);
        try {
            JsonObject jsonObject = new JsonParser().parse(extractedJson).getAsJsonObject();
            // Token replies use errorCode and errorMsg checked against HW_ZERO_CODE, instead of
            // the code and desc fields of the other replies.
            if (!jsonObject.get("errorCode").getAsString().equals(HW_ZERO_CODE)) {
                Logger.logError(TAG, "errorCode = " + jsonObject.get("errorCode").getAsString() +
                        "errorMsg = " + jsonObject.get("errorMsg").getAsString());
                return false;
            } else {
                // Assigned in order. If a later field is missing, the catch returns false after
                // the earlier fields were already updated.
                accessToken = jsonObject.get("accessToken").getAsString();
                hwId = jsonObject.get("hwUid").getAsString();
                expireTime = jsonObject.get("expireTime").getAsString();
            }
            return true;
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            Logger.logError(TAG, "getTokenResponse is failed!");
            return false;
        }
    }

    private Map<String, String> buildAuthHeaders() {
        // Each call replaces deviceId with a new random UUID. Later headers and bodies use this
        // value until the next getToken or clearSession.
        deviceId = UUID.randomUUID().toString();
        String appVersion = AppCommonUtils.getVersionName();
        String packageName = AppGlobalContext.getApplication().getPackageName();
        String sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("appName", packageName);
        headers.put("sessionId", sessionId);
        headers.put("appVersion", appVersion);
        headers.put("deviceId", deviceId);
        headers.put("deviceCategory", "pad");
        return headers;
    }

    /**
     * clear cached data
     */
    public void clearSession() {
        // Clears identity and token only. imageId, queryRequestId, the upload target, style and
        // multiplier keep their values.
        hwId = null;
        accessToken = null;
        deviceId = null;
        expireTime = null;
    }

    /**
     * Null before a successful getToken and after clearSession.
     */
    public String getHwId() {
        return hwId;
    }

    /**
     * Id from the most recent upload-URL request. It is set when headers are built, so it is set
     * even if that request then failed.
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * Raw string from the token reply, not parsed here.
     */
    public String getExpireTime() {
        return expireTime;
    }
}
