// Stand-in for the HiAI SDK's plugin request: the engine plugin an ability needs.
package com.huawei.hiai.pdk.pluginservice;

public class PluginRequest {
    private final int pluginId;

    public PluginRequest(int pluginId) {
        this.pluginId = pluginId;
    }
}
