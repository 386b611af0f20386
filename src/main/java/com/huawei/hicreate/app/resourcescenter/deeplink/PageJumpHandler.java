/*
 * Handles a page-jump deep link. It looks up the link's pageName in routeMap to find an Activity
 * class, then builds a SafeIntent for it. Every string-valued entry in the link's data is copied
 * into the intent as an extra. For the brush detail page it reports an event, then starts the
 * activity through ResourceCenterImp. contentId is instance state, written by putExtras and read
 * in handle. Because the factory holds a single instance, a link without data reports the value
 * left by an earlier call.
 */
package com.huawei.hicreate.app.resourcescenter.deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailActivity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * 页面跳转类型的DeepLink的handler实现
 *
 */
public class PageJumpHandler implements DeepLinkHandlerInterface {
    /**
     * key:pageName，value:对应的页面类
     */
    private static final Map<String, Class<?>> routeMap = new HashMap<>();

    static {
        routeMap.put("RcBrushDetail", RcBrushDetailActivity.class);
    }

    private String contentId = "";

    @Override
    public void handle(DeepLinkInfo info, Context context) {
        // Only page names that are registered in routeMap are allowed through; an empty or unknown
        // name stops here.
        if (info == null || TextUtils.isEmpty(info.getPageName()) || !routeMap.containsKey(info.getPageName())) {
            Logger.logError("PageJumpHandler", "handle pagejump error, there has no relative page");
            return;
        }

        Class<?> cls = routeMap.get(info.getPageName());
        // Can only happen if a null class was registered under that name.
        if (cls == null) {
            Logger.logWarning("PageJumpHandler", "map get class is null");
            return;
        }
        Intent intent = new Intent(context, cls);
        SafeIntent safeIntent = new SafeIntent(intent);
        if (info.getData() != null) {
            putExtras(safeIntent, info);
        }

        // Uses the contentId that putExtras has just set, or the value left from an earlier call
        // when the data was null.
        if (StringUtils.isEqual(info.getPageName(), "RcBrushDetail")) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(243,
                    "{\"contentId\":%s,\"type\":%d}",
                    Logger.anonymize(contentId),
                    0);
        }

        // The actual start of the activity is handed to ResourceCenterImp with the wrapped intent.
        ResourceCenterImp.getInstance().startResourceActivity(context, safeIntent);
    }

    private void putExtras(SafeIntent intent, DeepLinkInfo info) {
        Iterator<String> keys = info.getData().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Only string values are copied; numbers, booleans and nested objects are skipped
                // and become no extra.
                if (info.getData().get(key) instanceof String) {
                    String value = String.valueOf(info.getData().get(key));
                    intent.putExtra(key, value);
                    // After the loop this holds whichever string value the iteration visited last,
                    // not necessarily the value of a key named contentId.
                    contentId = value;
                }
            } catch (JSONException e) {
                Logger.logError("PageJumpHandler", "getKey failed with an exception!");
            }
        }
    }
}
