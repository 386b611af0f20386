/*
 * Installs and upgrades the built-in brush data: libraries, brushes and their attribute entities
 * are parsed from JSON assets and written to the database through one DataManager, while
 * BrushSpUtils flags record what is already installed. preloadBrushesData chooses first install,
 * versioned upgrade or a default-selection check from the stored data version, and
 * preloadBrushesDataAfterClone does the same for restored data. Both send upgrades through
 * upgrade, which runs optional pre-processing, adds missing libraries, brushes and entities, runs
 * optional post-processing, and only then stores version 20. The public install methods each
 * handle one library group or brush and return early once their flag is set. Static lists cache
 * parsed assets and database rows and are refilled lazily whenever empty; clearData empties the
 * database-backed caches and the asset entity list.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibraryList;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushList;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.attributes.OrderedList;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushActionType;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushSpUtils;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置画笔预加载管理类
 *
 */
public class PreloadManager {
    private static final String TAG = "PreloadManager";

    /**
     * Names of entity attributes kept for non-fluid brushes, read lazily from an asset; parsed
     * entities with other names are dropped, and database entities of non-fluid system brushes
     * with other names are deleted during upgrade.
     */
    private static List<String> sPresetEntityNameList = new ArrayList<>();

    /**
     * Fluid-brush counterpart of sPresetEntityNameList, read from its own asset and used the same
     * way for fluid system brushes.
     */
    private static List<String> sFluidPresetEntityNameList = new ArrayList<>();

    /**
     * The single DataManager through which every database query, insert, update and delete in this
     * class goes.
     */
    private static DataManager sDataManager = new DataManager();

    /**
     * Listener notified after a successful clone restore; it is assigned only while still null.
     */
    private static IBrushChangedCallback sCallback;

    /**
     * Asset libraries with the recent and favorite libraries prepended; clearData does not empty
     * it, so once loaded it lasts for the process.
     */
    private static List<BrushLibrary> sAllLibraryList = new ArrayList<>();

    /**
     * All brushes parsed from the brushes asset; kept across clearData, and some elements are
     * changed in place by installRuFavoriteBrushes.
     */
    private static List<Brush> sAllBrushList = new ArrayList<>();

    /**
     * Attribute templates for a blank non-fluid brush; only clones are handed out, so this list
     * itself is never given new ids.
     */
    private static List<BrushAttributeEntity> sBlancEntityList = new ArrayList<>();

    /**
     * Attribute templates for a blank fluid brush, handed out only as clones.
     */
    private static List<BrushAttributeEntity> sFluidBlancEntityList = new ArrayList<>();

    /**
     * Preset-filtered entities from every asset file under entities;
     * processUpdateIncrementEntityList removes the ones that match database rows, so afterwards it
     * holds only entities new to the database.
     */
    private static List<BrushAttributeEntity> sAllEntityList = new ArrayList<>();

    /**
     * Cache of the brush groups returned by queryBrushGroups(1), emptied by clearData.
     */
    private static List<BrushLibrary> sLibrariesFromDb = new ArrayList<>();

    /**
     * Cache of every brush row in the database; also used as a source when filtering system
     * brushes or brushes of one group.
     */
    private static List<Brush> sBrushesFromDb = new ArrayList<>();

    /**
     * Database brushes that pass isSystemBrush; deleteBrushesAndEntities removes deleted brushes
     * from it in place.
     */
    private static List<Brush> sSystemBrushesFromDb = new ArrayList<>();

    /**
     * Map from an entity name to the names of related entities, read once from an asset.
     */
    private static Map<String, List<String>> sEntitiesRelatedMap = new HashMap<>();

    /**
     * Database entities belonging to the cached system brushes; the delete and update passes
     * remove entries from it in place.
     */
    private static List<BrushAttributeEntity> sSystemEntitiesFromDb = new ArrayList<>();

    private static List<String> getPresetEntityNameList() {
        // Lazy-load pattern shared by all getters below: an empty list triggers a reload, so an
        // asset that yields nothing is read again on every call rather than cached as empty.
        if (CollectionUtils.isCollectionEmpty(sPresetEntityNameList)) {
            initPresetEntityNameList();
        }
        return sPresetEntityNameList;
    }

    private static List<String> getFluidPresetEntityNameList() {
        if (CollectionUtils.isCollectionEmpty(sFluidPresetEntityNameList)) {
            initFluidPresetEntityNameList();
        }
        return sFluidPresetEntityNameList;
    }

    private static Map<String, List<String>> getEntitiesRelatedMap() {
        // Emptiness is the only load marker, so a missing or empty asset file is retried on the
        // next lookup.
        if (sEntitiesRelatedMap.isEmpty()) {
            initEntitiesRelatedMap();
        }
        return sEntitiesRelatedMap;
    }

    /**
     * 设置画笔数据变化监听类
     *
     * @param callback 监听类
     */
    public static void setBrushDataChangeCallback(IBrushChangedCallback callback) {
        // Only the first non-null listener sticks; a later call cannot replace it, and passing
        // null while none is set leaves it unset.
        if (sCallback == null) {
            sCallback = callback;
        }
    }

    /**
     * 读取系统画笔的数量，不读数据库
     *
     * @return 画笔数量
     */
    public static int getSystemBrushCount() {
        // Counts asset files under entities, one per built-in brush, without touching the
        // database; both a null listing and an empty array give 0.
        String[] brushEntitiesFiles = getBrushEntitiesFiles();
        if (brushEntitiesFiles == null) {
            return 0;
        }
        return brushEntitiesFiles.length;
    }

    /**
     * 获取空白画笔的参数集
     *
     * @return 参数集
     */
    public static List<BrushAttributeEntity> getBlancBrushEntities() {
        // Delegates with a null brush id, so every returned clone gets an empty brush id.
        return getBlancBrushEntities(null);
    }

    /**
     * 获取空白流体画笔的参数集
     *
     * @return 参数集
     */
    public static List<BrushAttributeEntity> getFluidBlancBrushEntities() {
        // Delegates with a null brush id, so every returned clone gets an empty brush id.
        return getFluidBlancBrushEntities(null);
    }

    /**
     * 获取空白画笔的参数集，并生成新的参数ID
     *
     * @param brushId 画笔ID
     * @return 参数集
     */
    public static List<BrushAttributeEntity> getBlancBrushEntities(String brushId) {
        // Works on clones so the cached templates stay unchanged between calls; each call returns
        // new objects.
        List<BrushAttributeEntity> blancEntities = getBlancEntityList().stream()
            .map(BrushAttributeEntity::clone).collect(Collectors.toList());
        blancEntities.forEach(entity -> {
            if (entity == null) {
                return;
            }
            // Every clone gets a fresh random UUID, so two calls never share entity ids; a null or
            // empty brushId is stored as the empty string.
            entity.setId(UUID.randomUUID().toString());
            entity.setBrushId(TextUtils.isEmpty(brushId) ? "" : brushId);
        });
        return blancEntities;
    }

    /**
     * 获取空白流体画笔的参数集，并生成新的参数ID
     *
     * @param brushId 画笔ID
     * @return 参数集
     */
    public static List<BrushAttributeEntity> getFluidBlancBrushEntities(String brushId) {
        // Same as the non-fluid version but cloned from the fluid templates.
        List<BrushAttributeEntity> blancEntities = getFluidBlancEntityList().stream()
            .map(BrushAttributeEntity::clone).collect(Collectors.toList());
        blancEntities.forEach(entity -> {
            if (entity == null) {
                return;
            }
            entity.setId(UUID.randomUUID().toString());
            entity.setBrushId(TextUtils.isEmpty(brushId) ? "" : brushId);
        });
        return blancEntities;
    }

    /**
     * 获取关联的画笔参数
     *
     * @param name 参数名
     * @return 关联参数
     */
    public static List<String> getRelatedEntities(String name) {
        // HashMap lookup, so an unknown name returns null rather than an empty list.
        return getEntitiesRelatedMap().get(name);
    }

    /**
     * 预加载画笔数据
     *
     * @param context  上下文
     * @param callback 初始化完成回调
     */
    public static void preloadBrushesData(Context context, BrushEngine.IInitCallback callback) {
        // Every exit path below must call Trace.endSection to close this section, including the
        // early null-context return.
        Trace.beginSection("preloadBrushesData");
        if (context == null) {
            Logger.logError(TAG, "preload brushes data with null context");
            Trace.endSection();
            return;
        }
        Logger.logInfoFormatted(TAG, "preload brushes data: install brushed start");
        // First launch is recognised only when both the stored update info and the stored data
        // version are empty.
        String updateInfo = BrushSpUtils.getStringSpValue("brush_update_info_sha2", "");
        int oldVersion = BrushSpUtils.getIntSpValue("dataVersion", 0);
        int initType = BrushActionType.ACT_INIT;
        // 20 is the target data version written after a successful install or upgrade and passed
        // to the callback as the new version.
        Logger.logInfoFormatted(TAG, "preload brushes data: oldVersion is {0}, newVersion is {1}", oldVersion, 20);
        int result;
        // Example: nothing stored gives oldVersion 0 and the install branch; oldVersion 12 gives
        // the upgrade branch; oldVersion 20 or higher only checks the default selections.
        if (TextUtils.isEmpty(updateInfo) && oldVersion == 0) {
            Logger.logInfoFormatted(TAG, "preload brushes data: for first launch.");
            result = installDefaultBrushData(context);
            // The version is written only on success, so a failed install leaves version 0 and the
            // next launch repeats the first-launch path.
            if (result == 0) {
                BrushSpUtils.setDefaultSelectedBrush();
                BrushSpUtils.putIntSpValue("dataVersion", 20);
            }
            initType = BrushActionType.ACT_INSTALL_BRUSHES;
        } else if (oldVersion < 20) {
            Logger.logInfoFormatted(TAG, "preload brushes data: just need update");
            // upgrade stores version 20 itself on success; false enables the pre- and
            // post-processing steps that clone restores skip.
            result = upgrade(oldVersion, false);
            initType = BrushActionType.ACT_UPGRADE_BRUSHES;
        } else {
            Logger.logInfoFormatted(TAG, "preload brushes data: no need update for upgrade.");
            // Already current, so only empty default-brush selections are filled in and the result
            // is treated as success.
            checkDefaultBrushSpRecord();
            result = 0;
        }
        if (callback != null) {
            // The callback gets the branch type, the old and new versions and the result code even
            // when installation failed.
            callback.onInitFinished(initType, oldVersion, 20, result);
        }
        // Drops the database and entity caches filled during install or upgrade; asset library and
        // brush lists stay loaded.
        clearData();
        Logger.logInfoFormatted(TAG, "preload brushes data finished!");
        Trace.endSection();
    }

    /**
     * 克隆后预加载画笔数据
     *
     * @param context           上下文
     * @param callback          初始化完成回调
     * @param fromVersion       克隆来源的数据版本
     * @param oldInstalledBrush 已安装画笔的画笔库ID列表（JSON）
     */
    public static void preloadBrushesDataAfterClone(Context context, BrushEngine.IInitCallback callback,
        int fromVersion, String oldInstalledBrush) {
        Trace.beginSection("preloadBrushesDataAfterClone");
        if (context == null) {
            Logger.logError(TAG, "clone brushes data with null context");
            Trace.endSection();
            return;
        }
        Logger.logInfoFormatted(TAG, "clone brushes data start.");
        // The version already stored on this device is the target; fromVersion is the version of
        // the data that was restored.
        int toVersion = BrushSpUtils.getIntSpValue("dataVersion", 0);
        int result;
        // fromVersion 0 means the restored side had no brush data, so nothing is rewritten and the
        // listener still gets the change notifications.
        if (fromVersion == 0) {
            Logger.logInfoFormatted(TAG, "clone brushes data fromVersion is 0, no need process.");
            result = 0;
        } else if (fromVersion < toVersion) {
            Logger.logInfoFormatted(TAG, "clone brushes data fromVersion({0}) < toVersion({1}).", fromVersion,
                toVersion);
            // SharedPreferences flags are rebuilt from the restored database first so the
            // following upgrade sees which libraries and brushes are installed.
            updateRelatedSpRecord(oldInstalledBrush);
            result = upgrade(fromVersion, true);
        } else if (fromVersion > toVersion) {
            Logger.logInfoFormatted(TAG, "clone brushes data fromVersion({0}) > toVersion({1}).", fromVersion,
                toVersion);
            updateRelatedSpRecord(oldInstalledBrush);
            // When the restored data is newer, the upgrade runs from the local version, and
            // fromVersion is lowered to match so the callback reports the version actually used.
            result = upgrade(toVersion, true);
            fromVersion = toVersion;
        } else {
            Logger.logInfoFormatted(TAG, "clone brushes data fromVersion({0}) = toVersion({1}).", fromVersion,
                toVersion);
            updateRelatedSpRecord(oldInstalledBrush);
            result = 0;
        }
        // Listeners are told that brush groups and brushes changed only when processing succeeded;
        // null is passed as the changed item.
        if (result == 0 && sCallback != null) {
            sCallback.onBrushGroupDataChanged(null);
            sCallback.onBrushDataChanged(null);
        }
        if (callback != null) {
            // The clone path always reports an upgrade action, with 20 as the new version,
            // whatever branch ran.
            callback.onInitFinished(BrushActionType.ACT_UPGRADE_BRUSHES, fromVersion, 20, result);
        }
        Logger.logInfoFormatted(TAG, "clone brushes data finished ret: {0}.", result);
        Trace.endSection();
    }

    /**
     * 安装所有系统画笔库
     *
     * @param brushLibraryList 画笔库列表
     * @param defaultBrush     默认画笔
     * @return 是否安装成功
     */
    public static int installAllLibraries(OrderedList<BrushLibrary> brushLibraryList, Brush defaultBrush) {
        // Returns success at once if a previous call already stored the all-libraries flag.
        if (BrushSpUtils.isAllLibrariesInstalled()) {
            Logger.debug(TAG, "install all libraries have been done!");
            return 0;
        }
        Logger.logInfoFormatted(TAG, "install all libraries to DB start!");
        // Later duplicates win in the map, so if two user libraries share an id the last one is
        // reused below.
        Map<String, BrushLibrary> libraryMap = new HashMap<>();
        OrderedList<BrushLibrary> newOrderList = new BrushLibraryList<>();
        if (!CollectionUtils.isCollectionEmpty(brushLibraryList)) {
            libraryMap.putAll(brushLibraryList.stream().collect(Collectors.toMap(BrushLibrary::getId, Function.identity(),
                (first, second) -> second)));
            // newOrderList starts as the user's ordering and generatePosition appends the built-in
            // libraries after it.
            newOrderList.addAll(brushLibraryList);
        }
        List<BrushLibrary> newBrushLibraryList = new ArrayList<>();
        // Recent and favorite libraries are skipped here; installDefaultLibrary and
        // restoreRecentAndFavorite handle them.
        getAllLibraryList().forEach(library -> {
            if (library == null || isRecentOrFavoriteLibrary(library)) {
                return;
            }
            // A built-in library the user already has is reused as the user's object, only taking
            // the built-in brush order, so user fields such as name and position are not
            // overwritten.
            if (!TextUtils.isEmpty(library.getId()) && libraryMap.containsKey(library.getId())) {
                BrushLibrary existLibrary = libraryMap.get(library.getId());
                if (existLibrary != null) {
                    // 配置系统库的内部顺序
                    existLibrary.setBrushesOrder(library.getBrushesOrder());
                    newBrushLibraryList.add(existLibrary);
                    return;
                }
            }
            // New libraries are cloned so the cached asset objects stay unchanged; the default
            // brush is preselected only in the library that owns it.
            BrushLibrary libraryClone = library.clone();
            if (defaultBrush != null && TextUtils.equals(libraryClone.getId(), defaultBrush.getGroupId())) {
                libraryClone.setSelectedBrushId(defaultBrush.getId());
            }
            newBrushLibraryList.add(libraryClone);
        });
        // With a null group id, positions are generated for libraries rather than for brushes in
        // one group.
        generatePosition(null, newOrderList, newBrushLibraryList, BrushLibrary::getId);
        if (!newBrushLibraryList.isEmpty()) {
            // Both reused and new libraries are passed to the insert; an empty list skips the
            // database call.
            int result = preloadLibrariesToDB(newBrushLibraryList);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "install all libraries to DB error: {0}!", result);
                return result;
            }
        }
        // The flag is set only after a successful insert so a failure makes the next call try
        // again.
        BrushSpUtils.setAllLibrariesInstalled(true);
        return 0;
    }

    /**
     * 安装画笔
     *
     * @param groupId      画笔库ID
     * @param userBrushList 已有画笔
     * @return 是否安装成功
     */
    public static int installBrushes(String groupId, OrderedList<Brush> userBrushList) {
        // The installed check runs before validation, so a flagged group returns success even when
        // groupId is empty.
        if (BrushSpUtils.isLibraryBrushesInstalled(groupId)) {
            Logger.debug(TAG, "install brushes have been done!");
            return 0;
        }
        if (TextUtils.isEmpty(groupId)) {
            return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
        }
        Logger.logInfoFormatted(TAG, "install brushes to DB start!");
        Map<String, Brush> brushMap = new HashMap<>();
        OrderedList<Brush> newOrderList = new BrushList<>();
        // Only brushes of this group are taken from the user list, both for id lookup and for the
        // existing ordering.
        if (!CollectionUtils.isCollectionEmpty(userBrushList)) {
            brushMap.putAll(userBrushList.stream().filter(brush -> brush != null && TextUtils.equals(brush.getGroupId(), groupId))
                .collect(Collectors.toMap(Brush::getId, Function.identity(), (first, second) -> second)));
            newOrderList.addAll(userBrushList.stream().filter(brush -> brush != null && TextUtils.equals(brush.getGroupId(), groupId))
                .collect(Collectors.toList()));
        }
        List<Brush> upgradeBrushList = new ArrayList<>();
        // For each built-in brush of this group, cloneOrUpdateBrush returns the user's existing
        // brush or a fresh clone, and queues changed archive brushes into upgradeBrushList.
        List<Brush> newBrushList = getAllBrushList().stream().filter(brush -> brush != null && TextUtils.equals(brush.getGroupId(), groupId))
            .map(brush -> cloneOrUpdateBrush(brushMap, upgradeBrushList, brush)).collect(Collectors.toList());
        // Positions the new brushes after the user's current order; existing brushes whose
        // position changed are appended to newBrushList.
        generatePosition(groupId, newOrderList, newBrushList, Brush::getId);
        // Brushes absent from the user's map are inserted; those present, including repositioned
        // ones, go to the update list next.
        List<Brush> addBrushList = newBrushList.stream().filter(
            brush -> brush != null && !TextUtils.isEmpty(brush.getId()) && !brushMap.containsKey(brush.getId())).collect(Collectors.toList());
        upgradeBrushList.addAll(newBrushList.stream().filter(
            brush -> brush != null && !TextUtils.isEmpty(brush.getId()) && brushMap.containsKey(brush.getId())).collect(Collectors.toList()));
        // Insert happens before update, and the first failure returns without setting the
        // installed flag.
        if (!addBrushList.isEmpty()) {
            int result = preloadBrushesToDB(addBrushList);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "install brushes to DB error!", result);
                return result;
            }
        }
        if (!upgradeBrushList.isEmpty()) {
            int result = sDataManager.updateBrushes(upgradeBrushList);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "update brushes to DB error: {0}!", result);
                return result;
            }
        }
        // The per-group flag is set only when both database writes succeeded.
        BrushSpUtils.setLibraryBrushesInstalled(groupId);
        return 0;
    }

    /**
     * 安装画笔实体
     *
     * @param context 上下文
     * @param brushId 画笔ID
     * @return 是否安装成功
     */
    public static int installEntities(Context context, String brushId) {
        // The flag is checked before the arguments, so an installed brush returns 0 even with a
        // null context.
        if (BrushSpUtils.isBrushEntitiesInstalled(brushId)) {
            Logger.debug(TAG, "install brushes entities have been done!");
            return 0;
        }
        if (context == null || TextUtils.isEmpty(brushId)) {
            Logger.logError(TAG, "context is null or brushId is null!");
            return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
        }
        Logger.logInfoFormatted(TAG, "install brushes entities to DB start!");
        // Example: brushId "id_round_brush" loads "entities/round_brush_entities.json", keeping
        // only preset or fluid-preset names.
        List<BrushAttributeEntity> entityList = parseBrushEntities(context, getEntitiesFilePath(brushId));
        // An empty result, from a missing file or from names all filtered out, is treated as a
        // write error so no flag is set.
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logError(TAG, "install brushes entities failed with null entityList!");
            return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
        }
        // Inserts with up to three attempts before giving up with the write-error code.
        int result = preloadEntitiesToDB(entityList);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install brushes entities to DB error: {0}!", result);
            return result;
        }
        // Marking the brush only after the insert lets a failed install run again later.
        BrushSpUtils.setBrushEntitiesInstalled(brushId);
        return result;
    }

    /**
     * 安装流体画笔实体
     *
     * @param context 上下文
     * @param brushId 画笔ID
     * @return 是否安装成功
     */
    public static int installFluidEntities(Context context, String brushId) {
        if (BrushSpUtils.isBrushEntitiesInstalled(brushId)) {
            Logger.debug(TAG, "install brushes entities have been done!");
            return 0;
        }
        if (context == null || TextUtils.isEmpty(brushId)) {
            Logger.logError(TAG, "context is null or brushId is null!");
            return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
        }
        Logger.logInfoFormatted(TAG, "install brushes entities to DB start!");
        List<BrushAttributeEntity> entityList = parseBrushEntities(context, getEntitiesFilePath(brushId));
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logError(TAG, "install brushes entities failed with null entityList!");
            return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
        }
        // If the brush has a shapeSource entity, its image is replaced by a preview built from the
        // water and ink shape entities before insertion.
        entityList.stream()
            .filter(brushAttributeEntity -> brushAttributeEntity != null && TextUtils.equals(brushAttributeEntity.getName(), "shapeSource"))
            .findAny().ifPresent(shapeSourceEntity -> {
            BrushAttributeEntity waterWaterEntity = getEntityByName(entityList, "shapeWaterSource");
            BrushAttributeEntity waterInkEntity = getEntityByName(entityList, "shapeInkSource");
            // Missing water or ink entities fall back to the built-in asset image path, so
            // getPreviewSource always receives two paths.
            String waterWaterSource = waterWaterEntity == null ? "file:///android_asset/shape/Painting Pen.webp" : waterWaterEntity.getFilePath();
            String waterInkSource = waterInkEntity == null ? "file:///android_asset/shape/Painting Pen.webp" : waterInkEntity.getFilePath();
            // The preview source comes from DataManager; an empty result falls back to the same
            // built-in asset image.
            String previewSource = sDataManager.getPreviewSource(waterWaterSource, waterInkSource, brushId, false);
            if (TextUtils.isEmpty(previewSource)) {
                previewSource = "file:///android_asset/shape/Painting Pen.webp";
            }
            // filePath, archived value and image description all point at the preview, while the
            // archive description keeps the ink source path.
            shapeSourceEntity.setFilePath(previewSource);
            shapeSourceEntity.setArchivedValue(previewSource);
            shapeSourceEntity.setImageDescription(previewSource);
            shapeSourceEntity.setImageArchiveDescription(waterInkSource);
        });
        // Uses the with-sources insert, unlike installEntities, and retries up to three times.
        int result = preloadEntitiesToDBWithSources(entityList);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install brushes entities to DB error: {0}!", result);
            return result;
        }
        BrushSpUtils.setBrushEntitiesInstalled(brushId);
        return result;
    }

    /**
     * 获取系统画笔库信息
     *
     * @return 画笔库信息
     */
    public static int getSystemLibraryCount() {
        // Counts asset libraries including the prepended recent and favorite entries, so it is at
        // least two once the asset parses.
        return getAllLibraryList().size();
    }

    /**
     * 生成画笔图片参数的描述
     *
     * @param description 画笔的文字描述
     * @return JSON格式的参数描述
     */
    public static String getBrushEntitiesDescription(String description) {
        // Example: "Soft" gives {"imageDescription":"Soft","imageArchivedDescription":"Soft"}; a
        // null description puts no keys, leaving "{}".
        JSONObject entitiesDesObject = new JSONObject();
        try {
            entitiesDesObject.put("imageDescription", description);
            entitiesDesObject.put("imageArchivedDescription", description);
        } catch (JSONException jsonException) {
            Logger.errorAndToAppLog(TAG, "getBrushEntitiesDescription failed with an exception!");
        }
        return entitiesDesObject.toString();
    }

    private static void initPresetEntityNameList() {
        // Clears before filling so a reload never duplicates names.
        sPresetEntityNameList.clear();
        sPresetEntityNameList.addAll(BrushUtils.getPresetEntityNameList("blanc/preset_entity_names.json"));
    }

    private static void initFluidPresetEntityNameList() {
        sFluidPresetEntityNameList.clear();
        sFluidPresetEntityNameList.addAll(BrushUtils.getPresetEntityNameList("blanc/fluid_preset_entity_names.json"));
    }

    private static void initEntitiesRelatedMap() {
        // Each key maps to a list of related entity names read from a JSON array.
        try {
            String fileJson = BrushUtils.getJsonFromAsset("blanc/entities_related_map.json",
                AppGlobalContext.getApplication());
            if (TextUtils.isEmpty(fileJson)) {
                Logger.logError(TAG, "initEntitiesRelatedMap read brush entities asset file is null!");
                return;
            }
            JSONObject entitiesObject = new JSONObject(fileJson);
            Iterator<String> keys = entitiesObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray relatedArray = entitiesObject.getJSONArray(key);
                List<String> entitiesList = new ArrayList<>();
                for (int i = 0; i < relatedArray.length(); i++) {
                    entitiesList.add(relatedArray.getString(i));
                }
                // Entries are added one key at a time, so a JSON error part way leaves the keys
                // read before it in the map.
                sEntitiesRelatedMap.put(key, entitiesList);
            }
        } catch (IOException | JSONException exception) {
            Logger.logError(TAG, "initEntitiesRelatedMap read brush entities asset file error!");
            return;
        }
        Logger.logInfoFormatted(TAG, "initEntitiesRelatedMap finish size:{0}", sEntitiesRelatedMap.size());
    }

    private static String[] getBrushEntitiesFiles() {
        // An IOException leaves the empty array, while an empty Optional from the listing becomes
        // null; callers treat both as no files.
        String[] entitiesfiles = new String[0];
        try {
            entitiesfiles = BrushUtils.listAssetsFiles("entities").orElse(null);
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "install preloaded brushes list asset files error!");
        }
        return entitiesfiles;
    }

    private static String getEntitiesFileName(String brushId) {
        if (TextUtils.isEmpty(brushId)) {
            return "";
        }
        // Drops the first three characters of the id, so the id must be at least three characters
        // long; example: "id_line" gives "line_entities.json".
        return brushId.substring(3) + "_entities.json";
    }

    private static String getEntitiesFilePath(String brushId) {
        if (TextUtils.isEmpty(brushId)) {
            return "";
        }
        // Same derivation with the entities folder in front; example: "id_crayons" gives
        // "entities/crayons_entities.json".
        return "entities/" + brushId.substring(3) + "_entities.json";
    }

    @NonNull
    private static List<String> getBrushSourceList() {
        // Shape and grain items share one try block, so an IOException on shape also skips grain
        // and returns only what was read.
        List<BrushSourceItem> brushSourceItems = new ArrayList<>();
        try {
            FileManager.getBrushSourceItemList("shape").ifPresent(brushSourceItems::addAll);
            FileManager.getBrushSourceItemList("grain").ifPresent(brushSourceItems::addAll);
        } catch (IOException e) {
            Logger.logError(TAG, "read asset source file error!");
        }
        // Only the source paths matter; they are the current asset paths that image descriptions
        // are checked against.
        return brushSourceItems.stream().map(BrushSourceItem::getSourcePath).collect(Collectors.toList());
    }

    private static boolean isRecentOrFavoriteLibrary(BrushLibrary library) {
        // Recognised only by id, matching the ids given by recentLibrary and favoriteLibrary.
        return TextUtils.equals(library.getId(), "brush_recent_group_id")
            || TextUtils.equals(library.getId(), "brush_favorite_group_id");
    }

    private static boolean isSystemBrush(Brush brush) {
        if (brush == null) {
            return false;
        }
        // A brush counts as system when its source type is 0.
        return brush.getSourceType() == 0;
    }

    private static boolean isSystemLibrary(BrushLibrary library) {
        if (library == null) {
            return false;
        }
        return library.getSourceType() == 0;
    }

    private static List<BrushLibrary> getAllLibraryList() {
        // Parses brush_groups.json on first use and whenever the cache is empty.
        if (CollectionUtils.isCollectionEmpty(sAllLibraryList)) {
            initAllLibraryList();
        }
        return sAllLibraryList;
    }

    private static List<Brush> getAllBrushList() {
        // Parses brushes.json on first use and whenever the cache is empty.
        if (CollectionUtils.isCollectionEmpty(sAllBrushList)) {
            initAllBrushList();
        }
        return sAllBrushList;
    }

    private static List<BrushAttributeEntity> getAllEntityList() {
        // Rebuilt from every entities asset file when empty, which includes after clearData or
        // after the update pass removed every entry.
        if (CollectionUtils.isCollectionEmpty(sAllEntityList)) {
            initAllEntityList();
        }
        return sAllEntityList;
    }

    private static List<BrushAttributeEntity> getBlancEntityList() {
        if (CollectionUtils.isCollectionEmpty(sBlancEntityList)) {
            initBlancEntityList();
        }
        return sBlancEntityList;
    }

    private static List<BrushAttributeEntity> getFluidBlancEntityList() {
        if (CollectionUtils.isCollectionEmpty(sFluidBlancEntityList)) {
            initFluidBlancEntityList();
        }
        return sFluidBlancEntityList;
    }

    private static List<BrushLibrary> getLibrariesFromDb() {
        // A database query runs again each time the cache is empty, for example after clearData.
        if (CollectionUtils.isCollectionEmpty(sLibrariesFromDb)) {
            initLibrariesFromDb();
        }
        return sLibrariesFromDb;
    }

    private static List<Brush> getBrushesFromDb() {
        // Loads every brush row on demand; other caches filter this one when it is filled.
        if (CollectionUtils.isCollectionEmpty(sBrushesFromDb)) {
            initBrushesFromDb();
        }
        return sBrushesFromDb;
    }

    private static List<Brush> getSystemBrushesFromDb() {
        // Built from the brush cache if it is filled, otherwise queried directly.
        if (CollectionUtils.isCollectionEmpty(sSystemBrushesFromDb)) {
            initSystemBrushesFromDb();
        }
        return sSystemBrushesFromDb;
    }

    private static Optional<List<Brush>> getBrushesFromDbByGroupId(String groupId) {
        // Falls back to a database query for this group without filling the brush cache, so the
        // next call queries again.
        if (CollectionUtils.isCollectionEmpty(sBrushesFromDb)) {
            return sDataManager.queryBrushes(groupId, 1);
        }
        // With the brush cache filled, the group's brushes are filtered from it instead of
        // querying.
        return Optional.of(sBrushesFromDb.stream()
                .filter(brush -> brush != null && TextUtils.equals(brush.getGroupId(), groupId))
                .collect(Collectors.toList()));
    }

    private static List<BrushAttributeEntity> getSystemEntitiesFromDb() {
        if (CollectionUtils.isCollectionEmpty(sSystemEntitiesFromDb)) {
            initSystemEntitiesFromDb();
        }
        return sSystemEntitiesFromDb;
    }

    private static BrushLibrary recentLibrary() {
        // Built fresh each time with only id and name set; callers insert or compare these by id.
        BrushLibrary dbRecentLibrary = new BrushLibrary();
        dbRecentLibrary.setId("brush_recent_group_id");
        dbRecentLibrary.setName("recent_group");
        return dbRecentLibrary;
    }

    private static BrushLibrary favoriteLibrary() {
        BrushLibrary dbFavoriteLibrary = new BrushLibrary();
        dbFavoriteLibrary.setId("brush_favorite_group_id");
        dbFavoriteLibrary.setName("favorite_group");
        return dbFavoriteLibrary;
    }

    private static void initAllLibraryList() {
        // Reload replaces the contents; on a parse failure the list stays empty and the next call
        // parses again.
        sAllLibraryList.clear();
        sAllLibraryList.addAll(parseAllBrushLibraries(AppGlobalContext.getApplication(),
            "brushes/brush_groups.json"));
    }

    private static void initAllBrushList() {
        sAllBrushList.clear();
        sAllBrushList.addAll(parseAllBrushes(AppGlobalContext.getApplication(), "brushes/brushes.json"));
    }

    private static void initAllEntityList() {
        sAllEntityList.clear();
        sAllEntityList.addAll(parseAllBrushEntities(AppGlobalContext.getApplication()));
    }

    private static void initBlancEntityList() {
        sBlancEntityList.clear();
        // An empty Optional from readBrushEntities leaves the template list empty, so the next
        // call reads again.
        readBrushEntities("blanc/preset_brush_entities.json", AppGlobalContext.getApplication()).ifPresent(sBlancEntityList::addAll);
    }

    private static void initFluidBlancEntityList() {
        sFluidBlancEntityList.clear();
        readBrushEntities("blanc/fluid_preset_brush_entities.json", AppGlobalContext.getApplication()).ifPresent(sFluidBlancEntityList::addAll);
    }

    private static void initLibrariesFromDb() {
        sLibrariesFromDb.clear();
        // The argument 1 is passed as given to the group query.
        sDataManager.queryBrushGroups(1).ifPresent(sLibrariesFromDb::addAll);
    }

    private static void initBrushesFromDb() {
        sBrushesFromDb.clear();
        sDataManager.queryAllBrushes().ifPresent(sBrushesFromDb::addAll);
    }

    private static void initSystemBrushesFromDb() {
        sSystemBrushesFromDb.clear();
        // Reuses the full brush cache when available to avoid a second query.
        if (!CollectionUtils.isCollectionEmpty(sBrushesFromDb)) {
            sSystemBrushesFromDb.addAll(sBrushesFromDb.stream().filter(
                brush -> isSystemBrush(brush)).collect(Collectors.toList()));
        } else {
            sDataManager.querySystemBrushes().ifPresent(sSystemBrushesFromDb::addAll);
        }
    }

    private static void initSystemEntitiesFromDb() {
        // Depends on the system brush cache, which is filled first if needed; the entity query
        // covers only those brush ids.
        List<String> systemBrushIdList = getSystemBrushesFromDb().stream().map(Brush::getId).collect(Collectors.toList());
        sSystemEntitiesFromDb.clear();
        sDataManager.queryAttributeEntities(systemBrushIdList).ifPresent(sSystemEntitiesFromDb::addAll);
    }

    /**
     * 清理缓存的数据
     */
    public static void clearData() {
        // Asset library, brush, preset-name and blank-template caches are left alone because they
        // do not change while the process runs.
        sAllEntityList.clear();
        sLibrariesFromDb.clear();
        sBrushesFromDb.clear();
        sSystemBrushesFromDb.clear();
        sSystemEntitiesFromDb.clear();
    }

    private static int checkAndInitNewFields(int currentVersion) {
        Logger.logInfoFormatted(TAG, "checkAndInitNewFields start.");
        int result = 0;
        // Position values were added at version 4, so only data older than that gets them
        // initialised.
        if (currentVersion < 4) {
            result = initPositionField();
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "initPositionField failed with error: {0}", result);
                return result;
            }
        }
        Logger.logInfoFormatted(TAG, "checkAndInitNewFields end");
        return result;
    }

    private static int initPositionField() {
        Logger.logInfoFormatted(TAG, "initPositionField start.");
        // Libraries are positioned first; if that fails the brushes are not touched and the
        // failure is reported.
        int result = updateLibraryPosition();
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "initPositionField failed updateLibraryPosition, result: {0}", result);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_ADD_FIELDS, "position", result);
            return result;
        }
        // A brush failure is still reported below and returned, after logging.
        result = updateBrushPosition();
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "initPositionField failed updateBrushPosition, result: {0}", result);
        }
        BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_ADD_FIELDS, "position", result);
        Logger.logInfoFormatted(TAG, "initPositionField end.");
        return result;
    }

    private static int updateBrushPosition() {
        // Double-brush sub-brushes are left out of positioning; the rest are grouped by group id,
        // which must be non-null for each brush since groupingBy rejects null keys.
        getBrushesFromDb().stream().filter(brush ->
            brush != null && !SpecialBrushModel.getInstance().isDoubleBrushSub(brush)).collect(
            Collectors.groupingBy(Brush::getGroupId)).forEach((groupId, groupList) -> {
            getLibrariesFromDb().stream().filter(library ->
                library != null && TextUtils.equals(library.getId(), groupId)).findAny().ifPresent(library -> {
                updatePositionByBrushesOrder(groupList, library);
            });
        });
        // Writes back every cached database brush, including those whose position was not changed.
        return sDataManager.updateBrushes(getBrushesFromDb());
    }

    private static int updateLibraryPosition() {
        // Positions come from the stored library order: example with order ["a","b"] and database
        // order a, c, b, d gives a = now, b = now - 86,400,000, c = now + 86,400,000, d = now +
        // 172,800,000.
        double currentTime = System.currentTimeMillis();
        String orderSp = BrushSpUtils.getStringSpValue("brush_library_order_sp", "");
        String[] orderList = GsonUtils.fromJson(orderSp, String[].class);
        List<String> orderIdList = new ArrayList<>();
        if (orderList != null) {
            orderIdList.addAll(Arrays.asList(orderList));
        }
        // 未记录顺序的画笔库依次排在当前时间之后
        double appendPosition = currentTime;
        // Libraries without an id are skipped and keep whatever position they had.
        for (BrushLibrary library : getLibrariesFromDb()) {
            if (library == null || TextUtils.isEmpty(library.getId())) {
                continue;
            }
            int index = orderIdList.indexOf(library.getId());
            if (index != -1) {
                library.setPosition(currentTime - index * 8.64E07);
            } else {
                appendPosition += 8.64E07;
                library.setPosition(appendPosition);
            }
        }
        // The positions are set on the cached objects, so the whole cached list is written back in
        // one update.
        return sDataManager.updateBrushGroups(getLibrariesFromDb());
    }

    private static void updatePositionByBrushesOrder(List<Brush> brushList, BrushLibrary library) {
        if (CollectionUtils.isCollectionEmpty(brushList) || library == null) {
            Logger.debug(TAG, "brushList or library is null, no need update position.");
            return;
        }
        double currentTime = System.currentTimeMillis();
        // Uses the library's stored brush order JSON; a null or unparsable value gives an empty
        // order, so every brush falls into the appended branch.
        String[] orderArray = GsonUtils.fromJson(library.getBrushesOrder(), String[].class);
        List<String> brushIdList = new ArrayList<>();
        if (orderArray != null) {
            brushIdList.addAll(Arrays.asList(orderArray));
        }
        // 未记录顺序的画笔依次排在当前时间之后
        double appendPosition = currentTime;
        for (Brush brush : brushList) {
            if (brush == null || TextUtils.isEmpty(brush.getId())) {
                continue;
            }
            // Listed brushes step down from now by 86,400,000 per index; unlisted ones step up
            // from now in list order.
            int index = brushIdList.indexOf(brush.getId());
            if (index != -1) {
                brush.setPosition(currentTime - index * 8.64E07);
            } else {
                appendPosition += 8.64E07;
                brush.setPosition(appendPosition);
            }
        }
    }

    private static <E> void generatePosition(String groupId, OrderedList<E> orderedList, List<E> newList,
        Function<? super E, String> idGetter) {
        // Nothing to position when there are no new items, and orderedList is then left untouched.
        if (CollectionUtils.isCollectionEmpty(newList)) {
            return;
        }
        Logger.logInfoFormatted(TAG, "generatePosition start!");
        // Without an existing order, example: three items at time T get T, T - 86,400,000 and T -
        // 172,800,000; null items are skipped without consuming a step.
        if (CollectionUtils.isCollectionEmpty(orderedList)) {
            // 没有已有顺序时，按列表顺序依次递减生成位置
            double position = System.currentTimeMillis();
            for (E item : newList) {
                if (item == null) {
                    continue;
                }
                if (item instanceof Brush) {
                    ((Brush) item).setPosition(position);
                } else if (item instanceof BrushLibrary) {
                    ((BrushLibrary) item).setPosition(position);
                }
                position -= 8.64E07;
            }
        } else {
            // Each new item replaces any entry with the same id in the ordered list and moves to
            // its end; null entries in the ordered list are removed on the way.
            newList.forEach(item -> {
                if (item == null) {
                    return;
                }
                orderedList.removeIf(orderedItem -> orderedItem == null
                    || TextUtils.equals(idGetter.apply(orderedItem), idGetter.apply(item)));
                orderedList.add(item);
            });
            // The new items now form the tail of the list; example: 4 kept entries plus 3 new ones
            // gives size 7 and startIndex 4.
            int startIndex = Math.max(0, orderedList.size() - newList.size());
            List<String> newIdList = newList.stream().map(idGetter).collect(Collectors.toList());
            orderedList.updatePosition(startIndex, groupId, newIdList);
            // updatePosition can also move existing entries; those are reported through
            // getUpdateList.
            List<E> updateList = orderedList.getUpdateList();
            if (CollectionUtils.isCollectionEmpty(updateList)) {
                return;
            }
            // 位置被调整的已有元素也需要更新
            updateList.forEach(item -> {
                // Existing items whose position changed are appended to newList so callers write
                // them too; newList must therefore be mutable.
                if (item != null && !newIdList.contains(idGetter.apply(item))) {
                    newList.add(item);
                }
            });
        }
    }

    private static int installDefaultBrushData(Context context) {
        Logger.logInfoFormatted(TAG, "install default brush data start!");
        // Steps run in order: special libraries, default brushes, then regional favorites; the
        // first failure stops the rest.
        int result = installDefaultLibrary();
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install default brush library to DB error: {0}!", result);
            return result;
        }
        result = installDefaultBrush();
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install default brush to DB error: {0}!", result);
            return result;
        }
        // Favorite brushes are preinstalled only when RegionUtils.isRussianRegion reports true.
        if (RegionUtils.isRussianRegion()) {
            result = installRuFavoriteBrushes();
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "install ru brush to DB error: {0}!", result);
                return result;
            }
        }
        Logger.logInfoFormatted(TAG, "install default brush data finished!");
        return result;
    }

    private static int installDefaultLibrary() {
        // Skipped once the all-libraries flag is set, since installAllLibraries then already wrote
        // the libraries.
        if (BrushSpUtils.isAllLibrariesInstalled()) {
            Logger.debug(TAG, "install libraries have been done!");
            return 0;
        }
        Logger.logInfoFormatted(TAG, "install default libraries start!");
        List<BrushLibrary> defaultLibrary = new ArrayList<>();
        // Only the recent and favorite libraries are written at first launch; built-in libraries
        // are installed later by installAllLibraries.
        defaultLibrary.add(recentLibrary());
        defaultLibrary.add(favoriteLibrary());
        int result = preloadLibrariesToDB(defaultLibrary);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install default libraries to DB error: {0}!", result);
            return result;
        }
        Logger.logInfoFormatted(TAG, "install default libraries end!");
        return result;
    }

    private static int installDefaultBrush() {
        Logger.logInfoFormatted(TAG, "install default brush start!");
        // Five built-in brush ids are installed up front; all other brushes are installed per
        // group on demand.
        List<String> defaultBrushIdList = Arrays.asList("id_painting_pen",
            "id_pressure_soft_edge_circle",
            "id_round_brush",
            "id_flat_coating_diffusion",
            "id_line");
        // The cached asset brush objects themselves are inserted, filtered by id; no clone is
        // made.
        int result = preloadBrushesToDB(getAllBrushList().stream()
            .filter(brush -> brush != null && !TextUtils.isEmpty(brush.getId()) && defaultBrushIdList.contains(brush.getId()))
            .collect(Collectors.toList()));
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "install default brush to DB error: {0}!", result);
            return result;
        }
        Logger.logInfoFormatted(TAG, "install default brush end!");
        return result;
    }

    private static Optional<List<BrushLibrary>> getIncrementLibraryList() {
        Logger.debug(TAG, "getIncrementLibraryList cached brushLibraryList size: {0}", getAllLibraryList().size());
        // Library ids already in the database decide which asset libraries are missing.
        List<String> dbLibraryIdList = getLibrariesFromDb().stream().map(BrushLibrary::getId).collect(Collectors.toList());
        OrderedList<BrushLibrary> newOrderList = new BrushLibraryList<>();
        newOrderList.addAll(getLibrariesFromDb());
        // Missing libraries are cloned; this includes recent or favorite when the database lacks
        // them, because the asset list contains both.
        List<BrushLibrary> addLibraryList = getAllLibraryList().stream()
            .filter(library -> library != null && !TextUtils.isEmpty(library.getId()) && !dbLibraryIdList.contains(library.getId()))
            .map(BrushLibrary::clone).collect(Collectors.toList());
        // Missing libraries get positions after the database order; repositioned database
        // libraries are appended to addLibraryList and inserted with it.
        generatePosition(null, newOrderList, addLibraryList, BrushLibrary::getId);
        Logger.debug(TAG, "getIncrementLibraryList brushLibraryList increment size: {0}", addLibraryList.size());
        return Optional.of(addLibraryList);
    }

    private static int incrementInstallBrushes() {
        Logger.debug(TAG, "incrementInstallBrushes start.");
        List<Brush> addBrushList = new ArrayList<>();
        List<Brush> upgradeBrushList = new ArrayList<>();
        // Fills both lists in one pass; insert runs before update and each result is reported with
        // the affected ids.
        processIncrementBrushList(addBrushList, upgradeBrushList);
        int result = 0;
        if (!addBrushList.isEmpty()) {
            result = preloadBrushesToDB(addBrushList);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_ADD_BRUSHES,
                addBrushList.stream().map(Brush::getId).collect(Collectors.toList()).toString(), result);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "incrementInstallBrushes add error: {0}!", result);
                return result;
            }
        }
        if (!upgradeBrushList.isEmpty()) {
            result = sDataManager.updateBrushes(upgradeBrushList);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_UPDATE_BRUSHES,
                upgradeBrushList.stream().map(Brush::getId).collect(Collectors.toList()).toString(), result);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "incrementInstallBrushes update error: {0}!", result);
                return result;
            }
        }
        // Entity changes follow only when both brush writes succeeded.
        return incrementInstallEntities();
    }

    private static int incrementInstallEntities() {
        Logger.debug(TAG, "incrementInstallEntities start.");
        List<BrushAttributeEntity> addEntityList = new ArrayList<>();
        List<BrushAttributeEntity> upgradeEntityList = new ArrayList<>();
        List<String> deleteEntityIds = new ArrayList<>();
        // The three lists are computed before any write; writes then run add, update, delete and
        // stop at the first error.
        processIncrementEntityList(addEntityList, upgradeEntityList, deleteEntityIds);
        int result = 0;
        if (!addEntityList.isEmpty()) {
            result = sDataManager.insertAttributesEntities(addEntityList);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_ADD_ENTITIES,
                String.valueOf(addEntityList.size()), result);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "incrementInstallEntities add error: {0}!", result);
                return result;
            }
        }
        if (!upgradeEntityList.isEmpty()) {
            result = sDataManager.updateEntities(upgradeEntityList);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_UPDATE_ENTITIES,
                String.valueOf(upgradeEntityList.size()), result);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "incrementInstallEntities update error: {0}!", result);
                return result;
            }
        }
        if (!deleteEntityIds.isEmpty()) {
            result = sDataManager.deleteEntities(deleteEntityIds);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_DELETE_ENTITIES,
                String.valueOf(deleteEntityIds.size()), result);
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "incrementInstallEntities delete error: {0}!", result);
                return result;
            }
        }
        return result;
    }

    private static void processIncrementEntityList(List<BrushAttributeEntity> addEntityList,
        List<BrushAttributeEntity> upgradeEntityList, List<String> deleteEntityIds) {
        Logger.debug(TAG, "processIncrementEntityList entities start.");
        // With no system entities stored there is nothing to compare, so all three lists stay
        // empty.
        if (CollectionUtils.isCollectionEmpty(getSystemEntitiesFromDb())) {
            return;
        }
        // Order matters: deletion prunes the cached database entities and the update pass then
        // prunes sAllEntityList, which the add pass reads.
        processDeleteIncrementEntityList(deleteEntityIds);
        processUpdateIncrementEntityList(upgradeEntityList);
        processAddIncrementEntityList(addEntityList);
    }

    private static void processAddIncrementEntityList(List<BrushAttributeEntity> addIncrementEntityList) {
        if (addIncrementEntityList == null) {
            Logger.logError(TAG, "input addIncrementEntityList is null.");
            return;
        }
        // Non-fluid and fluid system brushes are handled separately because they use different
        // blank templates.
        addIncrementEntityList(addIncrementEntityList, getSystemBrushesFromDb()
            .stream().filter(brush -> !SpecialBrushModel.getInstance().isFluidBrush(brush)).map(Brush::getId).collect(Collectors.toList()),
            getBlancBrushEntities());
        addIncrementEntityList(addIncrementEntityList, getSystemBrushesFromDb()
            .stream().filter(brush -> SpecialBrushModel.getInstance().isFluidBrush(brush)).map(Brush::getId).collect(Collectors.toList()),
            getFluidBlancBrushEntities());
    }

    private static void addIncrementEntityList(
        List<BrushAttributeEntity> addIncrementEntityList, @NonNull List<String> systemBrushIdList,
        @NonNull List<BrushAttributeEntity> blancEntityList) {
        // Works per brush on its stored entities, grouped by brush id; only brushes in the given
        // list are processed.
        getSystemEntitiesFromDb().stream().collect(Collectors.groupingBy(BrushAttributeEntity::getBrushId)).forEach((brushIdKey, oldEntities) -> {
            // 跳过id为空的画笔、空的实体列表以及不在列表中的画笔
            if (brushIdKey == null || oldEntities == null || !systemBrushIdList.contains(brushIdKey)) {
                return;
            }
            // Names the brush already has in the database; only names missing from it are
            // candidates to add.
            List<String> oldEntityNameList = oldEntities.stream().map(BrushAttributeEntity::getName).collect(Collectors.toList());
            List<BrushAttributeEntity> newEntityList = new ArrayList<>();
            // sAllEntityList at this point holds the asset entities with no database match; if it
            // is empty the brush's own asset file is parsed instead.
            if (!sAllEntityList.isEmpty()) {
                newEntityList.addAll(sAllEntityList.stream().filter(
                    entity -> entity != null && TextUtils.equals(entity.getBrushId(), brushIdKey)).collect(Collectors.toList()));
            } else {
                newEntityList.addAll(parseBrushEntities(AppGlobalContext.getApplication(), getEntitiesFilePath(brushIdKey)));
            }
            // Blank templates provide the values for each missing name; names without a template
            // are not added.
            List<BrushAttributeEntity> blancList = blancEntityList.stream().filter(
                entity -> entity != null && !TextUtils.isEmpty(entity.getName()) && !oldEntityNameList.contains(entity.getName()))
                .collect(Collectors.toList());
            // Each missing entity is cloned from the asset version but takes file path, curve
            // points and current value from the matching blank template.
            newEntityList.stream().filter(
                newEntity -> newEntity != null && !TextUtils.isEmpty(newEntity.getName()) && !oldEntityNameList.contains(newEntity.getName()))
                .forEach(addEntity -> blancList.stream().filter(blancEntity -> blancEntity != null
                    && TextUtils.equals(addEntity.getName(), blancEntity.getName())).findAny().ifPresent(modifyEntity -> {
                    // The asset entity is cloned so the cached asset list is not changed.
                    BrushAttributeEntity addEntityReplace = addEntity.clone();
                    addEntityReplace.setFilePath(modifyEntity.getFilePath());
                    addEntityReplace.setCurvePoints(modifyEntity.getCurvePoints());
                    addEntityReplace.setCurrentValue(modifyEntity.getCurrentValue());
                    addIncrementEntityList.add(addEntityReplace);
                }));
        });
        Logger.debug(TAG, "processAddIncrementEntityList addEntityList increment size: {0}", addIncrementEntityList.size());
    }

    private static void processDeleteIncrementEntityList(List<String> deleteIncrementEntityIds) {
        if (deleteIncrementEntityIds == null) {
            Logger.logError(TAG, "input deleteIncrementEntityIds is null.");
            return;
        }
        // 系统画笔画刷类型
        List<String> brushTypeList = getSystemBrushesFromDb().stream()
            .filter(brush -> !SpecialBrushModel.getInstance().isFluidBrush(brush)).map(Brush::getId).collect(Collectors.toList());
        // Each system brush id is either in this list or in the non-fluid list above, depending on
        // SpecialBrushModel.isFluidBrush.
        List<String> fluidBrushTypeList = getSystemBrushesFromDb().stream()
            .filter(brush -> SpecialBrushModel.getInstance().isFluidBrush(brush)).map(Brush::getId).collect(Collectors.toList());
        // 系统预置画笔实体删除
        getSystemEntitiesFromDb().removeIf(entity -> {
            // Entities without brush id or name are dropped from the cache only; they are not
            // queued for deletion.
            if (entity == null || TextUtils.isEmpty(entity.getBrushId()) || TextUtils.isEmpty(entity.getName())) {
                return true;
            }
            // A non-fluid system brush keeps only preset names; others are queued for deletion and
            // removed from the cache so later passes ignore them.
            if (brushTypeList.contains(entity.getBrushId()) && !getPresetEntityNameList().contains(entity.getName())) {
                deleteIncrementEntityIds.add(entity.getId());
                return true;
            }
            // Fluid brushes are checked against the fluid preset names instead.
            if (fluidBrushTypeList.contains(entity.getBrushId()) && !getFluidPresetEntityNameList().contains(entity.getName())) {
                deleteIncrementEntityIds.add(entity.getId());
                return true;
            }
            return false;
        });
        Logger.debug(TAG, "processDeleteIncrementEntityList deleteEntityIds increment size: {0}", deleteIncrementEntityIds.size());
    }

    private static void processUpdateIncrementEntityList(List<BrushAttributeEntity> updateIncrementEntityList) {
        if (updateIncrementEntityList == null) {
            Logger.logError(TAG, "input updateIncrementEntityList is null.");
            return;
        }
        // 系统画笔画刷实体升级
        Map<String, BrushAttributeEntity> dbEntityMap = getSystemEntitiesFromDb().stream().collect(
            Collectors.toMap(BrushAttributeEntity::getId, Function.identity(), (first, second) -> second));
        // 现版本预置素材路径集合
        List<String> sourcePathList = getBrushSourceList();
        // Every asset entity with a database match is removed from sAllEntityList whether or not
        // it changed; only entities new to the database remain, for the add pass.
        getAllEntityList().removeIf(newEntities -> {
            if (newEntities != null && !TextUtils.isEmpty(newEntities.getId())) {
                // Asset entities without a database row are kept in the list and skipped here.
                if (!dbEntityMap.containsKey(newEntities.getId())) {
                    return false;
                }
                // shouldUpdateEntity changes the database entity in place, and that same object is
                // queued; it then leaves the map so the description pass below does not queue it
                // twice.
                if (shouldUpdateEntity(newEntities, dbEntityMap.get(newEntities.getId()), sourcePathList)) {
                    updateIncrementEntityList.add(dbEntityMap.get(newEntities.getId()));
                    dbEntityMap.remove(newEntities.getId());
                }
            }
            // Null or id-less asset entities are also removed from the list.
            return true;
        });
        // Database entities not updated above may still need their image descriptions repaired.
        processUserSourceEntityDescription(dbEntityMap.values(), sourcePathList, updateIncrementEntityList);
        Logger.debug(TAG, "processUpdateIncrementEntityList updateEntityList increment size: {0}", updateIncrementEntityList.size());
    }

    private static void processUserSourceEntityDescription(Collection<BrushAttributeEntity> systemBrushAttributeEntityList,
        List<String> sourcePathList, List<BrushAttributeEntity> updateIncrementEntityList) {
        // Nothing to do when any input is missing or there are no remaining entities.
        if (CollectionUtils.isCollectionEmpty(systemBrushAttributeEntityList) || sourcePathList == null || updateIncrementEntityList == null) {
            return;
        }
        updateIncrementEntityList.addAll(systemBrushAttributeEntityList.stream().filter(oldEntity -> {
            // Only IMAGE entities carry image descriptions.
            if (oldEntity == null || !TextUtils.equals(oldEntity.getType(), "IMAGE")) {
                return false;
            }
            boolean shouldUpdate = false;
            String imageDescription = oldEntity.getImageDescription();
            String imageArchiveDescription = oldEntity.getImageArchiveDescription();
            // && binds before ||, so a description is reset when it is empty, or when it is an
            // asset path no longer among the current source paths.
            if (TextUtils.isEmpty(imageDescription)
                || imageDescription.startsWith("file:///android_asset/")
                && !sourcePathList.contains(imageDescription)) {
                oldEntity.setImageDescription(oldEntity.getFilePath());
                shouldUpdate = true;
            }
            // Same rule for the archive description, which is reset to the archived value rather
            // than the file path.
            if (TextUtils.isEmpty(imageArchiveDescription)
                || imageArchiveDescription.startsWith("file:///android_asset/")
                && !sourcePathList.contains(imageArchiveDescription)) {
                oldEntity.setImageArchiveDescription(oldEntity.getArchivedValue());
                shouldUpdate = true;
            }
            return shouldUpdate;
        }).collect(Collectors.toList()));
    }

    private static void processIncrementBrushList(List<Brush> addIncrementBrushList, List<Brush> upgradeBrushList) {
        // Without system brushes in the database there is nothing to compare, so both lists stay
        // empty.
        if (getSystemBrushesFromDb().isEmpty()) {
            Logger.logInfoFormatted(TAG, "processIncrementBrushList no need with null brushes from DB.");
            return;
        }
        Logger.debug(TAG, "processIncrementBrushList cached brushList size: {0}", getAllBrushList().size());
        // Database system brushes by id; later duplicates replace earlier ones.
        Map<String, Brush> dbBrushMap = getSystemBrushesFromDb().stream().collect(
            Collectors.toMap(Brush::getId, Function.identity(), (first, second) -> second));
        // cloneOrUpdateBrush runs for every asset brush before grouping, so archive-brush updates
        // are queued even for groups skipped below.
        getAllBrushList().stream().map(brush -> cloneOrUpdateBrush(dbBrushMap, upgradeBrushList, brush)).collect(Collectors.groupingBy(
            Brush::getGroupId)).forEach((groupIdKey, brushList) -> {
            // Groups not yet installed are skipped; installBrushes will add their brushes when the
            // group is opened.
            if (!BrushSpUtils.isLibraryBrushesInstalled(groupIdKey)) {
                return;
            }
            // Brushes without a system row in the database are the new ones for this group.
            List<Brush> newBrushList = brushList.stream().filter(
                brush -> brush != null && !TextUtils.isEmpty(brush.getId()) && !dbBrushMap.containsKey(brush.getId()))
                .collect(Collectors.toList());
            if (newBrushList.isEmpty()) {
                return;
            }
            OrderedList<Brush> oldList = new BrushList<>();
            // The group's current database brushes give the existing order for positioning.
            getBrushesFromDbByGroupId(groupIdKey).ifPresent(oldList::addAll);
            List<String> oldBrushIdList = oldList.stream().map(Brush::getId).collect(Collectors.toList());
            // After this call newBrushList can also contain repositioned existing brushes.
            generatePosition(groupIdKey, oldList, newBrushList, Brush::getId);
            // Ids not yet in the group are inserted; ids already there, which includes existing
            // brushes appended by generatePosition, are updated.
            addIncrementBrushList.addAll(
                newBrushList.stream().filter(brush -> brush != null && !TextUtils.isEmpty(brush.getId())
                    && !oldBrushIdList.contains(brush.getId())).collect(Collectors.toList()));
            upgradeBrushList.addAll(newBrushList.stream().filter(brush -> brush != null && !TextUtils.isEmpty(brush.getId())
                && oldBrushIdList.contains(brush.getId())).collect(Collectors.toList()));
        });
        Logger.debug(TAG, "processIncrementBrushList brushList increment size: {0}", addIncrementBrushList.size());
    }

    private static boolean shouldUpdateEntity(
        BrushAttributeEntity newEntities, BrushAttributeEntity oldEntity, List<String> sourcePathList) {
        // Any missing input means no update.
        if (newEntities == null || oldEntity == null || sourcePathList == null) {
            return false;
        }
        // 此处比较最大值、最小值和默认值，有一项差异需要升级
        final boolean isValueChanged = newEntities.getMaxValue() != oldEntity.getMaxValue()
                || newEntities.getMinValue() != oldEntity.getMinValue()
                || newEntities.getDefaultValue() != oldEntity.getDefaultValue();
        // Type, type category and description are compared as text.
        final boolean isMetaInfoChanged = !TextUtils.equals(newEntities.getType(), oldEntity.getType())
                || !TextUtils.equals(newEntities.getTypeCategory(), oldEntity.getTypeCategory())
                || !TextUtils.equals(newEntities.getDescription(), oldEntity.getDescription());
        // An empty archived value counts as "0", so "" and "0" are treated as equal; example: new
        // "" and old "0" gives no change.
        String newArchivedValue = TextUtils.isEmpty(newEntities.getArchivedValue()) ? "0"
                : newEntities.getArchivedValue();
        String oldArchivedValue = TextUtils.isEmpty(oldEntity.getArchivedValue()) ? "0"
                : oldEntity.getArchivedValue();
        boolean isArchivedChanged = !TextUtils.equals(newArchivedValue, oldArchivedValue);
        // When nothing differs the database entity stays untouched.
        if (!isValueChanged && !isMetaInfoChanged && !isArchivedChanged) {
            return false;
        }
        // 升级类型、最大值和最小值等
        oldEntity.setType(newEntities.getType());
        // Range and default values are copied for every entity type.
        oldEntity.setTypeCategory(newEntities.getTypeCategory());
        oldEntity.setMaxValue(newEntities.getMaxValue());
        oldEntity.setMinValue(newEntities.getMinValue());
        oldEntity.setDefaultValue(newEntities.getDefaultValue());
        // Only non-IMAGE entities take the new description and archived value directly.
        if (!TextUtils.equals(oldEntity.getType(), "IMAGE")) {
            // 普通参数，更新描述
            oldEntity.setDescription(newEntities.getDescription());
            // Returns true so the caller queues the changed entity.
            oldEntity.setArchivedValue(newEntities.getArchivedValue());
            return true;
        }
        // The image description is read before any change, to decide below whether it must be
        // reset.
        String oldEntityDescriptionValue = oldEntity.getImageDescription();
        // The archived image values are replaced only when the stored archive description differs
        // from the normalised new archived value.
        if (!TextUtils.equals(oldEntity.getImageArchiveDescription(), newArchivedValue)) {
            oldEntity.setImageArchiveDescription(newEntities.getImageArchiveDescription());
            oldEntity.setArchivedValue(newEntities.getArchivedValue());
        }
        // 素材路径失效时重置为原生路径
        if (TextUtils.isEmpty(oldEntityDescriptionValue)
            || oldEntityDescriptionValue.startsWith("file:///android_asset/")
            && !sourcePathList.contains(oldEntityDescriptionValue)) {
            // The image description falls back to the entity's file path when empty, or when it is
            // an asset path no longer among the current sources.
            oldEntity.setImageDescription(oldEntity.getFilePath());
        }
        return true;
    }

    private static int removeUnusedBrushes() {
        Logger.logInfoFormatted(TAG, "remove brushes start.");
        List<String> shouldRemovedBrush = new ArrayList<>();
        // Collects outdated system brush ids, adding each one's archive brush id as well.
        getShouldRemovedBrushIds(shouldRemovedBrush);
        if (shouldRemovedBrush.isEmpty()) {
            Logger.logInfoFormatted(TAG, "remove brushes no need.");
            return 0;
        }
        // The database delete runs first; a failure stops before anything is restored.
        int deleteBrushResult = deleteBrushesAndEntities(shouldRemovedBrush);
        BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_REMOVE_OLD_BRUSHES,
            shouldRemovedBrush.toString(), deleteBrushResult);
        if (deleteBrushResult != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "remove brushes error: {0}.", deleteBrushResult);
            return deleteBrushResult;
        }
        // Recent and favorite libraries are recreated if missing, then the default brushes if none
        // remain.
        int restoreResult = restoreRecentAndFavorite();
        if (restoreResult != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "remove brushes error: {0} with restoreRecentAndFavorite.", restoreResult);
            return restoreResult;
        }
        int restoreDefaultResult = restoreDefaultBrushesData();
        if (restoreDefaultResult != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "remove brushes error: {0} with restoreDefaultBrushesData.", restoreDefaultResult);
            return restoreDefaultResult;
        }
        // Selections that pointed at a removed brush are reset to their defaults.
        updateSelectedBrush(shouldRemovedBrush);
        Logger.logInfoFormatted(TAG, "remove brushes end.");
        return 0;
    }

    private static int deleteBrushesAndEntities(List<String> shouldRemovedIds) {
        if (CollectionUtils.isCollectionEmpty(shouldRemovedIds)) {
            return 0;
        }
        // Only brushes are deleted in the database here; the caches below are pruned to match.
        int result = sDataManager.deleteBrushes(shouldRemovedIds);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "delete brushes error: {0}.", result);
            return result;
        }
        // Entities of deleted brushes, and entities without a brush id, are removed from the
        // cache.
        getSystemEntitiesFromDb().removeIf(entity -> entity == null
            || TextUtils.isEmpty(entity.getBrushId()) || shouldRemovedIds.contains(entity.getBrushId()));
        // Clears the per-brush installed flags so those brushes' entities can be installed again.
        BrushSpUtils.removeBrushEntitiesInstalled(shouldRemovedIds);
        // 跟随更新libraries
        List<String> groupIdList = new ArrayList<>();
        // Group ids of deleted brushes are collected, possibly more than once, while removing the
        // brushes from the system cache.
        getSystemBrushesFromDb().removeIf(brush -> {
            if (brush == null || TextUtils.isEmpty(brush.getId())) {
                return true;
            }
            if (shouldRemovedIds.contains(brush.getId())) {
                groupIdList.add(brush.getGroupId());
                return true;
            }
            return false;
        });
        // Affected groups are marked not installed so installBrushes installs their current
        // brushes later.
        BrushSpUtils.setLibraryBrushesInstalled(groupIdList, false);
        return 0;
    }

    private static void getShouldRemovedBrushIds(List<String> shouldRemovedBrush) {
        if (shouldRemovedBrush == null) {
            return;
        }
        // Each qualifying brush id is added once, based on the ids already collected.
        getSystemBrushesFromDb().forEach(brush -> {
            if (brush == null || TextUtils.isEmpty(brush.getId())) {
                return;
            }
            // shouldRemoveOldBrush decides; duplicates are avoided with a contains check on the
            // growing list.
            if (!shouldRemovedBrush.contains(brush.getId()) && shouldRemoveOldBrush(brush)) {
                shouldRemovedBrush.add(brush.getId());
                // 添加干燥画笔至移除数组
                if (!brush.isArchive()) {
                    // For a brush that is not an archive brush, its linked archive id is removed
                    // together with it.
                    shouldRemovedBrush.add(brush.getArchiveId());
                }
            }
        });
    }

    private static boolean shouldRemoveOldBrush(Brush brush) {
        if (brush == null) {
            // A null brush counts as removable.
            return true;
        }
        try {
            // Only system brushes are checked, and only they parse their version; example: "2"
            // removes, "3" keeps.
            if (isSystemBrush(brush) && Integer.parseInt(brush.getDataVersion()) < 3) {
                return true;
            }
        } catch (NumberFormatException numberFormatException) {
            // A system brush whose data version is null or not a number is also removed.
            Logger.logWarning(TAG, "brush dataVersion is unknown format.");
            return true;
        }
        return false;
    }

    private static int restoreRecentAndFavorite() {
        List<BrushLibrary> addGroups = new ArrayList<>();
        // Ids come from the cached database libraries, which restoreRecentAndFavorite keeps in
        // step on success.
        List<String> groupIdList = getLibrariesFromDb().stream().map(BrushLibrary::getId).collect(Collectors.toList());
        if (!groupIdList.contains("brush_recent_group_id")) {
            addGroups.add(recentLibrary());
        }
        if (!groupIdList.contains("brush_favorite_group_id")) {
            addGroups.add(favoriteLibrary());
        }
        if (addGroups.isEmpty()) {
            Logger.logInfoFormatted(TAG, "restoreRecentAndFavorite no need.");
            return 0;
        }
        // Only the missing special libraries are inserted.
        int result = sDataManager.insertBrushGroups(addGroups, false);
        if (result == 0) {
            // They are prepended to the cache so later checks in this upgrade see them.
            getLibrariesFromDb().addAll(0, addGroups);
        }
        return result;
    }

    private static int restoreDefaultBrushesData() {
        List<String> brushIdList = getSystemBrushesFromDb().stream()
            .map(Brush::getId).collect(Collectors.toList());
        // If any of these four defaults remains, none is reinstalled.
        if (brushIdList.contains("id_painting_pen")
            || brushIdList.contains("id_pressure_soft_edge_circle")
            || brushIdList.contains("id_round_brush")
            || brushIdList.contains("id_flat_coating_diffusion")) {
            return 0;
        }
        // Otherwise all five default brushes, including the line brush, are inserted.
        return installDefaultBrush();
    }

    private static int installRuFavoriteBrushes() {
        Logger.logInfoFormatted(TAG, "install default ru favorite brush start!");
        // These ids are inserted as favorites and their order is stored for three favorite lists.
        List<String> dbBrushIdList = Arrays.asList(
            "id_martian",
            "id_crescent_moon",
            "id_high_oiliness_2",
            "id_scraper_painting",
            "id_detail_brushes",
            "id_smudging_3",
            "id_dead_pen",
            "id_carbon_strip",
            "id_crayons",
            "id_ink_pen",
            "id_streamers",
            "id_apricot_tong",
            "id_extremely_fine",
            "id_marking_pen",
            "id_hand_letter"
        );
        // The filter also calls addCollectionType(7) on each matching cached asset brush, so the
        // change stays on the objects in sAllBrushList.
        int result = preloadBrushesToDB(getAllBrushList().stream()
            .filter(brush -> {
                if (brush != null && brush.getId() != null && !brush.getId().isEmpty()
                    && dbBrushIdList.contains(brush.getId())) {
                    brush.addCollectionType(7);
                    return true;
                }
                return false;
            })
            .collect(Collectors.toList()));
        if (result == 0) {
            // The order is saved only after a successful insert, using the same id sequence for
            // all three keys.
            BrushSpUtils.putStringSpValue("draw_brush_favorite_list_order_sp", GsonUtils.toJson(dbBrushIdList));
            BrushSpUtils.putStringSpValue("doodle_brush_favorite_order_list_sp",
                GsonUtils.toJson(dbBrushIdList));
            BrushSpUtils.putStringSpValue("erasure_brush_favorite_order_list_sp",
                GsonUtils.toJson(dbBrushIdList));
        }
        Logger.logInfoFormatted(TAG, "install default ru favorite brush end!");
        return result;
    }

    private static int upgradeDefaultFluidBrush() {
        List<String> brushIdList = getSystemBrushesFromDb().stream()
            .map(Brush::getId).collect(Collectors.toList());
        // Nothing is done when the default fluid brush already exists among system brushes.
        if (brushIdList.contains("id_flat_coating_diffusion")) {
            // 已存在默认流体画笔，不需要处理
            return 0;
        }
        Logger.logInfoFormatted(TAG, "upgradeDefaultFluidBrush start!");
        // Inserts the cached asset brush with that id.
        int result = preloadBrushesToDB(getAllBrushList().stream()
            .filter(brush -> brush != null && TextUtils.equals(brush.getId(), "id_flat_coating_diffusion"))
            .collect(Collectors.toList()));
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "upgradeDefaultFluidBrush to DB error: {0}!", result);
            return result;
        }
        // Makes the new fluid brush the selected one.
        BrushSpUtils.putStringSpValue("fluid_brush_id", "id_flat_coating_diffusion");
        Logger.logInfoFormatted(TAG, "upgradeDefaultFluidBrush end!");
        return 0;
    }

    private static int dumpingSystemFluidShapeSource() {
        Logger.logInfoFormatted(TAG, "dumpingSystemFluidSynthesizedImage start");
        // Only brushes that are both system and fluid have their shape source rebuilt.
        List<String> fluidBrushIdList = getSystemBrushesFromDb().stream()
            .filter(brush -> isSystemBrush(brush) && SpecialBrushModel.getInstance().isFluidBrush(brush))
            .map(Brush::getId).collect(Collectors.toList());
        List<BrushAttributeEntity> updateEntityList = new ArrayList<>();
        // Entities are grouped per fluid brush so each brush's water and ink entities can be
        // found.
        getSystemEntitiesFromDb().stream()
            .filter(entity -> entity != null && !TextUtils.isEmpty(entity.getBrushId())
                && fluidBrushIdList.contains(entity.getBrushId()))
            .collect(Collectors.groupingBy(BrushAttributeEntity::getBrushId))
            .forEach((brushIdKey, brushEntities) -> {
                if (TextUtils.isEmpty(brushIdKey) || CollectionUtils.isCollectionEmpty(brushEntities)) {
                    return;
                }
                brushEntities.stream()
                    .filter(entity -> entity != null && TextUtils.equals(entity.getName(), "shapeSource"))
                    .findAny().ifPresent(shapeSourceEntity -> {
                    // The shapeSource entity is changed in place and queued once per brush.
                    processFluidShapeEntity(brushIdKey, brushEntities, shapeSourceEntity);
                    updateEntityList.add(shapeSourceEntity);
                });
            });
        if (updateEntityList.isEmpty()) {
            Logger.logInfoFormatted(TAG, "dumpingSystemFluidSynthesizedImage no need");
            return 0;
        }
        // Uses the with-source update, and returns its error code without retrying.
        int result = sDataManager.updateEntitiesWithSource(updateEntityList);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "dumpingSystemFluidSynthesizedImage to db error: {0}", result);
        }
        return result;
    }

    private static void processFluidShapeEntity(@NonNull String brushId, @NonNull List<BrushAttributeEntity> brushEntities,
        @NonNull BrushAttributeEntity shapeSourceEntity) {
        BrushAttributeEntity waterEntity = getEntityByName(brushEntities, "shapeWaterSource");
        BrushAttributeEntity inkEntity = getEntityByName(brushEntities, "shapeInkSource");
        // Whether the shape file is an asset path selects which fields are rewritten.
        String filePath = shapeSourceEntity.getFilePath();
        String shapeSource = "file:///android_asset/shape/Painting Pen.webp";
        // For an asset path the preview is built from the water and ink file paths and all image
        // fields are replaced.
        if (filePath != null && filePath.startsWith("file:///android_asset/")) {
            String waterSource = waterEntity == null ? "file:///android_asset/shape/Painting Pen.webp"
                : waterEntity.getFilePath();
            String inkSource = inkEntity == null ? "file:///android_asset/shape/Painting Pen.webp"
                : inkEntity.getFilePath();
            // An empty preview leaves the built-in asset image path as the shape source.
            String previewSource = sDataManager.getPreviewSource(waterSource, inkSource, brushId, false);
            if (!TextUtils.isEmpty(previewSource)) {
                shapeSource = previewSource;
            }
            // The archive description keeps the ink source, matching installFluidEntities.
            shapeSourceEntity.setFilePath(shapeSource);
            shapeSourceEntity.setArchivedValue(shapeSource);
            shapeSourceEntity.setImageDescription(shapeSource);
            shapeSourceEntity.setImageArchiveDescription(inkSource);
        } else {
            // 非预置路径时只更新干燥值
            String waterSource = waterEntity == null ? "file:///android_asset/shape/Painting Pen.webp"
                : waterEntity.getArchivedValue();
            // For a non-asset shape file only the archived value and archive description change,
            // built from the archived values of water and ink.
            String inkSource = inkEntity == null ? "file:///android_asset/shape/Painting Pen.webp"
                : inkEntity.getArchivedValue();
            String previewSource = sDataManager.getPreviewSource(waterSource, inkSource, brushId, false);
            // An empty preview falls back to the built-in asset image path.
            shapeSourceEntity.setArchivedValue(!TextUtils.isEmpty(previewSource) ? previewSource : shapeSource);
            shapeSourceEntity.setImageArchiveDescription(inkSource);
        }
    }

    private static Brush cloneOrUpdateBrush(Map<String, Brush> brushMap, List<Brush> upgradeBrushList, Brush newBrush) {
        // With any null input the brush is returned unchanged, which can be null.
        if (newBrush == null || brushMap == null || upgradeBrushList == null) {
            return newBrush;
        }
        // Known ids return the stored brush, not the asset one, so user data stays; unknown ids
        // return a clone so the cached asset brush is never stored.
        if (!TextUtils.isEmpty(newBrush.getId()) && brushMap.containsKey(newBrush.getId())) {
            Brush existBrush = brushMap.get(newBrush.getId());
            if (existBrush == null) {
                return newBrush.clone();
            }
            // If the stored brush has an archive brush that differs from the asset brush, it
            // copies the asset brush fields and is queued for update.
            Brush existArchiveBrush = existBrush.getArchiveBrush();
            if (existArchiveBrush != null && !existArchiveBrush.equals(newBrush)) {
                existArchiveBrush.cloneFrom(newBrush);
                upgradeBrushList.add(existArchiveBrush);
            }
            return existBrush;
        } else {
            return newBrush.clone();
        }
    }

    /**
     * 升级内置画笔数据
     *
     * @param currentVersion 当前数据库版本
     * @param isClone        是否为克隆场景
     * @return 是否成功升级
     */
    private static int upgrade(int currentVersion, boolean isClone) {
        // The data version moves to 20 only on success, so a failed upgrade runs again from the
        // same version.
        int result = incrementPreloadBrushes(currentVersion, isClone);
        if (result == 0) {
            BrushSpUtils.putIntSpValue("dataVersion", 20);
        }
        return result;
    }

    /**
     * 增量安装内置画笔库、画笔及参数
     *
     * @param currentVersion 当前数据库版本
     * @param isClone        是否为克隆场景
     * @return 是否成功安装
     */
    private static int incrementPreloadBrushes(int currentVersion, boolean isClone) {
        Logger.logInfoFormatted(TAG, "incrementPreloadBrushes start");
        int result = 0;

        // Clone restores skip the pre-processing steps, which remove outdated brushes, add the
        // default fluid brush and add position fields.
        if (!isClone) {
            result = preProcessBrushData(currentVersion);
            if (result != 0) {
                Logger.errorAndToAppLog(TAG, "incrementPreloadBrushes pre-process brush data failed!");
                return result;
            }
        }

        // 添加增量画笔库
        List<BrushLibrary> incrementLibraryList = new ArrayList<>();
        // Libraries are added first so new brushes have their groups in the database.
        getIncrementLibraryList().ifPresent(incrementLibraryList::addAll);
        if (!incrementLibraryList.isEmpty()) {
            result = preloadLibrariesToDB(incrementLibraryList);
            BrushEngineDfx.reportBrushUpgradeData(BrushActionType.Upgrade.ACT_ADD_GROUPS,
                incrementLibraryList.stream().map(BrushLibrary::getId).collect(Collectors.toList()).toString(), result);
            if (result != 0) {
                Logger.errorAndToAppLog(TAG, "incrementPreloadBrushes install libraries to DB failed!");
                return result;
            }
        }

        // 获取之前没安装的画笔
        result = incrementInstallBrushes();
        // Brushes and then their entities are added or updated here.
        if (result != 0) {
            Logger.errorAndToAppLog(TAG, "incrementPreloadBrushes failed with insert increment brushes error!");
            return result;
        }

        // Post-processing also runs only outside clone restores.
        if (!isClone) {
            result = postProcessBrushData(currentVersion);
            if (result != 0) {
                Logger.errorAndToAppLog(TAG, "incrementPreloadBrushes pre-process brush data failed!");
                return result;
            }
        }

        Logger.logInfoFormatted(TAG, "incrementPreloadBrushes success.");
        return result;
    }

    private static int preProcessBrushData(int currentVersion) {
        // Versions below 3 first remove outdated system brushes.
        if (currentVersion < 3) {
            int result = removeUnusedBrushes();
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "removeUnusedBrushes failed with error: {0}", result);
                return result;
            }
        }
        // Versions up to and including 12 get the default fluid brush if it is missing.
        if (currentVersion <= 12) {
            int result = upgradeDefaultFluidBrush();
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG, "preProcessBrushData install default fluid brush error: {0}!",
                    result);
                return result;
            }
        }
        // Finally position fields are added for data below version 4.
        return checkAndInitNewFields(currentVersion);
    }

    private static int postProcessBrushData(int currentVersion) {
        // Only data at exactly version 12 has its fluid shape sources rebuilt and the fluid
        // selection reset.
        if (currentVersion == 12) {
            int result = dumpingSystemFluidShapeSource();
            if (result != 0) {
                Logger.errorAndToAppLogFormatted(TAG,
                    "preProcessBrushData dumping system fluid brush shapeSource error: {0}!", result);
                return result;
            }
            // The fluid selection is set only after the shape source update succeeded.
            BrushSpUtils.putStringSpValue("fluid_brush_id", "id_flat_coating_diffusion");
        }
        return 0;
    }

    private static int preloadBrushesToDB(List<Brush> brushList) {
        Logger.logInfoFormatted(TAG, "preloadBrushesToDB start!");
        if (CollectionUtils.isCollectionEmpty(brushList)) {
            Logger.logInfoFormatted(TAG, "preloadLibrariesToDB null list no need insert to DB!");
            return 0;
        }
        // Up to three insert attempts; the log reports 3, 2, then 1 remaining before the
        // write-error code is returned.
        for (int retry = 3; retry > 0; retry--) {
            int result = sDataManager.insertBrushes(brushList);
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "preloadBrushesToDB end!");
                return result;
            }
            Logger.logInfoFormatted(TAG, "install preloaded brushes: insert brushes failed and retry remain {0} time",
                retry);
        }
        return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
    }

    private static int preloadEntitiesToDB(List<BrushAttributeEntity> entityList) {
        Logger.logInfoFormatted(TAG, "preloadEntitiesToDB start!");
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logInfoFormatted(TAG, "preloadLibrariesToDB null list no need insert to DB!");
            return 0;
        }
        // Same three-attempt retry for plain entity inserts.
        for (int retry = 3; retry > 0; retry--) {
            int result = sDataManager.insertAttributesEntities(entityList);
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "preloadEntitiesToDB end!");
                return result;
            }
            Logger.logInfoFormatted(TAG,
                "install preloaded brush properties: insert brushes failed and retry remain {0} time", retry);
        }
        return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
    }

    private static int preloadEntitiesToDBWithSources(List<BrushAttributeEntity> entityList) {
        Logger.logInfoFormatted(TAG, "preloadEntitiesToDBWithSources start!");
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logInfoFormatted(TAG, "preloadEntitiesToDBWithSources null list no need insert to DB!");
            return 0;
        }
        // Same three-attempt retry using the with-sources insert.
        for (int retry = 3; retry > 0; retry--) {
            int result = sDataManager.insertAttributesEntitiesWithSources(entityList);
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "preloadEntitiesToDBWithSources end!");
                return result;
            }
            Logger.logInfoFormatted(TAG,
                "install preloaded brush properties with sources: insert brushes failed and retry remain {0} time",
                retry);
        }
        return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
    }

    private static int preloadLibrariesToDB(List<BrushLibrary> libraryList) {
        Logger.logInfoFormatted(TAG, "preloadLibrariesToDB start!");
        if (CollectionUtils.isCollectionEmpty(libraryList)) {
            Logger.logInfoFormatted(TAG, "preloadLibrariesToDB null list no need insert to DB!");
            return 0;
        }
        for (int retry = 3; retry > 0; retry--) {
            // Same three-attempt retry for groups, with false passed to insertBrushGroups as in
            // restoreRecentAndFavorite.
            int result = sDataManager.insertBrushGroups(libraryList, false);
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "preloadLibrariesToDB end!");
                return result;
            }
            Logger.logInfoFormatted(TAG,
                "install preloaded brushes: insert brush groups failed and retry remain {0} time", retry);
        }
        return BrushErrorCode.BRUSH_FILE_WRITE_DB_ERROR;
    }

    private static void updateSelectedBrush(List<String> shouldRemovedBrush) {
        // When a key is unset the default id is read, so it is rewritten only if that default
        // itself was removed.
        if (shouldRemovedBrush.contains(BrushSpUtils.getStringSpValue("draw_brush_id",
            "id_painting_pen"))) {
            BrushSpUtils.putStringSpValue("draw_brush_id", "id_painting_pen");
        }
        if (shouldRemovedBrush.contains(BrushSpUtils.getStringSpValue("doodle_brush_id",
            "id_pressure_soft_edge_circle"))) {
            BrushSpUtils.putStringSpValue("doodle_brush_id", "id_pressure_soft_edge_circle");
        }
        if (shouldRemovedBrush.contains(BrushSpUtils.getStringSpValue("erasure_brush_id",
            "id_round_brush"))) {
            BrushSpUtils.putStringSpValue("erasure_brush_id", "id_round_brush");
        }
        if (shouldRemovedBrush.contains(BrushSpUtils.getStringSpValue("fluid_brush_id",
            "id_flat_coating_diffusion"))) {
            BrushSpUtils.putStringSpValue("fluid_brush_id", "id_flat_coating_diffusion");
        }
    }

    private static void checkDefaultBrushSpRecord() {
        Logger.logInfoFormatted(TAG, "checkDefaultBrushSpRecord start.");
        // 默认画笔设置
        if (TextUtils.isEmpty(BrushSpUtils.getStringSpValue("draw_brush_id", ""))) {
            // Only empty selections are filled; existing choices are kept even if they name
            // brushes no longer present.
            BrushSpUtils.putStringSpValue("draw_brush_id", "id_painting_pen");
        }
        if (TextUtils.isEmpty(BrushSpUtils.getStringSpValue("doodle_brush_id", ""))) {
            BrushSpUtils.putStringSpValue("doodle_brush_id", "id_pressure_soft_edge_circle");
        }
        if (TextUtils.isEmpty(BrushSpUtils.getStringSpValue("erasure_brush_id", ""))) {
            BrushSpUtils.putStringSpValue("erasure_brush_id", "id_round_brush");
        }
        if (TextUtils.isEmpty(BrushSpUtils.getStringSpValue("fluid_brush_id", ""))) {
            BrushSpUtils.putStringSpValue("fluid_brush_id", "id_flat_coating_diffusion");
        }
        Logger.logInfoFormatted(TAG, "checkDefaultBrushSpRecord end.");
    }

    private static void updateRelatedSpRecord(String oldInstalledBrush) {
        // 已安装画笔库id
        BrushSpUtils.setAllLibrariesInstalled(getLibrariesFromDb()
            .stream().filter(library -> isSystemLibrary(library)).collect(Collectors.toList()).size() >= getSystemLibraryCount());
        // The all-libraries flag above is true when the database has at least as many
        // source-type-0 libraries as the asset list, which includes recent and favorite; installed
        // groups are then restored from the JSON id list.
        if (!TextUtils.isEmpty(oldInstalledBrush)) {
            // An unparsable list gives null and marks no groups.
            String[] oldInstalledList = GsonUtils.fromJson(oldInstalledBrush, String[].class);
            List<String> oldBrushIdList = new ArrayList<>();
            if (oldInstalledList != null) {
                oldBrushIdList.addAll(Arrays.asList(oldInstalledList));
            }
            // Each listed group is flagged installed so restored brushes are not installed again.
            BrushSpUtils.setLibraryBrushesInstalled(oldBrushIdList, true);
        }
        // 已安装画笔id
        Set<String> installedBrush = getSystemEntitiesFromDb().stream().collect(Collectors.groupingBy(
            BrushAttributeEntity::getBrushId)).keySet();
        // Brush ids with stored system entities are saved as the installed brush list.
        BrushSpUtils.putStringSpValue("installed_brush_list", GsonUtils.toJson(installedBrush));
        // 收藏画笔
        List<Brush> favorites = getBrushesFromDb().stream()
            .filter(brush -> brush != null && brush.getCollectionType() != 0).collect(Collectors.toList());
        // Brushes with a non-zero collection type form the favorite list whose order is saved.
        new FavoriteBrushModel(null).updateFavoriteOrderSp(favorites);
        // 默认画笔设置
        checkDefaultBrushSpRecord();
    }

    private static List<BrushAttributeEntity> parseAllBrushEntities(Context context) {
        // A null context yields an empty list, which the lazy getter will retry.
        if (context == null) {
            return new ArrayList<>();
        }
        Logger.debug(TAG, "parseAllBrushEntities start!");
        String[] entitiesFiles = getBrushEntitiesFiles();
        // A null or empty listing means no entities at all.
        if (entitiesFiles == null || entitiesFiles.length == 0) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushEntities: there is no brush entity files");
            return new ArrayList<>();
        }
        Logger.debug(TAG, "parseAllBrushEntities from assets");
        List<BrushAttributeEntity> entityList = new ArrayList<>();
        // Every file's entities are read, then entries without a name or with a name in neither
        // preset list are removed.
        for (String fileName : entitiesFiles) {
            if (!TextUtils.isEmpty(fileName)) {
                readBrushEntities("entities" + File.separator + fileName, context).ifPresent(entityList::addAll);
            }
        }
        // 移除非预置的参数
        entityList.removeIf(entity -> entity == null || TextUtils.isEmpty(entity.getName())
            || !getPresetEntityNameList().contains(entity.getName())
            && !getFluidPresetEntityNameList().contains(entity.getName()));
        return entityList;
    }

    private static List<BrushLibrary> parseAllBrushLibraries(Context context, String filePath) {
        // Invalid arguments return an empty list without the special libraries.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return new ArrayList<>();
        }
        Logger.debug(TAG, "parseAllBrushLibraries start!");
        List<BrushLibrary> libraryList = new ArrayList<>();
        // Recent and favorite are prepended only to a successful result; every failure below
        // returns an empty list.
        libraryList.add(recentLibrary());
        libraryList.add(favoriteLibrary());
        String libraryInfo;
        try {
            libraryInfo = BrushUtils.getJsonFromAsset(filePath, context);
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushLibraries read from asset error!");
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(libraryInfo)) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushLibraries read from asset is null!");
            return new ArrayList<>();
        }
        // Gson gives null or an empty array on unusable JSON, both treated as failure.
        BrushLibrary[] libraryArray = GsonUtils.fromJson(libraryInfo, BrushLibrary[].class);
        if (libraryArray == null || libraryArray.length == 0) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushLibraries failed to read from gson object");
            return new ArrayList<>();
        }
        // The asset libraries follow the two special ones, in file order.
        libraryList.addAll(Arrays.asList(libraryArray));
        Logger.debug(TAG, "parseAllBrushLibraries end!");
        return libraryList;
    }

    private static List<Brush> parseAllBrushes(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return new ArrayList<>();
        }
        Logger.debug(TAG, "parseAllBrushes start!");
        String brushInfo;
        try {
            brushInfo = BrushUtils.getJsonFromAsset(filePath, context);
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushes read from asset error!");
            // A read error is handled like empty content and returns an empty list.
            brushInfo = "";
        }
        if (TextUtils.isEmpty(brushInfo)) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushes read from asset is null!");
            return new ArrayList<>();
        }
        Brush[] brushArray = GsonUtils.fromJson(brushInfo, Brush[].class);
        if (brushArray == null || brushArray.length == 0) {
            Logger.errorAndToAppLog(TAG, "parseAllBrushes failed to read from gson object");
            return new ArrayList<>();
        }
        Logger.debug(TAG, "parseAllBrushes end!");
        // Copied into an ArrayList so the cached list can later be cleared and filled.
        return new ArrayList<>(Arrays.asList(brushArray));
    }

    private static List<BrushAttributeEntity> parseBrushEntities(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            Logger.logError(TAG, "context is null or filePath is null!");
            return new ArrayList<>();
        }
        Logger.logInfoFormatted(TAG, "parseBrushEntities start!");
        List<BrushAttributeEntity> entityList = new ArrayList<>();
        // Reads one file, then keeps only entities whose names are in a preset list.
        readBrushEntities(filePath, context).ifPresent(entityList::addAll);
        // 移除非预置的参数
        entityList.removeIf(entity -> entity == null || TextUtils.isEmpty(entity.getName())
            || !getPresetEntityNameList().contains(entity.getName())
            && !getFluidPresetEntityNameList().contains(entity.getName()));
        return entityList;
    }

    private static Optional<List<BrushAttributeEntity>> readBrushEntities(String filePath, Context context) {
        // Every failure returns an empty Optional, which callers treat as no entities.
        if (TextUtils.isEmpty(filePath) || context == null) {
            Logger.logError(TAG, "context is null or filePath is null!");
            return Optional.empty();
        }
        String entityInfo;
        try {
            entityInfo = BrushUtils.getJsonFromAsset(filePath, context);
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "read brush entities asset file error!");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(entityInfo)) {
            Logger.errorAndToAppLog(TAG, "read brush entities asset file is null!");
            return Optional.empty();
        }
        // An empty or unparsable array is a failure too.
        BrushAttributeEntity[] entityArray = GsonUtils.fromJson(entityInfo, BrushAttributeEntity[].class);
        if (entityArray == null || entityArray.length == 0) {
            Logger.errorAndToAppLog(TAG, "read brush entities failed to read from gson object");
            return Optional.empty();
        }

        // IMAGE entities have their description replaced by the JSON made by
        // getBrushEntitiesDescription before they are returned.
        return Optional.of(Arrays.stream(entityArray).peek(entity -> {
                if (entity != null && TextUtils.equals(entity.getType(), "IMAGE")) {
                    entity.setDescription(getBrushEntitiesDescription(entity.getDescription()));
                }
            })
            .collect(Collectors.toList()));
    }

    private static BrushAttributeEntity getEntityByName(
        @NonNull List<BrushAttributeEntity> brushEntities, String name) {
        // Returns any entity with the given name, or null when none matches; duplicates are not
        // detected.
        return brushEntities.stream().filter(entity ->
            entity != null && TextUtils.equals(entity.getName(), name)).findAny().orElse(null);
    }
}
