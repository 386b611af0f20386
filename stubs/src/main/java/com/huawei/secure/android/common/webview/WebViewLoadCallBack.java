// Stand-in for the secure SDK's SafeWebView callback, told when a URL is refused.
package com.huawei.secure.android.common.webview;

public interface WebViewLoadCallBack {
    void onCheckError(String url, ErrorCode errorCode);

    enum ErrorCode {
        URL_NOT_IN_WHITELIST
    }
}
