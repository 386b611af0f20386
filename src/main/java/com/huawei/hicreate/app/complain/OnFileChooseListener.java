package com.huawei.hicreate.app.complain;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 网页选择文件监听接口
 *
 */
public interface OnFileChooseListener {
    /**
     * 选择文件
     *
     * @param filePathCallback 获取文件之后回调
     * @param fileChooserParams 获取文件的参数
     */
    public void onFileChoose(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
