/*
 * Holds the complaint scene id, subscene id, upload flag and parsed JSON from the launching
 * intent. ContentComplainActivity writes them in analyseIntentData and reads the ids and flag back
 * when building the complaint page.
 */
package com.huawei.hicreate.app.complain;

import android.app.Application;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.BaseViewModel;

import org.json.JSONObject;

/**
 * 创作投诉类，用于开放投诉服务存储元数据信息
 *
 */
public class RcWebViewViewModel extends BaseViewModel {
    private String sceneId;
    private String subSceneId;
    private boolean disableUserUpload;
    private JSONObject jsonInfo;

    public RcWebViewViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {
        sceneId = "";
        subSceneId = "";
        jsonInfo = null;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public boolean isDisableUserUpload() {
        return disableUserUpload;
    }

    public void setDisableUserUpload(boolean disableUserUpload) {
        this.disableUserUpload = disableUserUpload;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public void setJsonInfo(JSONObject jsonInfo) {
        this.jsonInfo = jsonInfo;
    }
}
