// Stand-in for the native work and paper import of the engine library (WorksInOut natives). A .gopaint
// holds the work's folders plus info.json (the works record, with its paper under "paper"); a paper
// package holds paperinfo.json (the paper record, with "textures" naming image files beside it).
package com.huawei.hicreate.host.engine;

import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.dataengine.ZipHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

@Implements(WorksInOut.class)
public class ShadowWorksInOut {
    static final String INFO_FILE = "info.json";

    static final String PAPER_FILE = "paperinfo.json";

    private static final int PAPER_IMPORT_ERROR = 91000026;

    /** The archive is already unpacked to files/works/<worksId>; the work is registered under that id. */
    @Implementation
    protected static int nativeImportWorksFromHiCreate(String worksId, WorksModel meta, String zipPath,
        boolean wideColorGamut) {
        File dir = EngineStore.worksDir(worksId);
        File info = EngineStore.liftTo(dir, INFO_FILE);
        if (info == null) {
            EngineStore.deleteTree(dir);
            return EngineStore.FORMAT_ERROR;
        }
        JsonObject row = JsonParser.parseString(EngineStore.readText(info)).getAsJsonObject();
        info.delete();
        JsonElement paper = row.remove("paper");
        int check = ReflectionHelpers.callStaticMethod(WorksInOut.class, "isDevicesSupport",
            ClassParameter.from(int.class, (int) EngineStore.number(row, "pixelWidth")),
            ClassParameter.from(int.class, (int) EngineStore.number(row, "pixelHeight")),
            ClassParameter.from(int.class, ShadowWorks.layerCount(worksId)));
        if (check != EngineStore.OK) {
            EngineStore.deleteTree(dir);
            return check;
        }
        String oldDir = EngineStore.text(row, "snapshotUri").replaceFirst("/snapshot/.*$", "");
        row.addProperty("snapshotUri", EngineStore.text(row, "snapshotUri").replace(oldDir, dir.getAbsolutePath()));
        row.addProperty("referenceImageUri", "");
        row.addProperty("isReferenceEnable", false);
        row.addProperty("isInRecycleBin", false);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("modifyTime", System.currentTimeMillis());
        register(worksId, row, meta);
        if (paper != null) {
            ShadowPapersStorage.copyToWorks(paper.getAsJsonObject(), worksId);
        }
        return EngineStore.OK;
    }

    /** Stores the row under the id, keeping what the caller set on its model (folder, position, ...). */
    private static void register(String worksId, JsonObject row, WorksModel meta) {
        JsonObject defaults = EngineStore.tree(new WorksModel());
        for (Map.Entry<String, JsonElement> entry : EngineStore.tree(meta).entrySet()) {
            if (!entry.getValue().equals(defaults.get(entry.getKey()))) {
                row.add(entry.getKey(), entry.getValue());
            }
        }
        row.addProperty("id", worksId);
        EngineStore.put(EngineStore.WORKS, worksId, row);
        EngineStore.copyInto(row, meta);
    }

    /** A work of the PSD's size (read from its header) with one layer, named after the file (its extension left out). */
    @Implementation
    protected static int nativeImportWorksFromPsd(String worksId, String filePath, WorksModel meta) {
        int width;
        int height;
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            byte[] header = new byte[14];
            in.readFully(header);
            if (!"8BPS".equals(new String(header, 0, 4, java.nio.charset.StandardCharsets.US_ASCII))) {
                return EngineStore.FORMAT_ERROR;
            }
            height = in.readInt();
            width = in.readInt();
        } catch (IOException exception) {
            return EngineStore.FILE_NOT_EXIST;
        }
        String fileName = new File(filePath).getName();
        return newWork(worksId, meta, width, height, fileName, fileName.replaceFirst("\\.[^.]*$", ""));
    }

    /** A work of the image's size whose one layer holds the image, named by the caller's pattern for layer 1. */
    @Implementation
    protected static int nativeImportWorksFromImage(String filePath, WorksModel meta, String layerName,
        float screenWidth, float screenHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath.replaceFirst("^file://", ""), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return EngineStore.FORMAT_ERROR;
        }
        return newWork(EngineStore.newId(), meta, options.outWidth, options.outHeight,
            String.format(layerName, 1), null);
    }

    /** The caller's name on the model goes before the given one (null: none). */
    private static int newWork(String worksId, WorksModel meta, int width, int height, String layerName,
        String name) {
        JsonObject row = EngineStore.tree(meta);
        if (name != null && EngineStore.text(row, "name").isEmpty()) {
            row.addProperty("name", name);
        }
        row.addProperty("pixelWidth", width);
        row.addProperty("pixelHeight", height);
        if (EngineStore.text(row, "colorProfile").isEmpty()) {
            row.addProperty("colorProfile", "sRGB");
        }
        long now = System.currentTimeMillis();
        row.addProperty("createTime", now);
        row.addProperty("modifyTime", now);
        String layerId = ShadowWorks.createLayers(worksId, layerName);
        ShadowWorks.markDrawn(worksId, layerId);
        row.addProperty("activeLayer", layerId);
        row.addProperty("orderedLayers", layerId);
        row.addProperty("snapshotUri", EngineStore.writeSnapshot(worksId, width, height,
            EngineStore.text(row, "backgroundColor")));
        register(worksId, row, meta);
        return EngineStore.OK;
    }

    /** Unpacks a paper package and adds it as a template. */
    @Implementation
    protected static int nativeImportPaper(String filePath) {
        File dir = new File(EngineStore.files(), "papers/" + EngineStore.newId());
        List<String> files = ZipHelper.decompress(filePath, dir.getAbsolutePath());
        File info = files.stream().filter(path -> path.endsWith(PAPER_FILE)).findFirst().map(File::new).orElse(null);
        if (info == null) {
            EngineStore.deleteTree(dir);
            return PAPER_IMPORT_ERROR;
        }
        JsonObject paper = JsonParser.parseString(EngineStore.readText(info)).getAsJsonObject();
        String paperId = EngineStore.text(paper, "paperId").isEmpty() ? EngineStore.newId()
            : EngineStore.text(paper, "paperId");
        String id = EngineStore.newId();
        paper.addProperty("id", id);
        paper.addProperty("paperId", paperId);
        paper.addProperty("isTemplate", true);
        if (!EngineStore.text(paper, "snapshot").isEmpty()) {
            paper.addProperty("snapshot", new File(info.getParentFile(), EngineStore.text(paper, "snapshot")).getPath());
        }
        for (JsonElement element : EngineStore.textures(paper)) {
            JsonObject texture = element.getAsJsonObject();
            texture.addProperty("id", EngineStore.newId());
            texture.addProperty("papersId", id);
            texture.addProperty("filePath", new File(info.getParentFile(), EngineStore.text(texture, "filePath")).getPath());
        }
        EngineStore.put(EngineStore.PAPERS, paperId, paper);
        return EngineStore.OK;
    }
}
