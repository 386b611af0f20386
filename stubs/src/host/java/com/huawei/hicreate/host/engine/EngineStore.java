// Stand-in for the data store of the native engine library (libnativelib): each table is a JSON file
// under files/db of the app, each work keeps its files under files/works/<id>, so records survive a restart.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The engine's record store. Models go in and out by field name, as the engine fills them.
 */
public final class EngineStore {
    static final int OK = 0;

    static final int INVALID_PARAM = 91000002;

    static final int IO_ERROR = 91000004;

    static final int FILE_NOT_EXIST = 91000005;

    static final int FORMAT_ERROR = 91000006;

    static final int WORKS_NOT_EXIST = 91000014;

    static final int PAPER_ERROR = 91000024;

    static final String WORKS = "works";

    static final String FOLDERS = "folders";

    static final String CANVAS = "canvas";

    static final String DOWNLOADS = "downloads";

    static final String COLOR_CARDS = "colorCards";

    static final String COLOR_BLOCKS = "colorBlocks";

    // paper templates keyed by paperId, each with its "textures" array
    static final String PAPERS = "papers";

    // the paper of each work keyed by works id, each with its "textures" array
    static final String WORKS_PAPERS = "worksPapers";

    static final String BRUSHES = "brushes";

    static final String BRUSH_GROUPS = "brushGroups";

    static final String ENTITIES = "entities";

    /** Callbacks, listeners and other interface-typed fields stay out of the records. */
    static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues()
        .setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                Class<?> type = field.getDeclaredClass();
                return type.isInterface() && !type.getName().startsWith("java.");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

    private static final Map<String, Map<String, JsonObject>> TABLES = new HashMap<>();

    private static File filesDir;

    private EngineStore() {
    }

    /** Opens the store under the app root the engine is given (its db init): what memory holds is dropped. */
    static synchronized void reload(String appPath) {
        TABLES.clear();
        filesDir = new File(appPath, "files");
    }

    static File files() {
        synchronized (EngineStore.class) {
            if (filesDir != null) {
                return filesDir;
            }
        }
        // Before the engine's db init only; the application is asked outside the store's lock.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        try {
            dir = dir.getCanonicalFile();
        } catch (IOException exception) {
            dir = dir.getAbsoluteFile();
        }
        synchronized (EngineStore.class) {
            if (filesDir == null) {
                filesDir = dir;
            }
            return filesDir;
        }
    }

    static File worksDir(String worksId) {
        return new File(files(), "works/" + worksId);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static synchronized Map<String, JsonObject> table(String name) {
        File file = new File(files(), "db/" + name + ".json");
        return TABLES.computeIfAbsent(name, key -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            if (file.exists()) {
                JsonObject all = JsonParser.parseString(readText(file)).getAsJsonObject();
                all.entrySet().forEach(entry -> rows.put(entry.getKey(), entry.getValue().getAsJsonObject()));
            }
            return rows;
        });
    }

    static synchronized void save(String name) {
        JsonObject all = new JsonObject();
        table(name).forEach(all::add);
        writeText(new File(files(), "db/" + name + ".json"), all.toString());
    }

    static synchronized JsonObject row(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    static synchronized void put(String table, String id, JsonObject row) {
        table(table).put(id, row);
        save(table);
    }

    static synchronized boolean remove(String table, String id) {
        boolean removed = table(table).remove(id) != null;
        save(table);
        return removed;
    }

    static synchronized <T> T get(String table, String id, Class<T> type) {
        JsonObject row = row(table, id);
        return row == null ? null : model(row, type);
    }

    static synchronized <T> List<T> list(String table, Class<T> type, Predicate<JsonObject> filter) {
        List<T> result = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) {
                result.add(model(row, type));
            }
        }
        return result;
    }

    static synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        table(table).values().stream().filter(filter).forEach(result::add);
        return result;
    }

    /**
     * Clone backup rows of a table: id, jsonFileUri (the record written to files/temp/backup/<table>/<id>.json,
     * with its "children" rows of the child table; the clone service carries that folder and restores it in
     * place), modifyTime, data1, data2, syncStatus, unstructUuid, guid.
     */
    static List<String[]> cloneQuery(String table, String childTable, String parentKey) {
        List<String[]> result = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : new ArrayList<>(table(table).entrySet())) {
            JsonObject row = entry.getValue().deepCopy();
            String id = text(row, "id");
            if (childTable != null) {
                JsonArray children = new JsonArray();
                rows(childTable, child -> id.equals(text(child, parentKey))).forEach(children::add);
                row.add("children", children);
            }
            File file = new File(files(), "temp/backup/" + table + "/" + entry.getKey() + ".json");
            writeText(file, row.toString());
            result.add(new String[] {id, file.getAbsolutePath(), text(row, "modifyTime"), text(row, "data1"),
                text(row, "data2"), text(row, "syncStatus"), text(row, "unstructUuid"), text(row, "guid")});
        }
        return result;
    }

    /**
     * Restores a record (and its children) from the JSON file a clone backup row names; a work's files, which
     * the clone service restores to files/temp/recover/works/<id>, move to files/works/<id>.
     */
    static boolean cloneInsert(String table, String childTable, String key, android.content.ContentValues values) {
        File file = new File(String.valueOf(values.getAsString("jsonFileUri")));
        if (!file.isFile()) {
            return false;
        }
        JsonObject row = JsonParser.parseString(readText(file)).getAsJsonObject();
        JsonElement children = row.remove("children");
        if (childTable != null && children != null) {
            children.getAsJsonArray().forEach(child -> table(childTable).put(text(child.getAsJsonObject(), "id"),
                child.getAsJsonObject()));
            save(childTable);
        }
        File recovered = new File(files(), "temp/recover/works/" + text(row, key));
        if (WORKS.equals(table) && recovered.isDirectory()) {
            File target = worksDir(text(row, key));
            deleteTree(target);
            target.getParentFile().mkdirs();
            if (!recovered.renameTo(target)) {
                return false;
            }
        }
        put(table, text(row, key), row);
        return true;
    }

    static JsonObject tree(Object model) {
        return GSON.toJsonTree(model).getAsJsonObject();
    }

    static <T> T model(JsonObject row, Class<T> type) {
        return GSON.fromJson(row, type);
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean flag(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static double number(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** Writes every field the row holds into the caller's object, as the engine fills a model. */
    static void copyInto(JsonObject row, Object target) {
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!row.has(field.getName()) || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, GSON.fromJson(row.get(field.getName()), field.getGenericType()));
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }

    /**
     * updateAmend: keys are field names, values are text ("1"/"0" for flags). Option 0 keeps the modify
     * time, 1 adds one millisecond, 2 sets it to now.
     */
    static synchronized int amend(String table, String id, Map<String, String> amend, int timeOption,
        Class<?> type, int missingCode) {
        JsonObject row = row(table, id);
        if (row == null) {
            return missingCode;
        }
        for (Map.Entry<String, String> entry : amend.entrySet()) {
            Class<?> fieldType = fieldType(type, entry.getKey());
            String value = entry.getValue();
            if (fieldType == boolean.class) {
                row.addProperty(entry.getKey(), "1".equals(value) || "true".equalsIgnoreCase(value));
            } else if (fieldType != null && fieldType.isPrimitive()) {
                row.addProperty(entry.getKey(), new java.math.BigDecimal(value));
            } else {
                row.addProperty(entry.getKey(), value);
            }
        }
        touch(row, timeOption);
        save(table);
        return OK;
    }

    static void touch(JsonObject row, int timeOption) {
        if (timeOption == 1) {
            row.addProperty("modifyTime", (long) number(row, "modifyTime") + 1);
        } else if (timeOption == 2) {
            row.addProperty("modifyTime", System.currentTimeMillis());
        }
    }

    private static Class<?> fieldType(Class<?> type, String name) {
        for (Class<?> cls = type; cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field.getType();
                }
            }
        }
        return null;
    }

    static JsonArray textures(JsonObject paper) {
        return paper.has("textures") ? paper.getAsJsonArray("textures") : new JsonArray();
    }

    /** A work's snapshot: its background colour, at most 256 px on the longer side. */
    static String writeSnapshot(String worksId, int width, int height, String backgroundColor) {
        float scale = Math.min(1f, 256f / Math.max(1, Math.max(width, height)));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
            Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(parseColor(backgroundColor));
        File file = new File(worksDir(worksId), "snapshot/snapshot.png");
        writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getAbsolutePath();
    }

    static int parseColor(String color) {
        try {
            return (int) Long.decode(color).longValue();
        } catch (NumberFormatException | NullPointerException exception) {
            return Color.WHITE;
        }
    }

    static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException exception) {
            return false;
        }
    }

    static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            return "";
        }
    }

    static boolean writeText(File file, String text) {
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static void copyTree(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] children = src.listFiles();
            for (File child : children == null ? new File[0] : children) {
                copyTree(child, new File(dst, child.getName()));
            }
        } else if (src.exists()) {
            dst.getParentFile().mkdirs();
            Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A file of that name in the tree, nearest the top first, or null. */
    static File findFile(File dir, String name) {
        File direct = new File(dir, name);
        if (direct.isFile()) {
            return direct;
        }
        File[] children = dir.listFiles(File::isDirectory);
        for (File child : children == null ? new File[0] : children) {
            File found = findFile(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lifts the folder holding the named file to the top of dir. Zip entries name files by the canonical
     * path of "" (the working directory, "/" on a device), so on a host they can come out nested.
     */
    static File liftTo(File dir, String name) {
        File found = findFile(dir, name);
        if (found == null || found.getParentFile().equals(dir)) {
            return found;
        }
        File nested = found.getParentFile();
        File top = nested;
        while (!top.getParentFile().equals(dir)) {
            top = top.getParentFile();
        }
        File[] children = nested.listFiles();
        boolean topReplaced = false;
        for (File child : children == null ? new File[0] : children) {
            topReplaced |= child.getName().equals(top.getName());
            child.renameTo(new File(dir, child.getName()));
        }
        if (!topReplaced) {
            deleteTree(top);
        }
        return new File(dir, name);
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
