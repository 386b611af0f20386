/*
 * Shows a statement page in a WebView, with a progress bar until a page finishes loading. onCreate
 * runs initActionBar, then initView, which sets the bound view flags and WebSettings from the
 * "type" extra, then loadPageUrl, which picks the URL and installs a WebViewClient. That client
 * keeps links under the privacy statement path inside the WebView and hands every other link to
 * ActivityHelper.openUri. When offline, it sends the user to the no-network screen instead. A stop
 * button opens a dialog whose positive choice stops the service and finishes the task's
 * activities, and back or up first step through the WebView history.
 */
package com.huawei.hicreate.app.about.view;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.data.constants.NoNetWorkViewSource;
import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.CommonBaseActivity;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.utils.SafeIntentUtils;
import com.huawei.hicreate.app.common.view.dialog.UpdateDialog;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.ActivityLoadingWebPageBinding;

public class WebPageActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    /**
     * Assigned in onCreate before anything else uses it. initView, loadPageUrl, onDestroy,
     * onKeyDown, onNavigateUp and onResume all read its webView.
     */
    private ActivityLoadingWebPageBinding binding;

    private void initActionBar() {
        // No toolbar is set here, so this uses whatever getActionBar returns. When that is null,
        // only an error is logged and the title and home settings are skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            Logger.logError("WebPageActivity", "actionBar is null");
            return;
        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * The view argument is not read. The dialog's positive choice goes to
     * UpdateDialogClickListener.
     */
    private void showStopServiceDialog(View view) {
        new UpdateDialog.Builder(this)
                .setMessage(R.string.rc_stop_service)
                .setTitle(R.string.app_name_2)
                .setPositiveButtonColor(ColorUtils.getColorSafely(this, R.color.colorError))
                .setPositiveButtonText(R.string.gopaint_stop)
                .setClickListener(new UpdateDialogClickListener())
                .show();
    }

    /**
     * The "type" extra defaults to 1. Only type 3 turns on the message and the large margin and
     * turns off the wide viewport. The progress flag needs type 2, an agreed contract and no
     * pending privacy version update. For example, type 2 with the contract agreed but an update
     * pending gives false.
     */
    protected void initView() {
        binding.loadingProgressBar.setVisibility(View.VISIBLE);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        if (AppCommonUtils.isDeviceNotProvisioned(this)) {
            // On a device that is not provisioned, long presses on the page are consumed, so the
            // WebView gets no long-click handling of its own.
            binding.webView.setOnLongClickListener(view -> true);
        }
        // The same extra is read again in loadPageUrl to exempt type 3 from the statement-path
        // rule.
        int type = SafeIntentUtils.getIntExtra(getIntent(), "type", 1);
        binding.setShowMessage(type == 3);
        binding.setLargeMargin(type == 3);
        boolean isAgreeContract = ProtocolUtils.isAgreeContract();
        boolean isNeedVersionUpdated = ProtocolUtils.isNeedPrivacyVersionUpdated();
        binding.setShowProgress(type == 2 && isAgreeContract && !isNeedVersionUpdated);
        WebSettings webSettings = binding.webView.getSettings();

        // 强制网页为深色模式
        if (webSettings != null) {
            // onResume applies forced dark again every time the activity comes back.
            webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            // 允许JavaScript自动打开窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 设置不显示缩放按钮
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            // 设置支持JavaScript
            webSettings.setJavaScriptEnabled(true);
            // 设置不允许访问文件数据
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setGeolocationEnabled(false);
            webSettings.setAllowContentAccess(false);
            // 启用DOM存储
            webSettings.setDomStorageEnabled(true);
            // LOAD_DEFAULT uses a cached copy while it is valid and otherwise fetches from the
            // network.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 设置是否使用WideViewport
            webSettings.setUseWideViewPort(type != 3);
            webSettings.setLoadWithOverviewMode(true);
        }
        // The WebView stays hidden behind the progress bar until onPageFinished swaps the two.
        binding.webView.setVisibility(View.INVISIBLE);
        // Clicks only open the confirmation dialog, and stopping happens only on its positive
        // choice.
        binding.stopButton.setOnClickListener(view -> showStopServiceDialog(view));
    }

    private class UpdateDialogClickListener implements UpdateDialog.OnUpdateDialogClickListener {
        @Override
        public void onPositiveClick() {
            // The service is stopped first, then finishAffinity closes this activity and the ones
            // below it in the task that share its affinity.
            ProtocolUtils.stopService();
            WebPageActivity.this.finishAffinity();
        }

        @Override
        public void onNegativeClick() {
        }
    }

    /**
     * On a device that is not provisioned, any given URL is replaced by the privacy statement. An
     * empty URL gets the statement template filled with region, language and client version, in
     * that order. Other URLs load here inside the statement path; the open-source notice (type 3)
     * loads here whatever its URL.
     */
    private void loadPageUrl() {
        String url = SafeIntentUtils.getStringExtra(getIntent(), "page_url");
        if (AppCommonUtils.isDeviceNotProvisioned(this)) {
            // The intent URL is overwritten here even when it is non-empty.
            url = LanguageUtils.getPrivacyStatementUrl(ProtocolUtils.getRegionAreaId(), this);
        } else if (TextUtils.isEmpty(url)) {
            url =
                String.format(
                    ProtocolUtils.getPrivacyStatementUrl(),
                    ProtocolUtils.getRegionCodeParam(),
                    ProtocolUtils.getLanguageParam(this),
                    ProtocolUtils.getClientVersionParam());
        } else if (!url.startsWith(ProtocolUtils.getPrivacyStatementPath())
                && SafeIntentUtils.getIntExtra(getIntent(), "type", 1) != 3) {
            Logger.logWarning("WebPageActivity", "parameter_url is outside the statement path.");
            // URLs outside the statement path, but for the open-source notice (type 3), go to an
            // external handler, and this page closes without loading anything.
            ActivityHelper.openUri(WebPageActivity.this, Uri.parse(url));
            finish();
            return;
        } else {
            // This branch is reached for a URL under the statement path, or for any URL when the
            // type is 3, and the URL loads unchanged.
            Logger.logInfoFormatted("WebPageActivity", "intent has contains parameter_url.");
        }
        binding.webView.loadUrl(url);
        // The client installed here handles this page's finish callback and every link the user
        // follows afterwards.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.loadingProgressBar.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                // 网页和跳转URL都需要判断网络
                if (!NetworkUtil.isNetworkConnected(WebPageActivity.this)) {
                    // 若无网络，重定向至NoNetworkActivity界面
                    ActivityHelper.jumpToNoNetWork(WebPageActivity.this,
                        NoNetWorkViewSource.CLOSE_NETWORK, "");
                    // Returning true cancels loading in the WebView, and returning false lets the
                    // link load in place.
                    return true;
                }
                if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
                    Logger.logError("WebPageActivity", "request url is null");
                    // A request without a URL is treated as handled, so nothing loads and nothing
                    // opens.
                    return true;
                }
                // This is a plain string prefix test on the full URL. A link beginning with the
                // statement path stays in the WebView, and any other link goes to openUri.
                if (webResourceRequest.getUrl().toString()
                    .startsWith(ProtocolUtils.getPrivacyStatementPath())) {
                    return false;
                }
                ActivityHelper.openUri(WebPageActivity.this, webResourceRequest.getUrl());
                return true;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadingWebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initActionBar();
        initView();
        loadPageUrl();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the WebView is destroyed and then detached from rootLayout.
        super.onDestroy();
        binding.webView.destroy();
        binding.rootLayout.removeView(binding.webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户是否按下了后退按鍵
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigateUp() {
        // Up goes back one history entry and returns false. With no history left, the activity
        // finishes and the result of super is returned.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        this.finish();
        return super.onNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forced dark is set again on each resume. Unlike initView, the settings object is used
        // here without a null check.
        binding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
