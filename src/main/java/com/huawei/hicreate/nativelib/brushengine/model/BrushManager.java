/*
 * Holds the in-memory model of brushes and brush libraries for the brush engine and keeps it in
 * step with DataManager. The constructor loads both lists, then the helper models, then restores
 * the current brush and brush type from shared preferences. Callers pick a current brush, an
 * optional sub brush for double brushes and a brush type, and edit them through AttributeModel.
 * Edits are collected in the static mModifiedEntities and mSubModifiedEntities lists, which
 * saveEditedBrush and cancelEditedBrush clear in their finally blocks. Creating, copying, moving
 * and deleting brushes or libraries update the lists and the database, then onBrushDataChanged or
 * onBrushGroupDataChanged re-query the touched ids and re-select the current brush.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.graphics.PointF;
import android.text.TextUtils;

import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeCategory;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushImportInfo;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibraryList;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushList;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.attributes.OrderedList;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushEngineCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushSourceCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushActionType;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushSpUtils;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushUtils;
import com.huawei.nativelib.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

public class BrushManager implements IBrushChangedCallback {
    private static final String TAG = "BrushManager";

    /**
     * Category id to category node of the category tree most recently built by initCategories. It
     * is static and cleared on every rebuild, so it only describes the last brush whose common
     * entities were initialized.
     */
    private static final Map<String, BrushAttributeCategory> mCategoriesMap = new HashMap<>();

    /**
     * Category name to category id for that same tree; initCommonAttributeEntities matches each
     * entity's typeCategory against these keys.
     */
    private static final Map<String, String> mCategoryNameMap = new HashMap<>();

    /**
     * Parsed template of the common category tree, read from the asset file when first needed. It
     * is never handed to a brush directly: initCategories deep-copies it through a JSON round trip
     * for each brush.
     */
    private static final List<BrushAttributeCategory> mCategoriesStruct = new ArrayList<>();

    /**
     * Fluid counterpart of mCategoriesMap, rebuilt by initFluidCategories.
     */
    private static final Map<String, BrushAttributeCategory> mFluidCategoriesMap = new HashMap<>();

    /**
     * Fluid counterpart of mCategoryNameMap, keyed by category name.
     */
    private static final Map<String, String> mFluidCategoryNameMap = new HashMap<>();

    /**
     * Fluid template tree, filled lazily from the fluid category asset by
     * initFluidAttributeEntities.
     */
    private static final List<BrushAttributeCategory> mFluidCategoriesStruct = new ArrayList<>();

    /**
     * Preference keys for the last selected brush, indexed by BrushType ordinal;
     * saveCurrentBrushToSp and getBrushIdFromSp map any ordinal past the end of this array to
     * index 0.
     */
    private static final String[] BRUSH_TYPE_SP = new String[]{"draw_brush_id", "doodle_brush_id",
        "erasure_brush_id", "fluid_brush_id"};

    /**
     * Matches every regex metacharacter in a name so generateName can escape it. For example "Pen
     * (1)" becomes "Pen \(1\)" before it is built into a pattern.
     */
    private static final Pattern BRUSH_NAME_PATTERN = Pattern.compile("([\\[\\\\/|(){}^$*+?.\\]])");

    /**
     * brush engine callback
     */
    private IBrushEngineCallback callback;

    /**
     * AttributeModel
     */
    private AttributeModel mAttributeModel;

    /**
     * FileManager
     */
    private FileManager mFileManager;

    /**
     * FavoriteBrushModel
     */
    private FavoriteBrushModel mFavoriteBrushModel;

    /**
     * RecentBrushModel
     */
    private RecentBrushModel mRecentBrushModel;

    /**
     * ResetBrushModel
     */
    private ResetBrushModel mResetBrushModel;

    /**
     * brush library's list.
     */
    private OrderedList<BrushLibrary> mBrushLibraryList;

    /**
     * brush's list.
     */
    private OrderedList<Brush> mBrushList;

    /**
     * DataManager
     */
    private static DataManager mDataManager;

    /**
     * current Brush
     */
    private Brush mCurrentBrush;

    /**
     * current subBrush for DoubleBrush.
     */
    private Brush mCurrentSubBrush;

    /**
     * last current brush
     */
    private Brush mLastCurrentBrush;

    /**
     * is first draw at current bush.
     */
    private boolean mIsFirstDraw = true;

    /**
     * current brush type
     */
    private BrushConstants.BrushType mCurrentBrushType;

    /**
     * Main brush entities edited since the last save or cancel. addModifiedEntity skips entities
     * already present by equals. The list is static, so every BrushManager instance shares it.
     */
    private static List<BrushAttributeEntity> mModifiedEntities = new ArrayList<>();

    /**
     * Sub brush entities edited since the last save or cancel. It follows the same rules as
     * mModifiedEntities and is read by updateSubBrush and resetBrush.
     */
    private static List<BrushAttributeEntity> mSubModifiedEntities = new ArrayList<>();

    /**
     * Starts true so the first setCurrentBrush never takes its early return. setCurrentBrushType
     * sets it again, so re-selecting the same brush object under a new type reinitializes its
     * attributes.
     */
    private boolean mIsBrushTypeChanged = true;

    /**
     * Notified by closeSketchpad before saveEditedBrush or cancelEditedBrush touches the database.
     */
    private ISketchpadListener mSketchpadListener;

    /**
     * Kind of edit to report: 0 none, 1 set by addModifiedEntity or addSubModifiedEntity, 2 set by
     * resetBrush. reportBrushActionData reads it and resets it to 0; setBrushLock reports its
     * current value as is.
     */
    private int mActionType = 0;

    /**
     * BrushManager constructor
     */
    public BrushManager() {
        // The order matters. Loading the lists creates DataManager, initModel creates the helper
        // models, and initCurrentBrush needs both to query libraries, load entities and register
        // attributes.
        initBrushesData();
        initModel();
        initCurrentBrush();
    }

    /**
     * brushGroupIdChanged
     *
     * @param brush brush
     * @param queryBrush brush from database
     */
    private void brushGroupIdChanged(Brush brush, Brush queryBrush) {
        // Nothing happens when either brush is null or the group id is unchanged, so plain edits
        // skip the library work below.
        if (brush == null || queryBrush == null || TextUtils.equals(brush.getGroupId(), queryBrush.getGroupId())) {
            return;
        }
        // The target library may not have its preset brushes in the database yet. Installing them
        // and appending the queried brushes makes the library's list complete before its selection
        // and order are changed.
        if (!BrushSpUtils.isLibraryBrushesInstalled(brush.getGroupId())) {
            PreloadManager.installBrushes(brush.getGroupId(), mBrushList);
            mDataManager.queryBrushes(brush.getGroupId(), 44).ifPresent(mBrushList::addAll);
        }
        // The target library now records the moved brush as its selected brush, and the change is
        // written through DataManager.
        mBrushLibraryList
            .stream()
            .filter(library -> library != null && TextUtils.equals(library.getId(), brush.getGroupId()))
            .findFirst()
            .ifPresent(library -> {
                library.setSelectedBrushId(brush.getId());
                mDataManager.nativeUpdateBrushGroup(library);
            });
        // Puts the moved brush at position 0 of the target group's order.
        mBrushList.updatePosition(0, brush.getGroupId(), Collections.singletonList(brush.getId()));
    }

    /**
     * changeSubBrushCommonAttributes
     *
     * @param subBrush subBrush
     * @param brush brush
     */
    private void changeSubBrushCommonAttributes(Brush subBrush, Brush brush) {
        if (subBrush == null || brush == null) {
            Logger.logError(TAG, "changeSubBrushCommonAttributes return with null input.");
            return;
        }
        // The copied sub brush and its archive both get type 8 and an empty sub brush id, so a sub
        // brush never points to a sub brush of its own.
        subBrush.setType(8);
        subBrush.setSubBrushId("");
        Brush subArchiveBrush = subBrush.getArchiveBrush();
        if (subArchiveBrush != null) {
            subArchiveBrush.setType(8);
            subArchiveBrush.setSubBrushId("");
        }
        // The sub brush takes the main brush's group and its draw, doodle and erasure sizes and
        // alphas, so both brushes start from the same values.
        subBrush.setGroupId(brush.getGroupId());
        subBrush.setDrawSize(brush.getDrawSize());
        subBrush.setDoodleSize(brush.getDoodleSize());
        subBrush.setErasureSize(brush.getErasureSize());
        subBrush.setDrawAlpha(brush.getDrawAlpha());
        subBrush.setDoodleAlpha(brush.getDoodleAlpha());
        subBrush.setErasureAlpha(brush.getErasureAlpha());
    }

    /**
     * changeSubBrushGrainMode
     *
     * @param subBrush subBrush
     */
    private void changeSubBrushGrainMode(Brush subBrush) {
        // Needs loaded entities, because the hiding and grain reset below work on the entity list.
        if (subBrush == null || CollectionUtils.isCollectionEmpty(subBrush.getEntityList())) {
            Logger.logError(TAG, "setSubBrushEntities return with invalid input.");
            return;
        }
        // 双笔刷中需要移除的属性
        mDataManager.setRelatedEntitiesInvisibility(subBrush.getEntityList(),
            "doubleBrushUnsupportedAttrs");

        // 笔刷纹理设置为无
        subBrush.getEntityList()
            .stream()
            .filter(item -> item != null && TextUtils.equals(item.getName(), "grainMode"))
            .findAny()
            .ifPresent(item -> {
                // Both the live value and the archived value become 0, so cancelling an edit or
                // restoring the archive does not bring the grain back.
                item.setCurrentValue(0);
                item.setArchivedValue("0");
            });
    }

    /**
     * checkAndUpdateAllSelectedBrush
     *
     * @param actionType actionType
     * @param idList ids of the deleted brushes
     * @param libraryId libraryId
     */
    private void checkAndUpdateAllSelectedBrush(int actionType, List<String> idList, String libraryId) {
        // Nothing to do when no ids were removed.
        if (CollectionUtils.isCollectionEmpty(idList)) {
            Logger.logInfoFormatted(TAG, "no need checkAndUpdateAllSelectedBrush.");
            return;
        }
        // When the current brush was among the deleted ids, the first brush of the same library is
        // selected instead. That lookup falls back to other libraries or a new default brush.
        if (idList.contains(mCurrentBrush.getId())) {
            getFirstBrushOfLibrary(actionType, libraryId).ifPresent(this::setCurrentBrush);
        }
        // In fluid mode the saved selections of the other brush types are left alone.
        if (mCurrentBrushType == BrushConstants.BrushType.FLUID) {
            return;
        }
        // 更新其他笔刷类型在Sp中保存的笔刷
        new ArrayList<>(Arrays.asList(BrushConstants.BrushType.DRAW, BrushConstants.BrushType.DOODLE,
            BrushConstants.BrushType.ERASURE)).forEach(brushType -> {
                // For draw, doodle and erasure, a saved brush id that was just deleted is replaced
                // by the first brush of the library for that type. This keeps a later
                // getCurrentBrushFromSp from pointing at a missing brush.
                if (idList.contains(getBrushIdFromSp(brushType))) {
                    getFirstBrushOfLibrary(actionType, libraryId, brushType)
                        .ifPresent(brush -> saveCurrentBrushToSp(brushType, brush.getId()));
                }
            });
    }

    /**
     * clearSubBrushStatus
     */
    private void clearSubBrushStatus() {
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "clearSubBrushStatus finished with null brush.");
            return;
        }
        // Switches the attribute manager back to the main brush and re-applies the brush type.
        // mCurrentSubBrush and the main brush's sub brush id are kept, so turning the switch back
        // on can reuse them.
        mAttributeModel.changeAttributeManager(AttributeManager.MultiBrushType.MAIN.ordinal());
        mAttributeModel.setBrushType(mCurrentBrush, mCurrentBrushType);
        // If the archive still names a different sub brush, its link is dropped and the archive is
        // marked changed.
        updateCurrentArchiveBrushSubId(mCurrentBrush.getSubBrushId());
    }

    /**
     * closeSketchpad
     */
    private void closeSketchpad() {
        // Reads the listener into a local once, so the null check and the call use the same value.
        ISketchpadListener listener = mSketchpadListener;
        if (listener != null) {
            listener.onSketchpadClosed();
        }
    }

    /**
     * setCurrentSubBrush
     *
     * @param subBrush subBrush
     * @return int int
     */
    private int setCurrentSubBrush(Brush subBrush) {
        // A null sub brush fails with SET_BRUSH_ATTRIBUTE_ERROR. Missing entities after the load
        // below fail with GET_BRUSH_ATTRIBUTE_ERROR. 0 means success.
        if (subBrush == null) {
            return BrushErrorCode.SET_BRUSH_ATTRIBUTE_ERROR;
        }
        Logger.logInfoFormatted(TAG, "setCurrentSubBrush: {0}", Logger.anonymize(subBrush.getId()));
        // 获取副笔刷实体数据
        if (CollectionUtils.isCollectionEmpty(subBrush.getEntityList())) {
            initAttributeEntities(subBrush);
        }

        if (CollectionUtils.isCollectionEmpty(subBrush.getEntityList())) {
            Logger.logError(TAG, "set current brush get entities error.");
            return BrushErrorCode.GET_BRUSH_ATTRIBUTE_ERROR;
        }

        // Assigned before the attributes are registered, so callbacks reached from AttributeModel
        // already see the new sub brush.
        mCurrentSubBrush = subBrush;

        // 订阅副笔刷属性变化，由AttributeModel进行订阅
        mAttributeModel.initCurrentAttrs(subBrush, mCurrentBrushType);

        // Passes the main brush, which picks the MAIN manager for a double brush, so editing stays
        // on the main brush after the sub brush is attached.
        changeAttributeManager(mCurrentBrush);
        return 0;
    }

    /**
     * updateCurrentArchiveBrushSubId
     *
     * @param subBrushId subBrushId
     */
    private void updateCurrentArchiveBrushSubId(String subBrushId) {
        // Expects mCurrentBrush to be non-null; every caller checks that first. Archives with no
        // sub brush link and system brushes are left unchanged.
        Brush archiveBrush = mCurrentBrush.getArchiveBrush();
        if (archiveBrush == null || TextUtils.isEmpty(archiveBrush.getSubBrushId()) || isSystemBrush(archiveBrush)) {
            Logger.debug(TAG, "updateCurrentArchiveBrushSubId no need.");
            return;
        }
        // For example, an archive naming sub brush A while the brush now uses B, or none, loses
        // its link. The archive-changed flag then makes the next insert or update write the
        // archive row as well.
        if (!TextUtils.equals(archiveBrush.getSubBrushId(), subBrushId)) {
            archiveBrush.setSubBrushId("");
            mCurrentBrush.setArchiveBrushChanged(true);
        }
    }

    /**
     * setDoubleBrushSwitchStatus
     *
     * @param isOn isOn
     */
    private void setDoubleBrushSwitchStatus(boolean isOn) {
        Logger.logInfoFormatted(TAG, "setDoubleBrushSwitchStatus switchStatus: {0}", isOn);
        // Expects a current brush. With no loaded sub brush and no stored sub brush id there is
        // nothing to switch.
        if (mCurrentSubBrush == null && TextUtils.isEmpty(mCurrentBrush.getSubBrushId())) {
            Logger.logInfoFormatted(TAG, "setDoubleBrushSwitchStatus no need with null subBrush.");
            return;
        }

        if (isOn) {
            // Turning on reuses the loaded sub brush only if it is the one the main brush names.
            // Otherwise the sub brush is looked up in the database.
            if (mCurrentSubBrush != null && TextUtils.equals(mCurrentBrush.getSubBrushId(),
                mCurrentSubBrush.getId())) {
                initSubBrushStatus(mCurrentSubBrush);
            } else {
                Optional<Brush> appendBrush = getSubBrush(mCurrentBrush.getSubBrushId());
                if (appendBrush.isPresent()) {
                    appendBrush.ifPresent(this::initSubBrushStatus);
                } else {
                    Logger.logInfoFormatted(TAG,
                        "setDoubleBrushSwitchStatus no subBrush record in DB.");
                    // The switch is on but the database has no such sub brush, so editing falls
                    // back to the main brush only.
                    clearSubBrushStatus();
                }
            }
        } else {
            // Turning off only switches editing back to the main brush. clearSubBrushStatus keeps
            // the sub brush and its id.
            clearSubBrushStatus();
        }
        Logger.logInfoFormatted(TAG, "setDoubleBrushSwitchStatus finished.");
    }

    /**
     * setHoverBrushSwitchStatus
     *
     * @param isOn isOn
     */
    private void setHoverBrushSwitchStatus(boolean isOn) {
        Logger.logInfoFormatted(TAG, "setHoverBrushSwitchStatus switchStatus: {0}", isOn);
        // Only checks for a current brush and logs; this method changes no state.
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "setHoverBrushSwitchStatus error with null brush.");
            return;
        }
        Logger.logInfoFormatted(TAG, "setHoverBrushSwitchStatus finished.");
    }

    /**
     * reportBrushActionData
     *
     * @param object object
     */
    private void reportBrushActionData(Brush object) {
        // A null brush still resets mActionType, so a stale action type is never reported with the
        // next brush.
        if (object == null) {
            mActionType = 0;
            return;
        }

        // Type 1, edits, reports the names of the changed attributes. Type 2, reset, reports the
        // brush with an empty parameter string. isPreset is 0 for system brushes and 1 otherwise.
        if (mActionType == 1) {
            reportModifyBrushActionData(object);
        } else if (mActionType == 2) {
            int paraType = isSystemBrush(object) ? 0 : 1;
            HiCreateReportManager.getInstance()
                .reportFaultWithArgs(190,
                    "{\"type\":%d,\"id\":%s,\"isPreset\":%d,\"para\":\"%s\"}", mActionType, object.getId(),
                    paraType, "");
        }

        // Reset after reporting so the same action is reported only once.
        mActionType = 0;
    }

    /**
     * reportModifyBrushActionData
     *
     * @param object object
     */
    private void reportModifyBrushActionData(Brush object) {
        // Nothing is reported when the main brush had no edits, even if the sub brush had some.
        if (object == null || CollectionUtils.isCollectionEmpty(mModifiedEntities)) {
            return;
        }
        List<String> mainParaList = CollectionUtils.createEmptyList();
        for (BrushAttributeEntity entity : mModifiedEntities) {
            if (entity == null) {
                continue;
            }
            mainParaList.add(entity.getName());
        }
        // List.toString gives "[a, b]" and the substring strips the brackets. With main edits
        // strokeSpacing and grainMode and a sub edit grainMode, the parameter becomes
        // "host:strokeSpacing, grainMode-sub:grainMode".
        String mainBrushChange = mainParaList.toString();
        StringBuilder stringBuilder = new StringBuilder("host:");
        stringBuilder.append(mainBrushChange.substring(1, mainBrushChange.length() - 1));
        if (!CollectionUtils.isCollectionEmpty(mSubModifiedEntities)) {
            List<String> minorParaList = CollectionUtils.createEmptyList();
            for (BrushAttributeEntity entity : mSubModifiedEntities) {
                if (entity == null) {
                    continue;
                }
                minorParaList.add(entity.getName());
            }
            String subBrushChange = minorParaList.toString();
            stringBuilder.append("-sub:")
                .append(subBrushChange.substring(1, subBrushChange.length() - 1));
        }
        int paraType = isSystemBrush(object) ? 0 : 1;
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(190,
                "{\"type\":%d,\"id\":%s,\"isPreset\":%d,\"para\":\"%s\"}", mActionType, object.getId(),
                paraType, stringBuilder.toString());
    }

    /**
     * initDoubleBrushSwitchStatus
     */
    private void initDoubleBrushSwitchStatus() {
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "initDoubleBrushSwitchStatus failed with null brush.");
            return;
        }
        // A brush without a sub brush id also clears any sub brush left from the previous brush,
        // including the DEPUTY attribute manager.
        if (TextUtils.isEmpty(mCurrentBrush.getSubBrushId())) {
            clearSubBrush();
            return;
        }
        // If the stored sub brush cannot be found, nothing is changed here and mCurrentSubBrush
        // keeps its earlier value.
        getSubBrush(mCurrentBrush.getSubBrushId()).ifPresent(this::setCurrentSubBrush);
    }

    /**
     * clearSubBrush
     */
    private void clearSubBrush() {
        // Expects mCurrentBrush to be non-null. It unlinks the sub brush, forgets it, empties the
        // DEPUTY attribute manager and then returns editing to the main brush.
        mCurrentBrush.setSubBrushId("");
        mCurrentSubBrush = null;
        mAttributeModel.clear(AttributeManager.MultiBrushType.DEPUTY.ordinal());
        clearSubBrushStatus();
    }

    /**
     * initSubBrushStatus
     *
     * @param subBrush subBrush
     */
    private void initSubBrushStatus(Brush subBrush) {
        if (mCurrentBrush == null || subBrush == null) {
            Logger.logError(TAG, "initSubBrushStatus finished with null brush or subBrush.");
            return;
        }
        // The id is linked before setBrushType and setCurrentSubBrush run, so both see the main
        // brush already pointing at this sub brush.
        mCurrentBrush.setSubBrushId(subBrush.getId());
        mAttributeModel.setBrushType(mCurrentBrush, mCurrentBrushType);
        setCurrentSubBrush(subBrush);
        updateCurrentArchiveBrushSubId(mCurrentBrush.getSubBrushId());
    }

    /**
     * initSubBrushAttrs
     *
     * @param brush brush
     */
    private void initSubBrushAttrs(Brush brush) {
        if (brush == null) {
            Logger.logError(TAG, "initSubBrushAttrs failed with null brush.");
            return;
        }
        // Only double brushes with the doubleBrushSwitch entity set to a non-zero value have their
        // sub brush entities reloaded.
        boolean isDoubleBrush = SpecialBrushModel.getInstance().isDoubleBrush(brush);
        if (!isDoubleBrush) {
            Logger.debug(TAG, "initSubBrushAttrs is no double brush.");
            return;
        }
        getEntityByName(brush, "doubleBrushSwitch").ifPresent(item -> {
            if (item.getCurrentValue() == 0) {
                Logger.debug(TAG, "initSubBrushAttrs double brush switch is close.");
                return;
            }

            getSubBrush(brush.getSubBrushId()).ifPresent(appendBrush -> {
                // Re-reads the sub brush's entities from the database and registers them with
                // AttributeModel, then restores the manager choice for the main brush.
                // mCurrentSubBrush itself is not changed.
                mDataManager.queryAttributeEntities(appendBrush.getId())
                    .ifPresent(entityList -> {
                        mDataManager.initEntities(appendBrush, entityList);
                        appendBrush.setEntityList(entityList);
                        mAttributeModel.initCurrentAttrs(appendBrush, mCurrentBrushType);
                        changeAttributeManager(brush);
                    });
            });
        });
    }

    /**
     * set brush attributes with new brush id.
     *
     * @param brush new brush object.
     */
    private void setNewBrushAttributes(Brush brush) {
        if (brush == null) {
            return;
        }

        // 重新设置当前笔刷ID
        brush.setId(UUID.randomUUID().toString());
        // Copies get a fresh UUID and are turned into user brushes: anchors emptied, source type
        // 1, collection type 0, lock 3 reset to 0.
        removeUnnecessaryAttrs(brush);
        brush.setArchiveBrushChanged(false);

        // 同步设置归档笔刷的ID
        Brush archiveBrush = brush.getArchiveBrush();
        // A copied archive needs its own id as well. It takes the new name and group, is linked
        // through archiveId, and the changed flag makes insertBrush write brush and archive
        // together.
        if (archiveBrush != null) {
            archiveBrush.setId(UUID.randomUUID().toString());
            archiveBrush.setName(brush.getName());
            archiveBrush.setGroupId(brush.getGroupId());
            removeUnnecessaryAttrs(archiveBrush);
            brush.setArchiveId(archiveBrush.getId());
            brush.setArchiveBrushChanged(true);
        }

        List<BrushAttributeEntity> entityList = brush.getEntityList();
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return;
        }
        // Entities are re-keyed after the brush id changes, so each entity's brushId points at the
        // new brush and no entity id is shared with the source.
        for (BrushAttributeEntity entity : entityList) {
            if (entity == null) {
                Logger.logError(TAG, "setNewBrushAttributes with null entity.");
                continue;
            }
            entity.setId(UUID.randomUUID().toString());
            entity.setBrushId(brush.getId());
        }
    }

    /**
     * addBrush
     *
     * @param actionType actionType
     * @param libraryId libraryId
     * @return Optional Brush
     */
    public Optional<Brush> addBrush(int actionType, String libraryId) {
        // An empty library id fails with an empty result, before a blank brush is built.
        if (TextUtils.isEmpty(libraryId)) {
            Logger.errorAndToAppLogFormatted(TAG,
                "addBrush failed with unknown libraryId! actionType: {0}",
                actionType);
            return Optional.empty();
        }
        Brush brush = createBlancBrush(actionType, libraryId);
        // Remembered so cancelEditedBrush can return to this brush if the new blank brush is never
        // saved.
        mLastCurrentBrush = mCurrentBrush;
        // The new brush becomes current but is not written to the database here. saveEditedBrush
        // finds no stored copy and inserts it.
        setCurrentBrush(brush);
        // The new brush is placed at the front of the in-memory list and its position is recorded
        // in the list's ordering.
        mBrushList.add(0, brush);
        mBrushList.addPosition(brush);
        Logger.infoAndToAppLog(
            TAG,
            "addBrush:({0}, {1})",
            Logger.anonymize(brush.getId()),
            Logger.anonymize(brush.getName()));
        return Optional.of(brush);
    }

    /**
     * add the brush entity, which is modified.
     *
     * @param attributeEntity the modified brush attribute entity.
     * @return boolean the flag for whether the modification is success.
     */
    public boolean addModifiedEntity(BrushAttributeEntity attributeEntity) {
        // Recreates the list in case it was set to null. The method returns true in every case.
        if (mModifiedEntities == null) {
            mModifiedEntities = new ArrayList<>();
        }
        // An entity edited several times is stored once. Any first-time addition marks the pending
        // action as an edit.
        if (!mModifiedEntities.contains(attributeEntity)) {
            mActionType = 1;
            mModifiedEntities.add(attributeEntity);
        }
        return true;
    }

    /**
     * addOrUpdateSubBrush
     *
     * @param brush brush
     * @return brush brush
     */
    public Optional<Brush> addOrUpdateSubBrush(Brush brush) {
        Logger.logInfoFormatted(TAG, "addOrUpdateSubBrush.");
        if (brush == null) {
            Logger.logError(TAG, "addOrUpdateSubBrush with null brush.");
            return Optional.empty();
        }

        // Clones the given brush into a new sub brush bound to the current brush, with new ids,
        // shared sizes and grain turned off.
        Optional<Brush> optionalSubBrush = copyFromSubBrush(brush, mCurrentBrush);
        optionalSubBrush.ifPresent(item -> {
            // The copy becomes the current sub brush, and type flag 4 is added to the main brush.
            // Both are saved later by saveEditedBrush through updateSubBrush.
            initSubBrushStatus(item);
            // 设置笔刷类型
            mCurrentBrush.addType(4);
        });
        return optionalSubBrush;
    }

    /**
     * add or update to recent brush
     *
     * @param brush brush
     * @return int int
     */
    public int addOrUpdateToRecentList(Brush brush) {
        // The helper model is created lazily in case initModel did not run. Classification uses
        // the current brush type.
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        return mRecentBrushModel.addOrUpdateToRecentList(brush, mCurrentBrushType);
    }

    /**
     * add the subBrush entity, which is modified.
     *
     * @param attributeEntity the modified subBrush attribute entity.
     * @return boolean the flag for whether the modification is success.
     */
    public boolean addSubModifiedEntity(BrushAttributeEntity attributeEntity) {
        // Same rules as addModifiedEntity, for edits of the sub brush.
        if (mSubModifiedEntities == null) {
            mSubModifiedEntities = new ArrayList<>();
        }
        if (!mSubModifiedEntities.contains(attributeEntity)) {
            mActionType = 1;
            mSubModifiedEntities.add(attributeEntity);
        }
        return true;
    }

    /**
     * add to favorite list
     *
     * @param brush brush
     * @return int int
     */
    public int addToFavoriteList(Brush brush) {
        // Created lazily with this manager as its owner, then asked with the current brush type.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.addToFavoriteList(brush, mCurrentBrushType);
    }

    /**
     * cancelEditAttributes
     *
     * @param attributeEntities attributeEntities
     */
    private void cancelEditAttributes(List<BrushAttributeEntity> attributeEntities) {
        // An empty or null list leaves every entity as it is.
        if (CollectionUtils.isCollectionEmpty(attributeEntities)) {
            return;
        }
        attributeEntities.forEach(item -> {
            if (item == null) {
                return;
            }
            // Restores each edited entity from its stored copy. IMAGE restores file path and
            // description, CURVE restores curve points, anything else restores current, maximum
            // and minimum values; the archived value is restored in all three cases. Entities not
            // found in the database are left unchanged.
            mDataManager.queryAttributeEntity(item.getId()).ifPresent(archive -> {
                if (TextUtils.equals(item.getType(), "IMAGE")) {
                    item.setFilePath(archive.getFilePath());
                    item.setDescription(archive.getDescription());
                } else if (TextUtils.equals(item.getType(), "CURVE")) {
                    item.setCurvePoints(archive.getCurvePoints());
                } else {
                    item.setCurrentValue(archive.getCurrentValue());
                    item.setMaxValue(archive.getMaxValue());
                    item.setMinValue(archive.getMinValue());
                }
                item.setArchivedValue(archive.getArchivedValue());
            });
        });
    }

    /**
     * cancelEditSubBrush
     *
     * @param brush brush
     */
    private void cancelEditSubBrush(Brush brush) {
        if (brush == null) {
            return;
        }
        // The sub brush named by the restored main brush is read from the database. When it is
        // absent, the unsaved sub brush is dropped and type flag 4 is removed.
        Brush subBrush = mDataManager.queryBrush(brush.getSubBrushId(), 15)
            .orElse(null);
        if (subBrush == null) {
            removeSubBrush();
            return;
        }

        // The sub brush edits are reverted on their entity objects before deciding whether to
        // reload the sub brush.
        cancelEditAttributes(mSubModifiedEntities);
        // When the loaded sub brush does not pass this check, the stored sub brush is set up from
        // scratch.
        if (mCurrentSubBrush == null || !TextUtils.equals(subBrush.getSubBrushId(), mCurrentSubBrush.getId())) {
            initSubBrushStatus(subBrush);
            return;
        }
        // Otherwise the stored values are copied into the existing object, so references held by
        // AttributeModel stay valid, and only the reverted entities are pushed again.
        mCurrentSubBrush.cloneBrush(subBrush);
        mAttributeModel.updateCurrentAttrs(mCurrentSubBrush, mSubModifiedEntities, mCurrentBrushType);
        changeAttributeManager(brush);
    }

    /**
     * clearBrushEntities
     *
     * @param brush brush
     */
    private void clearBrushEntities(Brush brush) {
        if (brush == null) {
            return;
        }
        // Only brushes that are not current lose their entities. setCurrentBrush and copyFromBrush
        // reload an empty entity list from the database when the brush is needed again.
        if (!isCurrentBrush(brush)) {
            brush.clear();
        }
    }

    /**
     * correct brush index
     *
     * @param index insert position
     * @param groupId brush group id
     * @param excludeIdList exclude brush id list
     * @return new index
     */
    private int correctBrushIndex(int index, String groupId, List<String> excludeIdList) {
        // The ordered brushes of the group as shown, and all brushes of the group in mBrushList,
        // both without the moved ids. getNewIndex maps a drop position in the first list to one in
        // the second.
        List<Brush> brushListFromDataBase = getBrushList(BrushActionType.ACT_UPDATE_BRUSH, groupId);
        brushListFromDataBase.removeIf(item -> item == null || TextUtils.isEmpty(item.getId())
            || excludeIdList.contains(item.getId()));

        List<Brush> otherBrushList = mBrushList
            .stream()
            .filter(brush -> brush != null && !TextUtils.isEmpty(brush.getId()) && TextUtils.equals(
                brush.getGroupId(), groupId) && !excludeIdList.contains(brush.getId()))
            .collect(Collectors.toList());

        return getNewIndex(index, brushListFromDataBase, otherBrushList);
    }

    /**
     * correct library index
     *
     * @param index insert position
     * @param libraryId moved library id
     * @return new index
     */
    private int correctLibraryIndex(int index, String libraryId) {
        // Libraries visible for the current brush type, compared with all libraries, both without
        // the moved library, so a position in the visible list becomes one in the full list.
        List<BrushLibrary> brushLibrariesFromDataBase = getLibraryList();
        brushLibrariesFromDataBase.removeIf(
            item -> item == null || TextUtils.equals(item.getId(), libraryId));

        List<BrushLibrary> otherBrushLibraries = mBrushLibraryList
            .stream()
            .filter(library -> library != null && !TextUtils.equals(library.getId(), libraryId))
            .collect(Collectors.toList());

        return getNewIndex(index, brushLibrariesFromDataBase, otherBrushLibraries);
    }

    /**
     * copy the brush of library to new library.
     *
     * @param actionType actionType
     * @param srcLibraryId the brush belongs to.
     * @param destLibraryId the srcBrush will copy to.
     * @param destLibrary new BrushLibrary
     * @return the flags whether the action result is success.
     */
    private boolean copyBrushesOfLibrary(
        int actionType, String srcLibraryId, String destLibraryId, BrushLibrary destLibrary) {
        // An empty source library counts as success. The method returns true in every case, so
        // copy failures are only seen through notifyActionResult and the logs.
        List<Brush> srcBrushList = getBrushList(actionType, srcLibraryId);
        if (CollectionUtils.isCollectionEmpty(srcBrushList)) {
            Logger.logInfoFormatted(TAG, "copyBrushesOfLibrary is no need with null src list");
            return true;
        }
        Logger.logInfoFormatted(TAG, "copyBrushesOfLibrary start.");
        List<String> idList = new ArrayList<>();
        srcBrushList.forEach(srcItem -> {
            if (srcItem == null) {
                return;
            }
            // Copies keep their names, shouldRename is false, because they land in a new library
            // with no name clashes.
            copyBrushOfLibrary(actionType, srcItem, destLibraryId, false).ifPresent(destItem -> {
                idList.add(destItem.getId());
            });
        });
        // The copies are re-queried into mBrushList. The first copy becomes the new library's
        // selected brush, and the copy ids in source order, as JSON, become its brush order.
        onBrushDataChanged(idList);
        if (!CollectionUtils.isCollectionEmpty(idList)) {
            String order = GsonUtils.toJson(idList);
            destLibrary.setSelectedBrushId(idList.get(0));
            destLibrary.setBrushesOrder(order);
        }
        Logger.logInfoFormatted(TAG, "copyBrushesOfLibrary end success.");
        return true;
    }

    /**
     * copyBrushOfLibrary
     *
     * @param actionType actionType
     * @param srcBrush srcBrush
     * @param libraryId libraryId
     * @param shouldRename if rename
     * @return Brush optional
     */
    private Optional<Brush> copyBrushOfLibrary(
        int actionType, Brush srcBrush, String libraryId, boolean shouldRename) {
        // Invalid input is reported through notifyActionResult as well as returned as empty.
        if (srcBrush == null || TextUtils.isEmpty(libraryId)) {
            Logger.logError(TAG, "copyBrushOfLibrary failed with unknown libraryId!");
            notifyActionResult(actionType, BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
            return Optional.empty();
        }
        Logger.logInfoFormatted(TAG, "copyBrushOfLibrary from: {0}", Logger.anonymize(srcBrush.getId()));
        List<Brush> insertBrushList = new ArrayList<>();
        Optional<Brush> optionalBrush = copyFromBrush(actionType, srcBrush, libraryId, shouldRename);
        if (!optionalBrush.isPresent()) {
            Logger.errorAndToAppLog(TAG, "copyBrushOfLibrary failed with empty brush!");
            notifyActionResult(actionType, 93020009);
            return Optional.empty();
        }
        Brush destBrush = optionalBrush.get();
        insertBrushList.add(destBrush);
        // A sub brush is copied too. Without one, the copy's link is cleared so it does not point
        // at the source's sub brush.
        Brush subDestBrush = copySubBrush(destBrush).orElse(null);
        if (subDestBrush == null) {
            destBrush.setSubBrushId("");
        } else {
            destBrush.setSubBrushId(subDestBrush.getId());
            insertBrushList.add(subDestBrush);
        }

        // The copy is inserted at the source brush's index in mBrushList, or at the front when the
        // source is not in the list.
        mBrushList.add(Math.max(mBrushList.indexOf(srcBrush), 0), destBrush);

        // Brush and sub brush rows and their entities are written in one batch. On failure the
        // copy is taken back out of the in-memory list.
        int ret = insertBrushes(insertBrushList);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG,
                "copyBrushOfLibrary ({0}, {1}) insert brushList DB error: {2}!",
                Logger.anonymize(destBrush.getId()),
                Logger.anonymize(destBrush.getName()),
                ret);
            mBrushList.remove(destBrush);
            return Optional.empty();
        }
        // The copy is not current, so its entities are dropped from memory after being written.
        clearBrushEntities(destBrush);
        Logger.logInfoFormatted(TAG, "copyBrushOfLibrary success!");
        return Optional.of(destBrush);
    }

    /**
     * copyFromBrush
     *
     * @param actionType actionType
     * @param srcBrush the brush object need to copy.
     * @param libraryId the new brush belongs to.
     * @param shouldRename if rename
     * @return the high encapsulation Optional Brush.
     */
    private Optional<Brush> copyFromBrush(
        int actionType, Brush srcBrush, String libraryId, boolean shouldRename) {
        if (srcBrush == null || TextUtils.isEmpty(libraryId)) {
            Logger.logError(TAG, "copyFromBrush return with null input.");
            return Optional.empty();
        }
        // Entities are loaded before cloning so the copy carries them.
        if (CollectionUtils.isCollectionEmpty(srcBrush.getEntityList())) {
            initAttributeEntities(srcBrush);
        }

        // The clone gets an optional new numbered name, the target group, and fresh ids for
        // itself, its archive and its entities. The source then drops its entities unless it is
        // current.
        Brush destBrush = srcBrush.clone();
        if (shouldRename) {
            destBrush.setName(generateBrushName(destBrush.getName(), actionType, libraryId));
        }
        destBrush.setGroupId(libraryId);
        setNewBrushAttributes(destBrush);
        clearBrushEntities(srcBrush);
        return Optional.of(destBrush);
    }

    /**
     * Builds an unsaved sub brush for the given main brush from any brush: new ids, the main
     * brush's group, sizes and alphas, no chained sub brush, unsupported attributes hidden and
     * grain off.
     */
    private Optional<Brush> copyFromSubBrush(Brush subBrush, Brush brush) {
        if (subBrush == null || brush == null) {
            Logger.logError(TAG, "copySubFromBrush return with null input.");
            return Optional.empty();
        }

        // Entities are loaded before cloning so the copy carries them.
        if (CollectionUtils.isCollectionEmpty(subBrush.getEntityList())) {
            initAttributeEntities(subBrush);
        }
        Brush newSubBrush = subBrush.clone();

        // 创建副笔刷ID以及归档ID
        setNewBrushAttributes(newSubBrush);
        // 设置副笔刷的基本属性
        changeSubBrushCommonAttributes(newSubBrush, brush);
        // 设置副笔刷因双笔刷关系互斥的属性
        changeSubBrushGrainMode(newSubBrush);

        // Runs the category setup again so the new sub brush gets its own category tree holding
        // the changed entities.
        initAttributeEntities(newSubBrush, newSubBrush.getEntityList());

        clearBrushEntities(subBrush);
        return Optional.of(newSubBrush);
    }

    /**
     * copySubBrush
     *
     * @param brush brush
     * @return Optional Brush
     */
    private Optional<Brush> copySubBrush(Brush brush) {
        // Returns empty when the brush has no sub brush id or the sub brush cannot be found;
        // callers then store the copy without a sub brush.
        if (brush == null) {
            Logger.logError(TAG, "copySubBrush return with null input.");
            return Optional.empty();
        }

        String subBrushId = brush.getSubBrushId();
        if (TextUtils.isEmpty(subBrushId)) {
            return Optional.empty();
        }
        Brush subBrush = getSubBrush(subBrushId).orElse(null);
        if (subBrush == null) {
            return Optional.empty();
        }
        return copyFromSubBrush(subBrush, brush);
    }

    /**
     * createBlancBrush
     *
     * @param actionType actionType
     * @param libraryId library id of the new brush.
     * @return get new brush after installed.
     */
    private Brush createBlancBrush(int actionType, String libraryId) {
        // The blank template is a JSON asset. If it cannot be read or parsed, an empty Brush with
        // no id or entities is returned.
        String jsonFromAsset = null;
        try {
            jsonFromAsset = BrushUtils.getJsonFromAsset("blanc/preset_brush.json",
                AppGlobalContext.getApplication());
        } catch (IOException msg) {
            Logger.errorAndToAppLogFormatted(TAG,
                "createBlancBrush read asset file error! actionType: {0}",
                actionType);
        }
        if (TextUtils.isEmpty(jsonFromAsset)) {
            return new Brush();
        }
        Brush result = GsonUtils.fromJson(jsonFromAsset, Brush.class);
        if (result == null) {
            return new Brush();
        }
        // The name is numbered against the target library: with "Untitled 1" and "Untitled 2"
        // present the result is "Untitled 3", and with none it is "Untitled 1".
        result.setName(generateBrushName(
            AppGlobalContext.getApplication().getString(R.string.untitled),
            8,
            libraryId));
        result.setId(UUID.randomUUID().toString());
        result.setGroupId(libraryId);
        result.setSourceType(1);

        // In fluid mode type flag 32 is added, which is what isFluidBrush checks when entities are
        // set up below.
        if (mCurrentBrushType == BrushConstants.BrushType.FLUID) {
            result.addType(32);
        }

        // The archive starts as a copy of the new brush. It reuses the template's archive id if it
        // has one, otherwise gets a UUID, and is linked back through archiveId.
        Brush archive = new Brush();
        archive.cloneFrom(result);
        archive.setId(TextUtils.isEmpty(result.getArchiveId()) ? UUID.randomUUID().toString() : result.getArchiveId());
        archive.setArchive(true);
        result.setArchiveId(archive.getId());

        result.setArchiveBrush(archive);
        // Preset blank entities, fluid or common to match the current type, are created for the
        // new brush id and given a category tree.
        initAttributeEntities(result,
            mCurrentBrushType == BrushConstants.BrushType.FLUID
                ? new ArrayList<>(PreloadManager.getFluidBlancBrushEntities(result.getId()))
                : new ArrayList<>(PreloadManager.getBlancBrushEntities(result.getId())));
        Logger.debug(TAG, "createBlancBrush: brush = {0}", result.toString());
        return result;
    }

    /**
     * createDefaultBrush
     *
     * @param actionType actionType
     * @return Optional Brush
     */
    private Optional<Brush> createDefaultBrush(int actionType) {
        // Creates a new library and a blank brush in it, then writes the brush to the database.
        // addBrush has already made it the current brush.
        BrushLibrary library = addLibrary(actionType).orElse(null);
        if (library == null) {
            Logger.errorAndToAppLog(TAG, "createDefaultLibrary is null.");
            return Optional.empty();
        }
        Brush brush = addBrush(actionType, library.getId()).orElse(null);
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "createDefaultBrush is null.");
            return Optional.empty();
        }
        int ret = insertBrush(brush);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(TAG,
                "createDefaultBrush to db error: {0}, actionType: {1}",
                ret,
                actionType);
            return Optional.empty();
        }
        return Optional.of(brush);
    }

    /**
     * delete all brushes of library
     *
     * @param actionType actionType
     * @param libraryId libraryId
     * @return int
     */
    private int deleteBrushesOfLibrary(int actionType, String libraryId) {
        // Runs only on brushes the library still has; an empty library deletes nothing and
        // succeeds.
        List<Brush> brushList = getBrushList(actionType, libraryId);
        if (CollectionUtils.isCollectionEmpty(brushList)) {
            Logger.logInfoFormatted(TAG, "deleteBrushesOfLibrary no needed with null brush list!");
            return 0;
        }

        final List<String> idList = new ArrayList<>();
        brushList.forEach(brush -> {
            if (brush == null) {
                return;
            }
            // Each brush contributes its own id, its archive id and its sub brush's ids, so one
            // delete call removes all linked rows.
            getBrushRelatedIds(brush).ifPresent(idList::addAll);
        });

        if (CollectionUtils.isCollectionEmpty(idList)) {
            Logger.logInfoFormatted(TAG, "deleteBrushesOfLibrary no need with no brushes.");
            return 0;
        }

        int ret = mDataManager.nativeDeleteBrushes(idList);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(TAG,
                "deleteBrushesOfLibrary error: {0}, actionType: {1}",
                ret,
                actionType);
            return ret;
        }
        Logger.infoAndToAppLog(TAG, "deleteBrushesOfLibrary success brushes count: {0}.", idList.size());
        // In-memory entries are removed only after the database delete succeeded. Null entries and
        // entries without an id are dropped too.
        mBrushList.removeIf(
            item -> item == null || TextUtils.isEmpty(item.getId()) || idList.contains(
                item.getId()));
        // If the current brush or a saved selection was deleted, the first remaining brush is
        // selected instead.
        checkAndUpdateAllSelectedBrush(actionType, idList, libraryId);
        return 0;
    }

    /**
     * deleteSubBrush
     *
     * @param subBrush subBrush
     * @return int int
     */
    private int deleteSubBrush(Brush subBrush) {
        // Returns INPUT_PARAMS_INVALID_ERROR for a missing sub brush or id.
        if (subBrush == null || TextUtils.isEmpty(subBrush.getId())) {
            Logger.logError(TAG, "deleteSubBrush error with null subBrush or subBrushId.");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        // System sub brushes are kept in the database, and the call still reports success.
        if (isSystemBrush(subBrush)) {
            Logger.logInfoFormatted(TAG, "this is system sub brush should not be delete.");
            return 0;
        }

        int ret = mDataManager.nativeDeleteBrush(subBrush.getId(), subBrush.getArchiveId());
        if (ret != 0) {
            Logger.logErrorFormatted(TAG, "deleteSubBrush failed result: {0}", ret);
            return ret;
        }
        // If the deleted sub brush is the loaded one, it is unlinked and forgotten as well.
        if (mCurrentSubBrush != null && TextUtils.equals(
            mCurrentSubBrush.getId(), subBrush.getId())) {
            clearSubBrush();
        }
        return 0;
    }

    /**
     * filter the copied name.
     */
    private static <T> void filterCopiedNames(List<T> list, Function<? super T, String> getName,
        Pattern pattern, List<String> outPut) {
        // Adds each trimmed name that fully matches the pattern to outPut, skipping null items and
        // null names.
        if (CollectionUtils.isCollectionEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (item == null) {
                return;
            }
            String name = getName.apply(item);
            if (name != null && pattern.matcher(name.trim()).matches()) {
                outPut.add(name.trim());
            }
        });
    }

    /**
     * generate a name with the next number which is not used in the list.
     *
     * @param destName destName
     * @param list brushes or libraries whose names are checked
     * @param getName get the name of the item
     * @return String String
     */
    private <T> String generateName(String destName, List<T> list, Function<? super T, String> getName) {
        // Appends the next free number to the name. With "Pen 1" and "Pen 2" in the list, "Pen"
        // becomes "Pen 3"; a bare "Pen" does not count, because the pattern needs a space after
        // the name.
        int preNum = 0;
        Logger.logInfoFormatted(TAG, "generateName start");
        // An empty name falls back to the localized untitled string.
        if (TextUtils.isEmpty(destName)) {
            // 获取默认名字
            destName = AppGlobalContext.getApplication().getString(R.string.untitled);
        }
        try {
            Matcher matcher = BRUSH_NAME_PATTERN.matcher(destName.trim());
            // The name is escaped, and the pattern "(<escaped name> )\d*" matches the name plus a
            // space and optional digits. For "Pen (1)" that finds "Pen (1) 4".
            String regex = matcher.replaceAll("\\\\$1");
            Pattern pattern = Pattern.compile("(" + regex.trim() + " )\\d*");
            List<String> nameList = new ArrayList<>();
            filterCopiedNames(list, getName, pattern, nameList);
            preNum = getPreNum(nameList, regex);
            Logger.debug(TAG, "generateName preNum = {0}", preNum);
        } catch (PatternSyntaxException msg) {
            // If the pattern still fails to compile, numbering starts from 1.
            Logger.logWarning(TAG, "name has invalid char.");
        }
        return destName.trim() + " " + (preNum + 1);
    }

    /**
     * getBrushRelatedIds
     *
     * @param brush brush
     * @return ids of the brush, its archive brush and its subBrush
     */
    private Optional<List<String>> getBrushRelatedIds(Brush brush) {
        // Empty ids are left out, so the result can be an empty list, which callers treat as
        // nothing to delete.
        if (brush == null) {
            Logger.logError(TAG, "getBrushRelatedIds failed with null brush.");
            return Optional.empty();
        }
        List<String> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(brush.getId())) {
            idList.add(brush.getId());
        }
        if (!TextUtils.isEmpty(brush.getArchiveId())) {
            idList.add(brush.getArchiveId());
        }
        getSubBrush(brush.getSubBrushId()).ifPresent(subBrush -> {
            if (!TextUtils.isEmpty(subBrush.getId())) {
                idList.add(subBrush.getId());
            }
            if (!TextUtils.isEmpty(subBrush.getArchiveId())) {
                idList.add(subBrush.getArchiveId());
            }
        });
        return Optional.of(idList);
    }

    /**
     * getCurrentBrushTypeFromSp
     *
     * @return brush type saved in sp
     */
    private BrushConstants.BrushType getCurrentBrushTypeFromSp() {
        // An out-of-range stored ordinal falls back to the first brush type instead of throwing.
        int typeIndex = BrushSpUtils.getIntSpValue("brush_type_sp", 0);
        if (typeIndex >= BrushConstants.BrushType.values().length || typeIndex < 0) {
            typeIndex = 0;
        }
        return BrushConstants.BrushType.values()[typeIndex];
    }

    /**
     * findFirstBrush
     *
     * @return Optional Brush
     */
    private Optional<Brush> getFirstBrush(int actionType) {
        // Uses the current brush type.
        return getFirstBrush(actionType, mCurrentBrushType);
    }

    /**
     * if there no brush in given library, get brush from other available library.
     *
     * @return first available brush.
     */
    private Optional<Brush> getFirstBrush(int actionType, BrushConstants.BrushType brushType) {
        // The recent and favorite libraries are removed because they only list brushes from other
        // libraries. With no real library left, a new library and blank brush are created and
        // stored.
        List<BrushLibrary> libraryList = getLibraryList(brushType);
        if (libraryList == null) {
            return createDefaultBrush(actionType);
        }
        libraryList.removeIf(
            item -> item == null || isRecentLibrary(item.getId()) || isFavoriteLibrary(
                item.getId()));
        if (libraryList.isEmpty()) {
            return createDefaultBrush(actionType);
        }
        // Returns the first brush of the first library that has one, in library order. If every
        // library is empty, the result is empty.
        for (BrushLibrary library : libraryList) {
            List<Brush> brushList = getBrushList(actionType, library.getId());
            brushList.removeIf(Objects::isNull);
            if (CollectionUtils.isCollectionEmpty(brushList)) {
                continue;
            }
            return Optional.of(brushList.get(0));
        }
        Logger.errorAndToAppLog(TAG, "getFirstBrush end with empty brush return.");
        return Optional.empty();
    }

    /**
     * findFirstBrush
     *
     * @param libraryId find brush in libraryId.
     * @return Optional Brush
     */
    private Optional<Brush> getFirstBrushOfLibrary(int actionType, String libraryId) {
        return getFirstBrushOfLibrary(actionType, libraryId, mCurrentBrushType);
    }

    /**
     * find specific brush in a brush library
     *
     * @param libraryId find brush in libraryId.
     * @param brushType BrushType
     * @return Optional Brush
     */
    public Optional<Brush> getFirstBrushOfLibrary(
        int actionType, String libraryId, BrushConstants.BrushType brushType) {
        // Virtual libraries and missing ids have no brushes of their own, so the search falls back
        // to getFirstBrush.
        if (TextUtils.isEmpty(libraryId) || isRecentLibrary(libraryId)
            || isFavoriteLibrary(libraryId)) {
            return getFirstBrush(actionType, brushType);
        }
        // The ordered list of the library. If it is empty, the search also falls back to any
        // library.
        List<Brush> brushList = getBrushList(actionType, libraryId);
        brushList.removeIf(Objects::isNull);
        if (CollectionUtils.isCollectionEmpty(brushList)) {
            return getFirstBrush(actionType, brushType);
        }
        return Optional.of(brushList.get(0));
    }

    /**
     * get new brush index
     *
     * @return new index
     */
    private <T> int getNewIndex(
        int index, List<T> otherLibraryList, List<T> currentBrushLibrary) {
        // A position of 0 or less, or an empty list, yields 0.
        if (index <= 0 || CollectionUtils.isCollectionEmpty(otherLibraryList)
            || CollectionUtils.isCollectionEmpty(currentBrushLibrary)) {
            return 0;
        }
        // Example: visible [A, B, C] and full [A, X, B, Y, C], drop index 2. B is the item before
        // the drop point, its full index is 2, so 3 is returned and the item lands right after B.
        // An index past the visible end is clamped to the last item.
        int insertPosition = Math.min(index, otherLibraryList.size());
        T brushLibrary = otherLibraryList.get(insertPosition - 1);
        int newInsertPos = insertPosition;
        if (brushLibrary != null) {
            newInsertPos = currentBrushLibrary.indexOf(brushLibrary) + 1;
        }
        return newInsertPos;
    }

    /**
     * generateBrushName
     *
     * @param destName destName
     * @param actionType actionType
     * @param libraryId brush or library's Id
     * @return String String
     */
    private String generateBrushName(String destName, int actionType, String libraryId) {
        // Names are checked against the target library's brushes; the action type is only used to
        // report a sort failure.
        return generateName(destName, getBrushList(actionType, libraryId), Brush::getName);
    }

    /**
     * generateLibraryName
     *
     * @param destName destName
     * @return String
     */
    private String generateLibraryName(String destName) {
        // Library names are checked against every library in mBrushLibraryList, not only those of
        // the current type.
        return generateName(destName, mBrushLibraryList, BrushLibrary::getName);
    }

    /**
     * getSubBrush
     *
     * @param subBrushId subBrushId
     * @return Optional Brush
     */
    private Optional<Brush> getSubBrush(String subBrushId) {
        // All sub brush lookups use the same query flag.
        return mDataManager.queryBrush(subBrushId, 44);
    }

    /**
     * Reads the highest number already used after the name, or 0.
     */
    private int getPreNum(List<String> list, String regex) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            return 0;
        }
        int preNum;
        // longer names first, names of the same length in descending order
        Collections.sort(list, (item1, item2) -> {
            // Sorting longer names first, then descending, puts the largest number first: "Pen 10"
            // comes before "Pen 9" even though plain string order would not.
            if (item1 == null || item2 == null) {
                return 0;
            }
            if (item1.length() == item2.length()) {
                return item2.compareTo(item1);
            }
            return item1.length() > item2.length() ? -1 : 1;
        });
        try {
            // Removing the escaped name from "Pen 10" leaves " 10", which trims to 10. A malformed
            // remainder is treated as 0.
            String text = list.get(0);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            String digit = matcher.replaceAll("").trim();
            preNum = NumberUtils.parseIntObjectOrZero(digit);
            Logger.debug(TAG, "getPreNum: pre generated is {0}", Logger.anonymize(text));
        } catch (PatternSyntaxException | NumberFormatException msg) {
            Logger.logWarning(TAG, "name has invalid char or number format error.");
            preNum = 0;
        }
        return preNum;
    }

    /**
     * initAttributeEntities
     *
     * @param brush brush
     */
    private void initAttributeEntities(Brush brush) {
        // A null brush is ignored.
        if (brush == null) {
            return;
        }
        // System brushes get their preset entities installed on first use. The stored entities are
        // then read and sorted into categories; an empty result leaves the brush without entities.
        Logger.logInfoFormatted(TAG, "initAttributeEntities read DB");
        // 判断是否是系统笔刷，来设置是否需要第一次读取预置数据
        preInitAttributeEntities(brush);
        List<BrushAttributeEntity> entityList = new ArrayList<>();
        mDataManager.queryAttributeEntities(brush.getId()).ifPresent(entityList::addAll);
        initAttributeEntities(brush, entityList);
    }

    /**
     * Fluid brushes are sorted into the fluid category tree, all others into the common tree.
     */
    private void initAttributeEntities(Brush brush, List<BrushAttributeEntity> attributeEntities) {
        if (SpecialBrushModel.getInstance().isFluidBrush(brush)) {
            initFluidAttributeEntities(brush, attributeEntities);
        } else {
            initCommonAttributeEntities(brush, attributeEntities);
        }
    }

    /**
     * Reloads every library from the database into the same list object.
     */
    private void initBrushLibraryList() {
        if (mBrushLibraryList == null) {
            mBrushLibraryList = new BrushLibraryList<>();
        }
        mBrushLibraryList.clear();
        mDataManager.queryBrushGroups(2)
            .ifPresent(mBrushLibraryList::addAll);
    }

    /**
     * Reloads every brush from the database into the same list object.
     */
    private void initBrushList() {
        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }
        mBrushList.clear();
        mDataManager.queryBrushes(2)
            .ifPresent(mBrushList::addAll);
    }

    /**
     * initBrushesData
     */
    private void initBrushesData() {
        // DataManager is static and created once, so later instances reuse it and its owner is the
        // first BrushManager.
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }

        Logger.logInfoFormatted(TAG, "init brushes begin");
        initBrushLibraryList();
        initBrushList();

        // Registers for brush data changes from PreloadManager, such as preset installs, so they
        // refresh the lists here.
        PreloadManager.setBrushDataChangeCallback(this);
    }

    /**
     * initCategories
     */
    private void initCategories(Brush brush) {
        // The static maps are cleared first, so they only point at the tree built below.
        mCategoryNameMap.clear();
        mCategoriesMap.clear();

        // The JSON round trip deep-copies the template, so each brush gets its own category
        // objects and filling one brush's categories never affects another.
        String temp = GsonUtils.toJson(mCategoriesStruct);
        BrushAttributeCategory[] categoryArray = GsonUtils.fromJson(temp,
            BrushAttributeCategory[].class);
        if (categoryArray == null || categoryArray.length == 0) {
            Logger.logError(TAG, "failed reading category json string.");
            return;
        }

        List<BrushAttributeCategory> attributeCategories = new ArrayList<>(
            Arrays.asList(categoryArray));
        // The copied tree is attached to the brush before the maps are built, so the map entries
        // are the brush's own nodes.
        brush.setAttributes(attributeCategories);
        if (CollectionUtils.isCollectionEmpty(attributeCategories)) {
            Logger.logError(TAG, "failed reading category file.");
            return;
        }
        // Builds the id and name lookups over the whole tree.
        for (BrushAttributeCategory category : attributeCategories) {
            // 2.生成各个子结构的Map，以及mCategoryNameMap
            initCategoryMap(category);
        }
    }

    /**
     * 2.生成各个子结构的Map，以及mCategoryNameMap
     */
    private void initCategoryMap(BrushAttributeCategory category) {
        // Walks the tree depth first, registering each node and giving it an empty entity list for
        // initCommonAttributeEntities to fill.
        mCategoriesMap.put(category.getId(), category);
        mCategoryNameMap.put(category.getName(), category.getId());
        category.setEntities(new ArrayList<>());
        List<BrushAttributeCategory> children = category.getSubCategories();
        if (CollectionUtils.isCollectionEmpty(children)) {
            return;
        }
        for (BrushAttributeCategory subCategory : children) {
            // 递归调用
            initCategoryMap(subCategory);
        }
    }

    private void initCommonAttributeEntities(Brush brush,
        List<BrushAttributeEntity> attributeEntities) {
        // Missing input leaves the brush unchanged.
        if (brush == null || CollectionUtils.isCollectionEmpty(attributeEntities)) {
            return;
        }
        Logger.logInfoFormatted(TAG, "initAttributeEntities");
        // The template is re-read from the asset whenever it is empty.
        if (CollectionUtils.isCollectionEmpty(mCategoriesStruct)) {
            Logger.logWarning(TAG, "CategoriesStruct lost during runtime for unknown reason.");
            mCategoriesStruct.addAll(readBrushReflections("category/categoryStructure.json"));
        }
        // Entities are prepared by DataManager and set on the brush before categories are built
        // from them.
        mDataManager.initEntities(brush, attributeEntities);
        brush.setEntityList(attributeEntities);

        // 初始化所有的属性结构
        initCategories(brush);
        // Without category lookups, the entities stay on the brush but are not grouped.
        if (CollectionUtils.isMapEmpty(mCategoriesMap)
            || CollectionUtils.isMapEmpty(mCategoryNameMap)) {
            Logger.logError(TAG, "initialize category structure failed.");
            return;
        }
        // 生成map，把brushAttributeEntity 放在对应的Attributes属性的值里
        for (BrushAttributeEntity subAttrs : attributeEntities) {
            // Entities whose typeCategory names no known category get no category id.
            if (!mCategoryNameMap.containsKey(subAttrs.getTypeCategory())) {
                continue;
            }
            String key = mCategoryNameMap.get(subAttrs.getTypeCategory());
            BrushAttributeCategory attributeCategory = mCategoriesMap.get(key);
            if (attributeCategory == null) {
                continue;
            }
            // 子属性填充
            if ("FILTER".equals(subAttrs.getType())
                || "LIST".equals(subAttrs.getType())
                || "CAPSULE".equals(subAttrs.getType())) {
                // FILTER, LIST and CAPSULE entities take the option names of their category and
                // the option count.
                List<String> subptions = attributeCategory.getSubAttributes();
                if (!CollectionUtils.isCollectionEmpty(subptions)) {
                    subAttrs.setSubAttributes(subptions);
                    subAttrs.setChildAttributes(subptions.size());
                }
            }

            // The entity records its category id and is appended to that category's entity list.
            subAttrs.setCategoryId(key);
            List<BrushAttributeEntity> item = attributeCategory.getEntities();
            if (item == null) {
                item = new ArrayList<>();
            }
            // 将所有的属性对象放到一个单独的list里
            item.add(subAttrs);
        }
    }

    /**
     * initCurrentBrush
     */
    private void initCurrentBrush() {
        // set current brush, get brush from Sp
        mCurrentBrushType = getCurrentBrushTypeFromSp();
        // Startup restores the saved brush type, then the saved brush for it, falling back to the
        // first available brush.
        getCurrentBrushFromSp(2, mCurrentBrushType)
            .ifPresent(this::setCurrentBrush);
    }

    /**
     * initFluidAttributeEntities
     */
    private void initFluidAttributeEntities(Brush brush,
        List<BrushAttributeEntity> attributeEntities) {
        // Same steps as initCommonAttributeEntities, using the fluid template, fluid maps and
        // initFluidEntities.
        if (brush == null || CollectionUtils.isCollectionEmpty(attributeEntities)) {
            return;
        }
        Logger.logInfoFormatted(TAG, "initFluidAttributeEntities");
        // The fluid template is re-read from its own asset when empty.
        if (CollectionUtils.isCollectionEmpty(mFluidCategoriesStruct)) {
            Logger.logWarning(TAG, "CategoriesStruct lost during runtime for unknown reason.");
            mFluidCategoriesStruct.addAll(
                readBrushReflections("category/fluid_categoryStructure.json"));
        }
        // Fluid entities get DataManager's fluid-specific preparation.
        mDataManager.initFluidEntities(brush, attributeEntities);
        brush.setEntityList(attributeEntities);

        // 初始化所有的属性结构
        initFluidCategories(brush);
        // If the fluid lookups are empty, entities stay on the brush but are not grouped.
        if (CollectionUtils.isMapEmpty(mFluidCategoriesMap)
            || CollectionUtils.isMapEmpty(mFluidCategoryNameMap)) {
            Logger.logError(TAG, "initialize category structure failed.");
            return;
        }
        // 生成map，把brushAttributeEntity 放在对应的Attributes属性的值里
        for (BrushAttributeEntity subAttrs : attributeEntities) {
            // Each fluid entity is matched to a fluid category by name, with the same
            // sub-attribute handling as the common path.
            if (!mFluidCategoryNameMap.containsKey(subAttrs.getTypeCategory())) {
                continue;
            }
            String key = mFluidCategoryNameMap.get(subAttrs.getTypeCategory());
            BrushAttributeCategory attributeCategory = mFluidCategoriesMap.get(key);
            if (attributeCategory == null) {
                continue;
            }
            // 子属性填充
            if ("FILTER".equals(subAttrs.getType())
                || "LIST".equals(subAttrs.getType())
                || "CAPSULE".equals(subAttrs.getType())) {
                List<String> subptions = attributeCategory.getSubAttributes();
                if (!CollectionUtils.isCollectionEmpty(subptions)) {
                    subAttrs.setSubAttributes(subptions);
                    subAttrs.setChildAttributes(subptions.size());
                }
            }

            subAttrs.setCategoryId(key);
            List<BrushAttributeEntity> item = attributeCategory.getEntities();
            if (item == null) {
                item = new ArrayList<>();
            }
            // 将所有的属性对象放到一个单独的list里
            item.add(subAttrs);
        }
    }

    /**
     * initFluidCategories
     */
    private void initFluidCategories(Brush brush) {
        // Same as initCategories but for the fluid maps and template.
        mFluidCategoryNameMap.clear();
        mFluidCategoriesMap.clear();

        String temp = GsonUtils.toJson(mFluidCategoriesStruct);
        BrushAttributeCategory[] categoryArray = GsonUtils.fromJson(temp,
            BrushAttributeCategory[].class);
        if (categoryArray == null || categoryArray.length == 0) {
            Logger.logError(TAG, "failed reading category json string.");
            return;
        }

        List<BrushAttributeCategory> attributeCategories = new ArrayList<>(
            Arrays.asList(categoryArray));
        brush.setAttributes(attributeCategories);
        if (CollectionUtils.isCollectionEmpty(attributeCategories)) {
            Logger.logError(TAG, "failed reading category file.");
            return;
        }
        for (BrushAttributeCategory category : attributeCategories) {
            // 2.生成各个子结构的Map，以及mCategoryNameMap
            initFluidCategoryMap(category);
        }
    }

    /**
     * initFluidCategoryMap
     *
     * @param category category
     */
    private void initFluidCategoryMap(BrushAttributeCategory category) {
        // Recursive fill of the fluid lookups; every node starts with an empty entity list.
        mFluidCategoriesMap.put(category.getId(), category);
        mFluidCategoryNameMap.put(category.getName(), category.getId());
        category.setEntities(new ArrayList<>());
        List<BrushAttributeCategory> children = category.getSubCategories();
        if (CollectionUtils.isCollectionEmpty(children)) {
            return;
        }
        for (BrushAttributeCategory subCategory : children) {
            // 递归调用
            initFluidCategoryMap(subCategory);
        }
    }

    /**
     * initModel
     */
    private void initModel() {
        // Each helper is created only if missing, so calling this again keeps existing helpers and
        // their state.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }

        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }

        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }

        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }

        if (mResetBrushModel == null) {
            mResetBrushModel = new ResetBrushModel();
        }
    }

    /**
     * insertBrush
     *
     * @param object object
     * @return int int
     */
    private int insertBrush(Brush object) {
        // A null brush is rejected with INPUT_PARAMS_INVALID_ERROR.
        if (object == null) {
            Logger.errorAndToAppLog(TAG, "insertBrush failed with null brush.");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        Brush archive = object.getArchiveBrush();
        int ret;
        // When the archive was changed, brush and archive rows are written together; otherwise
        // only the brush row. The flag is reset right after the call.
        if (object.isArchiveBrushChanged()) {
            ret = mDataManager.nativeAddArchiveBrush(object, archive);
            object.setArchiveBrushChanged(false);
        } else {
            ret = mDataManager.nativeAddBrush(object);
        }
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "insertBrush insert brush DB error: {0}!", ret);
            return ret;
        }

        // If the entities cannot be written, the brush and archive rows are deleted again.
        ret = mDataManager.insertAttributesEntitiesWithSources(object.getEntityList());
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "insertBrush insert entities DB error: {0}!", ret);
            mDataManager.deleteBrush(object.getId(), object.getArchiveId());
            return ret;
        }
        Logger.logInfoFormatted(TAG, "insertBrush insert DB success!");
        // The preview snapshot is refreshed only after the rows and entities are stored.
        mDataManager.updateBrushSnapshot(object);
        return ret;
    }

    /**
     * insertBrush
     *
     * @param brush brush
     * @param subBrush subBrush
     * @return int int
     */
    private int insertBrush(Brush brush, Brush subBrush) {
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "insertBrush failed with null brush.");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        // If the main brush fails, it is also taken out of mBrushList, so an unsaved brush does
        // not stay listed.
        int ret = insertBrush(brush);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "insertBrush insert DB error: {0}!", ret);
            mBrushList.remove(brush);
            return ret;
        }
        if (subBrush != null) {
            // A sub brush failure returns its code, but the main brush stays stored and no refresh
            // is run.
            ret = insertBrush(subBrush);
            if (ret != 0) {
                Logger.errorAndToAppLogFormatted(
                    TAG, "insertBrush insert subBrush DB error: {0}!", ret);
                return ret;
            }
        }
        // Re-reads the new brush from the database and re-selects the current brush.
        onBrushDataChanged(Collections.singletonList(brush.getId()));
        return ret;
    }

    /**
     * insertBrushes
     *
     * @param objectList objectList
     * @return int int
     */
    private int insertBrushes(List<Brush> objectList) {
        // Rejects an empty batch with INPUT_PARAMS_INVALID_ERROR.
        if (CollectionUtils.isCollectionEmpty(objectList)) {
            Logger.logError(TAG, "insertBrushes failed with null brushList.");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        // All brush rows are written in one call, then all their entities in a second call.
        int ret = mDataManager.nativeAddBrushes(objectList);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "insertBrushes insert brush DB error: {0}!", ret);
            return ret;
        }
        List<BrushAttributeEntity> attributeEntities = new ArrayList<>();
        objectList.forEach(brush -> {
            if (brush == null) {
                return;
            }
            attributeEntities.addAll(brush.getEntityList());
        });

        // If the entities fail, the brush and archive ids of every brush in the batch are deleted.
        ret = mDataManager.insertAttributesEntitiesWithSources(attributeEntities);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "insertBrushes insert entities DB error: {0}!", ret);
            List<String> idList = new ArrayList<>();
            objectList.forEach(item -> {
                if (item == null) {
                    return;
                }
                idList.add(item.getId());
                idList.add(item.getArchiveId());
            });
            mDataManager.nativeDeleteBrushes(idList);
            return ret;
        }
        Logger.logInfoFormatted(TAG, "insertBrushes insert DB success!");
        return ret;
    }

    /**
     * isCurrentBrush
     *
     * @param brush brush
     * @return boolean boolean
     */
    private boolean isCurrentBrush(Brush brush) {
        // Compares object identity, not ids, so a copy with the same id does not count as current.
        boolean result = mCurrentBrush == brush;
        Logger.logInfoFormatted(TAG, "is current brush {0}", result);
        return result;
    }

    /**
     * notifyActionResult
     *
     * @param actionType actionType
     * @param resultCode resultCode
     */
    private void notifyActionResult(int actionType, int resultCode) {
        // Reads the callback into a local once. With no callback registered, results are dropped.
        IBrushEngineCallback listener = callback;
        if (listener == null) {
            return;
        }
        // actionType 2 is the initialization
        if (actionType == 2) {
            // For other action types, 0 goes to onActionSuccess and any other code to
            // onActionFailed with the action type.
            if (resultCode == 0) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(actionType, resultCode);
            }
        } else if (resultCode == 0) {
            listener.onActionSuccess();
        } else {
            listener.onActionFailed(actionType, resultCode);
        }
    }

    /**
     * preInitAttributeEntities
     *
     * @param brush brush
     */
    private void preInitAttributeEntities(Brush brush) {
        // A null brush is ignored.
        if (brush == null) {
            Logger.logError(TAG, "preInitAttributeEntities error with null brush.");
            return;
        }
        boolean isSystemBrush = isSystemBrush(brush);
        // Only system brushes are affected, and only until their entities are marked installed.
        if (!isSystemBrush || BrushSpUtils.isBrushEntitiesInstalled(brush.getId())) {
            // 只有系统笔刷，并且数据库中没有，才去读取预置数据
            return;
        }
        // 预置笔刷数据库无数据时，需要初始化
        Logger.logInfoFormatted(TAG, "preInitAttributeEntities read file first");
        // Fluid brushes install fluid preset entities, all others the common ones.
        if (SpecialBrushModel.getInstance().isFluidBrush(brush)) {
            PreloadManager.installFluidEntities(AppGlobalContext.getApplication(),
                brush.getId());
        } else {
            PreloadManager.installEntities(AppGlobalContext.getApplication(), brush.getId());
        }
    }

    /**
     * move the selected brushes to the target group, system brushes are copied.
     *
     * @param groupId target groupId
     * @param selectedIds selectedIds
     */
    private void preProcessBrushes(String groupId, List<String> selectedIds) {
        // Keyed by the source index in mBrushList; TreeMap iterates those keys in ascending order.
        Map<Integer, Brush> brushMap = new TreeMap<>();
        mBrushList.forEach(brush -> {
            if (brush == null || TextUtils.isEmpty(brush.getId()) || !selectedIds.contains(
                brush.getId()) || TextUtils.equals(brush.getGroupId(), groupId)) {
                return;
            }
            // User brushes are moved by changing their group id in the database.
            if (!isSystemBrush(brush)) {
                updateBrushGroupId(groupId, brush);
                return;
            }

            // System brushes are copied with a new name. The copy's id replaces the original in
            // selectedIds, so the later position update moves the copy.
            int posSrc = selectedIds.indexOf(brush.getId());
            if (posSrc < 0 || posSrc >= selectedIds.size()) {
                return;
            }
            int posDest = mBrushList.indexOf(brush);
            if (posDest < 0 || posDest >= mBrushList.size()) {
                return;
            }
            Brush destBrush = copyBrushOfLibrary(
                11,
                brush,
                groupId,
                true).orElse(null);
            if (destBrush == null) {
                return;
            }
            selectedIds.set(posSrc, destBrush.getId());
            brushMap.put(posDest, destBrush);
        });

        // 如果不需要插入，则返回
        if (brushMap.isEmpty()) {
            Logger.logInfoFormatted(TAG, "updateBrushPosition copy system brush no needed.");
            return;
        }

        // Each insertion shifts later positions by one. Copies recorded at positions 3 and 7 are
        // inserted at 3 and 8.
        int offset = 0;
        for (Integer pos : brushMap.keySet()) {
            Brush value = brushMap.get(pos);
            if (value == null) {
                continue;
            }
            mBrushList.add(pos + offset, value);
            offset++;
        }
        // The copied brushes are re-queried and the current brush is re-selected.
        onBrushDataChanged(brushMap.values().stream().map(Brush::getId).collect(Collectors.toList()));
    }

    /**
     * read Brush Reflections
     *
     * @param path asset path
     * @return brush attributes reflection
     */
    private List<BrushAttributeCategory> readBrushReflections(String path) {
        // Any read or parse failure gives an empty list, and the caller then logs that categories
        // could not be built.
        String reflectionString = null;
        try {
            reflectionString = BrushUtils.getJsonFromAsset(path,
                AppGlobalContext.getApplication());
        } catch (IOException msg) {
            Logger.logError(TAG, "failed reading category reflections");
        }

        if (TextUtils.isEmpty(reflectionString)) {
            return new ArrayList<>();
        }
        BrushAttributeCategory[] categorys = GsonUtils.fromJson(reflectionString,
            BrushAttributeCategory[].class);
        if (categorys == null || categorys.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(categorys));
    }

    /**
     * removeUnnecessaryAttrs
     *
     * @param brush brush
     */
    private void removeUnnecessaryAttrs(Brush brush) {
        // Size and alpha anchors are cleared for every brush type.
        brush.setDrawSizeAnchors("");
        brush.setDoodleSizeAnchors("");
        brush.setErasureSizeAnchors("");

        brush.setDrawAlphaAnchors("");
        brush.setDoodleAlphaAnchors("");
        brush.setErasureAlphaAnchors("");

        // Marks the brush as user-made with collection type 0; lock value 3 becomes 0, other lock
        // values stay.
        brush.setSourceType(1);
        brush.setCollectionType(0);
        if (brush.getLock() == 3) {
            brush.setLock(0);
        }
    }

    /**
     * resetPropertiesMaxValue
     *
     * @param brush brush
     * @param isMainBrush isMainBrush
     * @param modifiedList modifiedList
     */
    private void resetPropertiesMaxValue(
        Brush brush,
        boolean isMainBrush,
        List<BrushAttributeEntity> modifiedList) {
        // Nothing is done when nothing was modified.
        if (CollectionUtils.isCollectionEmpty(modifiedList)) {
            Logger.debug(TAG, "resetPropertiesMaxValue finished with no entity was modified.");
            return;
        }

        // When the reset touched strokeSpacing, its restored value is the size scope for the
        // properties size limits.
        modifiedList
            .stream()
            .filter(item -> item != null &&
                TextUtils.equals(item.getName(), "strokeSpacing"))
            .findAny()
            .ifPresent(item -> updatePropertiesMaxValue(brush, isMainBrush, item.getCurrentValue()));
    }

    /**
     * saveCurrentBrushTypeToSp
     *
     * @param brushType brushType
     */
    private void saveCurrentBrushTypeToSp(BrushConstants.BrushType brushType) {
        // The ordinal is stored, so getCurrentBrushTypeFromSp depends on the enum order.
        BrushSpUtils.putIntSpValue("brush_type_sp", brushType.ordinal());
        Logger.logInfoFormatted(TAG, "saveCurrentBrushTypeToSp brushType: {0}", brushType.ordinal());
    }

    /**
     * setMaxValue
     *
     * @param brush brush
     * @param isMainBrush isMainBrush
     * @param name entity name
     * @param maxValue maxValue
     * @return whether the max value is changed
     */
    private boolean setMaxValue(Brush brush, boolean isMainBrush, String name, int maxValue) {
        // Returns false if the entity is missing or already has this maximum.
        BrushAttributeEntity entity = getEntityByName(brush, name).orElse(null);
        if (entity == null) {
            Logger.logErrorFormatted(TAG, "setMaxValue failed: could not find entity. whose entity is {0}", name);
            return false;
        }
        if (entity.getMaxValue() == maxValue) {
            Logger.debug(TAG, "setMaxValue finished: the same maxValue no need update.");
            return false;
        }
        // The new maximum is applied through setAttributeAll and recorded as an edit of the main
        // or sub brush, so the next save writes it.
        entity.setMaxValue(maxValue);
        setAttributeAll(entity);
        if (isMainBrush) {
            addModifiedEntity(entity);
        } else {
            addSubModifiedEntity(entity);
        }
        return true;
    }

    /**
     * updateBrushAndEntities
     *
     * @param object object
     * @param queryBrush brush from database
     * @param modifiedList modifiedList
     * @return BrushStatusCode.Result BrushStatusCode Result
     */
    private BrushStatusCode.Result updateBrushAndEntities(
        Brush object, Brush queryBrush, List<BrushAttributeEntity> modifiedList) {
        int ret;
        // Returns a Result with INPUT_PARAMS_INVALID_ERROR for null input.
        if (object == null || queryBrush == null) {
            Logger.errorAndToAppLog(TAG, "updateBrushAndEntities error with null brush or queryBrush.");
            return new BrushStatusCode.Result(BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
        }

        // Edited entities are written first. Any failure stops the update before the brush row is
        // written.
        if (!CollectionUtils.isCollectionEmpty(modifiedList)) {
            ret = mDataManager.updateEntitiesWithSource(modifiedList);
            if (ret != 0) {
                Logger.errorAndToAppLogFormatted(
                    TAG, "updateBrushAndEntities update brush entities DB error: {0}!", ret);
                return new BrushStatusCode.Result(ret);
            }
            Logger.logInfoFormatted(TAG, "updateBrushAndEntities success update brush entities");
        } else {
            // With no entity edits and a stored brush equal to the given one, Result(0, false)
            // says nothing was written.
            if (queryBrush.equals(object)) {
                Logger.logInfoFormatted(TAG, "updateBrushAndEntities success brush no changed");
                return new BrushStatusCode.Result(0, false);
            }
        }

        Brush archive = object.getArchiveBrush();
        // Brush and archive rows are written together when the archive changed, otherwise only the
        // brush row.
        if (object.isArchiveBrushChanged()) {
            ret = mDataManager.updateArchiveBrush(object, archive);
            object.setArchiveBrushChanged(false);
        } else {
            ret = mDataManager.updateBrush(object);
        }
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "updateBrushAndEntities update brush DB error: {0}!", ret);
        }

        return new BrushStatusCode.Result(ret);
    }

    /**
     * saveCurrentBrushToSp
     *
     * @param brushType brushType
     * @param brushId brushId
     */
    public void saveCurrentBrushToSp(BrushConstants.BrushType brushType, String brushId) {
        // An empty id is never stored.
        if (TextUtils.isEmpty(brushId)) {
            return;
        }

        // Ordinals past the end of BRUSH_TYPE_SP are stored under the first key.
        int tmpIndex = brushType.ordinal();
        if (tmpIndex >= BRUSH_TYPE_SP.length) {
            tmpIndex = 0;
        }
        BrushSpUtils.putStringSpValue(BRUSH_TYPE_SP[tmpIndex], brushId);
        Logger.logInfoFormatted(
            TAG, "saveCurrentBrushToSp brushType: {0}, brush: {1}", tmpIndex, Logger.anonymize(brushId));
    }

    /**
     * updateAllBrushLibraryList
     *
     * @param libraryId libraryId
     * @param library library
     */
    private void updateAllBrushLibraryList(String libraryId, BrushLibrary library) {
        // The list is created if missing.
        if (mBrushLibraryList == null) {
            mBrushLibraryList = new BrushLibraryList<>();
        }

        // A null library means it is gone from the database and is removed here.
        if (library == null) {
            Logger.logInfoFormatted(
                TAG, "updateAllBrushLibraryList, remove: {0}", Logger.anonymize(libraryId));
            mBrushLibraryList.removeIf(item -> item != null && TextUtils.equals(item.getId(),
                libraryId));
            return;
        }

        // An existing entry is found by id.
        int len = mBrushLibraryList.size();
        for (int i = 0; i < len; i++) {
            BrushLibrary item = mBrushLibraryList.get(i);
            if (item == null || !TextUtils.equals(item.getId(), libraryId)) {
                continue;
            }
            Logger.logInfoFormatted(
                TAG, "updateAllBrushLibraryList, update: {0}", Logger.anonymize(libraryId));
            // Existing entries are updated in place, so references held elsewhere stay valid. New
            // libraries go in at position 2, or at the end of a shorter list.
            item.cloneFrom(library);
            return;
        }
        Logger.logInfoFormatted(
            TAG, "updateAllBrushLibraryList, add: {0}", Logger.anonymize(libraryId));
        mBrushLibraryList.add(Math.min(mBrushLibraryList.size(), 2), library);
    }

    /**
     * updateAllBrushList
     *
     * @param brushId brushId
     * @param appendBrushInBase appendBrushInBase
     */
    private void updateAllBrushList(String brushId, Brush appendBrushInBase) {
        // The list is created if missing.
        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }

        // A null brush means the id is gone from the database, so the entry is removed.
        if (appendBrushInBase == null) {
            Logger.logInfoFormatted(TAG, "updateAllBrushList, remove: {0}", Logger.anonymize(brushId));
            mBrushList.removeIf(item -> item != null && TextUtils.equals(item.getId(), brushId));
            return;
        }

        int len = mBrushList.size();
        for (int i = 0; i < len; i++) {
            Brush item = mBrushList.get(i);
            if (item == null || !TextUtils.equals(item.getId(), brushId)) {
                continue;
            }
            Logger.logInfoFormatted(TAG, "updateAllBrushList, update: {0}", Logger.anonymize(brushId));
            // The entry is updated in place so references to it, such as mCurrentBrush, stay
            // valid. The loaded sub brush is also refreshed when this brush names it.
            item.cloneBrush(appendBrushInBase);
            updateCurrentSubBrush(appendBrushInBase);
            // Entities are reloaded only if the entry already had them; brushes without loaded
            // entities stay that way until selected.
            if (CollectionUtils.isCollectionEmpty(item.getEntityList())) {
                return;
            }
            mDataManager
                .queryAttributeEntities(brushId)
                .ifPresent(entityList -> initAttributeEntities(item, entityList));
            return;
        }
        Logger.logInfoFormatted(TAG, "updateAllBrushList, add: {0}", Logger.anonymize(brushId));
        // A brush not yet listed goes to the front.
        mBrushList.add(0, appendBrushInBase);
        if (CollectionUtils.isCollectionEmpty(appendBrushInBase.getEntityList())) {
            return;
        }
        mDataManager
            .queryAttributeEntities(brushId)
            .ifPresent(entityList -> initAttributeEntities(appendBrushInBase, entityList));
    }

    /**
     * updateBrush
     *
     * @param object object
     * @param queryBrush brush from database
     * @return int int
     */
    private int updateBrush(Brush object, Brush queryBrush) {
        // Null input fails with INPUT_PARAMS_INVALID_ERROR.
        if (object == null || queryBrush == null) {
            Logger.errorAndToAppLog(TAG, "updateBrush failed with null brush or queryBrush.");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        // A group change is handled first, so the target library's selection and order are updated
        // whether or not the row write below succeeds.
        brushGroupIdChanged(object, queryBrush);

        // 单独修改Brush操作，或者Entity操作，都需要更新Brush
        BrushStatusCode.Result brushResult = updateBrushAndEntities(object, queryBrush, mModifiedEntities);
        // A main brush failure stops before the sub brush is written.
        if (brushResult.getRetCode() != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "saveEditedBrush update brush DB error: {0}!", brushResult.getRetCode());
            return brushResult.getRetCode();
        }

        BrushStatusCode.Result subBrushResult = updateSubBrush(object, queryBrush);
        if (subBrushResult.getRetCode() != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "saveEditedBrush update subBrush DB error: {0}!", subBrushResult.getRetCode());
            return subBrushResult.getRetCode();
        }

        // If neither write changed anything, no report, snapshot or refresh is done.
        if (!brushResult.isChanged() && !subBrushResult.isChanged()) {
            Logger.logInfoFormatted(TAG, "saveEditedBrush success update brush no changed.");
            return 0;
        }
        Logger.logInfoFormatted(TAG, "saveEditedBrush success update brush.");

        // 进行配置埋点
        reportBrushActionData(object);
        // The snapshot is refreshed and the current brush's id, not the saved object's, is
        // re-queried.
        mDataManager.updateBrushSnapshot(object);
        onBrushDataChanged(Collections.singletonList(mCurrentBrush.getId()));
        return 0;
    }

    /**
     * updateBrushes
     *
     * @param brushIds brush ids
     */
    private void updateBrushes(List<String> brushIds) {
        // The list and DataManager are created if missing.
        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }

        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        // A null or empty id list reloads the whole brush list.
        if (CollectionUtils.isCollectionEmpty(brushIds)) {
            initBrushList();
            return;
        }

        for (String brushId : brushIds) {
            // Each id is re-queried; a missing row removes the entry, and an existing one is
            // updated or added.
            Brush appendBrushInBase = mDataManager
                .queryBrush(brushId, 12)
                .orElse(null);
            updateAllBrushList(brushId, appendBrushInBase);
        }
    }

    /**
     * updateBrushesData
     *
     * @param libraryIds ids of the newly added libraries
     * @param brushIds ids of the newly imported brushes
     */
    private void updateBrushesData(List<String> libraryIds, List<String> brushIds) {
        // Nothing is done without brush ids.
        if (CollectionUtils.isCollectionEmpty(brushIds)) {
            return;
        }

        // Brushes are grouped by library. Brushes of newly added libraries are appended, and
        // brushes imported into existing libraries go to the front.
        mDataManager.queryBrushes(brushIds).ifPresent(brushList -> {
            // 根据groupID分组，然后添加到列表中
            brushList
                .stream()
                .collect(Collectors.groupingBy(Brush::getGroupId))
                .forEach(
                    (key, value) -> {
                        if (!CollectionUtils.isCollectionEmpty(libraryIds)
                            && libraryIds.contains(key)) {
                            mBrushList.addAll(value);
                        } else {
                            mBrushList.addAll(0, value);
                        }
                        // Each library's selected brush becomes the first of its brushes in
                        // mBrushList, and the change is stored.
                        getLibrary(key).ifPresent(library -> {
                            mBrushList
                                .stream()
                                .filter(
                                    brush ->
                                        brush != null
                                            && TextUtils.equals(
                                            brush.getGroupId(),
                                            library.getId()))
                                .findFirst()
                                .ifPresent(
                                    brush -> {
                                        library.setSelectedBrushId(
                                            brush.getId());
                                        mDataManager.nativeUpdateBrushGroup(
                                            library);
                                    });
                        });
                    });
        });
    }

    /**
     * updateCurrentBrush
     */
    private void updateCurrentBrush(int actionType) {
        // With no current brush, any first brush is selected.
        if (mCurrentBrush == null) {
            getFirstBrush(actionType).ifPresent(this::setCurrentBrush);
            return;
        }

        // The current brush is looked up again by id after the list changed.
        Brush brush = getBrush(mCurrentBrush.getId()).orElse(null);

        if (brush == null) {
            // If the current brush is gone, the first brush of its library is selected, falling
            // back to any library.
            Optional<Brush> brushOption = getFirstBrushOfLibrary(
                actionType, mCurrentBrush.getGroupId());
            brushOption.ifPresent(this::setCurrentBrush);
            return;
        }

        // Otherwise the listed object is selected, which may be a different object with the same
        // id.
        setCurrentBrush(brush);
    }

    /**
     * updateCurrentSubBrushEntity
     *
     * @param appendBrushInBase the brush which update information from database.
     */
    private void updateCurrentSubBrush(Brush appendBrushInBase) {
        // Only the loaded sub brush named by the updated brush is refreshed.
        if (mCurrentSubBrush == null || !TextUtils.equals(
            mCurrentSubBrush.getId(), appendBrushInBase.getSubBrushId())) {
            Logger.debug(TAG, "updateCurrentSubBrush subBrush is null no need update.");
            return;
        }
        // The stored sub brush is copied into the existing object and its entities are re-read, so
        // AttributeModel keeps the same reference.
        getSubBrush(mCurrentSubBrush.getId()).ifPresent(brush -> {
            mCurrentSubBrush.cloneBrush(brush);
            mDataManager
                .queryAttributeEntities(mCurrentSubBrush.getId())
                .ifPresent(entityList -> initAttributeEntities(mCurrentSubBrush, entityList));
        });
    }

    /**
     * updateSelectedBrushId
     *
     * @param actionType actionType
     * @param libraryId libraryId
     * @return status result.
     */
    private int updateSelectedBrushId(int actionType, String libraryId) {
        // With no current brush there is nothing to do. A library not in the list fails with
        // BRUSH_GROUP_QUERY_DB_ERROR.
        if (mCurrentBrush == null) {
            return 0;
        }
        BrushLibrary library = getLibrary(libraryId).orElse(null);
        if (library == null) {
            return BrushErrorCode.BRUSH_GROUP_QUERY_DB_ERROR;
        }

        // 判断当前笔刷库和brushId属性
        if (TextUtils.equals(mCurrentBrush.getGroupId(), libraryId)) {
            // For the current brush's library, the current brush becomes the selection unless it
            // already is.
            if (TextUtils.equals(mCurrentBrush.getId(), library.getSelectedBrushId())) {
                return 0;
            }
            library.setSelectedBrushId(mCurrentBrush.getId());
        } else {
            // For another library, a selection that is still present is kept. Otherwise the first
            // brush is selected, or none if the library is empty.
            List<Brush> brushList = getBrushList(actionType, libraryId);
            if (CollectionUtils.isCollectionEmpty(brushList)) {
                library.setSelectedBrushId("");
            } else {
                if (brushList
                    .stream()
                    .anyMatch(
                        brush ->
                            brush != null
                                && TextUtils.equals(
                                brush.getId(), library.getSelectedBrushId()))) {
                    return 0;
                }
                Optional<Brush> brush = brushList.stream().findFirst();
                if (brush.isPresent()) {
                    library.setSelectedBrushId(brush.get().getId());
                } else {
                    return BrushErrorCode.BRUSH_QUERY_DB_ERROR;
                }
            }
        }

        // DataManager is created if missing.
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        return mDataManager.updateBrushGroup(library);
    }

    /**
     * updateSubBrush
     *
     * @param object object
     * @param queryBrush brush from database
     * @return BrushStatusCode.Result BrushStatusCode Result
     */
    private BrushStatusCode.Result updateSubBrush(Brush object, Brush queryBrush) {
        int ret;
        if (object == null || queryBrush == null) {
            Logger.errorAndToAppLog(TAG, "updateSubBrush error with null brush or queryBrush.");
            return new BrushStatusCode.Result(BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
        }

        // A stored brush without a sub brush inserts the loaded sub brush, or reports no change.
        String originSubBrushId = queryBrush.getSubBrushId();
        if (TextUtils.isEmpty(originSubBrushId)) {
            if (mCurrentSubBrush != null) {
                ret = insertBrush(mCurrentSubBrush);
                return new BrushStatusCode.Result(ret);
            }
            return new BrushStatusCode.Result(0, false);
        }

        // A sub brush id whose row is missing is handled like having no sub brush.
        Brush originSubBrush = mDataManager
            .queryBrush(originSubBrushId, 44)
            .orElse(null);
        if (originSubBrush == null) {
            if (mCurrentSubBrush != null) {
                ret = insertBrush(mCurrentSubBrush);
                return new BrushStatusCode.Result(ret);
            }
            return new BrushStatusCode.Result(0, false);
        }

        // 已删除
        if (mCurrentSubBrush == null) {
            // A stored sub brush with none loaded now means the user removed it, so it is deleted.
            ret = deleteSubBrush(originSubBrush);
            return new BrushStatusCode.Result(ret);
        }

        // 更新
        if (!TextUtils.equals(originSubBrushId, mCurrentSubBrush.getId())) {
            // id不一致，先删除，再插入
            ret = deleteSubBrush(originSubBrush);
            // A different loaded sub brush replaces the stored one. It is inserted only after the
            // old one was deleted.
            if (ret != 0) {
                Logger.errorAndToAppLogFormatted(
                    TAG, "updateSubBrush delete old subBrush first error: {0}.", ret);
                return new BrushStatusCode.Result(ret);
            }
            ret = insertBrush(mCurrentSubBrush);
            return new BrushStatusCode.Result(ret);
        }
        // Same id: the edited sub brush entities and row are updated like the main brush.
        return updateBrushAndEntities(mCurrentSubBrush, originSubBrush, mSubModifiedEntities);
    }

    /**
     * add brush library.
     *
     * @return BrushLibrary brush library added.
     */
    public Optional<BrushLibrary> addLibrary(int actionType) {
        // A library copy with no source creates an empty library.
        return copyLibrary(actionType, null);
    }

    /**
     * check isBrushChanged
     *
     * @param newBrush check newBrush
     * @return boolean true changed, false unchanged.
     */
    public boolean isBrushModified(Brush newBrush) {
        // A null brush counts as modified.
        if (newBrush == null) {
            Logger.logInfoFormatted(TAG, "brush is null return true");
            return true;
        }
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        // The stored copy is read with flag 45 and compared on name, group, archive time, author,
        // lock, sub brush id and type.
        Brush archiveBrush = mDataManager.queryBrush(newBrush.getId(), 45)
            .orElse(null);
        boolean isChanged = false;
        if (archiveBrush != null) {
            isChanged = !Objects.equals(newBrush.getName(), archiveBrush.getName())
                || !Objects.equals(newBrush.getGroupId(), archiveBrush.getGroupId())
                || !Objects.equals(newBrush.getArchiveTime(), archiveBrush.getArchiveTime())
                || !Objects.equals(newBrush.getAuthor(), archiveBrush.getAuthor())
                || newBrush.getLock() != archiveBrush.getLock()
                || !Objects.equals(newBrush.getSubBrushId(), archiveBrush.getSubBrushId())
                || newBrush.getType() != archiveBrush.getType();
        }
        // Any entity edit that differs from the stored value also counts. With no stored brush,
        // only entity edits decide.
        isChanged = isChanged || isAttributeChanged(mModifiedEntities) || isAttributeChanged(mSubModifiedEntities);
        Logger.logInfoFormatted(TAG, "brush is changed {0}", isChanged);
        return isChanged;
    }

    /**
     * cancel the editing of the brush and restore it from database.
     *
     * @param brush brush which is edited.
     * @return int int
     */
    public int cancelEditedBrush(Brush brush) {
        // A null brush fails with INPUT_PARAMS_INVALID_ERROR.
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "cancelEditedBrush failed with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        try {
            closeSketchpad();
            // With no stored copy, the brush was never saved, so it is removed from the list and
            // the previous current brush, or the first brush of its library, is selected again.
            Brush archiveBrush = mDataManager.queryBrush(brush.getId(), 15).orElse(null);
            if (archiveBrush == null) {
                // 新建的笔刷未保存，直接移除
                mBrushList.removeIf(item -> item != null && TextUtils.equals(item.getId(), brush.getId()));
                if (mLastCurrentBrush == null) {
                    getFirstBrushOfLibrary(31, brush.getGroupId()).ifPresent(this::setCurrentBrush);
                    return 0;
                }
                setCurrentBrush(mLastCurrentBrush);
                return 0;
            }
            // For a stored brush, the edited entities are restored from the database, the brush
            // fields are copied back in place and the attributes are pushed again. The sub brush
            // is then reverted as well.
            cancelEditAttributes(mModifiedEntities);
            brush.cloneBrush(archiveBrush);
            mAttributeModel.updateCurrentAttrs(brush, mModifiedEntities, mCurrentBrushType);
            cancelEditSubBrush(brush);
        } finally {
            // Edit lists and cached sources are cleared in every case, including the early
            // returns.
            mModifiedEntities.clear();
            mSubModifiedEntities.clear();
            mDataManager.cleanBrushSourceCache();
        }
        Logger.logInfoFormatted(TAG, "cancelEditedBrush finished");
        return 0;
    }

    /**
     * clear favorite list
     *
     * @return int int
     */
    public int clearFavoriteList() {
        // Favorites are cleared using the current favorite list for the current type.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.clearFavoriteList(
            getBrushList(BrushActionType.ACT_CLEAR_FAVORITES, "brush_favorite_group_id"), mCurrentBrushType);
    }

    /**
     * clear recent list
     *
     * @return int int
     */
    public int clearRecentList() {
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        // A successful clear resets the first-draw flag.
        final int ret = mRecentBrushModel.clearRecentList(mCurrentBrushType);
        if (ret == 0) {
            mIsFirstDraw = true;
        }
        return ret;
    }

    /**
     * copy brush to the library.
     *
     * @param actionType actionType
     * @param srcBrush the brush need to copy.
     * @param libraryId the selection library.
     * @return Brush brush which copied.
     */
    public Optional<Brush> copyBrush(int actionType, Brush srcBrush, String libraryId) {
        // Invalid input is reported through notifyActionResult and returned as empty.
        if (srcBrush == null || TextUtils.isEmpty(libraryId)) {
            Logger.errorAndToAppLogFormatted(
                TAG,
                "copyBrush failed with unknown libraryId! actionType: {0}",
                actionType);
            notifyActionResult(actionType, BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
            return Optional.empty();
        }
        Logger.logInfoFormatted(TAG, "copyBrush from: {0}", Logger.anonymize(srcBrush.getId()));
        // The copy is renamed with the next free number in the target library.
        Optional<Brush> optionalBrush = copyFromBrush(actionType, srcBrush, libraryId, true);
        if (!optionalBrush.isPresent()) {
            Logger.errorAndToAppLogFormatted(
                TAG, "copyBrush failed with empty brush! actionType: {0}", actionType);
            notifyActionResult(actionType, 93020009);
            return Optional.empty();
        }
        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }
        Brush destBrush = optionalBrush.get();

        // A sub brush is copied too and linked. Without one, the copy keeps the cloned link, which
        // copySubBrush already found empty or missing.
        Brush subDestBrush = copySubBrush(destBrush).orElse(null);
        if (subDestBrush != null) {
            destBrush.setSubBrushId(subDestBrush.getId());
        }

        // The copy is listed at the source's position, or at the front, and its order is recorded
        // before the database write.
        mBrushList.add(Math.max(mBrushList.indexOf(srcBrush), 0), destBrush);
        mBrushList.addPosition(destBrush);

        // On failure insertBrush has already removed the copy from the list; the entities are
        // dropped either way, since the copy is not current.
        int ret = insertBrush(destBrush, subDestBrush);
        clearBrushEntities(destBrush);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG,
                "copyBrush failed with save to DB error: {0}, actionType: {1}!",
                ret,
                actionType);
            notifyActionResult(actionType, ret);
            return Optional.empty();
        }
        Logger.infoAndToAppLog(
            TAG,
            "copy from brush: ({0}, {1}) to new brush: ({2}, {3}) success, actionType: {4}!",
            Logger.anonymize(srcBrush.getId()),
            Logger.anonymize(srcBrush.getName()),
            Logger.anonymize(destBrush.getId()),
            Logger.anonymize(destBrush.getName()),
            actionType);
        return Optional.of(destBrush);
    }

    /**
     * copyBrushLibrary
     *
     * @param src the library which will be copied.
     * @return object BrushGroup after library is copied successfully.
     */
    public Optional<BrushLibrary> copyLibrary(int actionType, BrushLibrary src) {
        // The list is created if missing.
        if (mBrushLibraryList == null) {
            mBrushLibraryList = new BrushLibraryList<>();
        }
        BrushLibrary destLibrary = new BrushLibrary();

        String libraryId = UUID.randomUUID().toString();
        String libraryName = AppGlobalContext.getApplication().getString(R.string.untitled);
        // Without a source, the library is named untitled and typed by mode: 32 in fluid mode,
        // otherwise 0.
        int libraryType = mCurrentBrushType == BrushConstants.BrushType.FLUID ? 32 : 0;

        // A copy clones the source library and its brushes. The brushes get the new library id,
        // which is set on the clone just below.
        if (src != null) {
            destLibrary = src.clone();
            libraryName = src.getName();
            libraryType = src.getType();

            // 复制笔刷库中的笔刷数据，并且需要修改id
            copyBrushesOfLibrary(actionType, src.getId(), libraryId, destLibrary);
        }

        // 设置ID
        destLibrary.setId(libraryId);
        // The name is numbered against all libraries, for example "Untitled 2" next to an existing
        // "Untitled 1".
        destLibrary.setName(generateLibraryName(libraryName));
        destLibrary.setSourceType(1);
        destLibrary.setType(libraryType);
        // A new library goes to index 2, or to the end of a shorter list; a copy goes to the
        // source library's index.
        mBrushLibraryList.add(
            src == null
                ? Math.min(mBrushLibraryList.size(), 2)
                : mBrushLibraryList.indexOf(src),
            destLibrary);
        mBrushLibraryList.addPosition(destLibrary);

        // If the library row fails, the library is removed from the in-memory list again and the
        // failure is reported.
        int ret = mDataManager.insertBrushGroup(destLibrary, false);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "copyLibrary failed insert DB error: {0}, actionType: {1}!", ret, actionType);
            mBrushLibraryList.remove(destLibrary);
            notifyActionResult(actionType, ret);
            return Optional.empty();
        }
        Logger.infoAndToAppLog(
            TAG,
            "copy {0} to new brush group: ({1}, {2}) success, actionType: {3}",
            src == null ? "" : Logger.anonymize(src.getId()),
            Logger.anonymize(libraryId),
            Logger.anonymize(destLibrary.getName()),
            actionType);
        return Optional.of(destLibrary);
    }

    /**
     * exec delete brush logic.
     *
     * @param deletedBrush brush which will be deleted.
     * @return the flag for whether delete operation is success.
     */
    public int deleteBrush(Brush deletedBrush) {
        // A null brush fails with INPUT_PARAMS_INVALID_ERROR.
        if (deletedBrush == null) {
            Logger.errorAndToAppLog(TAG, "delete brush is null!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        final List<String> idList = new ArrayList<>();
        // Brush, archive and sub brush ids are deleted together.
        getBrushRelatedIds(deletedBrush).ifPresent(idList::addAll);
        if (CollectionUtils.isCollectionEmpty(idList)) {
            Logger.logInfoFormatted(TAG, "deleteBrush no need with no brushes.");
            return 0;
        }
        int ret = mDataManager.nativeDeleteBrushes(idList);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(TAG,
                "delete brush: ({0}, {1}) error {2}!",
                Logger.anonymize(deletedBrush.getId()), Logger.anonymize(deletedBrush.getName()), ret);
            return ret;
        }
        Logger.infoAndToAppLog(TAG,
            "deleteBrush ({0}, {1}) success .",
            Logger.anonymize(deletedBrush.getId()), Logger.anonymize(deletedBrush.getName()));
        // In-memory entries are removed only after the database delete succeeded.
        mBrushList.removeIf(
            item -> item == null || TextUtils.isEmpty(item.getId()) || idList.contains(
                item.getId()));
        // Replaces the current and saved selections if they were deleted.
        checkAndUpdateAllSelectedBrush(BrushActionType.ACT_DELETE_BRUSH, idList, deletedBrush.getGroupId());
        return 0;
    }

    /**
     * once delete brush library, all the brushes in this library will be deleted.
     *
     * @param libraryId id of library which will be deleted.
     * @return the delete operation result for success or failure.
     */
    public int deleteLibrary(int actionType, String libraryId) {
        // With no libraries loaded, nothing is deleted.
        if (CollectionUtils.isCollectionEmpty(mBrushLibraryList)) {
            Logger.logInfoFormatted(TAG, "delete target brush library no needed with null library list");
            return 0;
        }

        // Brushes are deleted before the library row, and a brush failure leaves the library in
        // place.
        int ret = deleteBrushesOfLibrary(actionType, libraryId);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG,
                "delete brushes of library: {0} error: {1}, actionType: {2}",
                Logger.anonymize(libraryId),
                ret,
                actionType);
            return ret;
        }

        ret = mDataManager.nativeDeleteBrushGroup(libraryId);
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "delete brush library: {0} from DB error: {1}", Logger.anonymize(libraryId), ret);
            return ret;
        }
        // Removed from memory only after the database delete succeeded.
        mBrushLibraryList.removeIf(
            brushLibrary ->
                brushLibrary == null || TextUtils.equals(brushLibrary.getId(), libraryId));
        Logger.infoAndToAppLog(TAG, "delete brush library: {0} success", Logger.anonymize(libraryId));
        return 0;
    }

    /**
     * get brush from mBrushList by brush id.
     *
     * @param brushId id of brush.
     * @return Optional brush.
     */
    public Optional<Brush> getBrush(String brushId) {
        // Searches only the in-memory list by id; it does not query the database.
        if (CollectionUtils.isCollectionEmpty(mBrushList)) {
            return Optional.empty();
        }
        return mBrushList
            .stream()
            .filter(item -> item != null && TextUtils.equals(item.getId(), brushId))
            .findFirst();
    }

    /**
     * brush number.
     *
     * @return int
     */
    public int getBrushCount() {
        // Preset brushes are counted by PreloadManager, user brushes from mBrushList, so preset
        // brushes that are not installed yet still count.
        int customBrushCount = (int) mBrushList.stream()
            .filter(brush -> brush != null && !isSystemBrush(brush)).count();
        return PreloadManager.getSystemBrushCount() + customBrushCount;
    }

    /**
     * 获取笔刷的粒子纹理资源列表
     *
     * @return List of the BrushSourceItem.
     */
    public Optional<List<BrushSourceItem>> getBrushGrainSources() {
        // Created lazily if missing.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        return mFileManager.getBrushGrainSources();
    }

    /**
     * get current brush Id.
     *
     * @param type brush type
     */
    public String getBrushIdFromSp(BrushConstants.BrushType type) {
        // Ordinals past the end of BRUSH_TYPE_SP are read from the first key; the result is empty
        // when nothing is stored.
        int tmpIndex = type.ordinal();
        if (tmpIndex >= BRUSH_TYPE_SP.length) {
            tmpIndex = 0;
        }
        return BrushSpUtils.getStringSpValue(BRUSH_TYPE_SP[tmpIndex], "");
    }

    /**
     * get Brush list by scope.
     *
     * @param libraryId brush library id.
     * @return List of the Brush.
     */
    public List<Brush> getBrushList(int actionType, String libraryId) {
        // A new list is returned in every case, so callers can filter it without touching
        // mBrushList. An empty id gives an empty list.
        final List<Brush> brushList = new ArrayList<>();
        if (TextUtils.isEmpty(libraryId)) {
            return brushList;
        }
        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }
        int ret = 0;
        List<Brush> resultList;
        // Recent and favorite lists are built from every brush matching the model and
        // showArabicBrush, then sorted by their models. A non-zero sort result is reported.
        if (isRecentLibrary(libraryId)) {
            resultList = mBrushList
                .stream()
                .filter(this::isRecentBrush)
                .filter(
                    brush ->
                        SpecialBrushModel.getInstance().showArabicBrush(brush))
                .collect(Collectors.toList());
            ret = sortRecentList(resultList);
        } else if (isFavoriteLibrary(libraryId)) {
            resultList = mBrushList
                .stream()
                .filter(this::isFavoriteBrush)
                .filter(
                    brush ->
                        SpecialBrushModel.getInstance().showArabicBrush(brush))
                .collect(Collectors.toList());
            ret = sortFavoriteList(resultList);
        } else {
            // A real library installs its preset brushes on first access, then returns its ordered
            // list and repairs the library's selected brush.
            if (!BrushSpUtils.isLibraryBrushesInstalled(libraryId)) {
                PreloadManager.installBrushes(libraryId, mBrushList);
                mDataManager.queryBrushes(libraryId, 44)
                    .ifPresent(mBrushList::addAll);
            }
            resultList = mBrushList.getOrderedList(libraryId);
            checkSelectedBrush(libraryId, resultList);
        }
        if (ret != 0) {
            notifyActionResult(actionType, ret);
        }
        return resultList;
    }

    /**
     * checkSelectedBrush
     */
    private void checkSelectedBrush(String libraryId, List<Brush> brushList) {
        // Only libraries in the list are checked.
        Optional<BrushLibrary> optionalLibrary = getLibrary(libraryId);
        if (!optionalLibrary.isPresent()) {
            return;
        }
        BrushLibrary newLibrary = optionalLibrary.get();

        // If the selected brush is not in the list, the first brush becomes the selection and is
        // stored. An empty list leaves it as it is.
        if (brushList
            .stream()
            .noneMatch(
                item -> item != null
                    && TextUtils.equals(
                    item.getId(), newLibrary.getSelectedBrushId()))) {
            brushList
                .stream()
                .findFirst()
                .ifPresent(
                    brush -> {
                        newLibrary.setSelectedBrushId(brush.getId());
                        mDataManager.updateBrushGroup(newLibrary);
                    });
        }
    }

    /**
     * 获取形状笔刷的形状纹理资源列表
     *
     * @return List of the BrushSourceItem.
     */
    public Optional<List<BrushSourceItem>> getBrushShapeSources() {
        // Created lazily if missing.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        return mFileManager.getBrushShapeSources();
    }

    /**
     * create or set to new brush,from Sp.
     */
    public Optional<Brush> getCurrentBrushFromSp(
        int actionType, BrushConstants.BrushType brushType) {
        // Falls back to the first available brush of that type when no id is stored or the stored
        // id is not listed.
        String brushId = getBrushIdFromSp(brushType);

        if (TextUtils.isEmpty(brushId)) {
            Logger.logInfoFormatted(TAG, "getCurrentBrushFromSp brush from sp is null");
            return getFirstBrush(actionType, brushType);
        }
        Brush brush = getBrush(brushId).orElse(null);
        if (brush == null) {
            return getFirstBrush(actionType, brushType);
        }
        return Optional.of(brush);
    }

    /**
     * Get the visible entity list of the supplied category.
     *
     * @param name category string name which need find.
     * @return Optional Category.
     */
    public Optional<BrushAttributeCategory> getCurrentCategoryByName(String name) {
        // Needs a current brush with a category list; it returns the first top-level category with
        // that name.
        final List<BrushAttributeCategory> list = mCurrentBrush.getCategoryList();
        for (BrushAttributeCategory category : list) {
            if (TextUtils.equals(name, category.getName())) {
                return Optional.of(category);
            }
        }
        return Optional.empty();
    }

    /**
     * get curve setting points
     *
     * @return Optional float[] curve points
     */
    public Optional<float[]> getCurvePoints() {
        // Empty when AttributeModel was never created.
        if (mAttributeModel != null) {
            return mAttributeModel.getCurvePoints();
        }
        return Optional.empty();
    }

    /**
     * getEntityByName
     *
     * @param name name
     * @return BrushAttributeEntity Optional
     */
    public Optional<BrushAttributeEntity> getEntityByName(String name) {
        // Looks the entity up on the current brush.
        return getEntityByName(mCurrentBrush, name);
    }

    /**
     * getFavoriteLibraryId
     *
     * @return String favorite library id
     */
    public String getFavoriteLibraryId() {
        // Created lazily if missing.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.getFavoriteLibraryId();
    }

    /**
     * grayPreviewSource
     *
     * @param filePath filePath
     * @return String String
     */
    public String getGrayPreviewSource(String filePath) {
        // An empty path gives an empty string; otherwise the preview is built for the current
        // brush.
        if (TextUtils.isEmpty(filePath)) {
            Logger.logError(TAG, "grayPreviewSource with invalid filePath.");
            return "";
        }
        return mDataManager.getGrayPreviewSource(filePath, mCurrentBrush.getId());
    }

    /**
     * get brushLibrary
     */
    public Optional<BrushLibrary> getLibrary(String groupId) {
        // Empty for an empty id or an empty library list.
        if (CollectionUtils.isCollectionEmpty(mBrushLibraryList) || TextUtils.isEmpty(groupId)) {
            return Optional.empty();
        }
        return mBrushLibraryList
            .stream()
            .filter(item -> item != null && TextUtils.equals(item.getId(), groupId))
            .findFirst();
    }

    /**
     * getLibraryCount
     *
     * @return int int
     */
    public int getLibraryCount() {
        // Preset libraries come from PreloadManager and user libraries from the list.
        int customLibraryCount = (int) mBrushLibraryList.stream()
            .filter(library -> library != null && !isSystemLibrary(library)).count();
        return PreloadManager.getSystemLibraryCount() + customLibraryCount;
    }

    /**
     * get library list by current brush type.
     *
     * @return List of brush library.
     */
    public List<BrushLibrary> getLibraryList() {
        // Filters by the current brush type.
        return getLibraryList(mCurrentBrushType);
    }

    /**
     * getRecentLibraryId
     *
     * @return String String
     */
    public String getRecentLibraryId() {
        // Created lazily if missing.
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        return mRecentBrushModel.getRecentLibraryId();
    }

    /**
     * Get the visible entity list of the supplied category by subBrush.
     *
     * @param name category string name which need find.
     * @return Optional Category.
     */
    public Optional<BrushAttributeCategory> getSubCategoryByName(String name) {
        // Without a loaded sub brush the result is empty.
        if (mCurrentSubBrush == null) {
            Logger.logError(TAG, "getSubCategoryByName failed with null subBrush.");
            return Optional.empty();
        }
        final List<BrushAttributeCategory> list = mCurrentSubBrush.getCategoryList();
        for (BrushAttributeCategory category : list) {
            if (TextUtils.equals(name, category.getName())) {
                return Optional.of(category);
            }
        }
        return Optional.empty();
    }

    /**
     * importBrushSource
     *
     * @param filePath filePath
     */
    public void importBrushSource(String filePath) {
        // Created lazily if missing.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        mFileManager.importBrushSource(filePath);
    }

    /**
     * True when any edited entity is missing from the database or differs from it: IMAGE compares
     * file paths, CURVE compares curve points, all others compare current values. Null and empty
     * lists give false.
     */
    public boolean isAttributeChanged(List<BrushAttributeEntity> list) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            return false;
        }
        for (BrushAttributeEntity item : list) {
            if (item == null) {
                continue;
            }
            BrushAttributeEntity entityFromBase = mDataManager.queryAttributeEntity(item.getId()).orElse(null);
            if (entityFromBase == null) {
                return true;
            }

            if (TextUtils.equals(item.getType(), "IMAGE")) {
                boolean sourceFileChanged =
                    !TextUtils.equals(entityFromBase.getFilePath(), item.getFilePath());
                if (sourceFileChanged) {
                    return true;
                }
                continue;
            }

            if (TextUtils.equals(item.getType(), "CURVE")) {
                boolean sourceCurveChanged =
                    !TextUtils.equals(entityFromBase.getCurvePoints(), item.getCurvePoints());
                if (sourceCurveChanged) {
                    return true;
                }
                continue;
            }
            if (entityFromBase.getCurrentValue() != item.getCurrentValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * check isCurrentFavoriteBrush
     *
     * @return boolean boolean
     */
    public boolean isFavoriteBrush(Brush brush) {
        // Favorite status depends on the current brush type.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.isFavoriteBrush(brush, mCurrentBrushType);
    }

    /**
     * check isFavoriteGroup
     *
     * @return boolean boolean
     */
    public boolean isFavoriteLibrary(String groupId) {
        // Created lazily if missing.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.isFavoriteLibrary(groupId);
    }

    /**
     * isHoverInkSwitchEnable
     *
     * @param brush brush
     * @return boolean boolean
     */
    public boolean isHoverInkSwitchEnable(Brush brush) {
        // A brush without the hover switch entity counts as off; only the value 1 means on.
        BrushAttributeEntity entity = getEntityByName(brush, "hoverSplashInkSwitch").orElse(null);
        if (entity == null) {
            return false;
        }
        return entity.getCurrentValue() == 1;
    }

    /**
     * check isCurrentRecentBrush
     *
     * @return boolean boolean
     */
    public boolean isRecentBrush(Brush brush) {
        // Recent status depends on the current brush type.
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        return mRecentBrushModel.isRecentBrush(brush, mCurrentBrushType);
    }

    /**
     * check isRecentGroup
     *
     * @return boolean boolean
     */
    public boolean isRecentLibrary(String groupId) {
        // Created lazily if missing.
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        return mRecentBrushModel.isRecentLibrary(groupId);
    }

    /**
     * onBrushDataChanged
     *
     * @param brushIds brushIds
     */
    @Override
    public void onBrushDataChanged(List<String> brushIds) {
        // The listed brushes are refreshed first, then the current brush is re-selected against
        // the new list.
        updateBrushes(brushIds);
        updateCurrentBrush(12);
    }

    /**
     * onBrushGroupDataChanged
     *
     * @param libraryIds libraryIds
     */
    @Override
    public void onBrushGroupDataChanged(List<String> libraryIds) {
        // The list and DataManager are created if missing.
        if (mBrushLibraryList == null) {
            mBrushLibraryList = new BrushLibraryList<>();
        }
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        // An empty list reloads every library. Otherwise each listed library is re-queried and
        // updated, added or removed.
        if (CollectionUtils.isCollectionEmpty(libraryIds)) {
            initBrushLibraryList();
        } else {
            for (String libId : libraryIds) {
                mDataManager.queryBrushGroup(libId, 25)
                    .ifPresent(object -> updateAllBrushLibraryList(libId, object));
            }
        }
    }

    /**
     * onImportFinished
     *
     * @param resultItems resultItems
     */
    @Override
    public void onImportFinished(List<FileManager.RequestResultItem> resultItems) {
        Logger.logInfoFormatted(TAG, "onImportFinished");
        // Nothing to do without results.
        if (CollectionUtils.isCollectionEmpty(resultItems)) {
            return;
        }
        if (mBrushLibraryList == null) {
            mBrushLibraryList = new BrushLibraryList<>();
        }
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        // Collects each distinct target library id of the import, then keeps only ids that are not
        // loaded yet.
        List<String> libraryIds = new ArrayList<>();
        resultItems
            .stream()
            .collect(Collectors.groupingBy(FileManager.RequestResultItem::getLibraryId))
            .forEach((key, value) -> libraryIds.add(key));
        libraryIds.removeIf(
            item -> mBrushLibraryList
                .stream()
                .map(BrushLibrary::getId)
                .collect(Collectors.toList())
                .contains(item));
        // New libraries are inserted together at index 2, or at the end of a shorter list.
        mDataManager
            .queryBrushGroups(libraryIds)
            .ifPresent(
                brushLibraryList ->
                    mBrushLibraryList.addAll(
                        Math.min(mBrushLibraryList.size(), 2),
                        brushLibraryList));

        if (mBrushList == null) {
            mBrushList = new BrushList<>();
        }
        // Only brush ids not already listed are added, grouped by library.
        List<String> brushIds = resultItems.stream().map(FileManager.RequestResultItem::getBrushId).collect(
            Collectors.toList());
        brushIds.removeIf(
            item -> mBrushList.stream().map(Brush::getId).collect(Collectors.toList()).contains(item));
        updateBrushesData(libraryIds, brushIds);
    }

    /**
     * onImportProgressChanged
     *
     * @param brushId brushId
     */
    @Override
    public void onImportProgressChanged(String brushId) {
        // The imported brush is re-read with its entities, registered with AttributeModel along
        // with any sub brush entities, and its snapshot is refreshed.
        mDataManager.queryBrush(brushId, 21)
            .ifPresent(brush -> {
                mDataManager.queryAttributeEntities(brush.getId()).ifPresent(entityList -> {
                    mDataManager.initEntities(brush, entityList);
                    brush.setEntityList(entityList);
                    mAttributeModel.initCurrentAttrs(brush, mCurrentBrushType);
                    initSubBrushAttrs(brush);
                    mDataManager.updateBrushSnapshot(brush);
                });
            });
    }

    /**
     * onShareFinished
     *
     * @param brushIds brushIds
     */
    @Override
    public void onShareFinished(List<String> brushIds) {
        // Nothing to do without ids.
        if (CollectionUtils.isCollectionEmpty(brushIds)) {
            return;
        }

        // Shared brushes drop their loaded entities unless one of them is the current brush.
        mBrushList
            .stream()
            .filter(
                brush ->
                    brush != null
                        && !TextUtils.isEmpty(brush.getId())
                        && brushIds.contains(brush.getId()))
            .forEach(this::clearBrushEntities);
    }

    /**
     * registerBrushEngineCallback
     *
     * @param listener listener
     */
    public void registerBrushEngineCallback(IBrushEngineCallback listener) {
        // The callback is kept here for notifyActionResult and also passed to FileManager and the
        // native layer.
        callback = listener;
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }

        mFileManager.registerBrushEngineCallback(listener);

        // 更新Native层笔刷通知
        nativeRegisterBrushEngineCallback(listener);
    }

    /**
     * add listener for processing event from source manager.
     */
    public void registerBrushSourceCallback(IBrushSourceCallback listener) {
        // A null listener is reported as REGISTER_SOURCE_CALLBACK_ERROR and not passed on.
        if (listener == null) {
            notifyActionResult(BrushActionType.ACT_REGISTER_SOURCE_CALLBACK,
                    BrushErrorCode.REGISTER_SOURCE_CALLBACK_ERROR);
            return;
        }
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        mFileManager.registerBrushSourceCallback(listener);
    }

    /**
     * remove from favoriteGroup List
     *
     * @param object brush
     * @return int int
     */
    public int removeFromFavoriteList(Brush object) {
        // Created lazily if missing.
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.removeFromFavoriteList(object, mCurrentBrushType);
    }

    /**
     * remove recent brush
     *
     * @param object brush
     * @return int int
     */
    public int removeFromRecentList(Brush object) {
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        // A successful removal resets the first-draw flag.
        final int ret = mRecentBrushModel.removeFromRecentList(object, mCurrentBrushType);
        if (ret == 0) {
            mIsFirstDraw = true;
        }
        return ret;
    }

    /**
     * removeSubBrush
     */
    public void removeSubBrush() {
        // Unlinks and forgets the sub brush, then removes type flag 4 from the current brush;
        // saving afterwards deletes the stored sub brush.
        Logger.logInfoFormatted(TAG, "removeSubBrush.");
        clearSubBrush();
        mCurrentBrush.removeType(4);
    }

    /**
     * exec rename library logic.
     *
     * @param object target brush library which will be renamed.
     * @param name name which user defined.
     * @return the flag for whether rename operation is success.
     */
    public int renameLibrary(BrushLibrary object, String name) {
        // A null library fails with INPUT_PARAMS_INVALID_ERROR.
        if (object == null) {
            Logger.errorAndToAppLog(TAG, "rename target brushLibrary is null!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        final String originName = object.getName();
        // The name is changed first and restored if the database update fails.
        object.setName(name);
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        final int result = mDataManager.updateBrushGroup(object);
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "rename target brushLibrary to DB error: {0}!", result);
            object.setName(originName);
        }
        Logger.infoAndToAppLog(TAG,
            "rename target brushLibrary: ({0}, {1})",
            Logger.anonymize(object.getId()), Logger.anonymize(object.getName()));
        return result;
    }

    /**
     * reset the current Brush attribute to default value.
     *
     * @param brush current Brush.
     * @return int int
     */
    public int resetBrush(Brush brush) {
        // A null brush fails with INPUT_PARAMS_INVALID_ERROR.
        if (brush == null) {
            Logger.logError(TAG, "reset brush failed with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        if (mResetBrushModel == null) {
            mResetBrushModel = new ResetBrushModel();
        }
        // The reset model restores defaults and fills both edit lists, so the next save writes the
        // reset and the action type becomes a reset for reporting.
        mResetBrushModel.resetBrush(brush, mCurrentSubBrush, mModifiedEntities, mSubModifiedEntities);
        mActionType = 2;
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }

        // Only the reset entities are pushed again. A reset strokeSpacing also restores the
        // properties size limits for main and sub brush.
        mAttributeModel.updateCurrentAttrs(brush, mModifiedEntities, mCurrentBrushType);
        resetPropertiesMaxValue(brush, true, mModifiedEntities);

        mAttributeModel.updateCurrentAttrs(mCurrentSubBrush, mSubModifiedEntities, mCurrentBrushType);
        resetPropertiesMaxValue(mCurrentSubBrush, false, mSubModifiedEntities);
        // If the reset brush has no sub brush, any loaded one is cleared. If the double brush
        // switch is off, only the main brush is edited.
        if (TextUtils.isEmpty(mCurrentBrush.getSubBrushId())) {
            clearSubBrush();
        } else {
            getEntityByName("doubleBrushSwitch").ifPresent(item -> {
                if (item.getCurrentValue() == 0) {
                    clearSubBrushStatus();
                }
            });

            mAttributeModel.changeAttributeManager(AttributeManager.MultiBrushType.MAIN.ordinal());
        }
        return 0;
    }

    /**
     * resetOOBEBrush
     */
    public void resetOOBEBrush(List<String> brushIds) {
        // Nothing to reset without ids.
        if (CollectionUtils.isCollectionEmpty(brushIds)) {
            Logger.logError(TAG, "resetOOBEBrush list is empty");
            return;
        }
        for (String brushId:brushIds) {
            getBrush(brushId).ifPresent(brushTemp -> {
                Logger.logInfoFormatted(TAG, "resetOOBEBrush: {0}", Logger.anonymize(brushId));

                // Each listed brush is reset to its preset values, registered with AttributeModel
                // and snapshotted. The shared edit list is cleared after each brush so the edits
                // of one brush do not carry over to the next.
                if (CollectionUtils.isCollectionEmpty(brushTemp.getEntityList())) {
                    initAttributeEntities(brushTemp);
                }

                mResetBrushModel.resetBrush(brushTemp, null, mModifiedEntities, null);
                resetPropertiesMaxValue(brushTemp, true, mModifiedEntities);

                mAttributeModel.initCurrentAttrs(brushTemp, mCurrentBrushType);
                mDataManager.updateBrushSnapshot(brushTemp);
                mModifiedEntities.clear();
            });
        }
        // The loop pointed AttributeModel at each reset brush, so the current brush is registered
        // again at the end.
        mAttributeModel.initCurrentAttrs(mCurrentBrush, mCurrentBrushType);
    }

    /**
     * restoreOOBEBrush
     */
    public void restoreOOBEBrush(List<String> brushIds) {
        // Nothing to restore without ids.
        if (CollectionUtils.isCollectionEmpty(brushIds)) {
            Logger.logError(TAG, "restoreOOBEBrush list is empty");
            return;
        }

        for (String brushId:brushIds) {
            Brush result = mDataManager
                .queryBrush(brushId, 12)
                .orElse(null);
            // The stored row is copied into the listed object, its entities are re-read and the
            // snapshot is refreshed.
            getBrush(brushId).ifPresent(brushTemp -> {
                Logger.logInfoFormatted(TAG, "restoreOOBEBrush: {0}", Logger.anonymize(brushId));
                brushTemp.cloneBrush(result);
                mDataManager
                    .queryAttributeEntities(brushId)
                    .ifPresent(entityList -> initAttributeEntities(brushTemp, entityList));

                mAttributeModel.initCurrentAttrs(brushTemp, mCurrentBrushType);
                mDataManager.updateBrushSnapshot(brushTemp);
            });
        }
        // The current brush is registered again after the loop.
        mAttributeModel.initCurrentAttrs(mCurrentBrush, mCurrentBrushType);
    }

    /**
     * save the edited brush to database.
     *
     * @param object current brush need to save, get when click current brush.
     * @return the flag for whether modified parameter had been saved success.
     */
    public int saveEditedBrush(Brush object) {
        // A null brush fails with INPUT_PARAMS_INVALID_ERROR.
        if (object == null) {
            Logger.errorAndToAppLog(TAG, "saveEditedBrush failed with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        try {
            closeSketchpad();
            // A stored brush is updated together with its sub brush; a brush with no row yet, such
            // as a new blank brush, is inserted together with the loaded sub brush.
            return mDataManager.queryBrush(object.getId(), 15)
                .map(brush -> updateBrush(object, brush))
                .orElseGet(() -> insertBrush(object, mCurrentSubBrush));
        } finally {
            // Edit lists and cached sources are cleared whether the save succeeded or not.
            mModifiedEntities.clear();
            mSubModifiedEntities.clear();
            mDataManager.cleanBrushSourceCache();
        }
    }

    /**
     * saveFluidWaterOrInk
     *
     * @param entity entity
     * @param value value
     */
    public void saveFluidWaterOrInk(BrushAttributeEntity entity, int value) {
        // 保存用户选择值。
        final int tmp = entity.getCurrentValue();
        // The entity is written at once. If the write fails, the previous value is put back.
        entity.setCurrentValue(value);
        int status = mDataManager.updateEntity(entity);
        if (status != 0) {
            Logger.errorAndToAppLogFormatted(
                TAG, "saveFluidWaterOrInk save to db error: {0}", status);
            entity.setCurrentValue(tmp);
        }
    }

    /**
     * setAttributeAll
     *
     * @param object object
     */
    public void setAttributeAll(BrushAttributeEntity object) {
        // A null entity is ignored.
        if (object == null) {
            Logger.logError(TAG, "setAttributeAll failed with null entity.");
            return;
        }
        // The hover and double brush switches also run their own handling before the entity is
        // passed to AttributeModel.
        if (TextUtils.equals(object.getName(), "hoverSplashInkSwitch")) {
            setHoverBrushSwitchStatus(object.getCurrentValue() == 1);
        }
        if (TextUtils.equals(object.getName(), "doubleBrushSwitch")) {
            setDoubleBrushSwitchStatus(object.getCurrentValue() == 1);
        }

        mAttributeModel.setAttributeAll(object);
    }

    /**
     * setBrushAlpha
     *
     * @param alphaSize alphaSize
     * @param isMainBrush isMainBrush
     * @return int int
     */
    public int setBrushAlpha(int alphaSize, boolean isMainBrush) {
        // Created lazily if missing.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setBrushAlpha(
            mCurrentBrush, mCurrentSubBrush, mCurrentBrushType, alphaSize, isMainBrush);
    }

    /**
     * setBrushAlphaAnchors
     *
     * @param anchors anchors
     * @return int int
     */
    public int setBrushAlphaAnchors(int[] anchors) {
        // Anchors apply to the current brush and type.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setBrushAlphaAnchors(mCurrentBrush, mCurrentBrushType, anchors);
    }

    /**
     * setBrushAuthor
     *
     * @param author author
     */
    public void setBrushAuthor(String author) {
        // The author is copied to the archive, which is marked changed so the next save writes
        // both rows.
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "setBrushAuthor failed with null object!");
            return;
        }
        mCurrentBrush.setAuthor(author);
        Brush archiveBrush = mCurrentBrush.getArchiveBrush();
        if (archiveBrush != null) {
            mCurrentBrush.setArchiveBrushChanged(true);
            archiveBrush.setAuthor(author);
        }
    }

    /**
     * setBrushColor
     *
     * @param color rgb value of set color
     * @return int int
     */
    public int setBrushColor(int color) {
        // Applies the colour to the current brush and the loaded sub brush.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setBrushColor(mCurrentBrush, mCurrentSubBrush, color);
    }

    /**
     * set new brush group id
     *
     * @param groupId new brush group id
     */
    public void setBrushGroupId(String groupId) {
        // The new group goes to the brush and archive, then to the loaded sub brush and its
        // archive, all marked for the next save.
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "setBrushGroupId failed with null object!");
            return;
        }
        mCurrentBrush.setGroupId(groupId);
        Brush archiveBrush = mCurrentBrush.getArchiveBrush();
        if (archiveBrush != null) {
            mCurrentBrush.setArchiveBrushChanged(true);
            archiveBrush.setGroupId(groupId);
        }

        if (mCurrentSubBrush == null) {
            Logger.debug(TAG, "setBrushGroupId no subBrush return.");
            return;
        }
        mCurrentSubBrush.setGroupId(groupId);
        archiveBrush = mCurrentSubBrush.getArchiveBrush();
        if (archiveBrush != null) {
            mCurrentSubBrush.setArchiveBrushChanged(true);
            archiveBrush.setGroupId(groupId);
        }
    }

    /**
     * setBrushLock
     *
     * @param lock brush's lock
     */
    public void setBrushLock(int lock) {
        // The lock is copied to the archive, marked changed, and reported with the pending action
        // type and the lock value.
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "setBrushLock failed with null object!");
            return;
        }
        mCurrentBrush.setLock(lock);
        Brush archiveBrush = mCurrentBrush.getArchiveBrush();
        if (archiveBrush != null) {
            mCurrentBrush.setArchiveBrushChanged(true);
            archiveBrush.setLock(lock);
        }
        int paraType = isSystemBrush(mCurrentBrush) ? 0 : 1;
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(190,
            "{\"type\":%d,\"id\":%s,\"isPreset\":%d,\"para\":\"%s\"}", mActionType, mCurrentBrush.getId(),
            paraType, lock);
    }

    /**
     * setBrushName, this name will use in saveBrush.
     *
     * @param name new name input by user.
     */
    public void setBrushName(String name) {
        // The name is copied to the archive and the archive is marked changed.
        if (mCurrentBrush == null) {
            Logger.logError(TAG, "setBrushName failed with null object!");
            return;
        }
        mCurrentBrush.setName(name);
        Brush archiveBrush = mCurrentBrush.getArchiveBrush();
        if (archiveBrush != null) {
            mCurrentBrush.setArchiveBrushChanged(true);
            archiveBrush.setName(name);
        }
    }

    /**
     * setBrushSize
     *
     * @param nonlinearSize nonlinear length of the progress bar
     * @param isMainBrush isMainBrush
     * @return int int
     */
    public int setBrushSize(int nonlinearSize, boolean isMainBrush) {
        // Created lazily if missing.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setBrushSize(
            mCurrentBrush, mCurrentSubBrush, mCurrentBrushType, nonlinearSize, isMainBrush);
    }

    /**
     * setBrushSizeAnchors
     *
     * @param anchors anchors
     * @return int int
     */
    public int setBrushSizeAnchors(int[] anchors) {
        // Anchors apply to the current brush and type.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setBrushSizeAnchors(mCurrentBrush, mCurrentBrushType, anchors);
    }

    /**
     * Returns 0 on success, INPUT_PARAMS_INVALID_ERROR for null, GET_BRUSH_ATTRIBUTE_ERROR when no
     * entities can be loaded, or the library update error.
     */
    public int setCurrentBrush(Brush newBrush) {
        Logger.logInfoFormatted(TAG, "setCurrentBrush start");
        if (newBrush == null) {
            Logger.logError(TAG, "setCurrentBrush failed with null object!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        // Re-selecting the loaded current brush with an unchanged type does nothing.
        if (isCurrentBrush(newBrush) && !mIsBrushTypeChanged && !CollectionUtils.isCollectionEmpty(
            newBrush.getEntityList())) {
            return 0;
        }
        mIsBrushTypeChanged = false;
        Logger.logInfoFormatted(TAG, "setCurrentBrush: {0}", Logger.anonymize(newBrush.getId()));

        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        // 获取主笔刷实体数据
        if (CollectionUtils.isCollectionEmpty(newBrush.getEntityList())) {
            initAttributeEntities(newBrush);
        }

        if (CollectionUtils.isCollectionEmpty(newBrush.getEntityList())) {
            Logger.logError(TAG, "set current brush get entities error.");
            return BrushErrorCode.GET_BRUSH_ATTRIBUTE_ERROR;
        }

        // The previous brush is kept so it can drop its entities once it is no longer current.
        Brush lastBrush = mCurrentBrush;
        mCurrentBrush = newBrush;

        // Attributes are registered before the double brush state is set, since that step may add
        // the sub brush.
        mAttributeModel.initCurrentAttrs(newBrush, mCurrentBrushType);
        // 如果是双笔刷则需要进行处理
        initDoubleBrushSwitchStatus();
        // A newly selected brush is always treated as not drawn yet.
        setIsFirstDraw(true);
        clearBrushEntities(lastBrush);
        // The library's selected brush is updated in the database. If that fails, the brush stays
        // current but is not saved to preferences.
        int ret = updateSelectedBrushId(33, mCurrentBrush.getGroupId());
        if (ret != 0) {
            return ret;
        }
        saveCurrentBrushToSp(mCurrentBrushType, mCurrentBrush.getId());
        return 0;
    }

    /**
     * setCurrentBrushType
     *
     * @param brushType brush type
     * @return status
     */
    public int setCurrentBrushType(BrushConstants.BrushType brushType) {
        // Selecting the same type does nothing.
        Logger.logInfoFormatted(TAG, "setCurrentBrushType, brushType = {0}", brushType);
        if (mCurrentBrushType.ordinal() == brushType.ordinal()) {
            Logger.logInfoFormatted(TAG, "setCurrentBrushType, is same type");
            return 0;
        }
        // The flag makes setCurrentBrush reinitialize even if the saved brush for the new type is
        // the current object.
        mIsBrushTypeChanged = true;
        mCurrentBrushType = brushType;

        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }

        // The saved or first brush of the new type is selected, then AttributeModel is told the
        // new type.
        getCurrentBrushFromSp(34, mCurrentBrushType).ifPresent(this::setCurrentBrush);
        mAttributeModel.setBrushType(mCurrentBrush, brushType);

        setIsFirstDraw(true);
        // save to sp
        saveCurrentBrushTypeToSp(brushType);
        return 0;
    }

    /**
     * update attribute changed in curve view
     *
     * @param attributeName attribute name
     * @param value attribute value
     */
    public void setCurveAttribute(String attributeName, int value) {
        // Ignored when AttributeModel was never created.
        if (mAttributeModel != null) {
            mAttributeModel.setCurveAttribute(attributeName, value);
        }
    }

    /**
     * notify to transfer curve points from line to data
     */
    public void setCurveFinished() {
        // Ignored when AttributeModel was never created.
        if (mAttributeModel != null) {
            mAttributeModel.setCurveFinished();
        }
    }

    /**
     * setResetPoint
     *
     * @param brush brush
     * @return long long
     */
    public long setResetPoint(Brush brush) {
        // A null brush is reported as INPUT_PARAMS_INVALID_ERROR and returns 0.
        if (brush == null) {
            notifyActionResult(BrushActionType.ACT_CREATE_RESET_POINT, BrushErrorCode.INPUT_PARAMS_INVALID_ERROR);
            return 0;
        }
        if (mResetBrushModel == null) {
            mResetBrushModel = new ResetBrushModel();
        }
        // The archive is taken from the brush, the loaded sub brush and the pending edits.
        mResetBrushModel.archiveBrush(brush, mCurrentSubBrush, mModifiedEntities, mSubModifiedEntities);

        long tagTime = brush.getArchiveTime();
        Logger.logInfoFormatted(TAG, "setResetPoint, tagTime: {0}", tagTime);
        // An archive time of 0 means no reset point was made; the failure is reported and 0
        // returned.
        if (tagTime == 0) {
            notifyActionResult(BrushActionType.ACT_CREATE_RESET_POINT, BrushErrorCode.SET_BRUSH_RESET_POINT_ERROR);
        }
        return tagTime;
    }

    /**
     * set second color
     */
    public int setSecondColor(int secondColor) {
        // Created lazily if missing.
        if (mAttributeModel == null) {
            mAttributeModel = new AttributeModel(this);
        }
        return mAttributeModel.setSecondColor(secondColor);
    }

    /**
     * Share brush.
     *
     * @param brushId the id of brush which will be shared to others.
     * @param outPutPath outPutPath
     * @param callback callback
     */
    public void shareBrush(
        String brushId, String subBrushId, String outPutPath, IBrushIOCallback callback) {
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        // Preset entities of system brushes are installed before export, so the exported data has
        // entities for them.
        getBrush(brushId).ifPresent(this::preInitAttributeEntities);
        getBrush(subBrushId).ifPresent(this::preInitAttributeEntities);
        mFileManager.shareBrush(brushId, outPutPath, callback);
    }

    /**
     * Share brush.
     *
     * @param brushIds the ids of brush which will be shared to others.
     * @param outPutPath outPutPath
     * @param callback callback
     */
    public void shareBrushes(
        List<String> brushIds,
        List<String> subBrushIds,
        String outPutPath,
        IBrushIOCallback callback) {
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        // Each listed brush and sub brush gets preset entities installed before the batch export;
        // the sub brush ids are not passed on to FileManager.
        brushIds.forEach(
            brushId -> {
                getBrush(brushId).ifPresent(this::preInitAttributeEntities);
            });

        subBrushIds.forEach(
            brushId -> {
                getBrush(brushId).ifPresent(this::preInitAttributeEntities);
            });

        mFileManager.shareBrushes(brushIds, outPutPath, callback);
    }

    /**
     * show brush cursor
     *
     * @param show draw order to hide or show cursor
     */
    public void showBrushCursor(boolean show) {
        // Ignored when AttributeModel was never created.
        if (mAttributeModel != null) {
            mAttributeModel.showBrushCursor(mCurrentBrush, show);
        }
    }

    /**
     * stopInOutBrushRequest
     */
    public void stopInOutBrushRequest() {
        // Created lazily if missing.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        mFileManager.stopInOutBrushRequest();
    }

    /**
     * unRegisterBrushEngineCallback
     */
    public void unRegisterBrushEngineCallback() {
        // Cleared here first, so notifyActionResult stops reporting, then in FileManager and the
        // native layer.
        callback = null;
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        mFileManager.unRegisterBrushEngineCallback();

        // 删除Native层笔刷通知
        nativeUnRegisterBrushEngineCallback();
    }

    /**
     * remove callback.
     */
    public void unRegisterBrushSourceCallback() {
        // Created lazily if missing.
        if (mFileManager == null) {
            mFileManager = new FileManager(this);
        }
        mFileManager.unRegisterBrushSourceCallback();
    }

    /**
     * updateBrushGroupId
     *
     * @param groupId groupId
     * @param brush brush
     */
    public void updateBrushGroupId(String groupId, Brush brush) {
        // A null brush is ignored.
        if (brush == null) {
            Logger.logError(TAG, "updateBrushGroupId failed with null object!");
            return;
        }
        // The brush and archive, plus the sub brush and its archive, get the new group and are
        // written in one batch.
        List<Brush> brushList = new ArrayList<>();
        brush.setGroupId(groupId);
        brushList.add(brush);

        Brush archiveBrush = brush.getArchiveBrush();
        if (archiveBrush != null) {
            archiveBrush.setGroupId(groupId);
            brushList.add(archiveBrush);
        }

        // The current brush uses the loaded sub brush, others query it from the database.
        Brush subBrush = isCurrentBrush(brush)
            ? mCurrentSubBrush
            : getSubBrush(brush.getSubBrushId()).orElse(null);
        if (subBrush != null) {
            subBrush.setGroupId(groupId);
            brushList.add(subBrush);

            archiveBrush = subBrush.getArchiveBrush();
            if (archiveBrush != null) {
                archiveBrush.setGroupId(groupId);
                brushList.add(archiveBrush);
            }
        }
        mDataManager.updateBrushes(brushList);
    }

    /**
     * updateBrushPosition
     *
     * @param newIndex brush new index
     * @param groupId target groupId
     * @param selectedIds selectedIds
     * @return int int
     */
    public int updateBrushPosition(int newIndex, String groupId, List<String> selectedIds) {
        // Returns 1 when the list was never loaded.
        if (mBrushList == null) {
            return 1;
        }
        // copy system brush
        preProcessBrushes(groupId, selectedIds);

        // update position
        int updateIndex = correctBrushIndex(newIndex, groupId, selectedIds);
        // Takes the position corrected for the full list, with system brushes already copied into
        // the group.
        return mBrushList.updatePositionToDb(updateIndex, groupId, selectedIds);
    }

    /**
     * updateCurvePoints
     *
     * @param points curve points
     * @param callback callback with complete data
     */
    public void updateCurvePoints(List<PointF> points, IBrushCurveCallback callback) {
        // Ignored when AttributeModel was never created.
        if (mAttributeModel != null) {
            mAttributeModel.updateCurvePoints(points, callback);
        }
    }

    /**
     * update library position to db
     */
    public int updateLibraryPosition(int newIndex, String toDeleteLibraryId) {
        // Returns 1 when the list was never loaded.
        if (mBrushLibraryList == null) {
            return 1;
        }
        // update position
        int updateIndex = correctLibraryIndex(newIndex, toDeleteLibraryId);
        // Moves the library to the position corrected for the full list.
        return mBrushLibraryList.updatePositionToDb(
            updateIndex, null, Collections.singletonList(toDeleteLibraryId));
    }

    /**
     * update attribute max value
     *
     * @param sizeScope next level
     * @return status
     */
    public boolean updatePropertiesMaxValue(boolean isMainBrush, int sizeScope) {
        // Picks the current brush or the loaded sub brush.
        return updatePropertiesMaxValue(isMainBrush ? mCurrentBrush : mCurrentSubBrush,
            isMainBrush, sizeScope);
    }

    /**
     * updatePropertiesMaxValue
     *
     * @param brush brush
     * @param isMainBrush isMainBrush
     * @param sizeScope next level
     * @return boolean status
     */
    private boolean updatePropertiesMaxValue(Brush brush, boolean isMainBrush, int sizeScope) {
        int size;
        // Scopes past the end of PROPERTY_MAX_SIZE use its last entry.
        if (sizeScope < BrushConstants.PROPERTY_MAX_SIZE.size()) {
            // size magnification factor
            size = BrushConstants.PROPERTY_MAX_SIZE.get(sizeScope);
        } else {
            // properties max size maximum
            size = BrushConstants.PROPERTY_MAX_SIZE.get(BrushConstants.PROPERTY_MAX_SIZE.size() - 1);
        }
        // The bitwise OR runs both setters, so both entities get the new limit; it is true if
        // either changed.
        boolean result = setMaxValue(
            brush, isMainBrush, "propertiesMaxSize", size);
        return setMaxValue(
            brush, isMainBrush, "propertiesMinSize", size) | result;
    }

    /**
     * Needs a non-null name and a brush whose entity list is set. Returns the first entity with
     * that name, or empty for a null brush.
     */
    public Optional<BrushAttributeEntity> getEntityByName(Brush brush, String name) {
        if (brush == null) {
            Logger.logError(TAG, "getEntityByName failed with null brush.");
            return Optional.empty();
        }
        for (BrushAttributeEntity entity : brush.getEntityList()) {
            if (name.equals(entity.getName())) {
                return Optional.of(entity);
            }
        }
        return Optional.empty();
    }

    /**
     * get library list by brush type.
     *
     * @param brushType BrushConstants.BrushType
     * @return List of brush library.
     */
    public List<BrushLibrary> getLibraryList(BrushConstants.BrushType brushType) {
        // Preset libraries are installed on first access and the list is reloaded from the
        // database.
        if (!BrushSpUtils.isAllLibrariesInstalled()) {
            PreloadManager.installAllLibraries(mBrushLibraryList, mCurrentBrush);
            mBrushLibraryList.clear();
            mDataManager.queryBrushGroups(3)
                .ifPresent(mBrushLibraryList::addAll);
        }
        // The library list is filtered by type with SpecialBrushModel: doodle, fluid, or all other
        // types.
        if (brushType == BrushConstants.BrushType.DOODLE) {
            return mBrushLibraryList
                .stream()
                .filter(item -> SpecialBrushModel.getInstance().showDoodleLibrary(item))
                .collect(Collectors.toList());
        }
        if (brushType == BrushConstants.BrushType.FLUID) {
            return mBrushLibraryList
                .stream()
                .filter(item -> SpecialBrushModel.getInstance().showFluidLibrary(item))
                .collect(Collectors.toList());
        }
        return mBrushLibraryList
            .stream()
            .filter(item -> SpecialBrushModel.getInstance().showCommonLibrary(item))
            .collect(Collectors.toList());
    }

    /**
     * The snapshot is for the current brush's id.
     */
    public String getDoubleBrushSnapshot(boolean isMainBrush) {
        return mDataManager.getDoubleBrushSnapshot(isMainBrush, mCurrentBrush.getId());
    }

    /**
     * importBrushes
     *
     * @param sourcePath sourcePath
     * @param targetLibraryId targetLibraryId
     * @param targetLibraryName targetLibraryName
     * @param flags flags
     * @param callback callback
     */
    public void importBrushes(
        String sourcePath,
        String targetLibraryId,
        String targetLibraryName,
        int flags,
        IBrushIOCallback callback) {
        // Uses the FileManager made by initModel, tagging the import with the current brush type.
        mFileManager.importBrushes(
            new BrushImportInfo(
                sourcePath, targetLibraryId, targetLibraryName, flags, mCurrentBrushType),
            callback);
    }

    /**
     * check current brush is first draw or not.
     *
     * @return boolean boolean
     */
    public boolean isFirstDraw() {
        return mIsFirstDraw;
    }

    /**
     * Null counts as a user brush; source type 0 means system. Copies and blank brushes are set to
     * 1.
     */
    public boolean isSystemBrush(Brush newBrush) {
        boolean result = newBrush == null;
        if (result) {
            return false;
        }
        return newBrush.getSourceType() == 0;
    }

    /**
     * Same rule for libraries: source type 0 is system, null is not.
     */
    public boolean isSystemLibrary(BrushLibrary object) {
        boolean result = object == null;
        if (result) {
            return false;
        }
        return object.getSourceType() == 0;
    }

    /**
     * renameBrush
     *
     * @param newBrush newBrush
     * @param destName destName
     * @return int int
     */
    public int renameBrush(Brush newBrush, String destName) {
        // The new name is written at once and restored if the update fails.
        if (newBrush == null) {
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        final String originName = newBrush.getName();
        newBrush.setName(destName);
        final int result = mDataManager.updateBrush(newBrush);
        if (result != 0) {
            newBrush.setName(originName);
        }
        return result;
    }

    /**
     * The new ink path and the current water path are combined into a preview, which becomes the
     * shapeSource entity's image and path.
     */
    public void setFluidInkSource(String sourcePath) {
        getEntityByName("shapeWaterSource").ifPresent(item -> {
            setShapePreviewSource(mDataManager.getPreviewSource(
                item.getFilePath(), sourcePath, mCurrentBrush.getId(), true));
        });
    }

    /**
     * setFluidWaterSource
     *
     * @param sourcePath sourcePath
     */
    public void setFluidWaterSource(String sourcePath) {
        // Mirror of setFluidInkSource: the new water path is combined with the current ink path.
        getEntityByName("shapeInkSource").ifPresent(item -> {
            setShapePreviewSource(mDataManager.getPreviewSource(
                sourcePath, item.getFilePath(), mCurrentBrush.getId(), true));
        });
    }

    /**
     * set current brush is first draw or not.
     *
     * @param isFirstDraw boolean
     */
    public void setIsFirstDraw(boolean isFirstDraw) {
        // setCurrentBrush and setCurrentBrushType always set this to true.
        mIsFirstDraw = isFirstDraw;
    }

    /**
     * setPreviousSize
     *
     * @param size previous size
     */
    public void setPreviousSize(int size) {
        // Needs AttributeModel to exist; initModel creates it.
        mAttributeModel.setPreviousSize(size);
    }

    public void setSketchpadListener(ISketchpadListener listener) {
        mSketchpadListener = listener;
    }

    /**
     * setSubPreviousSize
     *
     * @param subSize subSize
     */
    public void setSubPreviousSize(int subSize) {
        mAttributeModel.setSubPreviousSize(subSize);
    }

    private int sortFavoriteList(List<Brush> brushList) {
        if (mFavoriteBrushModel == null) {
            mFavoriteBrushModel = new FavoriteBrushModel(this);
        }
        return mFavoriteBrushModel.sortFavoriteList(brushList, mCurrentBrushType);
    }

    private int sortRecentList(List<Brush> brushList) {
        if (mRecentBrushModel == null) {
            mRecentBrushModel = new RecentBrushModel();
        }
        return mRecentBrushModel.sortRecentList(brushList, mCurrentBrushType);
    }

    /**
     * An empty preview is ignored.
     */
    private void setShapePreviewSource(String previewSource) {
        if (TextUtils.isEmpty(previewSource)) {
            Logger.logError(TAG, "setShapePreviewSource with invalid filePath.");
            return;
        }
        getEntityByName("shapeSource").ifPresent(item -> {
            item.setImageDescription(previewSource);
            item.setFilePath(previewSource);
        });
    }

    // 设置AttributeManager，区分双笔刷类型
    /**
     * changeAttributeManager
     *
     * @param brush brush
     */
    public void changeAttributeManager(Brush brush) {
        // Null and plain brushes use the MAIN manager. A double brush's main brush uses MAIN, and
        // a double brush sub uses DEPUTY.
        if (brush == null) {
            mAttributeModel.changeAttributeManager(AttributeManager.MultiBrushType.MAIN.ordinal());
            return;
        }
        int multiBrushType = SpecialBrushModel.getInstance().isDoubleBrush(brush)
            ? AttributeManager.MultiBrushType.MAIN.ordinal()
            : SpecialBrushModel.getInstance().isDoubleBrushSub(brush)
            ? AttributeManager.MultiBrushType.DEPUTY.ordinal()
            : AttributeManager.MultiBrushType.MAIN.ordinal();
        mAttributeModel.changeAttributeManager(multiBrushType);
    }

    /**
     * getSubEntityByName
     *
     * @param name name
     * @return BrushAttributeEntity Optional
     */
    public Optional<BrushAttributeEntity> getSubEntityByName(String name) {
        return getEntityByName(mCurrentSubBrush, name);
    }

    /**
     * registerBrushEngineCallback
     *
     * @param callback callback
     */
    private native void nativeRegisterBrushEngineCallback(IBrushEngineCallback callback);

    /**
     * unRegisterBrushEngineCallback
     */
    private native void nativeUnRegisterBrushEngineCallback();

    /**
     * Told to close the sketchpad before an edited brush is saved or cancelled.
     */
    public interface ISketchpadListener {
        void onSketchpadClosed();
    }

    public Brush getCurrentBrush() {
        return mCurrentBrush;
    }

    public BrushConstants.BrushType getCurrentBrushType() {
        return mCurrentBrushType;
    }

    public Brush getCurrentSubBrush() {
        return mCurrentSubBrush;
    }
}
