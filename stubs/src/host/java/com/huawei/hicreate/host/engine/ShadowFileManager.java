// Stand-in for the native brush import/export of the engine library (FileManager natives). A .gobrush
// is a zip (comment: brush id) of info.json {brush, archive, entities} and the entities' source images;
// a .gobrushes is a zip of .gobrush files. Results are reported through FileManager's callbacks.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushImportInfo;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.model.FileManager;
import com.huawei.hicreate.nativelib.dataengine.BrushesInOut;
import com.huawei.hicreate.nativelib.dataengine.ZipHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(FileManager.class)
public class ShadowFileManager {
    private static final int INVALID = 93020009;

    private static final int STOPPED = 91000020;

    private static final int FLUID_TYPE = 32;

    private static final String INFO_FILE = "info.json";

    @RealObject
    private FileManager realManager;

    private final List<String> stopped = new ArrayList<>();

    private void progress(String requestId, String brushId, String libraryId, int total, int index) {
        ReflectionHelpers.callInstanceMethod(realManager, "onProgressChanged",
            ClassParameter.from(String.class, requestId), ClassParameter.from(String.class, brushId),
            ClassParameter.from(String.class, libraryId), ClassParameter.from(int.class, total),
            ClassParameter.from(int.class, index));
    }

    private void finished(String requestId, int code, int type) {
        ReflectionHelpers.callInstanceMethod(realManager, "onDataFinished",
            ClassParameter.from(String.class, requestId), ClassParameter.from(int.class, code),
            ClassParameter.from(int.class, type));
    }

    /** Writes a brush (info.json and its source images) to files/temp/export/<requestId>/<brushId>. */
    private static boolean stage(String requestId, String brushId) {
        JsonObject brush = EngineStore.row(EngineStore.BRUSHES, brushId);
        if (brush == null) {
            return false;
        }
        File dir = new File(EngineStore.files(), "temp/export/" + requestId + "/" + brushId);
        JsonObject info = new JsonObject();
        info.add("brush", brush);
        JsonObject archive = EngineStore.row(EngineStore.BRUSHES, EngineStore.text(brush, "archiveId"));
        if (archive != null) {
            info.add("archive", archive);
        }
        JsonArray entities = new JsonArray();
        for (JsonObject entity : EngineStore.rows(EngineStore.ENTITIES,
            row -> brushId.equals(EngineStore.text(row, "brushId")))) {
            JsonObject copy = entity.deepCopy();
            File source = new File(EngineStore.text(entity, "texturePath"));
            if (source.isFile()) {
                try {
                    EngineStore.copyTree(source, new File(dir, EngineStore.text(entity, "id") + "_" + source.getName()));
                } catch (IOException exception) {
                    return false;
                }
                copy.addProperty("texturePath", EngineStore.text(entity, "id") + "_" + source.getName());
            }
            entities.add(copy);
        }
        info.add("entities", entities);
        return EngineStore.writeText(new File(dir, INFO_FILE), info.toString());
    }

    @Implementation
    protected void nativeShareBrush(String requestId, String brushId, String outPath) {
        new File(outPath).getParentFile().mkdirs();
        int code = stage(requestId, brushId) ? BrushesInOut.exports(requestId, brushId, outPath) : INVALID;
        EngineStore.deleteTree(new File(EngineStore.files(), "temp/export/" + requestId));
        finished(requestId, code, 0);
    }

    @Implementation
    protected void nativeShareBrushes(String requestId, List<String> brushIds, String outPath) {
        File pack = new File(EngineStore.files(), "temp/export/" + requestId + "/pack");
        pack.mkdirs();
        new File(outPath).getParentFile().mkdirs();
        int code = EngineStore.OK;
        for (int i = 0; i < brushIds.size() && code == EngineStore.OK; i++) {
            String brushId = brushIds.get(i);
            code = stage(requestId, brushId)
                ? BrushesInOut.exports(requestId, brushId, new File(pack, brushId + ".gobrush").getPath()) : INVALID;
            progress(requestId, brushId, "", i + 1, brushIds.size());
        }
        if (code == EngineStore.OK) {
            code = BrushesInOut.pack(requestId, pack.getPath(), outPath);
        }
        EngineStore.deleteTree(new File(EngineStore.files(), "temp/export/" + requestId));
        finished(requestId, code, 0);
    }

    /**
     * Imports a .gobrush or .gobrushes: each brush gets new ids and goes to the fluid library or the draw
     * library by its type; onProgressChanged(request, brush, library, total, index) reports each one.
     */
    @Implementation
    protected int nativeImportBrushes(BrushImportInfo info) {
        String requestId = info.getRequestId();
        File dir = new File(EngineStore.files(), "temp/import/" + requestId);
        List<File> brushFiles = new ArrayList<>();
        if ("import_gobrushes".equals(info.getType())) {
            ZipHelper.decompress(info.getFileUri(), dir.getPath()).forEach(path -> brushFiles.add(new File(path)));
        } else {
            brushFiles.add(new File(info.getFileUri()));
        }
        List<JsonObject> infos = new ArrayList<>();
        for (File file : brushFiles) {
            String unpacked = BrushesInOut.imports(file.getPath(), dir.getPath(), false);
            File json = unpacked.isEmpty() ? null : EngineStore.findFile(new File(dir, unpacked), INFO_FILE);
            if (json == null) {
                continue;
            }
            JsonObject brushInfo = JsonParser.parseString(EngineStore.readText(json)).getAsJsonObject();
            brushInfo.addProperty("dir", json.getParent());
            infos.add(brushInfo);
        }
        int type = 0;
        for (int i = 0; i < infos.size(); i++) {
            if (stopped.remove(requestId)) {
                EngineStore.deleteTree(dir);
                finished(requestId, STOPPED, type);
                return STOPPED;
            }
            JsonObject brush = infos.get(i).getAsJsonObject("brush");
            boolean fluid = ((int) EngineStore.number(brush, "type") & FLUID_TYPE) != 0;
            type = fluid ? FLUID_TYPE : 0;
            String libraryId = fluid ? info.getFluidLibraryId() : info.getLibraryId();
            progress(requestId, addBrush(infos.get(i), libraryId, info.getSourceType()), libraryId, infos.size(), i + 1);
        }
        EngineStore.deleteTree(dir);
        finished(requestId, infos.isEmpty() ? EngineStore.FORMAT_ERROR : EngineStore.OK, type);
        return EngineStore.OK;
    }

    private static String addBrush(JsonObject info, String libraryId, int sourceType) {
        JsonObject brush = info.getAsJsonObject("brush");
        String brushId = EngineStore.newId();
        brush.addProperty("id", brushId);
        brush.addProperty("groupId", libraryId);
        brush.addProperty("sourceType", sourceType);
        brush.addProperty("createTime", System.currentTimeMillis());
        JsonObject archive = info.getAsJsonObject("archive");
        if (archive != null) {
            String archiveId = EngineStore.newId();
            archive.addProperty("id", archiveId);
            archive.addProperty("groupId", libraryId);
            brush.addProperty("archiveId", archiveId);
            EngineStore.table(EngineStore.BRUSHES).put(archiveId, archive);
        } else {
            brush.addProperty("archiveId", "");
        }
        EngineStore.put(EngineStore.BRUSHES, brushId, brush);
        File sources = new File(EngineStore.files(), "brushes/sources/" + brushId);
        for (JsonElement element : info.getAsJsonArray("entities")) {
            JsonObject entity = element.getAsJsonObject();
            String entityId = EngineStore.newId();
            File source = new File(EngineStore.text(info, "dir"), EngineStore.text(entity, "texturePath"));
            if (!EngineStore.text(entity, "texturePath").isEmpty() && source.isFile()) {
                try {
                    EngineStore.copyTree(source, new File(sources, source.getName()));
                    entity.addProperty("texturePath", new File(sources, source.getName()).getPath());
                } catch (IOException exception) {
                    entity.addProperty("texturePath", "");
                }
            }
            entity.addProperty("id", entityId);
            entity.addProperty("brushId", brushId);
            EngineStore.table(EngineStore.ENTITIES).put(entityId, entity);
        }
        EngineStore.save(EngineStore.ENTITIES);
        return brushId;
    }

    /** Brush shape/grain sources are stored as PNG. */
    @Implementation
    protected int nativeImportBrushSource(BrushSourceItem item, String saveFilePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(item.getSourcePath());
        return bitmap != null && EngineStore.writeBitmap(bitmap, new File(saveFilePath), Bitmap.CompressFormat.PNG)
            ? EngineStore.OK : INVALID;
    }

    @Implementation
    protected void nativeStopInOutBrushRequest(String requestId) {
        stopped.add(requestId);
    }

    @Implementation
    protected void nativeStopInOutAbrRequest(String requestId) {
        stopped.add(requestId);
    }
}
