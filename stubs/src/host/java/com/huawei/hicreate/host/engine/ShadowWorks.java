// Stand-in for the native paint engine of the engine library (Works natives). Nothing is rendered: each
// work keeps a layer list (files/works/<id>/layers/layers.json, bottom layer first, background at 0)
// with an undo history, and the callbacks the editor waits for are fired.
package com.huawei.hicreate.host.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.ZipHelper;
import com.huawei.hicreate.nativelib.paintengine.CanvasInfo;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperLayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.Transformation;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.paintengine.WorksStatistics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Implements(Works.class)
public class ShadowWorks {
    private static final int MAX_EXPORT_SIDE = 2048;

    private static final Map<String, WorkState> STATES = new HashMap<>();

    private static String currentWorksId;

    @RealObject
    private Works realWorks;

    /** One entry of a work's layer list. */
    static final class Layer {
        LayerInfo info;

        boolean empty = true;
    }

    /** What the engine holds for a work while it is in use. */
    static final class WorkState {
        final String id;

        List<Layer> layers;

        String active;

        final List<String> secondActive = new ArrayList<>();

        final Deque<String> undo = new ArrayDeque<>();

        final Deque<String> redo = new ArrayDeque<>();

        boolean horizontalFlip;

        boolean verticalFlip;

        WorksConstant.Orientation orientation = WorksConstant.Orientation.TOP;

        String referenceLayer = "";

        String aloneVisible = "";

        PaperInfo paper;

        int strokes;

        long openTime = System.currentTimeMillis();

        Works works;

        WorkState(String id) {
            this.id = id;
        }
    }

    @Resetter
    public static synchronized void reset() {
        STATES.clear();
        currentWorksId = null;
    }

    /** The work open in the editor, or null. */
    public static synchronized String currentWorksId() {
        return currentWorksId;
    }

    /** The layers of a work as the engine holds them, bottom first (for tests). */
    public static synchronized List<LayerInfo> layers(String worksId) {
        return state(worksId).layers.stream().map(layer -> layer.info).collect(Collectors.toList());
    }

    /** Whether anything was drawn on a layer (for tests). */
    public static synchronized boolean isDrawn(String worksId, String layerId) {
        Layer layer = find(state(worksId), layerId);
        return layer != null && !layer.empty;
    }

    /** Strokes made on a work since it was opened (for tests). */
    public static synchronized int strokes(String worksId) {
        return state(worksId).strokes;
    }

    private static File layersFile(String worksId) {
        return new File(EngineStore.worksDir(worksId), "layers/layers.json");
    }

    private static Layer newLayer(WorksConstant.LayerType type, String id, String name) {
        Layer layer = new Layer();
        layer.info = new LayerInfo();
        layer.info.setId(id);
        layer.info.setType(type);
        layer.info.setName(name);
        layer.info.setVisible(true);
        layer.info.setOpacity(100);
        layer.info.setBlendMode(WorksConstant.BlendMode.NORMAL);
        layer.info.setExpand(true);
        return layer;
    }

    /** Writes a new work's layers (background and one layer); returns the layer's id. */
    static synchronized String createLayers(String worksId, String firstLayerName) {
        WorkState st = new WorkState(worksId);
        st.layers = new ArrayList<>();
        st.layers.add(newLayer(WorksConstant.LayerType.BACKGROUND, EngineStore.newId(), ""));
        Layer first = newLayer(WorksConstant.LayerType.BASE, EngineStore.newId(), firstLayerName);
        st.layers.add(first);
        st.active = first.info.getId();
        STATES.put(worksId, st);
        persist(st);
        return st.active;
    }

    static synchronized void markDrawn(String worksId, String layerId) {
        WorkState st = state(worksId);
        find(st, layerId).empty = false;
        persist(st);
    }

    /** Layers that hold content, groups and background left out. */
    static synchronized int layerCount(String worksId) {
        return (int) state(worksId).layers.stream().filter(layer -> isContent(layer.info)).count();
    }

    private static boolean isContent(LayerInfo info) {
        WorksConstant.LayerType type = info.getType();
        return type != WorksConstant.LayerType.BACKGROUND && type != WorksConstant.LayerType.GROUP_START
            && type != WorksConstant.LayerType.GROUP_END;
    }

    static synchronized WorkState state(String worksId) {
        return STATES.computeIfAbsent(worksId, id -> {
            WorkState st = new WorkState(id);
            File file = layersFile(id);
            if (file.isFile()) {
                st.layers = EngineStore.GSON.fromJson(EngineStore.readText(file), new TypeToken<List<Layer>>() {
                }.getType());
            } else {
                st.layers = new ArrayList<>();
                st.layers.add(newLayer(WorksConstant.LayerType.BACKGROUND, EngineStore.newId(), ""));
                st.layers.add(newLayer(WorksConstant.LayerType.BASE, EngineStore.newId(), ""));
            }
            JsonObject row = EngineStore.row(EngineStore.WORKS, id);
            String active = row == null ? "" : EngineStore.text(row, "activeLayer");
            st.active = find(st, active) != null ? active : st.layers.get(st.layers.size() - 1).info.getId();
            if (row != null) {
                st.strokes = (int) EngineStore.number(row, "strokesCount");
                st.horizontalFlip = EngineStore.flag(row, "isFlippedHorizontally");
                st.verticalFlip = EngineStore.flag(row, "isFlippedVertically");
            }
            return st;
        });
    }

    private static void persist(WorkState st) {
        reindex(st);
        EngineStore.writeText(layersFile(st.id), EngineStore.GSON.toJson(st.layers));
    }

    /** A layer's index is its position in the list, background 0. */
    private static void reindex(WorkState st) {
        for (int i = 0; i < st.layers.size(); i++) {
            st.layers.get(i).info.setIndex(i);
        }
    }

    private static Layer find(WorkState st, String layerId) {
        return st.layers.stream().filter(layer -> layer.info.getId().equals(layerId)).findFirst().orElse(null);
    }

    private static int indexOf(WorkState st, String layerId) {
        Layer layer = find(st, layerId);
        return layer == null ? -1 : st.layers.indexOf(layer);
    }

    private static String endId(String groupId) {
        return groupId + "#end";
    }

    /** The other entry of a group's start or end. */
    private static String partnerId(LayerInfo info) {
        return info.getType() == WorksConstant.LayerType.GROUP_START ? endId(info.getId())
            : info.getId().substring(0, info.getId().length() - "#end".length());
    }

    /** Records the state before an edit and the edit's action type, so that undo can bring it back. */
    private static void record(WorkState st, WorksConstant.ActionType type) {
        st.undo.push(snapshot(st, type.getId()));
        st.redo.clear();
        notifyUndoRedoNum(st);
    }

    /** The action type, the layers and the active layer, one a line. */
    private static String snapshot(WorkState st, int actionType) {
        return actionType + "\n" + EngineStore.GSON.toJson(st.layers) + "\n" + st.active;
    }

    /** Brings the layers of a snapshot back. */
    private static void restore(WorkState st, String snapshot) {
        String[] parts = snapshot.split("\n", 3);
        st.layers = EngineStore.GSON.fromJson(parts[1], new TypeToken<List<Layer>>() {
        }.getType());
        st.active = parts[2];
    }

    private static void notifyUndoRedoNum(WorkState st) {
        if (st.works != null) {
            callback(st.works, "onUndoRedoNumChanged", st.undo.size(), st.redo.size());
        }
    }

    private static Object callback(Works works, String name, Object... args) {
        ClassParameter<?>[] params = new ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = args[i] instanceof Integer ? ClassParameter.from(int.class, args[i])
                : args[i] instanceof Transformation ? ClassParameter.from(Transformation.class, args[i])
                : ClassParameter.from(String.class, args[i]);
        }
        return ReflectionHelpers.callInstanceMethod(works, name, params);
    }

    /** Paint put on the active layer of the open work: a brush stroke (counted), or a fill. */
    static synchronized void draw(WorksConstant.ActionType type) {
        WorkState st = currentWorksId == null ? null : state(currentWorksId);
        Layer layer = st == null ? null : find(st, st.active);
        if (layer == null) {
            return;
        }
        record(st, type);
        layer.empty = false;
        st.strokes += type == WorksConstant.ActionType.COLOR_FILL ? 0 : 1;
    }

    /** Pixel size the crop engine gives the open work. */
    static synchronized void resize(int width, int height, int dpi) {
        JsonObject row = currentWorksId == null ? null : EngineStore.row(EngineStore.WORKS, currentWorksId);
        if (row == null) {
            return;
        }
        row.addProperty("pixelWidth", width);
        row.addProperty("pixelHeight", height);
        if (dpi > 0) {
            row.addProperty("dpi", dpi);
        }
        EngineStore.save(EngineStore.WORKS);
    }

    private WorkState st(String worksId) {
        WorkState st = state(worksId);
        if (st.works == null) {
            st.works = realWorks;
        }
        reindex(st);
        return st;
    }

    private int edit(String worksId, String layerId, WorksConstant.ActionType type,
        java.util.function.Consumer<Layer> change) {
        WorkState st = st(worksId);
        Layer layer = find(st, layerId);
        if (layer == null) {
            return EngineStore.INVALID_PARAM;
        }
        record(st, type);
        change.accept(layer);
        return EngineStore.OK;
    }

    @Implementation
    protected static void preInitEngine(android.content.Context context) {
    }

    @Implementation
    protected static void nativePauseOptimizeMemory(boolean isPause) {
    }

    /** Opens a work; loadingFinish(0) follows once openWorks has returned, on the caller's looper thread. */
    @Implementation
    protected int openWorks(String worksId, Surface surface, WorksConstant.Orientation orientation,
        CanvasInfo canvasInfo) {
        if (EngineStore.row(EngineStore.WORKS, worksId) == null) {
            return EngineStore.WORKS_NOT_EXIST;
        }
        synchronized (ShadowWorks.class) {
            WorkState st = state(worksId);
            st.works = realWorks;
            st.orientation = orientation == null ? WorksConstant.Orientation.TOP : orientation;
            st.openTime = System.currentTimeMillis();
            currentWorksId = worksId;
        }
        Works works = realWorks;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> callback(works, "loadingFinish", EngineStore.OK));
        return EngineStore.OK;
    }

    /** Saves the work as save does (a work whose record is gone keeps its layers file), then lets it go. */
    @Implementation
    protected void closeWorks(String worksId) {
        boolean open;
        synchronized (ShadowWorks.class) {
            open = STATES.containsKey(worksId);
        }
        if (open && save(worksId) != EngineStore.OK) {
            synchronized (ShadowWorks.class) {
                persist(state(worksId));
            }
        }
        synchronized (ShadowWorks.class) {
            STATES.remove(worksId);
            if (worksId.equals(currentWorksId)) {
                currentWorksId = null;
            }
        }
    }

    @Implementation
    protected int estimateLoadingTime(String worksId) {
        return 0;
    }

    @Implementation
    protected int addLayer(String worksId, String name, String defaultName) {
        return addLayer(worksId, name, defaultName, WorksConstant.ActionType.ADD_LAYER);
    }

    private int addLayer(String worksId, String name, String defaultName, WorksConstant.ActionType type) {
        WorkState st = st(worksId);
        record(st, type);
        Layer layer = newLayer(WorksConstant.LayerType.BASE, EngineStore.newId(),
            name == null || name.isEmpty() ? defaultName : name);
        st.layers.add(Math.max(1, indexOf(st, st.active) + 1), layer);
        st.active = layer.info.getId();
        return EngineStore.OK;
    }

    private int addFilledLayer(String worksId, String name, WorksConstant.ActionType type) {
        int result = addLayer(worksId, name, name, type);
        find(st(worksId), st(worksId).active).empty = false;
        return result;
    }

    @Implementation
    protected int insertPicture(String worksId, String inputPath, String newLayerDefaultName) {
        return new File(inputPath).isFile() ? addFilledLayer(worksId, newLayerDefaultName,
            WorksConstant.ActionType.INSERT_PICTURE) : EngineStore.FILE_NOT_EXIST;
    }

    /** The second argument is the new layer's default name. */
    @Implementation
    protected int copyToNewLayer(String worksId, String defaultName, int tag, Bitmap bitmap) {
        return addFilledLayer(worksId, defaultName, WorksConstant.ActionType.COPY_TO_NEW_LAYER);
    }

    /** Writes the copied image (action 1 canvas, 2 copy, 3 cut) to the path the app shares; a cut empties the layer. */
    @Implementation
    protected int copyToClipboard(String worksId, String imagePath, int action, Bitmap bitmap) {
        if (!EngineStore.writeBitmap(image(worksId, MAX_EXPORT_SIDE, null), new File(imagePath),
            Bitmap.CompressFormat.PNG)) {
            return EngineStore.IO_ERROR;
        }
        return action == 3 ? edit(worksId, st(worksId).active, WorksConstant.ActionType.CUT_SELECT,
            layer -> layer.empty = true) : EngineStore.OK;
    }

    @Implementation
    protected int deleteLayers(String worksId, List<String> layerIds, String defaultName) {
        WorkState st = st(worksId);
        record(st, WorksConstant.ActionType.DELETE_LAYER);
        List<String> ids = withGroupEntries(worksId, layerIds);
        st.layers.removeIf(layer -> ids.contains(layer.info.getId()));
        if (st.layers.stream().noneMatch(layer -> isContent(layer.info))) {
            st.layers.add(newLayer(WorksConstant.LayerType.BASE, EngineStore.newId(), defaultName));
        }
        if (find(st, st.active) == null) {
            st.active = st.layers.get(st.layers.size() - 1).info.getId();
        }
        st.secondActive.removeAll(ids);
        callback(realWorks, "onEndLoadingTask");
        return EngineStore.OK;
    }

    @Implementation
    protected int duplicateLayer(String worksId, String layerId) {
        WorkState st = st(worksId);
        Layer source = find(st, layerId);
        if (source == null) {
            return EngineStore.INVALID_PARAM;
        }
        record(st, WorksConstant.ActionType.DUPLICATE_LAYER);
        Layer copy = EngineStore.GSON.fromJson(EngineStore.GSON.toJson(source), Layer.class);
        copy.info.setId(EngineStore.newId());
        st.layers.add(st.layers.indexOf(source) + 1, copy);
        st.active = copy.info.getId();
        return EngineStore.OK;
    }

    @Implementation
    protected int duplicateLayerGroup(String worksId, String groupId) {
        WorkState st = st(worksId);
        int start = indexOf(st, groupId);
        int end = indexOf(st, endId(groupId));
        if (start < 0 || end < 0) {
            return EngineStore.INVALID_PARAM;
        }
        record(st, WorksConstant.ActionType.DUPLICATE_LAYER_GROUP);
        String newGroupId = EngineStore.newId();
        List<Layer> copies = new ArrayList<>();
        for (Layer layer : st.layers.subList(end, start + 1)) {
            Layer copy = EngineStore.GSON.fromJson(EngineStore.GSON.toJson(layer), Layer.class);
            copy.info.setId(layer.info.getId().equals(groupId) ? newGroupId
                : layer.info.getId().equals(endId(groupId)) ? endId(newGroupId) : EngineStore.newId());
            copies.add(copy);
        }
        st.layers.addAll(start + 1, copies);
        st.active = newGroupId;
        return EngineStore.OK;
    }

    /**
     * Merges every layer from the first to the second (a whole group when given its end and start entries) into
     * the lowest layer of the range, which a merged group leaves named after the group; then onEndLoadingTask.
     */
    @Implementation
    protected int mergeLayer(String worksId, String mergeLayerId1, String mergeLayerId2) {
        WorkState st = st(worksId);
        int first = Math.min(indexOf(st, mergeLayerId1), indexOf(st, mergeLayerId2));
        int last = Math.max(indexOf(st, mergeLayerId1), indexOf(st, mergeLayerId2));
        List<Layer> range = first < 1 ? List.of() : new ArrayList<>(st.layers.subList(first, last + 1));
        Layer target = range.stream().filter(layer -> isContent(layer.info)).findFirst().orElse(null);
        if (target == null || first == last || range.stream().anyMatch(layer -> !isContent(layer.info)
            && !range.contains(find(st, partnerId(layer.info))))) {
            return EngineStore.INVALID_PARAM;
        }
        if (range.stream().anyMatch(layer -> layer.info.getLocked())) {
            return WorksConstant.MERGE_LAYERS_CONTAIN_LOCKED;
        }
        record(st, WorksConstant.ActionType.MERGE_LAYER);
        target.empty = range.stream().allMatch(layer -> layer.empty);
        if (range.get(range.size() - 1).info.getType() == WorksConstant.LayerType.GROUP_START) {
            target.info.setName(range.get(range.size() - 1).info.getName());
        }
        range.remove(target);
        st.layers.removeAll(range);
        st.active = target.info.getId();
        callback(realWorks, "onEndLoadingTask");
        return EngineStore.OK;
    }

    @Implementation
    protected int moveLayer(String worksId, String layerId, String toReplaceId) {
        return moveLayers(worksId, List.of(layerId), toReplaceId);
    }

    @Implementation
    protected int moveLayers(String worksId, List<String> layerIds, String toReplaceId) {
        WorkState st = st(worksId);
        if (indexOf(st, toReplaceId) < 0) {
            return EngineStore.INVALID_PARAM;
        }
        record(st, WorksConstant.ActionType.MOVE_LAYER);
        List<String> ids = withGroupEntries(worksId, layerIds);
        List<Layer> moved = st.layers.stream().filter(layer -> ids.contains(layer.info.getId()))
            .collect(Collectors.toList());
        boolean up = !moved.isEmpty() && st.layers.indexOf(moved.get(0)) < indexOf(st, toReplaceId);
        st.layers.removeAll(moved);
        st.layers.addAll(Math.max(1, indexOf(st, toReplaceId) + (up ? 1 : 0)), moved);
        return EngineStore.OK;
    }

    /** Groups the layers: the group's start entry goes above them, its end entry below. */
    @Implementation
    protected int addLayerGroup(String worksId, List<String> layerIds, String groupId, String groupName) {
        WorkState st = st(worksId);
        List<String> ids = withGroupEntries(worksId, layerIds);
        List<Layer> members = st.layers.stream().filter(layer -> ids.contains(layer.info.getId()))
            .collect(Collectors.toList());
        if (members.isEmpty()) {
            return EngineStore.INVALID_PARAM;
        }
        record(st, WorksConstant.ActionType.ADD_LAYER_GROUP);
        int at = st.layers.indexOf(members.get(0));
        st.layers.removeAll(members);
        String id = groupId == null || groupId.isEmpty() ? EngineStore.newId() : groupId;
        List<Layer> group = new ArrayList<>();
        group.add(newLayer(WorksConstant.LayerType.GROUP_END, endId(id), groupName));
        group.addAll(members);
        group.add(newLayer(WorksConstant.LayerType.GROUP_START, id, groupName));
        st.layers.addAll(at, group);
        st.active = id;
        return EngineStore.OK;
    }

    @Implementation
    protected int addLayerGroupForDrag(String worksId, List<String> layerIds, String groupId, String groupName) {
        return addLayerGroup(worksId, layerIds, groupId, groupName);
    }

    /** Groups the layer (or group) with the layer (or group) below it. */
    @Implementation
    protected int addLayerGroupForDown(String worksId, String layerId, String groupName) {
        WorkState st = st(worksId);
        int end = indexOf(st, endId(layerId));
        int bottom = end >= 0 ? end : indexOf(st, layerId);
        if (bottom < 2) {
            return EngineStore.INVALID_PARAM;
        }
        return addLayerGroup(worksId, List.of(layerId, st.layers.get(bottom - 1).info.getId()), "", groupName);
    }

    /** The ids with each group's id standing for all its entries. */
    private List<String> withGroupEntries(String worksId, List<String> layerIds) {
        List<String> ids = new ArrayList<>();
        for (String id : layerIds) {
            List<String> entries = getLayerGroupChildren(worksId, id);
            ids.addAll(entries.isEmpty() ? List.of(id) : entries);
        }
        return ids;
    }

    @Implementation
    protected int releaseLayerGroup(String worksId, String groupId) {
        WorkState st = st(worksId);
        record(st, WorksConstant.ActionType.RELEASE_LAYER_GROUP);
        st.layers.removeIf(layer -> layer.info.getId().equals(groupId) || layer.info.getId().equals(endId(groupId)));
        if (find(st, st.active) == null) {
            st.active = st.layers.get(st.layers.size() - 1).info.getId();
        }
        return EngineStore.OK;
    }

    @Implementation
    protected int setActiveLayer(String worksId, String layerId) {
        WorkState st = st(worksId);
        if (find(st, layerId) == null) {
            return EngineStore.INVALID_PARAM;
        }
        st.active = layerId;
        return EngineStore.OK;
    }

    @Implementation
    protected int setLayerVisible(String worksId, String layerId, boolean visible) {
        return edit(worksId, layerId, WorksConstant.ActionType.SET_LAYER_VISIBLE, layer -> layer.info.setVisible(visible));
    }

    @Implementation
    protected int setLayerLock(String worksId, String layerId, boolean lock) {
        return edit(worksId, layerId, lock ? WorksConstant.ActionType.LAYER_LOCK : WorksConstant.ActionType.LAYER_UNLOCK,
            layer -> layer.info.setLocked(lock));
    }

    @Implementation
    protected int setLayerAlphaLock(String worksId, String layerId, boolean lock) {
        return edit(worksId, layerId, lock ? WorksConstant.ActionType.LAYER_ALPHA_LOCK
            : WorksConstant.ActionType.LAYER_ALPHA_UNLOCK, layer -> layer.info.setAlphaLock(lock));
    }

    @Implementation
    protected int setLayerClipMask(String worksId, String layerId, boolean clip) {
        return edit(worksId, layerId, clip ? WorksConstant.ActionType.SET_LAYER_CLIP_MASK
            : WorksConstant.ActionType.UNSET_LAYER_CLIP_MASK, layer -> layer.info.setType(clip ? WorksConstant.LayerType.CLIPPING_MASK
            : WorksConstant.LayerType.BASE));
    }

    @Implementation
    protected int setLayerName(String worksId, String layerId, String name) {
        return edit(worksId, layerId, WorksConstant.ActionType.LAYER_RENAME, layer -> layer.info.setName(name));
    }

    @Implementation
    protected int setLayerGroupExpand(String worksId, String layerId, boolean expand) {
        Layer layer = find(st(worksId), layerId);
        if (layer == null) {
            return EngineStore.INVALID_PARAM;
        }
        layer.info.setExpand(expand);
        return EngineStore.OK;
    }

    @Implementation
    protected void setActiveLayerGroupExpand(String worksId) {
        setLayerGroupExpand(worksId, st(worksId).active, true);
    }

    /** A slider change is one undo step: it is recorded when the slide starts. */
    private int slide(String worksId, String layerId, WorksConstant.SlideState slideState,
        WorksConstant.ActionType type, java.util.function.Consumer<Layer> change) {
        if (slideState == null || slideState == WorksConstant.SlideState.START) {
            return edit(worksId, layerId, type, change);
        }
        Layer layer = find(st(worksId), layerId);
        if (layer == null) {
            return EngineStore.INVALID_PARAM;
        }
        change.accept(layer);
        return EngineStore.OK;
    }

    @Implementation
    protected int setLayerOpacity(String worksId, String layerId, int opacity, WorksConstant.SlideState slideState) {
        return slide(worksId, layerId, slideState, WorksConstant.ActionType.SET_LAYER_OPACITY,
            layer -> layer.info.setOpacity(opacity));
    }

    @Implementation
    protected int setLayerBlendMode(String worksId, String layerId, WorksConstant.BlendMode blendMode,
        WorksConstant.SlideState slideState) {
        return slide(worksId, layerId, slideState, WorksConstant.ActionType.SET_LAYER_BLEND_MODE,
            layer -> layer.info.setBlendMode(blendMode));
    }

    @Implementation
    protected int setLayerColor(String worksId, String layerId, int value, WorksConstant.SlideState slideState,
        boolean tag) {
        return slide(worksId, layerId, slideState, WorksConstant.ActionType.SET_LAYER_COLOR,
            layer -> layer.info.setColor(value));
    }

    @Implementation
    protected int fillLayer(String worksId, String layerId, int rgb) {
        return edit(worksId, layerId, WorksConstant.ActionType.COLOR_FILL, layer -> layer.empty = false);
    }

    @Implementation
    protected int clearLayerData(String worksId, String layerId, boolean fullOpFlag) {
        return edit(worksId, layerId, WorksConstant.ActionType.CLEAR_LAYER, layer -> layer.empty = true);
    }

    @Implementation
    protected int invertLayer(String worksId, String layerId) {
        return edit(worksId, layerId, WorksConstant.ActionType.FILTER_CONTAINER, layer -> { });
    }

    @Implementation
    protected int setSecondActiveLayer(String worksId, String layerId, boolean selected) {
        WorkState st = st(worksId);
        st.secondActive.remove(layerId);
        if (selected) {
            st.secondActive.add(layerId);
        }
        return EngineStore.OK;
    }

    @Implementation
    protected int clearSecondActiveLayers(String worksId) {
        st(worksId).secondActive.clear();
        return EngineStore.OK;
    }

    @Implementation
    protected boolean isEmpty(String worksId, String layerId) {
        Layer layer = find(st(worksId), layerId);
        return layer == null || layer.empty;
    }

    @Implementation
    protected LayerInfo getActiveLayer(String worksId) {
        WorkState st = st(worksId);
        Layer layer = find(st, st.active);
        return (layer == null ? st.layers.get(st.layers.size() - 1) : layer).info;
    }

    @Implementation
    protected LayerInfo getLayerInfo(String worksId, String layerId) {
        Layer layer = find(st(worksId), layerId);
        return layer == null ? null : layer.info;
    }

    @Implementation
    protected ArrayList<LayerInfo> getLayersInfo(String worksId) {
        return st(worksId).layers.stream().map(layer -> layer.info).collect(Collectors.toCollection(ArrayList::new));
    }

    /** The given number of layers from the first index up. */
    @Implementation
    protected ArrayList<LayerInfo> getLayersInfoForIndex(String worksId, int firstIndex, int count) {
        List<LayerInfo> all = getLayersInfo(worksId);
        int from = Math.min(all.size(), Math.max(0, firstIndex));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, count))));
    }

    @Implementation
    protected ArrayList<String> getLayersOrder(String worksId) {
        return st(worksId).layers.stream().map(layer -> layer.info.getId())
            .collect(Collectors.toCollection(ArrayList::new));
    }

    @Implementation
    protected int getLayersNum(String worksId) {
        return st(worksId).layers.size();
    }

    @Implementation
    protected int getLayerGroupNum(String worksId) {
        return (int) st(worksId).layers.stream()
            .filter(layer -> layer.info.getType() == WorksConstant.LayerType.GROUP_START).count();
    }

    /** The group's entries bottom first: its end entry, the layers inside, its start entry. */
    @Implementation
    protected ArrayList<String> getLayerGroupChildren(String worksId, String groupId) {
        WorkState st = st(worksId);
        int start = indexOf(st, groupId);
        int end = indexOf(st, endId(groupId));
        ArrayList<String> children = new ArrayList<>();
        for (int i = end; i <= start && end >= 0; i++) {
            children.add(st.layers.get(i).info.getId());
        }
        return children;
    }

    @Implementation
    protected ArrayList<LayerInfo> getGroupNeedDisplayLayers(String worksId, String groupId) {
        WorkState st = st(worksId);
        return display(st, indexOf(st, endId(groupId)) + 1, indexOf(st, groupId) - 1);
    }

    /** The layer panel's list: bottom first (background at 0), a group by its start entry above its layers. */
    @Implementation
    protected ArrayList<LayerInfo> getAllNeedDisplayLayers(String worksId) {
        WorkState st = st(worksId);
        return display(st, 0, st.layers.size() - 1);
    }

    /** Group end entries are not shown, nor the layers of collapsed groups. */
    private static ArrayList<LayerInfo> display(WorkState st, int from, int to) {
        ArrayList<LayerInfo> result = new ArrayList<>();
        for (int i = Math.max(0, from); i <= to; i++) {
            LayerInfo info = st.layers.get(i).info;
            if (info.getType() != WorksConstant.LayerType.GROUP_END) {
                result.add(info);
            } else if (!find(st, partnerId(info)).info.isExpand()) {
                i = indexOf(st, partnerId(info)) - 1;
            }
        }
        return result;
    }

    @Implementation
    protected ArrayList<LayerInfo> getParentLayerGroupInfos(String worksId, String layerId) {
        WorkState st = st(worksId);
        int index = indexOf(st, layerId);
        ArrayList<LayerInfo> parents = new ArrayList<>();
        for (Layer layer : st.layers) {
            if (layer.info.getType() == WorksConstant.LayerType.GROUP_START && indexOf(st, layer.info.getId()) > index
                && indexOf(st, endId(layer.info.getId())) < index) {
                parents.add(layer.info);
            }
        }
        return parents;
    }

    @Implementation
    protected int getLayerGroupDepth(String worksId, String layerId) {
        return getParentLayerGroupInfos(worksId, layerId).size();
    }

    @Implementation
    protected ArrayList<String> getSecondActiveLayers(String worksId) {
        return new ArrayList<>(st(worksId).secondActive);
    }

    @Implementation
    protected ArrayList<String> getAllSelectedLayers(String worksId) {
        WorkState st = st(worksId);
        ArrayList<String> selected = new ArrayList<>(st.secondActive);
        if (!selected.contains(st.active)) {
            selected.add(0, st.active);
        }
        return selected;
    }

    @Implementation
    protected ArrayList<String> getAllSelectedRemoveGroupLayers(String worksId) {
        ArrayList<String> result = new ArrayList<>();
        for (String id : getAllSelectedLayers(worksId)) {
            List<String> children = getLayerGroupChildren(worksId, id);
            for (String layerId : children.isEmpty() ? List.of(id) : children) {
                Layer layer = find(st(worksId), layerId);
                if (layer != null && isContent(layer.info) && !result.contains(layerId)) {
                    result.add(layerId);
                }
            }
        }
        return result;
    }

    /** Visible layers holding content, top first. */
    @Implementation
    protected ArrayList<String> getLayerDetectionLayers(String worksId, int x, int y) {
        ArrayList<String> result = new ArrayList<>();
        List<Layer> layers = st(worksId).layers;
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (!layers.get(i).empty && layers.get(i).info.getVisible()) {
                result.add(layers.get(i).info.getId());
            }
        }
        return result;
    }

    @Implementation
    protected String getReferenceLayer(String worksId) {
        return st(worksId).referenceLayer;
    }

    @Implementation
    protected int setReferenceLayer(String worksId, String layerId) {
        st(worksId).referenceLayer = layerId == null ? "" : layerId;
        return EngineStore.OK;
    }

    @Implementation
    protected int openLayerAloneVisible(String worksId, String layerId) {
        st(worksId).aloneVisible = layerId;
        return EngineStore.OK;
    }

    @Implementation
    protected int closeLayerAloneVisible(String worksId) {
        st(worksId).aloneVisible = "";
        return EngineStore.OK;
    }

    @Implementation
    protected boolean isOpenLayerAloneVisible(String worksId) {
        return !st(worksId).aloneVisible.isEmpty();
    }

    @Implementation
    protected Bitmap getLayerThumbnail(String worksId, String layerId) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(isEmpty(worksId, layerId) ? Color.TRANSPARENT : Color.GRAY);
        return bitmap;
    }

    @Implementation
    protected int getLayerThumbnail(String worksId, List<String> layerIds) {
        return EngineStore.OK;
    }

    @Implementation
    protected Bitmap getWorksSnapshot(String worksId) {
        return image(worksId, 256, null);
    }

    /** The work as an image: its background colour, at most maxSide pixels on the longer side. */
    private static Bitmap image(String worksId, int maxSide, Bitmap watermark) {
        JsonObject row = EngineStore.row(EngineStore.WORKS, worksId);
        int width = row == null ? 1 : (int) Math.max(1, EngineStore.number(row, "pixelWidth"));
        int height = row == null ? 1 : (int) Math.max(1, EngineStore.number(row, "pixelHeight"));
        float scale = Math.min(1f, (float) maxSide / Math.max(width, height));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(row == null ? Color.WHITE : EngineStore.parseColor(EngineStore.text(row, "backgroundColor")));
        if (watermark != null) {
            canvas.drawBitmap(watermark, bitmap.getWidth() - watermark.getWidth(),
                bitmap.getHeight() - watermark.getHeight(), null);
        }
        return bitmap;
    }

    @Implementation
    protected WorksStatistics getStatistics(String worksId) {
        WorkState st = st(worksId);
        JsonObject row = EngineStore.row(EngineStore.WORKS, worksId);
        long tracked = row == null ? 0 : (long) EngineStore.number(row, "worksTrackingTime");
        int seconds = (int) (tracked + (System.currentTimeMillis() - st.openTime) / 1000);
        int valid = (int) st.layers.stream().filter(layer -> isContent(layer.info) && !layer.empty).count();
        return new WorksStatistics(st.strokes, seconds, 100, valid);
    }

    private Transformation transformation(WorkState st) {
        return ReflectionHelpers.callConstructor(Transformation.class,
            ClassParameter.from(boolean.class, st.horizontalFlip), ClassParameter.from(boolean.class, st.verticalFlip),
            ClassParameter.from(WorksConstant.Orientation.class, st.orientation));
    }

    @Implementation
    protected Transformation getTransformation(String worksId) {
        return transformation(st(worksId));
    }

    @Implementation
    protected int setHorizontalFlip(String worksId) {
        WorkState st = st(worksId);
        st.horizontalFlip = !st.horizontalFlip;
        callback(realWorks, "onCanvasTransformed", transformation(st));
        return EngineStore.OK;
    }

    @Implementation
    protected int setVerticalFlip(String worksId) {
        WorkState st = st(worksId);
        st.verticalFlip = !st.verticalFlip;
        callback(realWorks, "onCanvasTransformed", transformation(st));
        return EngineStore.OK;
    }

    @Implementation
    protected int updateSurface(String worksId, Surface surface, WorksConstant.Orientation orientation) {
        if (orientation != null) {
            st(worksId).orientation = orientation;
        }
        return EngineStore.OK;
    }

    @Implementation
    protected float getCanvasFactor(String worksId) {
        return 1f;
    }

    @Implementation
    protected Point transformToCanvasCoordinate(String worksId, Point inputPoint) {
        return new Point(inputPoint.getX(), inputPoint.getY());
    }

    @Implementation
    protected Point transformToScreenCoordinate(String worksId, Point inputPoint) {
        return new Point(inputPoint.getX(), inputPoint.getY());
    }

    @Implementation
    protected int undo(String worksId) {
        return undoRedo(worksId, true);
    }

    @Implementation
    protected int redo(String worksId) {
        return undoRedo(worksId, false);
    }

    /**
     * Steps back or forth; then onUndoRedoNumChanged, onUndoToast or onRedoToast with the step's action type,
     * onUndoRedoFinished(0, type, 0) and, when layers came back, onLayersOrderChanged follow.
     */
    private int undoRedo(String worksId, boolean isUndo) {
        boolean changed;
        int actionType = -1;
        synchronized (ShadowWorks.class) {
            WorkState st = st(worksId);
            Deque<String> from = isUndo ? st.undo : st.redo;
            changed = !from.isEmpty();
            if (changed) {
                String step = from.pop();
                actionType = Integer.parseInt(step.substring(0, step.indexOf('\n')));
                (isUndo ? st.redo : st.undo).push(snapshot(st, actionType));
                restore(st, step);
            }
            callback(realWorks, "onUndoRedoNumChanged", st.undo.size(), st.redo.size());
        }
        if (changed) {
            callback(realWorks, isUndo ? "onUndoToast" : "onRedoToast", actionType);
        }
        callback(realWorks, "onUndoRedoFinished", EngineStore.OK, isUndo ? 0 : 1, 0);
        if (changed) {
            // the layer panel, when subscribed, reads the restored layers again
            callback(realWorks, "onLayersOrderChanged");
        }
        return 0;
    }

    @Implementation
    protected PaperInfo getWorksPaper(String worksId) {
        WorkState st = st(worksId);
        JsonObject paper = EngineStore.row(EngineStore.WORKS_PAPERS, worksId);
        if (st.paper == null && paper != null) {
            List<PaperLayerInfo> layers = new ArrayList<>();
            EngineStore.textures(paper).forEach(element -> {
                JsonObject texture = element.getAsJsonObject();
                layers.add(new PaperLayerInfo((int) EngineStore.number(texture, "type"),
                    (float) EngineStore.number(texture, "opacity"), (int) EngineStore.number(texture, "blendMode"),
                    (int) EngineStore.number(texture, "channel")));
            });
            st.paper = new PaperInfo(EngineStore.text(paper, "paperId"), (int) EngineStore.number(paper, "stitching"),
                (int) EngineStore.number(paper, "scale"), (int) EngineStore.number(paper, "paperType"), layers);
            st.paper.setBlockParams(EngineStore.text(paper, "blockParams"));
        }
        return st.paper;
    }

    @Implementation
    protected int setWorksPaper(String worksId, PaperInfo paperInfo, boolean isNewPaper) {
        st(worksId).paper = paperInfo;
        return EngineStore.OK;
    }

    @Implementation
    protected int saveWorksDataSync(String worksId) {
        return save(worksId);
    }

    @Implementation
    protected int saveWorksDataAsync(String worksId) {
        return save(worksId);
    }

    /** Writes the layers, the record's layer fields and the snapshot, then tells the snapshot observers. */
    private int save(String worksId) {
        synchronized (ShadowWorks.class) {
            WorkState st = st(worksId);
            JsonObject row = EngineStore.row(EngineStore.WORKS, worksId);
            if (row == null) {
                return EngineStore.WORKS_NOT_EXIST;
            }
            persist(st);
            row.addProperty("activeLayer", st.active);
            row.addProperty("orderedLayers", st.layers.stream().filter(layer -> isContent(layer.info))
                .map(layer -> layer.info.getId()).collect(Collectors.joining(",")));
            row.addProperty("strokesCount", st.strokes);
            row.addProperty("isFlippedHorizontally", st.horizontalFlip);
            row.addProperty("isFlippedVertically", st.verticalFlip);
            row.addProperty("modifyTime", System.currentTimeMillis());
            row.addProperty("snapshotUri", EngineStore.writeSnapshot(worksId, (int) EngineStore.number(row, "pixelWidth"),
                (int) EngineStore.number(row, "pixelHeight"), EngineStore.text(row, "backgroundColor")));
            EngineStore.save(EngineStore.WORKS);
        }
        DbHelper.snapshotSaveCallback(worksId);
        return EngineStore.OK;
    }

    /**
     * Writes the work to the output path in the format asked (0 .gopaint, 1 PNG, 2 JPEG, 3 PSD), then
     * reports notifyLoadingProcess(100) and loadingFinish(result) to the share callback.
     */
    @Implementation
    protected int shareWorks(String worksId, int sharingFormat, String outputPath, Bitmap watermark) {
        int result = save(worksId);
        if (result == EngineStore.OK) {
            File out = new File(outputPath);
            out.getParentFile().mkdirs();
            if (sharingFormat == WorksConstant.SharingFormat.SELF.getValue()) {
                result = exportSelf(worksId, outputPath);
            } else if (sharingFormat == WorksConstant.SharingFormat.PSD.getValue()) {
                result = writePsd(image(worksId, MAX_EXPORT_SIDE, null), out);
            } else {
                result = EngineStore.writeBitmap(image(worksId, MAX_EXPORT_SIDE, watermark), out,
                    sharingFormat == WorksConstant.SharingFormat.PNG.getValue() ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG) ? EngineStore.OK : EngineStore.IO_ERROR;
            }
        }
        callback(realWorks, "notifyLoadingProcess", 100);
        callback(realWorks, "loadingFinish", result);
        return EngineStore.OK;
    }

    private static int exportSelf(String worksId, String outputPath) {
        String requestId = EngineStore.newId();
        JsonObject info = EngineStore.row(EngineStore.WORKS, worksId).deepCopy();
        JsonObject paper = EngineStore.row(EngineStore.WORKS_PAPERS, worksId);
        if (paper != null) {
            info.add("paper", paper);
        }
        File infoFile = new File(EngineStore.files(), "temp/export/" + requestId + "/" + worksId + "/"
            + ShadowWorksInOut.INFO_FILE);
        EngineStore.writeText(infoFile, info.toString());
        // the files WorksInOut.exports packs, each entry named from the root folder, the device's working folder
        // where exports resolves its empty folder (the host's is the build folder): entries relative to the work
        HashMap<Path, Path> files = WorksInOut.getAttachFiles(requestId, worksId);
        files.replaceAll((file, folder) -> Paths.get(File.separator));
        int result = ZipHelper.compress(requestId, files, Paths.get(outputPath), worksId);
        EngineStore.deleteTree(new File(EngineStore.files(), "temp/export/" + requestId));
        return result;
    }

    /** A flat RGB PSD of the image, run-length encoded. */
    private static int writePsd(Bitmap image, File out) {
        int width = image.getWidth();
        int height = image.getHeight();
        try (DataOutputStream psd = new DataOutputStream(new FileOutputStream(out))) {
            psd.writeBytes("8BPS");
            psd.writeShort(1);
            psd.write(new byte[6]);
            psd.writeShort(3);
            psd.writeInt(height);
            psd.writeInt(width);
            psd.writeShort(8);
            psd.writeShort(3);
            psd.writeInt(0);
            psd.writeInt(0);
            psd.writeInt(0);
            psd.writeShort(1);
            List<byte[]> rows = new ArrayList<>();
            for (int channel = 0; channel < 3; channel++) {
                for (int y = 0; y < height; y++) {
                    rows.add(packRow(image, y, 16 - channel * 8));
                }
            }
            for (byte[] row : rows) {
                psd.writeShort(row.length);
            }
            for (byte[] row : rows) {
                psd.write(row);
            }
            return EngineStore.OK;
        } catch (IOException exception) {
            return EngineStore.IO_ERROR;
        }
    }

    private static byte[] packRow(Bitmap image, int y, int shift) {
        int[] pixels = new int[image.getWidth()];
        image.getPixels(pixels, 0, pixels.length, 0, y, pixels.length, 1);
        java.io.ByteArrayOutputStream row = new java.io.ByteArrayOutputStream();
        int x = 0;
        while (x < pixels.length) {
            int value = (pixels[x] >> shift) & 0xff;
            int run = 1;
            while (x + run < pixels.length && run < 128 && ((pixels[x + run] >> shift) & 0xff) == value) {
                run++;
            }
            row.write(1 - run);
            row.write(value);
            x += run;
        }
        return row.toByteArray();
    }

    @Implementation
    protected int stopShareWorks(String worksId) {
        return EngineStore.OK;
    }
}
