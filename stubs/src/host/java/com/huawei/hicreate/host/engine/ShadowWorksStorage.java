// Stand-in for the native folder copy and storage statistics of the engine library (WorksStorage natives).
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.WorksStorage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Implements(WorksStorage.class)
public class ShadowWorksStorage {
    @RealObject
    private WorksStorage realStorage;

    /**
     * Copies a folder under a new name and position with every work outside the recycle bin, reporting
     * each copied work through copyFolderProgressCallback(operation, result, newWorkId, sourceWorkId).
     */
    @Implementation
    protected static int nativeCopyFolder(int operation, String folderId, String name, double position) {
        JsonObject folder = EngineStore.row(EngineStore.FOLDERS, folderId);
        if (folder == null) {
            return 91000018;
        }
        JsonObject copy = folder.deepCopy();
        String newFolderId = EngineStore.newId();
        copy.addProperty("id", newFolderId);
        copy.addProperty("name", name);
        copy.addProperty("position", position);
        copy.addProperty("createTime", System.currentTimeMillis());
        copy.addProperty("modifyTime", System.currentTimeMillis());
        EngineStore.put(EngineStore.FOLDERS, newFolderId, copy);
        for (JsonObject works : EngineStore.rows(EngineStore.WORKS, row -> folderId.equals(EngineStore.text(row, "folderId"))
            && !EngineStore.flag(row, "isInRecycleBin"))) {
            String sourceId = EngineStore.text(works, "id");
            String newId = ShadowWorksDao.copyWorks(sourceId, EngineStore.text(works, "name"),
                EngineStore.number(works, "position"), newFolderId);
            ReflectionHelpers.callStaticMethod(WorksStorage.class, "copyFolderProgressCallback",
                ClassParameter.from(int.class, operation),
                ClassParameter.from(int.class, newId == null ? EngineStore.IO_ERROR : EngineStore.OK),
                ClassParameter.from(String.class, newId), ClassParameter.from(String.class, sourceId));
        }
        return EngineStore.OK;
    }

    @Implementation
    protected List<WorksStorage.WorksInfo> nativeGetWorksInfoCollection(Class<WorksStorage.WorksInfo> type,
        boolean isFirstCalling) {
        List<WorksStorage.WorksInfo> result = new ArrayList<>();
        for (JsonObject row : EngineStore.rows(EngineStore.WORKS, row -> true)) {
            String id = EngineStore.text(row, "id");
            WorksStorage.WorksInfo info = realStorage.new WorksInfo();
            info.setWorksId(id);
            info.setWorkSize(EngineStore.sizeOf(EngineStore.worksDir(id)));
            info.setWorksLayerCount(ShadowWorks.layerCount(id));
            info.setWorksPixelWidth((int) EngineStore.number(row, "pixelWidth"));
            info.setWorksPixelHeight((int) EngineStore.number(row, "pixelHeight"));
            info.settWorksStrokesCount((int) EngineStore.number(row, "strokesCount"));
            info.setWorksTrackingTime((long) EngineStore.number(row, "worksTrackingTime"));
            info.setWorksVideoSize(EngineStore.sizeOf(new File(EngineStore.worksDir(id), "videos")));
            result.add(info);
        }
        return result;
    }

    @Implementation
    protected long nativeGetWorksStorageSizeById(String worksId) {
        return EngineStore.sizeOf(EngineStore.worksDir(worksId));
    }
}
