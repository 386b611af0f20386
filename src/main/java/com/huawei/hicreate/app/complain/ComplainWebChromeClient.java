/*
 * Forwards WebView file-chooser requests to an OnFileChooseListener.
 */
package com.huawei.hicreate.app.complain;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.hicreate.common.utils.Logger;

public class ComplainWebChromeClient extends WebChromeClient {
    private static final String TAG = "ComplainWebChromeClient";

    private final OnFileChooseListener fileChooseListener;

    public ComplainWebChromeClient(OnFileChooseListener listener) {
        fileChooseListener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams param) {
        // Returning false without a listener lets WebView cancel the request; returning true
        // commits the listener to invoking the callback.
        if (fileChooseListener == null) {
            Logger.logError(TAG, "mOnFileChooseListener is null");
            return false;
        }
        fileChooseListener.onFileChoose(callback, param);
        return true;
    }
}
