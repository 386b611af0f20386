// Stand-in for the app-market update SDK's description of a newer version.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    /**
     * Nothing ever sets versionCode_ in this stub, so the getter always returns 0, unlike the SDK,
     * whose object carries the newer version's code.
     */
    private int versionCode_;

    public int getVersionCode_() {
        return versionCode_;
    }
}
