/*
 * Talks to a remote agreement service over HTTP to query, sign and revoke the user's privacy
 * agreements for the HICREATE_BUNDLE and MAGIC_MUSIC_BUNDLE agreement types. Each public request
 * method builds a bean, serialises it to JSON as the "request" form field, and adds an nsp_svc
 * operation name and the login access token. It then sends everything through postRequest to the
 * base URL fetched under "UserPrivacyQuery" plus "/agreementservice/user". postRequest posts the
 * fields form-encoded through the shared OkHttpClientWrapper and passes the response to
 * handleResponse, which yields the body text only on real success and null otherwise. One instance
 * from getInstance holds the client, and because postRequest is synchronized on it, requests run
 * one at a time.
 */
package com.huawei.hicreate.app.protocol.http;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.protocol.bean.ProtocolBaseResponse;
import com.huawei.hicreate.app.protocol.bean.RevokeAllInfoBean;
import com.huawei.hicreate.app.protocol.bean.RevokeInfoBean;
import com.huawei.hicreate.app.protocol.bean.SignVersionBean;
import com.huawei.hicreate.app.protocol.bean.SignatureInfoBean;
import com.huawei.hicreate.app.protocol.bean.VersionQueryBean;
import com.huawei.hicreate.app.protocol.bean.VersionResponseBean;
import com.huawei.hicreate.app.protocol.constants.ProtocolConstants;
import com.huawei.hicreate.app.protocol.utils.MapUrlParamsUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import okhttp3.MediaType;
import okhttp3.Response;

public class ProtocolHttp {
    private static final String TAG = "ProtocolHttp";

    /**
     * Handed to the wrapper's post on every request, together with the form Content-Type header
     * that postRequest builds.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so that no thread
     * can see a reference to a partly constructed instance.
     */
    private static volatile ProtocolHttp instance;

    /**
     * Created in the constructor; postRequest recreates it if it is ever null.
     */
    private OkHttpClientWrapper httpClient;

    private ProtocolHttp() {
        httpClient = new OkHttpClientWrapper();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static ProtocolHttp getInstance() {
        if (instance == null) {
            synchronized (ProtocolHttp.class) {
                if (instance == null) {
                    instance = new ProtocolHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the raw body only when the status is 200, a body exists and its JSON errorCode is
     * exactly 0. It returns null for a null response, any other status, a null body, an
     * IOException while reading, or a body whose parse yields null or no errorCode.
     */
    private String handleResponse(Response response) {
        try {
            if (response == null) {
                Logger.error(TAG, "handleResponse response is null");
                return null;
            }

            if (response.code() != 200) {
                Logger.errorWithArgs(TAG, "handleResponse error code {0}", response.code());
                return null;
            }

            if (response.body() == null) {
                Logger.error(TAG, "handleResponse response body is null");
                return null;
            }

            // The body stream can be read only once, so the text is kept here, parsed for the
            // error code and then returned unchanged.
            String result = response.body().string();
            // 检查是否请求成功
            TypeToken<ProtocolBaseResponse> baseTypeToken = new TypeToken<ProtocolBaseResponse>() {
            };
            // Example: a body with "errorCode":0 is returned as is, while "errorCode":401 or a
            // body without that field is logged with its text and gives null.
            Integer errorCode = Optional
                    .ofNullable((ProtocolBaseResponse) GsonUtils.fromJsonType(result, baseTypeToken.getType()))
                    .map(ProtocolBaseResponse::getErrorCode)
                    .orElse(null);
            // 没有错误信息返回成功
            if (errorCode != null && errorCode == 0) {
                return result;
            }
            Logger.errorWithArgs(TAG, "http failed, error code:{0}, msg:{1}", errorCode, result);
        } catch (IOException e) {
            Logger.error(TAG, "http failed, handle IOException");
        }
        return null;
    }

    /**
     * 发送隐私协议查询请求
     *
     * @return VersionResponseBean
     */
    public VersionResponseBean querySignRecord() {
        // Asks for the sign records of both agreement types with branch "0" and sign type 0. It
        // returns the parsed VersionResponseBean, or null when the request fails in any way that
        // handleResponse rejects.
        Map<String, Object> params = new HashMap<>();
        params.put("nsp_svc", "as.user.query");
        params.put("access_token", LoginManager.getInstance().getAccessToken());
        VersionQueryBean.AgreementInfo sign = new VersionQueryBean.AgreementInfo();
        sign.setCountry(ProtocolUtils.getCountryCode());
        sign.setAgrType(ProtocolConstants.ProtocolNumber.HICREATE_BUNDLE);
        sign.setBranchId("0");
        sign.setSignType(0L);

        VersionQueryBean.AgreementInfo music = new VersionQueryBean.AgreementInfo();
        music.setCountry(ProtocolUtils.getCountryCode());
        music.setAgrType(ProtocolConstants.ProtocolNumber.MAGIC_MUSIC_BUNDLE);
        music.setBranchId("0");
        music.setSignType(0L);

        List<VersionQueryBean.AgreementInfo> agreeList = new ArrayList<>();
        agreeList.add(sign);
        agreeList.add(music);

        VersionQueryBean queryBean = new VersionQueryBean();
        queryBean.setAgreementInfo(agreeList);
        queryBean.setClientVersion("hicreate 12.4.1.230");

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        params.put("request", builder.create().toJson(queryBean));

        String result = postRequest(getPrivacyQueryUrl() + "/agreementservice/user", null, params);
        if (result == null) {
            Logger.error(TAG, "querySignRecord http error");
            return null;
        }

        Logger.info(TAG, "querySignRecord success");
        return GsonUtils.fromJson(result, VersionResponseBean.class);
    }

    /**
     * 撤回所有隐私协议
     *
     * @return 是否请求成功
     */
    public boolean revokeAllPrivacySign() {
        // Revokes both agreement types in one request, each tagged with the current country and
        // language. It returns true only when handleResponse accepted the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("nsp_svc", "as.user.revokeAll");
        params.put("access_token", LoginManager.getInstance().getAccessToken());

        RevokeInfoBean revokeHicreate = new RevokeInfoBean();
        revokeHicreate.setCountry(ProtocolUtils.getCountryCode());
        revokeHicreate.setAgrType(ProtocolConstants.ProtocolNumber.HICREATE_BUNDLE);
        revokeHicreate.setLanguage(LanguageUtils.getLanguage());
        revokeHicreate.setSignType(0L);

        RevokeInfoBean revokeMagicMusic = new RevokeInfoBean();
        revokeMagicMusic.setCountry(ProtocolUtils.getCountryCode());
        revokeMagicMusic.setAgrType(ProtocolConstants.ProtocolNumber.MAGIC_MUSIC_BUNDLE);
        revokeMagicMusic.setLanguage(LanguageUtils.getLanguage());
        revokeMagicMusic.setSignType(0L);

        List<RevokeInfoBean> revokeInfoList = new ArrayList<>();
        revokeInfoList.add(revokeHicreate);
        revokeInfoList.add(revokeMagicMusic);

        RevokeAllInfoBean revokeRequest = new RevokeAllInfoBean();
        revokeRequest.setRevokeInfo(revokeInfoList);
        revokeRequest.setClientVersion("hicreate 12.4.1.230");

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        params.put("request", builder.create().toJson(revokeRequest));

        // Same endpoint as the query; the service is chosen by the nsp_svc value, not by the path.
        String result = postRequest(getPrivacyQueryUrl() + "/agreementservice/user", null, params);
        if (result == null) {
            Logger.error(TAG, "revokeAllPrivacySign http error");
            return false;
        }
        Logger.info(TAG, "revokeAllPrivacySign success");
        return true;
    }

    /**
     * The body argument is passed straight to the wrapper (every caller here passes null), while
     * paramsMap is turned into a parameter string by MapUrlParamsUtil. Being synchronized, the
     * lazy client recreation and the send itself never run on two threads at once.
     */
    public synchronized String postRequest(String url, String body, Map<String, Object> paramsMap) {
        if (httpClient == null) {
            httpClient = new OkHttpClientWrapper();
        }
        Map<String, String> headers = new HashMap<>();
        // 表单方式的header
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return handleResponse(httpClient.post(url, body, headers, MapUrlParamsUtil.buildParamString(paramsMap),
                mediaType));
    }

    /**
     * 签署隐私协议
     *
     * @param agreementType type
     * @return 是否请求成功
     */
    public boolean signPrivacy(int agreementType) {
        // Sends an agree=true signature for one or both agreement types and returns true only when
        // handleResponse accepted the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("nsp_svc", "as.user.sign");
        params.put("access_token", LoginManager.getInstance().getAccessToken());

        SignatureInfoBean signatureInfoHicreate = new SignatureInfoBean();
        signatureInfoHicreate.setCountry(ProtocolUtils.getCountryCode());
        signatureInfoHicreate.setAgrType(ProtocolConstants.ProtocolNumber.HICREATE_BUNDLE);
        signatureInfoHicreate.setAgree(true);
        signatureInfoHicreate.setLanguage(LanguageUtils.getLanguage());
        signatureInfoHicreate.setSignType(0L);
        // A zero from getClientSignTime leaves clientSignTime unset on both beans instead of
        // sending 0.
        long time = ProtocolUtils.getClientSignTime();
        if (time != 0L) {
            signatureInfoHicreate.setClientSignTime(time);
        }
        // Example: a version name of "12.4.1" gives "hicreate 12.4.1". Locale.ROOT keeps the text
        // independent of the device locale, and the same string goes on each bean and on the
        // wrapper.
        String version = String.format(Locale.ROOT, "hicreate %s", ProtocolUtils.getVersionName());
        signatureInfoHicreate.setClientVersion(version);

        SignatureInfoBean signatureInfoMagicMusic = new SignatureInfoBean();
        signatureInfoMagicMusic.setCountry(ProtocolUtils.getCountryCode());
        signatureInfoMagicMusic.setAgrType(ProtocolConstants.ProtocolNumber.MAGIC_MUSIC_BUNDLE);
        signatureInfoMagicMusic.setAgree(true);
        signatureInfoMagicMusic.setLanguage(LanguageUtils.getLanguage());
        signatureInfoMagicMusic.setSignType(0L);
        if (time != 0L) {
            signatureInfoMagicMusic.setClientSignTime(time);
        }
        signatureInfoMagicMusic.setClientVersion(version);

        List<SignatureInfoBean> signInfoList = new ArrayList<>();
        // 1：仅签署 HICREATE_BUNDLE，2：仅签署 MAGIC_MUSIC_BUNDLE，其他：两者都签署
        if (agreementType == 1) {
            signInfoList.add(signatureInfoHicreate);
        } else if (agreementType == 2) {
            signInfoList.add(signatureInfoMagicMusic);
        } else {
            signInfoList.add(signatureInfoHicreate);
            signInfoList.add(signatureInfoMagicMusic);
        }
        SignVersionBean signVersionBean = new SignVersionBean();
        signVersionBean.setSignInfo(signInfoList);
        signVersionBean.setClientVersion(version);

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        params.put("request", builder.create().toJson(signVersionBean));

        String result = postRequest(getPrivacyQueryUrl() + "/agreementservice/user", null, params);
        if (result == null) {
            Logger.error(TAG, "signPrivacy http error");
            return false;
        }
        Logger.info(TAG, "signPrivacy success");
        return true;
    }

    /**
     * Looked up again on every request, so each call uses whatever base URL the wrapper returns at
     * that moment; callers append the path.
     */
    private String getPrivacyQueryUrl() {
        return GRSClientWrapper.getInstance().fetchGrsUrl("UserPrivacyQuery");
    }
}
