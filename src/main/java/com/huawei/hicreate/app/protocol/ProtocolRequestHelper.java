/*
 * Checks the user-agreement and privacy-statement versions against a remote version service and
 * records the results through ProtocolUtils. requestQuery is the entry point: it hands
 * sendQueryRequest to a shared executor. If either locally stored signed version is empty,
 * sendQueryRequest first runs the blocking querySignProtocolVersion; it then posts an asynchronous
 * query whose body carries the stored versions. The response goes through dispatchQueryResult and
 * handleQueryResult into the two per-protocol checks, which compare the cloud version with the
 * local one and set update flags. Callers learn the outcome through ProtocolQueryCallback and
 * OnDataWrittenListener.
 */
package com.huawei.hicreate.app.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.protocol.bean.QueryRequestBean;
import com.huawei.hicreate.app.protocol.bean.RequestResultBean;
import com.huawei.hicreate.app.protocol.callback.ProtocolQueryCallback;
import com.huawei.hicreate.app.protocol.constants.PrivacyConst;
import com.huawei.hicreate.app.protocol.utils.OnDataWrittenListener;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Holds only static methods; the private constructor prevents instances.
 */
public class ProtocolRequestHelper {
    private static final String TAG = "ProtocolRequestHelper";

    /**
     * Walks the server's version entries and routes protocol number 10000119 to the agreement
     * check and 10611 to the privacy check. It fires onProtocolVersionChanged at most once, if
     * either check reports a difference. An empty or null list is logged and changes nothing.
     */
    private static void handleVersionInfoList(RequestResultBean requestResultBean, ProtocolQueryCallback callback) {
        List<RequestResultBean.VersionInfo> versionInfoList = requestResultBean.getVersionInfoList();
        if (CollectionUtils.isEmpty(versionInfoList)) {
            Logger.error(TAG, "handleQueryRequestResult versionInfoList is null");
            return;
        }

        // Each flag is reassigned by every matching entry, so if a protocol number appears twice,
        // the last entry decides.
        boolean isPrivacyVersionChanged = false;
        boolean isAgreementVersionChanged = false;
        for (RequestResultBean.VersionInfo versionInfo : versionInfoList) {
            if (versionInfo.getProtocolNumber() == 10000119) {
                // 用户协议版本
                isAgreementVersionChanged = checkUserAgreementVersion(versionInfo);
            }
            if (versionInfo.getProtocolNumber() == 10611) {
                // 隐私声明版本
                isPrivacyVersionChanged = checkPrivacyVersion(versionInfo);
            }
        }
        // One callback covers both protocols. With a null callback the ProtocolUtils flags are
        // still updated, only the notification is skipped.
        if ((isPrivacyVersionChanged || isAgreementVersionChanged) && callback != null) {
            callback.onProtocolVersionChanged();
        }
    }

    /**
     * Compares the locally signed agreement version with the server's matched version. Example:
     * local "3" and matched 4 give "3" vs "4", so "4" is stored as the last updated version, the
     * need-update flag is set and true is returned.
     */
    private static boolean checkUserAgreementVersion(RequestResultBean.VersionInfo versionInfo) {
        // The server's need-sign value is stored only while the local flag is not already set, so
        // once it reads as set this check no longer changes it.
        if (!ProtocolUtils.isNeedSignAgreement()) {
            ProtocolUtils.setNeedSignAgreement(String.valueOf(versionInfo.getNeedSign()));
        }
        String localSignedUserAgreementVersion = ProtocolUtils.getProtocolVersion();
        // String.valueOf turns the matched version into text so that it can be compared with the
        // stored string by TextUtils.equals.
        String cloudNewestUserAgreementVersion = String.valueOf(versionInfo.getMatchedVersion());
        Logger.d(TAG, "localSignedUserAgreementVersion:{0}, cloudNewestUserAgreementVersion:{1}",
            localSignedUserAgreementVersion, cloudNewestUserAgreementVersion);
        boolean isVersionChanged = false;
        if (!TextUtils.equals(localSignedUserAgreementVersion, cloudNewestUserAgreementVersion)) {
            ProtocolUtils.setLastVersionUpdated(cloudNewestUserAgreementVersion);
            ProtocolUtils.setNeedVersionUpdated(true);
            isVersionChanged = true;
        }
        return isVersionChanged;
    }

    /**
     * Same comparison as checkUserAgreementVersion, but against the privacy-statement stores: on a
     * mismatch it records the cloud version and raises the privacy need-update flag.
     */
    private static boolean checkPrivacyVersion(RequestResultBean.VersionInfo versionInfo) {
        if (!ProtocolUtils.isNeedSignProtocol()) {
            ProtocolUtils.setNeedSignProtocol(String.valueOf(versionInfo.getNeedSign()));
        }
        String localSignedPrivacyStatementVersion = ProtocolUtils.getPrivacyVersion();
        String cloudNewestPrivacyStatementVersion = String.valueOf(versionInfo.getMatchedVersion());

        Logger.d(TAG, "localSignedPrivacyStatementVersion:{0}, cloudNewestPrivacyStatementVersion:{1}",
            localSignedPrivacyStatementVersion, cloudNewestPrivacyStatementVersion);

        boolean isVersionChanged = false;
        if (!TextUtils.equals(localSignedPrivacyStatementVersion, cloudNewestPrivacyStatementVersion)) {
            ProtocolUtils.setLastPrivacyVersionUpdated(cloudNewestPrivacyStatementVersion);
            ProtocolUtils.setNeedPrivacyVersionUpdated(true);
            isVersionChanged = true;
        }
        return isVersionChanged;
    }

    /**
     * A null result or a non-zero error code stops here, and then neither onQuerySucceed nor
     * onProtocolVersionChanged is called.
     */
    private static void handleQueryResult(RequestResultBean requestResultBean, ProtocolQueryCallback callback) {
        if (requestResultBean == null) {
            Logger.error(TAG, "handleQueryResult requestResultBean is null");
            return;
        }
        int errorCode = requestResultBean.getErrorCode();
        if (errorCode != 0) {
            Logger.info(TAG, "handleQueryResult , errorCode: {0}", errorCode);
            return;
        }
        // onQuerySucceed still follows when the version list was empty and no version check ran.
        handleVersionInfoList(requestResultBean, callback);
        if (callback != null) {
            callback.onQuerySucceed();
        }
    }

    /**
     * Runs on the executor thread. It makes sure both signed versions exist locally before sending
     * the query that compares them.
     */
    private static void sendQueryRequest(OnDataWrittenListener dataWrittenListener, Callback responseCallback) {
        // Only when a stored version is empty is the blocking initial query run, and only its
        // failure ends the flow with onDataWriteFailed. When both versions are present, that query
        // is skipped entirely.
        if ((StringUtils.isEmpty(ProtocolUtils.getProtocolVersion())
            || StringUtils.isEmpty(ProtocolUtils.getPrivacyVersion()))
            && !querySignProtocolVersion()) {
            dataWrittenListener.onDataWriteFailed();
            return;
        }
        OkHttpClientWrapper http = new OkHttpClientWrapper();
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        // The body comes from buildQueryRequestBody, so it reflects the versions that
        // querySignProtocolVersion may have just stored.
        boolean isSuccess = http.enqueuePost(PrivacyConst.privacyVersionUrl,
            buildQueryRequestBody(), mediaType, responseCallback);
        // A failed enqueue is only logged; neither listener method is called in that case.
        if (!isSuccess) {
            Logger.error(TAG, "failed to call request");
        }
    }

    /**
     * query privacy data status.
     *
     * @return true if success or false it not.
     */
    public static boolean querySignProtocolVersion() {
        String currentVersion = AppCommonUtils.getVersionName();
        // If get the versionName is failed, do not query privacy data status.
        if (currentVersion == null) {
            return false;
        }
        // Unlike buildQueryRequestBody, these entries carry no fromVersion, and the client version
        // uses the raw version name with its letters kept.
        String requestBody = null;
        List<QueryRequestBean.AgreementInfo> agreementInfoList = new ArrayList<>();
        agreementInfoList.add(buildAgreementInfo(10000119, false));
        agreementInfoList.add(buildAgreementInfo(10611, false));
        QueryRequestBean querySignRequestBean = new QueryRequestBean();
        querySignRequestBean.setAgreementInfoList(agreementInfoList);
        querySignRequestBean.setObtainVersion(true);
        querySignRequestBean.setClientVersion("hicreate " + currentVersion);
        requestBody = GsonUtils.toJson(querySignRequestBean);
        // send request
        OkHttpClientWrapper http = new OkHttpClientWrapper();
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        // executePost returns the Response itself, so this call blocks the calling thread;
        // sendQueryRequest reaches it from the executor.
        Response response = http.executePost(PrivacyConst.privacyVersionUrl, null, new HashMap<>(),
            requestBody, mediaType);

        try {
            if (response == null || !response.isSuccessful() || response.body() == null) {
                Logger.error(TAG, "querySignProtocolVersion response failed");
                return false;
            }
            RequestResultBean resultBean = GsonUtils.fromJson(response.body().string(), RequestResultBean.class);
            if (resultBean == null || resultBean.getErrorCode() != 0
                || CollectionUtils.isEmpty(resultBean.getVersionInfoList())) {
                Logger.error(TAG, "querySignProtocolVersion failed");
                return false;
            }

            for (RequestResultBean.VersionInfo versionInfo : resultBean.getVersionInfoList()) {
                // A zero matched version ends the method with false. Entries handled earlier in
                // the loop have already been written to ProtocolUtils by then.
                if (versionInfo.getMatchedVersion() == 0) {
                    return false;
                }
                if (versionInfo.getProtocolNumber() == 10000119) {
                    // Writing the same value as both the signed and the last updated version means
                    // a later checkUserAgreementVersion for an unchanged cloud version finds them
                    // equal and reports no change.
                    ProtocolUtils.setProtocolVersion(String.valueOf(versionInfo.getMatchedVersion()));
                    ProtocolUtils.setLastVersionUpdated(String.valueOf(versionInfo.getMatchedVersion()));
                }
                if (versionInfo.getProtocolNumber() == 10611) {
                    // Mirrors the agreement branch for the privacy-statement stores.
                    ProtocolUtils.setPrivacyVersion(String.valueOf(versionInfo.getMatchedVersion()));
                    ProtocolUtils.setLastPrivacyVersionUpdated(String.valueOf(versionInfo.getMatchedVersion()));
                }
            }
            return true;

        } catch (IOException | NullPointerException exception) {
            Logger.error(TAG, "querySignProtocolVersion Exception");
        }
        // Reached only when reading the body throws IOException or a NullPointerException is
        // caught.
        return false;
    }

    /**
     * request query data from server
     *
     * @param onDataWrittenListener callback
     */
    public static void requestQuery(ProtocolQueryCallback callback, OnDataWrittenListener onDataWrittenListener) {
        // Without a listener the request is not sent at all, because the failure and success paths
        // both report through it.
        if (onDataWrittenListener == null) {
            Logger.error(TAG, "requestQuery listener is null!");
            return;
        }
        // The OkHttp callback reports a transport failure as onDataWriteFailed. A parsed response
        // goes through dispatchQueryResult before onDataWritten is called.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                Logger.error(TAG, "requestQuery onFailure");
                onDataWrittenListener.onDataWriteFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing response or body returns without calling either listener method.
                if (response == null || response.body() == null) {
                    Logger.error(TAG, "requestQuery onResponse response or response.body is null");
                    return;
                }
                Logger.d(TAG, "requestQuery onResponse");
                RequestResultBean requestResultBean =
                    GsonUtils.fromJson(response.body().string(), RequestResultBean.class);

                ProtocolRequestHelper.dispatchQueryResult(requestResultBean, callback);
                // onDataWritten is called even when handleQueryResult stopped on a null result or
                // a non-zero error code.
                onDataWrittenListener.onDataWritten();
            }
        };
        // sendQueryRequest may run the blocking querySignProtocolVersion, so it is queued on the
        // shared executor rather than run on the caller's thread.
        CommonThreadPoolManager.EXECUTOR.execute(() -> sendQueryRequest(onDataWrittenListener, responseCallback));
    }

    /**
     * Package-private entry to the result handling that the response callback uses.
     */
    static void dispatchQueryResult(RequestResultBean requestResultBean, ProtocolQueryCallback callback) {
        handleQueryResult(requestResultBean, callback);
    }

    private ProtocolRequestHelper() {
    }

    /**
     * Every entry gets the current region code and branch 0. With getLocalVersion true it also
     * gets fromVersion from the local store that matches the protocol number.
     */
    private static QueryRequestBean.AgreementInfo buildAgreementInfo(int number, boolean getLocalVersion) {
        QueryRequestBean.AgreementInfo agreementInfo = new QueryRequestBean.AgreementInfo();
        agreementInfo.setCountry(ProtocolUtils.getRegionCode());
        agreementInfo.setProtocolNumber(number);
        agreementInfo.setBranchId(0);
        if (!getLocalVersion) {
            return agreementInfo;
        }
        // Numbers other than 10611 and 10000119 get no fromVersion.
        switch (number) {
            case 10611:
                agreementInfo.setFromVersion(ProtocolUtils.getPrivacyVersion());
                break;
            case 10000119:
                agreementInfo.setFromVersion(ProtocolUtils.getProtocolVersion());
                break;
            default:
                break;
        }
        return agreementInfo;
    }

    /**
     * Builds the query body for sendQueryRequest: both protocols carry their local versions as
     * fromVersion, and the client version has its letters removed.
     */
    private static String buildQueryRequestBody() {
        List<QueryRequestBean.AgreementInfo> agreementInfoList = new ArrayList<>();
        agreementInfoList.add(buildAgreementInfo(10000119, true));
        agreementInfoList.add(buildAgreementInfo(10611, true));
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setAgreementInfoList(agreementInfoList);
        queryRequestBean.setObtainVersion(true);
        queryRequestBean.setClientVersion(buildClientVersion());
        return GsonUtils.toJson(queryRequestBean);
    }

    private static String buildClientVersion() {
        return "hicreate " + getClientVersionNumber();
    }

    /**
     * Reads the package version name through the global context. Example: a name "a1.2b" becomes
     * "1.2".
     */
    private static String getClientVersionNumber() {
        Context context = AppGlobalContext.getContext();
        String version = AppCommonUtils.getPackageVersionName(context, context.getPackageName());
        // drop all letters from the version name
        return version.replaceAll("[a-zA-Z]", "");
    }

}
