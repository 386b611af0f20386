/*
 * Gives the complaint page's script its start-up data as a JSON string and receives a submit
 * notification. The fields come from the constructor, fed by ContentComplainActivity through
 * ComplainHelper, plus a device key from PrimaryKey.
 */
package com.huawei.hicreate.app.complain;

import android.webkit.JavascriptInterface;

import com.huawei.hicreate.common.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainJsInterface {
    private static final String TAG = "ComplainJSInterface";

    // 投诉方关闭上传图片功能
    private boolean disableUserUpload = false;

    // 投诉场景
    private String sceneId;
    private String subSceneId;

    // 异常上下文字典
    private JSONObject additionalContext;

    public ComplainJsInterface(String sceneId, String subSceneId, boolean disableUserUpload,
            JSONObject additionalContext) {
        this.sceneId = sceneId;
        this.subSceneId = subSceneId;
        this.disableUserUpload = disableUserUpload;
        this.additionalContext = additionalContext;
        // A null context becomes an empty object so complainAddInfo can call opt on it without a
        // null check.
        if (this.additionalContext == null) {
            this.additionalContext = new JSONObject();
        }
    }

    /**
     * 提供投诉页面所需的附加信息
     *
     * @return 处理结果数据
     */
    @JavascriptInterface
    public String complainAddInfo() {
        try {
            JSONObject addInfo = new JSONObject();
            addInfo.put("appId", "YOUR_APP_ID");
            addInfo.put("sceneId", sceneId);
            addInfo.put("subSceneId", subSceneId);
            addInfo.put("disableUserUpload", disableUserUpload);
            addInfo.put("deviceId", PrimaryKey.getKey());
            // For scene 7 with subscene 20, only a fileList JSON array from the context is
            // forwarded and additionalContext is sent empty; every other scene gets the whole
            // context object.
            if ("7".equals(sceneId) && "20".equals(subSceneId)) {
                Logger.logInfoFormatted(TAG, "enter ai complain");
                Object fileList = additionalContext.opt("fileList");
                if (fileList instanceof JSONArray) {
                    addInfo.put("fileList", fileList);
                }
                addInfo.put("additionalContext", new JSONObject());
            } else {
                addInfo.put("additionalContext", additionalContext);
            }
            return addInfo.toString();
        } catch (JSONException e) {
            // On a JSON failure the page receives an empty string instead of an object.
            Logger.logError(TAG, "complainAddInfo failed with an exception!");
            return "";
        }
    }

    /**
     * 投诉提交后回调
     *
     * @param result 投诉提交结果
     */
    @JavascriptInterface
    public void afterSubmit(String result) {
        // The result text is not read; only completion is logged.
        Logger.logInfoFormatted(TAG, "complaininfo submit finished");
    }
}
