// Stand-in for the native works table of the engine library (WorksDao natives), kept in EngineStore.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Implements(WorksDao.class)
public class ShadowWorksDao {
    /**
     * The second argument is the name of the work's first layer (the callers pass the default layer
     * name); the folder comes from the record itself.
     */
    @Implementation
    protected static int nativeAddItem(WorksModel record, String firstLayerName) {
        return addWork(record, firstLayerName, null);
    }

    @Implementation
    protected static int nativeAddItemWithPaperId(WorksModel record, String firstLayerName, String paperId) {
        return addWork(record, firstLayerName, paperId);
    }

    static int addWork(WorksModel record, String firstLayerName, String paperId) {
        JsonObject paper = paperId == null ? null : ShadowPapersStorage.template(paperId);
        if (paperId != null && paper == null) {
            return EngineStore.PAPER_ERROR;
        }
        JsonObject row = EngineStore.tree(record);
        String id = EngineStore.text(row, "id").isEmpty() ? EngineStore.newId() : EngineStore.text(row, "id");
        long now = System.currentTimeMillis();
        row.addProperty("id", id);
        row.addProperty("createTime", now);
        row.addProperty("modifyTime", now);
        String layerId = ShadowWorks.createLayers(id, firstLayerName);
        row.addProperty("activeLayer", layerId);
        row.addProperty("orderedLayers", layerId);
        row.addProperty("snapshotUri", EngineStore.writeSnapshot(id, (int) EngineStore.number(row, "pixelWidth"),
            (int) EngineStore.number(row, "pixelHeight"), EngineStore.text(row, "backgroundColor")));
        if (paper != null) {
            ShadowPapersStorage.copyToWorks(paper, id);
        }
        EngineStore.put(EngineStore.WORKS, id, row);
        EngineStore.copyInto(row, record);
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeDeleteItem(String id) {
        return nativeDeleteItems(List.of(id));
    }

    @Implementation
    protected static int nativeDeleteItems(List<String> ids) {
        for (String id : ids) {
            EngineStore.remove(EngineStore.WORKS, id);
            EngineStore.remove(EngineStore.WORKS_PAPERS, id);
            EngineStore.deleteTree(EngineStore.worksDir(id));
        }
        return EngineStore.OK;
    }

    @Implementation
    protected static WorksModel nativeGetItem(String id, Class<WorksModel> type) {
        return EngineStore.get(EngineStore.WORKS, id, type);
    }

    @Implementation
    protected static List<WorksModel> nativeGetAll(Class<WorksModel> type) {
        return EngineStore.list(EngineStore.WORKS, type, row -> true);
    }

    @Implementation
    protected static List<WorksModel> nativeGetBatchItems(String rootFolderId, int count, int startIndex,
        boolean ascending, Class<WorksModel> type) {
        Comparator<WorksModel> order = Comparator.comparingDouble(WorksModel::getPosition);
        return nativeGetWorksByFolderId(rootFolderId, type).stream()
            .sorted(ascending ? order : order.reversed())
            .skip(startIndex).limit(count).collect(Collectors.toList());
    }

    @Implementation
    protected static List<WorksModel> nativeGetWorksByFolderId(String folderId, Class<WorksModel> type) {
        return EngineStore.list(EngineStore.WORKS, type, row -> folderId.equals(EngineStore.text(row, "folderId")));
    }

    @Implementation
    protected static int nativeGetWorksCnt() {
        return EngineStore.table(EngineStore.WORKS).size();
    }

    @Implementation
    protected static int nativeUpdateItem(WorksModel record) {
        if (EngineStore.row(EngineStore.WORKS, record.getId()) == null) {
            return EngineStore.WORKS_NOT_EXIST;
        }
        EngineStore.put(EngineStore.WORKS, record.getId(), EngineStore.tree(record));
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeUpdateAmend(String id, Map<String, String> amend, int modifyTimeOption) {
        return EngineStore.amend(EngineStore.WORKS, id, amend, modifyTimeOption, WorksModel.class,
            EngineStore.WORKS_NOT_EXIST);
    }

    /** Copies the image into the work's reference folder and returns the stored path ("" on failure). */
    @Implementation
    protected static String nativeUpdateReferenceImage(String worksId, String referenceImagePath) {
        JsonObject row = EngineStore.row(EngineStore.WORKS, worksId);
        File source = new File(referenceImagePath.replaceFirst("^file://", ""));
        if (row == null || !source.isFile()) {
            return "";
        }
        File target = new File(EngineStore.worksDir(worksId), "reference/" + source.getName());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            return "";
        }
        row.addProperty("referenceImageUri", target.getAbsolutePath());
        row.addProperty("isReferenceEnable", true);
        EngineStore.save(EngineStore.WORKS);
        return target.getAbsolutePath();
    }

    /** Copies a work with its files under a new id; the callers pass the copy's name and position. */
    @Implementation
    protected static int nativeCopyWorks(String srcWorkId, String name, double position) {
        return copyWorks(srcWorkId, name, position, null) == null ? EngineStore.WORKS_NOT_EXIST : EngineStore.OK;
    }

    static String copyWorks(String srcWorkId, String name, double position, String folderId) {
        JsonObject source = EngineStore.row(EngineStore.WORKS, srcWorkId);
        if (source == null) {
            return null;
        }
        String id = EngineStore.newId();
        JsonObject row = source.deepCopy();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("position", position);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("modifyTime", System.currentTimeMillis());
        if (folderId != null) {
            row.addProperty("folderId", folderId);
        }
        try {
            EngineStore.copyTree(EngineStore.worksDir(srcWorkId), EngineStore.worksDir(id));
        } catch (IOException exception) {
            return null;
        }
        String oldDir = EngineStore.worksDir(srcWorkId).getAbsolutePath();
        for (String key : new String[] {"snapshotUri", "referenceImageUri"}) {
            row.addProperty(key, EngineStore.text(row, key).replace(oldDir, EngineStore.worksDir(id).getAbsolutePath()));
        }
        JsonObject paper = EngineStore.row(EngineStore.WORKS_PAPERS, srcWorkId);
        if (paper != null) {
            ShadowPapersStorage.copyToWorks(paper, id);
        }
        EngineStore.put(EngineStore.WORKS, id, row);
        return id;
    }

    @Implementation
    protected static int nativeMoveIntoRecycleBin(List<String> ids) {
        return recycle(EngineStore.WORKS, ids, true, EngineStore.WORKS_NOT_EXIST);
    }

    @Implementation
    protected static int nativeMoveOutFromRecycleBin(List<String> ids) {
        return recycle(EngineStore.WORKS, ids, false, EngineStore.WORKS_NOT_EXIST);
    }

    static int recycle(String table, List<String> ids, boolean into, int missingCode) {
        for (String id : ids) {
            JsonObject row = EngineStore.row(table, id);
            if (row == null) {
                return missingCode;
            }
            row.addProperty("isInRecycleBin", into);
            row.addProperty("dropTime", into ? System.currentTimeMillis() : 0L);
        }
        EngineStore.save(table);
        return EngineStore.OK;
    }

    @Implementation
    protected static boolean nativeDeleteReferenceImage(String worksId) {
        JsonObject row = EngineStore.row(EngineStore.WORKS, worksId);
        if (row == null) {
            return false;
        }
        new File(EngineStore.text(row, "referenceImageUri")).delete();
        row.addProperty("referenceImageUri", "");
        row.addProperty("isReferenceEnable", false);
        EngineStore.save(EngineStore.WORKS);
        return true;
    }
}
