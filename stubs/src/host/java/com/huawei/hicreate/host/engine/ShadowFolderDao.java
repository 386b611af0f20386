// Stand-in for the native folder table of the engine library (FolderDao natives), kept in EngineStore.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Implements(FolderDao.class)
public class ShadowFolderDao {
    private static final int FOLDER_ERROR = 91000018;

    @Implementation
    protected static String nativeAddItem(FolderModel folder) {
        JsonObject row = EngineStore.tree(folder);
        String id = EngineStore.text(row, "id").isEmpty() ? EngineStore.newId() : EngineStore.text(row, "id");
        row.addProperty("id", id);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("modifyTime", System.currentTimeMillis());
        EngineStore.put(EngineStore.FOLDERS, id, row);
        EngineStore.copyInto(row, folder);
        return id;
    }

    @Implementation
    protected static int nativeDeleteItem(String id) {
        return nativeDeleteItems(List.of(id));
    }

    /** A folder goes with the works inside it. */
    @Implementation
    protected static int nativeDeleteItems(List<String> ids) {
        for (String id : ids) {
            EngineStore.remove(EngineStore.FOLDERS, id);
            List<String> works = EngineStore.rows(EngineStore.WORKS, row -> id.equals(EngineStore.text(row, "folderId")))
                .stream().map(row -> EngineStore.text(row, "id")).collect(Collectors.toList());
            if (!works.isEmpty()) {
                ShadowWorksDao.nativeDeleteItems(works);
            }
        }
        // OK is returned for every list, even when no id matched a folder.
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeGetFolderCnt() {
        return EngineStore.table(EngineStore.FOLDERS).size();
    }

    @Implementation
    protected static FolderModel nativeGetItem(String id, Class<FolderModel> type) {
        return EngineStore.get(EngineStore.FOLDERS, id, type);
    }

    @Implementation
    protected static int nativeMoveIntoRecycleBin(List<String> ids) {
        return ShadowWorksDao.recycle(EngineStore.FOLDERS, ids, true, FOLDER_ERROR);
    }

    @Implementation
    protected static int nativeMoveOutFromRecycleBin(List<String> ids) {
        return ShadowWorksDao.recycle(EngineStore.FOLDERS, ids, false, FOLDER_ERROR);
    }

    @Implementation
    protected static int nativeUpdateAmend(String id, Map<String, String> amend, int modifyTimeOption) {
        return EngineStore.amend(EngineStore.FOLDERS, id, amend, modifyTimeOption, FolderModel.class, FOLDER_ERROR);
    }

    /** Stores the folder, adding it when it is new (the app creates its practice folder this way). */
    @Implementation
    protected static int nativeUpdateItem(FolderModel folder) {
        EngineStore.put(EngineStore.FOLDERS, folder.getId(), EngineStore.tree(folder));
        return EngineStore.OK;
    }

    @Implementation
    protected static List<FolderModel> nativeGetAll(Class<FolderModel> type) {
        return EngineStore.list(EngineStore.FOLDERS, type, row -> true);
    }

    @Implementation
    protected static List<FolderModel> nativeGetBatchItems(String searchName, int startIndex, int count,
        boolean isRecycleBin, Class<FolderModel> type) {
        return EngineStore.list(EngineStore.FOLDERS, type, row -> EngineStore.flag(row, "isInRecycleBin") == isRecycleBin
            && (searchName == null || EngineStore.text(row, "name").contains(searchName)))
            .stream().skip(startIndex).limit(count).collect(Collectors.toList());
    }
}
