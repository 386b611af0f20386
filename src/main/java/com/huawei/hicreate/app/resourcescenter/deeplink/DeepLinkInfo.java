/*
 * Turns a deep link string into a Uri, a page name and a JSON data object, all taken from the
 * "data" and "pageName" query parameters. When the data contains a string "url" field, that field
 * is URL-decoded once more and written back. A null or opaque input gives null. Invalid JSON still
 * gives an info object, with null data. The result is meant for DeepLinkUtil.dispatch, and through
 * it for PageJumpHandler, which reads the page name and data.
 */
package com.huawei.hicreate.app.resourcescenter.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeepLink信息类
 *
 */
public class DeepLinkInfo {
    /**
     * url
     */
    private Uri uri;

    /**
     * 页面的名称
     */
    private String pageName;

    /**
     * 页面跳转所需的数据
     */
    private JSONObject data;


    /**
     * 根据url解析出来DeeplinkInfo
     *
     * @param deepLinkStr url串
     * @return DeepLinkInfo
     */
    public static DeepLinkInfo parse(String deepLinkStr) {
        // A null result is treated by DeepLinkUtil.dispatch as an unsupported jump.
        if (deepLinkStr == null) {
            Logger.logWarning("DeepLinkInfo", "deepLinkStr is null");
            return null;
        }

        Uri uri = Uri.parse(deepLinkStr);
        // An opaque URI such as "mailto:a" has no hierarchical query part, and Android's
        // getQueryParameter throws UnsupportedOperationException on it, so parsing stops here.
        if (uri.isOpaque()) {
            Logger.logWarning("DeepLinkInfo", "uri is opaque");
            return null;
        }

        DeepLinkInfo deepLinkInfo = new DeepLinkInfo();
        // Android's getQueryParameter returns the value already decoded once.
        String param = uri.getQueryParameter("data");

        if (!TextUtils.isEmpty(param)) {
            try {
                deepLinkInfo.data = new JSONObject(param);
            } catch (JSONException e) {
                Logger.logError("DeepLinkInfo", "parseJumpParam param parseObject is error");
            }
        }

        deepLinkInfo.uri = uri;
        deepLinkInfo.pageName = uri.getQueryParameter("pageName");

        // 获取data里面url字段作解码处理
        // 判断data字段是否包含字串“url”
        if (deepLinkInfo.data != null && deepLinkInfo.data.has("url")) {
            // Starts empty, so a "url" value that is not a string is replaced by "" when it is
            // written back below.
            String url = "";
            try {
                // 获取data里面URL字段值
                if (deepLinkInfo.data.get("url") instanceof String) {
                    url = String.valueOf(deepLinkInfo.data.get("url"));
                }
            } catch (JSONException e) {
                Logger.logError("DeepLinkInfo", "getURL failed with an exception!");
            }

            // For example "a%2Fb" becomes "a/b", and a "+" becomes a space.
            try {
                // 进行重新解码
                deepLinkInfo.data.put("url", URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                Logger.logError("DeepLinkInfo", "convertModel getDecodeUrl failed");
            } catch (JSONException e) {
                Logger.logError("DeepLinkInfo", "putURL failed with an exception!");
            } catch (IllegalArgumentException e) {
                Logger.logError("DeepLinkInfo", "convertModel decode url failed");
            }
        }

        return deepLinkInfo;
    }

    /**
     * 获取部分属性数据
     *
     * @return 部分属性
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * 常规页面 外层获取页面跳转名
     *
     * @return string 页面名称
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * Replaces the parsed data as a whole; PageJumpHandler reads whatever object is set here.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

}
