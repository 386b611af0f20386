/*
 * Shows the complaint web page in a SafeWebView and feeds it the launching intent's data. initView
 * builds the layout and wires the WebView clients. analyseIntentData then reads the scene ids, the
 * upload flag and either JSON context or local files turned into base64 data URIs, storing them in
 * RcWebViewViewModel. initData creates a ComplainHelper that attaches the script bridge and file
 * chooser, and builds the page URL from the looked-up domain plus a lang query. loadUrl opens that
 * URL after the settings are applied, and picked files return through onActivityResult to the
 * helper.
 */
package com.huawei.hicreate.app.complain;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.VersionCompare;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.databinding.RcActivityWebViewBinding;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebSettings;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉界面
 *
 */
@NotObfuscationPointCut
public class ContentComplainActivity<Binding extends RcActivityWebViewBinding>
        extends BaseActivity<RcWebViewViewModel> implements View.OnClickListener {
    private static final int DEFAULT_TEXT_ZOOM = 100;
    private static final String TAG = "ContentComplainActivity";
    /**
     * 20 MiB, that is 20,971,520 bytes; larger files are skipped rather than encoded.
     */
    private static final long MAX_BASE64_SIZE = 20 * 1024 * 1024; // 进行Base64编码的文件最大值
    /**
     * Must match ComplainHelper's picker request code, or picked files are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_FILE_MODEL = 16;
    /**
     * Masks the night-mode bits of Configuration.uiMode, which are then compared with
     * UI_MODE_NIGHT_YES.
     */
    private static final int WEB_VIEW_CONFIG_UI_MODE_MASH_HEX = 0x30;
    private static final String COMPLAIN_QUERY_LANG = "?lang=";
    /**
     * Service name passed to GRSClientWrapper to resolve the complaint domain.
     */
    private static final String COMPLAINT_SERVICE_NAME_RC = "OMPlatformTrustlistFeedback";

    /**
     * 投诉webview对象
     */
    protected SafeWebView mWebView;

    /**
     * 页面进度条
     */
    protected ProgressBar mProgressBar;

    /**
     * Web设置
     */
    protected WebSettings mWebViewSettings;

    /**
     * 投诉帮助类
     */
    private ComplainHelper mComplainHelper;

    /**
     * 投诉最终页面域名
     */
    private String mDirectUrl;

    /**
     * 当前Webview的url
     */
    private String mCurrentUrl;

    /**
     * 数据绑定
     */
    private RcActivityWebViewBinding mBinding;

    /**
     * 视图模型
     */
    private RcWebViewViewModel mRcWebViewViewModel;

    /**
     * Turns each path into a data URI string of the form data:<type>;base64,<data>, where the type
     * is whatever Files.probeContentType reports, such as image/png. All of them are stored as the
     * fileList array of jsonObject. A path whose canonical form fails comes back empty and is
     * skipped, as is any file over MAX_BASE64_SIZE. An IOException stops the whole loop and no
     * fileList is stored; a JSONException is only logged.
     */
    private void analyseFileList(JSONObject jsonObject, String[] fileList) {
        List<String> fileListArray = new ArrayList<>();
        try {
            // 用于保存拼接后的图片文件本地地址，并建数组
            for (String file : fileList) {
                File mFile = new File(file);
                String fileName = getFilePath(mFile);
                if (fileName.isEmpty()) {
                    Logger.logError(TAG,"importPresetWorks invalid param !");
                    continue;
                }
                // 图片文件base64
                Logger.logInfoFormatted(TAG,"encodeImage2Base64");
                long fileSize = FileUtils.getFileLength(fileName);
                if (fileSize > MAX_BASE64_SIZE) {
                    Logger.logInfoFormatted(TAG,"file is over max base64 size");
                    continue;
                }
                String base64Image = BitmapUtils.encodeImageToBase64(fileName);
                StringBuilder percentBuff = new StringBuilder();
                // The MIME type is probed from the canonical path, the same file that was
                // size-checked and encoded.
                String fileType = Files.probeContentType(new File(fileName).toPath());
                percentBuff.append("data:");
                percentBuff.append(fileType);
                percentBuff.append(";base64,");
                percentBuff.append(base64Image);
                fileListArray.add(percentBuff.toString());
            }
            jsonObject.put("fileList", new JSONArray(fileListArray));
            Logger.logInfoFormatted(TAG,"analyseFileList finish");
        } catch (JSONException e) {
            Logger.logError(TAG,"parseJsonData failed JSONException");
        } catch (IOException e) {
            Logger.logError(TAG,"parseJsonData failed IOException");
        }
    }

    private void analyseIntentData() {
        // disableUserUpload defaults to true when the extra is absent. A non-empty jsonContent
        // takes priority: it is parsed and stored in the view model, and fileList is then ignored.
        // If parsing fails, an empty object is used. Without jsonContent, the fileList paths are
        // encoded into the object. initData must run before loadUrl because it sets mDirectUrl.
        SafeIntent safeIntent = new SafeIntent(getIntent());

        // 获取投诉场景
        mRcWebViewViewModel.setSceneId(safeIntent.getStringExtra("sceneId"));
        mRcWebViewViewModel.setSubSceneId(safeIntent.getStringExtra("subSceneId"));
        mRcWebViewViewModel.setDisableUserUpload(safeIntent.getBooleanExtra("disableUserUpload",true));
        // 获取数据
        JSONObject jsonObj = new JSONObject();
        String jsonContent = safeIntent.getStringExtra("jsonContent");
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                jsonObj = new JSONObject(jsonContent);
                mRcWebViewViewModel.setJsonInfo(jsonObj);
            } catch (JSONException jsonException) {
                jsonObj = new JSONObject();
                Logger.logError(TAG,"parseJsonData failed JSONException");
            }
        } else {
            // 没有json内容时解析文件列表
            Logger.logInfoFormatted(TAG,"try to analyse file list");
            String[] fileList = safeIntent.getStringArrayExtra("fileList");
            if ( fileList != null) {
                analyseFileList(jsonObj,fileList);
            }
        }
        initData(mRcWebViewViewModel.getSceneId(), mRcWebViewViewModel.getSubSceneId(),
                mRcWebViewViewModel.isDisableUserUpload(), jsonObj);
        initWebViewSettings();
        loadUrl();
    }

    /**
     * Returns an empty string when canonicalisation throws, which analyseFileList treats as a file
     * to skip.
     */
    private String getFilePath(File upload) {
        String filePath = "";
        try {
            filePath = upload.getCanonicalPath();
        } catch (IOException e) {
            Logger.logError(TAG,"getFilePath error");
        }
        return filePath;
    }

    /**
     * The toolbar becomes the action bar with an up button; onNavigateUp then finishes the
     * activity.
     */
    private void initActionBar() {
        if (mBinding == null) {
            return;
        }
        mBinding.toolbar.setTitle(getResources().getString(R.string.content_reporting));
        setActionBar(mBinding.toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * On the first pass from analyseIntentData, mWebViewSettings is still null because
     * initWebViewSettings runs afterwards, so the force-dark block is skipped there and the same
     * night rule is applied by initWebViewSettings.
     */
    private void initComplainInfo(String sceneId, String subSceneId, boolean disableUserUpload,
            JSONObject jsonObject) {
        Logger.logInfoFormatted(TAG, "init complain info");
        mComplainHelper = new ComplainHelper(this, sceneId, subSceneId,disableUserUpload,jsonObject);
        mComplainHelper.attachJsInterface(mWebView);
        mComplainHelper.attachChromeClient(mWebView);
        if (mWebViewSettings != null && VersionCompare.isCompatible()) {
            Resources resources = getResources();
            if (resources == null) {
                return;
            }
            // Example: in night mode the masked bits equal 0x20, which is UI_MODE_NIGHT_YES, so
            // force-dark is turned on.
            if ((resources.getConfiguration().uiMode & WEB_VIEW_CONFIG_UI_MODE_MASH_HEX)
                    == Configuration.UI_MODE_NIGHT_YES) {
                mWebViewSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                mWebViewSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * 设置投诉数据，包含scene、subscene和客户端已有的上下文信息
     *
     * @param sceneId 场景
     * @param subSceneId 子场景
     * @param disableUserUpload 是否开启用户手动上传文件功能
     * @param jsonObject 客户端已有的上下文
     */
    protected void initData(String sceneId, String subSceneId, boolean disableUserUpload, JSONObject jsonObject) {
        // mDirectUrl is set only when getLanguage returns text. For example, domain D on an en-GB
        // system yields D?lang=en-us. Without it, loadUrl logs and loads nothing.
        initComplainInfo(sceneId, subSceneId, disableUserUpload, jsonObject);
        String lang = null;
        if (mComplainHelper != null) {
            lang = mComplainHelper.getLanguage();
        }
        if (!TextUtils.isEmpty(lang)) {
            mDirectUrl = getComplainDomain();
            mDirectUrl = mDirectUrl + COMPLAIN_QUERY_LANG + lang;
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        Logger.logInfoFormatted(TAG, "Complaint enter.");
        mBinding = RcActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initActionBar();
        initWebView();
        // The view model must exist before analyseIntentData writes into it; init first clears any
        // ids from an earlier instance.
        mRcWebViewViewModel = new ViewModelProvider(this).get(RcWebViewViewModel.class);
        mRcWebViewViewModel.init();
        analyseIntentData();
    }

    @Override
    protected void observeLiveData(RcWebViewViewModel viewModel) {

    }

    /**
     * 页面初始化
     */
    protected void initWebView() {
        // Needs mBinding from initView. The WebViewClient records the finished URL that loadUrl
        // checks.
        mWebView = mBinding.webView;
        mProgressBar = mBinding.progressBar;
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebViewLoadCallBack(mWebViewLoadCallBack);
    }

    /**
     * webview的设置
     */
    protected void initWebViewSettings() {
        SafeWebSettings.f(mWebView);

        mWebViewSettings = mWebView.getSettings();

        // 设置白名单
        String domain = getComplainDomain();
        // The whitelist holds only the complaint domain, the same one used to build mDirectUrl.
        String[] domainWhiteList = {domain};
        mWebView.setWhitelistNotMatchSubDomain(domainWhiteList);

        // 设置网页使用javaScrip
        mWebViewSettings.setJavaScriptEnabled(true);
        // 设置默认文字缩放比例
        mWebViewSettings.setTextZoom(DEFAULT_TEXT_ZOOM);
        // The page cannot read local files or content URIs through WebView; local files reach it
        // only as data URIs in the JS bridge or through the chooser callback.
        mWebViewSettings.setAllowFileAccess(false);
        mWebViewSettings.setAllowContentAccess(false);
        // 关闭定位权限
        mWebViewSettings.setGeolocationEnabled(false);
        if (VersionCompare.isCompatible()) {
            boolean isNight = (getResources().getConfiguration().uiMode & WEB_VIEW_CONFIG_UI_MODE_MASH_HEX)
                    == Configuration.UI_MODE_NIGHT_YES;
            mWebViewSettings.setForceDark(isNight ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * webview加载url
     */
    protected void loadUrl() {
        // Loads only when mDirectUrl exists and no page has finished yet. Once onPageFinished sets
        // mCurrentUrl, later calls do nothing until onDestroy clears it.
        if (mWebView == null || StringUtils.isNullOrEmpty(mDirectUrl)) {
            Logger.logError(TAG, "webview or domain is null.");
            return;
        }
        if (!StringUtils.isNullOrEmpty(mCurrentUrl)) {
            return;
        }
        mWebView.loadUrl(mDirectUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfoFormatted(TAG, "request code: {0}, result code: {1}, data:{2}", requestCode, resultCode,
            data != null);
        // 选择文件后返回结果
        if (requestCode == REQUEST_CODE_CHOOSE_FILE_MODEL) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (mComplainHelper != null) {
                mComplainHelper.onFileResult(uri);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // actionbar所有监听
        if (view.getId() == R.id.settings_toolbar) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 运行销毁
        super.onDestroy();
        // Clearing the helper means a late picker result finds no helper and is dropped.
        mCurrentUrl = null;
        mDirectUrl = null;
        mComplainHelper = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the toolbar: WebView history first, otherwise the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigateUp() {
        // The activity is finished before the default up handling runs.
        finish();
        return super.onNavigateUp();
    }

    public static String getComplainDomain() {
        // Resolved again on each call through GRSClientWrapper, once from initData and once from
        // initWebViewSettings.
        return GRSClientWrapper.getInstance().getComplainDomain(COMPLAINT_SERVICE_NAME_RC);
    }

    @Override
    protected Class<RcWebViewViewModel> bindViewModel() {
        return RcWebViewViewModel.class;
    }

    private static void onCheckError(String url, WebViewLoadCallBack.ErrorCode errorCode) {
        Logger.logErrorFormatted(TAG, "onCheckError:{1}", errorCode);
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            if (StringUtils.isNullOrEmpty(url)) {
                Logger.logError(TAG, "onPageFinished, url is empty");
                return;
            }
            // The recorded URL is what makes later loadUrl calls return early.
            mCurrentUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            if (view == null || request == null) {
                Logger.logError(TAG, "setWebViewListener view or request is null");
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Every navigation that has a view and a request is loaded in this same WebView and
            // reported as handled, instead of being handed to another app.
            view.loadUrl(String.valueOf(request.getUrl()));
            return true;
        }
    };

    /**
     * Load-check failures reported by SafeWebView are only logged.
     */
    private final WebViewLoadCallBack mWebViewLoadCallBack = (url, errCode) -> onCheckError(url, errCode);
}
