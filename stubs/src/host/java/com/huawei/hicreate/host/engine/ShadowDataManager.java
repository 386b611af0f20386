// Stand-in for the native brush store of the engine library (DataManager natives): brushes with their
// archived copies, brush groups and attribute entities, kept in EngineStore.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;

@Implements(DataManager.class)
public class ShadowDataManager {
    private static final int OK = 0;

    private static final int INVALID = 93020009;

    static void putBrush(Brush brush) {
        JsonObject row = EngineStore.tree(brush);
        row.remove("archiveBrush");
        row.remove("entityList");
        row.remove("categories");
        EngineStore.table(EngineStore.BRUSHES).put(brush.getId(), row);
    }

    /** A stored brush, carrying its archived copy as the engine hands it out. */
    static Brush brush(JsonObject row) {
        Brush brush = EngineStore.model(row, Brush.class);
        JsonObject archive = EngineStore.row(EngineStore.BRUSHES, brush.getArchiveId());
        if (archive != null) {
            brush.setArchiveBrush(EngineStore.model(archive, Brush.class));
        }
        return brush;
    }

    private static List<Brush> brushes(java.util.function.Predicate<JsonObject> filter) {
        List<Brush> result = new java.util.ArrayList<>();
        EngineStore.rows(EngineStore.BRUSHES, row -> !EngineStore.flag(row, "isArchive") && filter.test(row))
            .forEach(row -> result.add(brush(row)));
        return result;
    }

    private static int add(List<Brush> brushes) {
        brushes.forEach(ShadowDataManager::putBrush);
        EngineStore.save(EngineStore.BRUSHES);
        return OK;
    }

    private static int update(String table, String id, JsonObject row) {
        if (EngineStore.row(table, id) == null) {
            return INVALID;
        }
        EngineStore.put(table, id, row);
        return OK;
    }

    private static int delete(String table, List<String> ids) {
        ids.forEach(id -> EngineStore.table(table).remove(id));
        EngineStore.save(table);
        return OK;
    }

    @Implementation
    protected void nativeUpdateBrushSnapshot(String brushId) {
    }

    /** The brush type's ordinal picks the draw, doodle or erasure value of the brush. */
    private static int saveField(String brushId, int brushType, String kind, Object value) {
        JsonObject row = EngineStore.row(EngineStore.BRUSHES, brushId);
        if (row == null) {
            return INVALID;
        }
        String name = BrushConstants.BrushType.values()[brushType].name();
        String prefix = name.startsWith("ERASURE") ? "erasure" : name.equals("DOODLE") ? "doodle" : "draw";
        if (value instanceof Integer) {
            row.addProperty(prefix + kind, (Integer) value);
        } else {
            row.addProperty(prefix + kind, (String) value);
        }
        EngineStore.save(EngineStore.BRUSHES);
        return OK;
    }

    @Implementation
    protected int nativeSaveBrushAlpha(String brushId, int brushType, int alpha) {
        return saveField(brushId, brushType, "Alpha", alpha);
    }

    @Implementation
    protected int nativeSaveBrushAlphaAnchors(String brushId, int brushType, String anchor) {
        return saveField(brushId, brushType, "AlphaAnchors", anchor);
    }

    @Implementation
    protected int nativeSaveBrushSize(String brushId, int brushType, int size) {
        return saveField(brushId, brushType, "Size", size);
    }

    @Implementation
    protected int nativeSaveBrushSizeAnchors(String brushId, int brushType, String anchor) {
        return saveField(brushId, brushType, "SizeAnchors", anchor);
    }

    /** Previews are plain grey squares: the engine's renderer is not rebuilt. */
    static int writePreview(String outputPath) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return EngineStore.writeBitmap(bitmap, new File(outputPath), Bitmap.CompressFormat.PNG)
            ? OK : EngineStore.IO_ERROR;
    }

    @Implementation
    protected int nativeGetDoubleBrushSnapshot(boolean isHostBrush, String outputPath) {
        return writePreview(outputPath);
    }

    @Implementation
    protected int nativeGetPreviewSource(String basePathInner, String brushInner, String cachePreviewPath,
        String brushOuter, boolean isColored) {
        return writePreview(cachePreviewPath);
    }

    @Implementation
    protected int nativeGrayPreviewSource(String shapePathDir, String cachePreviewPath) {
        return writePreview(cachePreviewPath);
    }

    @Implementation
    protected BrushAttributeEntity nativeQueryEntity(String entityId) {
        return EngineStore.get(EngineStore.ENTITIES, entityId, BrushAttributeEntity.class);
    }

    /** The callers pass brush ids. */
    @Implementation
    protected List<BrushAttributeEntity> nativeQueryEntities(List<String> brushIds) {
        return EngineStore.list(EngineStore.ENTITIES, BrushAttributeEntity.class,
            row -> brushIds.contains(EngineStore.text(row, "brushId")));
    }

    @Implementation
    protected List<BrushAttributeEntity> nativeQueryAllEntities() {
        return EngineStore.list(EngineStore.ENTITIES, BrushAttributeEntity.class, row -> true);
    }

    @Implementation
    protected List<BrushAttributeEntity> nativeQueryEntitiesByBrushId(String brushId) {
        return EngineStore.list(EngineStore.ENTITIES, BrushAttributeEntity.class,
            row -> brushId.equals(EngineStore.text(row, "brushId")));
    }

    @Implementation
    protected int nativeUpdateEntity(BrushAttributeEntity entity) {
        return update(EngineStore.ENTITIES, entity.getId(), EngineStore.tree(entity));
    }

    @Implementation
    protected int nativeUpdateEntities(List<BrushAttributeEntity> entities) {
        return nativeAddEntities(entities);
    }

    @Implementation
    protected int nativeUpdateEntitiesWithSource(List<BrushAttributeEntity> entities) {
        return nativeAddEntities(entities);
    }

    @Implementation
    protected int nativeAddEntities(List<BrushAttributeEntity> entities) {
        entities.forEach(entity -> EngineStore.table(EngineStore.ENTITIES).put(entity.getId(), EngineStore.tree(entity)));
        EngineStore.save(EngineStore.ENTITIES);
        return OK;
    }

    @Implementation
    protected int nativeAddEntitiesWithSources(List<BrushAttributeEntity> entities) {
        return nativeAddEntities(entities);
    }

    @Implementation
    protected int nativeDeleteEntitiesByBrushId(String brushId) {
        EngineStore.table(EngineStore.ENTITIES).values().removeIf(row -> brushId.equals(EngineStore.text(row, "brushId")));
        EngineStore.save(EngineStore.ENTITIES);
        return OK;
    }

    @Implementation
    protected int nativeDeleteEntities(List<String> entityIds) {
        return delete(EngineStore.ENTITIES, entityIds);
    }

    @Implementation
    protected Brush nativeQueryBrush(String brushId) {
        JsonObject row = EngineStore.row(EngineStore.BRUSHES, brushId);
        return row == null ? null : brush(row);
    }

    @Implementation
    protected List<Brush> nativeQueryAllBrushes() {
        return brushes(row -> true);
    }

    @Implementation
    protected List<Brush> nativeQuerySystemBrushes() {
        return brushes(row -> EngineStore.number(row, "sourceType") == 0);
    }

    @Implementation
    protected int nativeQueryAllBrushesCnt() {
        return EngineStore.rows(EngineStore.BRUSHES, row -> !EngineStore.flag(row, "isArchive")).size();
    }

    @Implementation
    protected BrushLibrary nativeQueryBrushGroup(String groupId) {
        return EngineStore.get(EngineStore.BRUSH_GROUPS, groupId, BrushLibrary.class);
    }

    @Implementation
    protected List<BrushLibrary> nativeQueryBrushGroups() {
        return EngineStore.list(EngineStore.BRUSH_GROUPS, BrushLibrary.class, row -> true);
    }

    @Implementation
    protected int nativeQueryBrushGroupsCnt() {
        return EngineStore.table(EngineStore.BRUSH_GROUPS).size();
    }

    @Implementation
    protected List<Brush> nativeQueryBrushesByGroupId(String groupId) {
        return brushes(row -> groupId.equals(EngineStore.text(row, "groupId")));
    }

    @Implementation
    protected List<Brush> nativeQueryBrushes() {
        return brushes(row -> true);
    }

    @Implementation
    protected List<Brush> nativeQueryBrushesById(List<String> brushIds) {
        return brushes(row -> brushIds.contains(EngineStore.text(row, "id")));
    }

    @Implementation
    protected List<BrushLibrary> nativeQueryBrushGroupsById(List<String> groupIds) {
        return EngineStore.list(EngineStore.BRUSH_GROUPS, BrushLibrary.class,
            row -> groupIds.contains(EngineStore.text(row, "id")));
    }

    @Implementation
    protected int nativeAddBrushGroup(BrushLibrary library, boolean isBuiltInLibrary) {
        return nativeAddBrushGroups(List.of(library), isBuiltInLibrary);
    }

    @Implementation
    protected int nativeAddBrushGroups(List<BrushLibrary> libraries, boolean isBuiltInLibrary) {
        libraries.forEach(library -> EngineStore.table(EngineStore.BRUSH_GROUPS)
            .put(library.getId(), EngineStore.tree(library)));
        EngineStore.save(EngineStore.BRUSH_GROUPS);
        return OK;
    }

    @Implementation
    protected int nativeDeleteBrushGroups(List<String> groupIds) {
        return delete(EngineStore.BRUSH_GROUPS, groupIds);
    }

    /** Stores the brush and its archived copy (kept by archiveId, for reset). */
    @Implementation
    protected int nativeUpdateArchiveBrush(Brush brush, Brush archive) {
        return nativeAddArchiveBrush(brush, archive);
    }

    @Implementation
    protected int nativeAddArchiveBrush(Brush brush, Brush archive) {
        archive.setArchive(true);
        brush.setArchiveId(archive.getId());
        return add(List.of(brush, archive));
    }

    @Implementation
    protected int nativeUpdateBrush(Brush brush) {
        return nativeUpdateBrushes(List.of(brush));
    }

    @Implementation
    protected int nativeUpdateBrushes(List<Brush> brushes) {
        return add(brushes);
    }

    @Implementation
    protected int nativeUpdateBrushGroup(BrushLibrary library) {
        return update(EngineStore.BRUSH_GROUPS, library.getId(), EngineStore.tree(library));
    }

    @Implementation
    protected int nativeUpdateBrushGroups(List<BrushLibrary> libraries) {
        return nativeAddBrushGroups(libraries, false);
    }

    @Implementation
    protected int nativeAddBrush(Brush brush) {
        return add(List.of(brush));
    }

    @Implementation
    protected int nativeAddBrushes(List<Brush> brushes) {
        return add(brushes);
    }

    /** The caller passes the brush and its archive id: both rows go. */
    @Implementation
    protected int nativeDeleteBrush(String brushId, String archiveId) {
        return nativeDeleteBrushes(archiveId == null ? List.of(brushId) : List.of(brushId, archiveId));
    }

    @Implementation
    protected int nativeDeleteBrushGroup(String groupId) {
        return delete(EngineStore.BRUSH_GROUPS, List.of(groupId));
    }

    @Implementation
    protected int nativeDeleteBrushes(List<String> brushIds) {
        delete(EngineStore.BRUSHES, brushIds);
        EngineStore.table(EngineStore.ENTITIES).values().removeIf(row -> brushIds.contains(EngineStore.text(row, "brushId")));
        EngineStore.save(EngineStore.ENTITIES);
        return OK;
    }
}
