// Stand-in for the native download table of the engine library (DlResourceDao natives), kept in EngineStore.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.DlResourceDao;
import com.huawei.hicreate.nativelib.dataengine.DlResourceModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.stream.Collectors;

@Implements(DlResourceDao.class)
public class ShadowDlResourceDao {
    private static final int DOWNLOAD_ERROR = 91000027;

    /** One row per (user, content): a save without an id updates the row of that content. */
    @Implementation
    protected static int nativeAddOrUpdateItem(DlResourceModel data) {
        JsonObject row = EngineStore.tree(data);
        String id = EngineStore.text(row, "id");
        if (id.isEmpty()) {
            JsonObject existing = find(data.getUserId(), data.getContentId());
            id = existing == null ? EngineStore.newId() : EngineStore.text(existing, "id");
            row.addProperty("id", id);
        }
        if (EngineStore.number(row, "createTime") == 0) {
            row.addProperty("createTime", System.currentTimeMillis());
        }
        EngineStore.put(EngineStore.DOWNLOADS, id, row);
        EngineStore.copyInto(row, data);
        return EngineStore.OK;
    }

    private static JsonObject find(String userId, String contentId) {
        return EngineStore.rows(EngineStore.DOWNLOADS, row -> EngineStore.text(row, "userId").equals(userId)
            && EngineStore.text(row, "contentId").equals(contentId)).stream().findFirst().orElse(null);
    }

    @Implementation
    protected static int nativeDeleteItem(String id) {
        return EngineStore.remove(EngineStore.DOWNLOADS, id) ? EngineStore.OK : DOWNLOAD_ERROR;
    }

    @Implementation
    protected static int nativeDeleteItems(List<String> ids) {
        ids.forEach(id -> EngineStore.remove(EngineStore.DOWNLOADS, id));
        return EngineStore.OK;
    }

    @Implementation
    protected static List<DlResourceModel> nativeGetAllDLResources(String userId, int resourceType,
        Class<DlResourceModel> type) {
        return EngineStore.list(EngineStore.DOWNLOADS, type, row -> EngineStore.text(row, "userId").equals(userId)
            && (resourceType < 0 || EngineStore.number(row, "contentType") == resourceType));
    }

    @Implementation
    protected static List<DlResourceModel> nativeGetDlResources(String userId, int resourceType, int start, int count,
        Class<DlResourceModel> type) {
        return nativeGetAllDLResources(userId, resourceType, type).stream().skip(start).limit(count)
            .collect(Collectors.toList());
    }

    /** The callers pass content ids here. */
    @Implementation
    protected static int nativeDeleteItemWithUserId(String userId, String contentId) {
        JsonObject row = find(userId, contentId);
        return row != null && EngineStore.remove(EngineStore.DOWNLOADS, EngineStore.text(row, "id"))
            ? EngineStore.OK : DOWNLOAD_ERROR;
    }

    @Implementation
    protected static int nativeDeleteItemsWithUserId(String userId, List<String> contentIds) {
        contentIds.forEach(contentId -> nativeDeleteItemWithUserId(userId, contentId));
        return EngineStore.OK;
    }

    @Implementation
    protected static DlResourceModel nativeGetItemByContentId(String userId, String contentId,
        Class<DlResourceModel> type) {
        JsonObject row = find(userId, contentId);
        return row == null ? null : EngineStore.model(row, type);
    }
}
