// Stand-in for the native canvas-size preset table of the engine library (CanvasDao natives), kept in EngineStore.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.stream.Collectors;

@Implements(CanvasDao.class)
public class ShadowCanvasDao {
    @Implementation
    protected static String nativeAddItem(CanvasModel canvas) {
        JsonObject row = EngineStore.tree(canvas);
        String id = EngineStore.newId();
        row.addProperty("id", id);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("modifyTime", System.currentTimeMillis());
        EngineStore.put(EngineStore.CANVAS, id, row);
        EngineStore.copyInto(row, canvas);
        return id;
    }

    @Implementation
    protected static boolean nativeDeleteItem(String id) {
        return EngineStore.remove(EngineStore.CANVAS, id);
    }

    @Implementation
    protected static boolean nativeDeleteItems(List<String> ids) {
        boolean removed = true;
        for (String id : ids) {
            removed &= EngineStore.remove(EngineStore.CANVAS, id);
        }
        return removed;
    }

    @Implementation
    protected static List<CanvasModel> nativeGetAll(Class<CanvasModel> type) {
        return EngineStore.list(EngineStore.CANVAS, type, row -> true);
    }

    @Implementation
    protected static CanvasModel nativeGetItem(String id, Class<CanvasModel> type) {
        return EngineStore.get(EngineStore.CANVAS, id, type);
    }

    @Implementation
    protected static List<CanvasModel> nativeGetBatchItems(String ownId, int start, int count, boolean isDeletedItem,
        Class<CanvasModel> type) {
        return nativeGetAll(type).stream().skip(start).limit(count).collect(Collectors.toList());
    }

    @Implementation
    protected static int nativeGetCanvasCnt() {
        return EngineStore.table(EngineStore.CANVAS).size();
    }

    @Implementation
    protected static boolean nativeUpdateItem(CanvasModel canvas) {
        JsonObject row = EngineStore.tree(canvas);
        row.addProperty("modifyTime", System.currentTimeMillis());
        if (EngineStore.row(EngineStore.CANVAS, canvas.getId()) == null) {
            return false;
        }
        EngineStore.put(EngineStore.CANVAS, canvas.getId(), row);
        return true;
    }
}
