/*
 * Connects a complaint web page to its host activity. It exposes a ComplainJsInterface to page
 * script and installs a ComplainWebChromeClient, whose file-chooser requests come back to the
 * inner ComplainCallback. That callback stores the page's ValueCallback and accepted MIME types,
 * then opens a system content picker under request code 16. The activity routes the picked Uri to
 * onFileResult, which hands it to the stored callback. The activity attaches both objects to its
 * WebView before loading the page, and getLanguage supplies the lang value for the page URL.
 */
package com.huawei.hicreate.app.complain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;

import java.util.Locale;

import org.json.JSONObject;

public class ComplainHelper {
    private static final String TAG = "ComplainHelper";
    /**
     * Fallback tag used when the system locale key is empty; after lower-casing it is returned as
     * zh-cn.
     */
    private static final String DEFAULT_COMPLAIN_LANG = "zh-CN";
    private static final String LANG_EN_US = "en-US";
    /**
     * Must equal the code that ContentComplainActivity.onActivityResult checks (also 16), or
     * picked files never reach onFileResult.
     */
    private static final int REQUEST_CODE_CHOOSE_FILE_MODEL = 16;

    private final Activity activity;

    private final ComplainJsInterface jsInterface;
    private final ComplainWebChromeClient chromeClient;
    /**
     * Pending page callback, set by ComplainCallback and consumed by onFileResult; it is not
     * cleared after use.
     */
    private ValueCallback<Uri[]> fileCallback;
    private String[] acceptTypes = null;

    public ComplainHelper(Activity activity, String sceneId, String subSceneId, boolean disableUserUpload,
            JSONObject additionalContext) {
        jsInterface = new ComplainJsInterface(sceneId, subSceneId, disableUserUpload, additionalContext);
        chromeClient = new ComplainWebChromeClient(new ComplainCallback());
        this.activity = activity;
    }

    /**
     * 添加投诉接收投诉js对象
     *
     * @param webView  投诉webView
     */
    public void attachJsInterface(WebView webView) {
        // Page script reaches jsInterface under the global name complainJSInterface; a null
        // WebView is only logged.
        if (webView != null) {
            webView.addJavascriptInterface(jsInterface, "complainJSInterface");
        } else {
            Logger.logWarning(TAG, "webView or safeIntent is null");
        }
    }

    /**
     * 语言获取
     *
     * @return 当前系统语言标签或者默认值
     */
    public String getLanguage() {
        // Example: an empty key falls back to zh-CN and returns zh-cn; en-GB starts with en,
        // becomes en-US and returns en-us; fr-FR returns fr-fr.
        String lang = LanguageUtils.getLocaleKey(LanguageUtils.getSystemLocale());
        if (TextUtils.isEmpty(lang)) {
            lang = DEFAULT_COMPLAIN_LANG;
        }
        // Any key beginning with the English tag is collapsed to en-US.
        if (lang.startsWith(Locale.ENGLISH.toLanguageTag())) {
            lang = LANG_EN_US;
        }
        return lang.toLowerCase(Locale.ENGLISH);
    }

    /**
     * chromeClient设置参数和投诉中心回调选择文件
     *
     * @param uri 文件uri
     */
    public void onFileResult(Uri uri) {
        // Without a stored callback the result is dropped; a null uri (cancel or no data) is
        // passed on as null so the page's pending chooser completes.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri == null ? null : new Uri[] {uri});
        }
    }

    /**
     * 设置投诉WebChromeClient
     *
     * @param webView 投诉webview
     */
    public void attachChromeClient(WebView webView) {
        if (webView != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Handles chooser requests from the chrome client. A null callback returns early. If the
     * activity is gone or finishing, the callback gets null at once so the page is not left
     * waiting. Otherwise the callback and any non-empty accept types are stored before the picker
     * opens.
     */
    private class ComplainCallback implements OnFileChooseListener {
        @Override
        public void onFileChoose(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (callback == null) {
                Logger.logWarning(TAG, "do not choose file without callback");
                return;
            }
            if (!canPick()) {
                Logger.logWarning(TAG, "do not choose file");
                callback.onReceiveValue(null);
                return;
            }
            // Stored before invokePicker so that onFileResult can find it when the picker returns.
            setFileCallback(callback);
            if (fileChooserParams != null) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    setAcceptTypes(acceptTypes);
                }
            } else {
                setAcceptTypes(null);
            }
            invokePicker();
        }
    }

    // 开放给内部类用的内部方法
    void setAcceptTypes(String[] acceptTypes) {
        this.acceptTypes = acceptTypes;
    }

    void setFileCallback(ValueCallback<Uri[]> callback) {
        this.fileCallback = callback;
    }

    boolean canPick() {
        return isActivityValid();
    }

    void invokePicker() {
        startFilePicker();
    }

    // 选择一个文件来传递，uri通过onActivityResult进入onFileResult来处理
    private void startFilePicker() {
        if (!isActivityValid()) {
            Logger.logWarning(TAG, "pick param is invalid");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Logger.logInfoFormatted(TAG, "start pick activity");
        intent.setType("*/*");
        if (acceptTypes != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        }
        // The result arrives in the activity's onActivityResult with code 16.
        ActivityUtils.startActivityForResultSafely(activity, intent, REQUEST_CODE_CHOOSE_FILE_MODEL);
    }

    private boolean isActivityValid() {
        // Valid only when the activity exists and is neither destroyed nor finishing; checked
        // before storing a callback and again before launching.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
