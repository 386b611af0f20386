// Stand-in for the secure SDK's SafeWebView: a WebView that loads only URLs whose host is on its whitelist.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class SafeWebView extends WebView {
    private String[] whitelist;

    private WebViewLoadCallBack loadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewLoadCallBack(WebViewLoadCallBack callBack) {
        this.loadCallBack = callBack;
    }

    // Hosts that may load; a subdomain of a listed host does not match.
    public void setWhitelistNotMatchSubDomain(String[] whitelist) {
        this.whitelist = whitelist;
    }

    @Override
    public void loadUrl(String url) {
        if (isAllowed(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (isAllowed(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    private boolean isAllowed(String url) {
        if (whitelist == null) {
            return true;
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        for (String entry : whitelist) {
            String allowed = entry != null && entry.contains("://") ? Uri.parse(entry).getHost() : entry;
            if (host != null && host.equalsIgnoreCase(allowed)) {
                return true;
            }
        }
        if (loadCallBack != null) {
            loadCallBack.onCheckError(url, WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITELIST);
        }
        return false;
    }
}
