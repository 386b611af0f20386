/*
 * Manages the color picker's stored data. In the "color_db" preferences it keeps a short history
 * of picked colors, the main and second paint colors, a color mode for each picker and the
 * selected card. Color cards themselves are rows in the native ColorCardStorage. Card operations
 * look items up by index in a lazily loaded in-memory list from getColorCardList, write to
 * storage, and change that list only when storage returns 0 (add, copy, delete and import). Cards
 * are ordered by a double position: new, copied and imported cards go above their neighbour, and
 * moves use a midpoint that falls back to ExpandPositionUtils when the gap gets too small. Preset
 * cards from a bundled asset are written to storage once, guarded by "dataVersion", and card
 * operations report a type code: 0 add, 1 copy, 2 export, 3 delete, 4 rename, 5 move, 6 import.
 */
package com.huawei.hicreate.app.colorpicker.data;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ExpandPositionUtils;
import com.huawei.hicreate.app.workedit.data.constants.ColorMode;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.ColorCardOperationFaultEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpEditor;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardInOut;
import com.huawei.hicreate.nativelib.dataengine.ColorCardModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardStorage;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 颜色记录与配色卡的数据管理
 */
public class ColorModel {
    private static final String TAG = "ColorModel";

    /**
     * Shared preferences handle; every key this class reads or writes lives in the "color_db"
     * store.
     */
    private static final SpUtils spUtils = SpUtils.getInstance();

    /**
     * Upper bound on history records, read once from the app resources when the class loads;
     * loadHistoryColors parses at most this many and addColorRecord trims to it.
     */
    private static final int historyColorCount =
            ResourceUtils.getIntegerRes(AppGlobalContext.getApplication(), R.integer.history_color_count);

    /**
     * volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed object.
     */
    private static volatile ColorModel instance = null;

    /**
     * Cache of all cards, loaded lazily by getColorCardList; index 0 is treated as the top card,
     * since new cards take a position derived from the first item. Null or empty means not loaded,
     * so an empty storage result is queried again on the next access.
     */
    private List<ColorCardItem> colorCardItems;

    private ColorModel() {

    }

    /**
     * 获取实例方法
     *
     * @return ColorModel
     */
    public static ColorModel getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ColorModel.class) {
                if (instance == null) {
                    instance = new ColorModel();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the stored value to an ARGB int before overwriting it, fills hue (0 to 360) and
     * saturation and brightness (0 to 1) from Color.colorToHSV, and rewrites the value as the
     * bracketed list Arrays.toString makes from ColorUtils.colorToFloatArray.
     */
    private static void updateColorBlockHsv(ColorBlockModel colorBlockModel) {
        int color = ColorUtils.parseColor(colorBlockModel.getValue());
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        colorBlockModel.setValue(Arrays.toString(ColorUtils.colorToFloatArray(color)));
        colorBlockModel.setHue(hsv[0]);
        colorBlockModel.setSaturation(hsv[1]);
        colorBlockModel.setBrightness(hsv[2]);
    }

    /**
     * Preset cards carry a string resource name id rather than display text, so the name is
     * resolved from the app's resources before each block is normalised.
     */
    private static void initColorCardForDisplay(ColorCardItem itemModel) {
        itemModel.getColorCardModel()
            .setName(ResourceUtils.getStringByName(
                AppGlobalContext.getApplication(), itemModel.getColorCardModel().getNameStringId()));
        itemModel.getColorBlocksList().forEach(ColorModel::updateColorBlockHsv);
    }

    /**
     * Used when appending presets, so that a card whose id is already in storage is not added a
     * second time.
     */
    private static void addItemIfAbsent(List<String> colorCardIds, List<ColorCardItem> appendList, ColorCardItem item) {
        if (!colorCardIds.contains(item.getColorCardModel().getId())) {
            appendList.add(item);
        }
    }

    /**
     * Reads the preset cards from the "ColorCard.json" asset; an empty file, a failed parse or an
     * empty array all yield an empty list.
     */
    private List<ColorCardItem> loadPresetColorCards() {
        List<ColorCardItem> colorCardItems = CollectionUtils.createEmptyList();
        String colorCardListStr = FileUtils.readAssetText("ColorCard.json", AppGlobalContext.getApplication());
        if (!TextUtils.isEmpty(colorCardListStr)) {
            colorCardItems = GsonUtils.fromJsonType(colorCardListStr, new TypeToken<List<ColorCardItem>>() {}.getType());
        }
        if (CollectionUtils.isCollectionEmpty(colorCardItems)) {
            return CollectionUtils.createEmptyList();
        }
        colorCardItems.forEach(ColorModel::initColorCardForDisplay);
        Logger.logInfoFormatted(TAG, "loadColorCardList {0}", colorCardItems.size());
        return colorCardItems;
    }

    /**
     * The copy gets a fresh UUID so it never shares a row id with its source; the owning card id
     * is not copied and is set by the caller.
     */
    private ColorBlockModel copyColorBlock(ColorBlockModel originColorBlock) {
        ColorBlockModel copyColorBlock = new ColorBlockModel();
        copyColorBlock.setId(DbHelper.createUuid());
        copyColorBlock.setValue(originColorBlock.getValue());
        copyColorBlock.setColorSpace(originColorBlock.getColorSpace());
        copyColorBlock.setHue(originColorBlock.getHue());
        copyColorBlock.setSaturation(originColorBlock.getSaturation());
        copyColorBlock.setBrightness(originColorBlock.getBrightness());
        copyColorBlock.setPosition(originColorBlock.getPosition());
        return copyColorBlock;
    }

    /**
     * Builds an unsaved copy of a card at the given position, with source 1, a new id and a name
     * formatted from the copy-name string around the original card name.
     */
    private ColorCardItem cloneColorCardAt(ColorCardItem originCardItem, double position) {
        ColorCardModel copyCardModel = new ColorCardModel();
        copyCardModel.setSource(1);
        copyCardModel.setId(DbHelper.createUuid());
        copyCardModel.setName(AppGlobalContext.getApplication().getString(
                R.string.works_default_copy_name, originCardItem.getColorCardName()));
        copyCardModel.setPosition(position);

        ColorCardItem copyCardItemModel = new ColorCardItem();
        copyCardItemModel.setColorCardModel(copyCardModel);
        List<ColorBlockModel> originColorBlocks = originCardItem.getColorBlocksList();
        List<ColorBlockModel> copyColorBlocks = new ArrayList<>(30);
        // Only the first 30 entries of the source are read. Slots with an empty id, such as blocks
        // cleared by deleteColorBlock, are skipped, so the copy can hold fewer blocks than the
        // source list.
        for (int i = 0; i < 30; i++) {
            ColorBlockModel originColorBlock = originColorBlocks.get(i);
            if (TextUtils.isEmpty(originColorBlock.getId())) {
                continue;
            }
            ColorBlockModel copyColorBlock = copyColorBlock(originColorBlock);
            copyColorBlock.setColorCardId(copyCardModel.getId());
            copyColorBlocks.add(copyColorBlock);
        }
        copyCardItemModel.setColorBlocksList(copyColorBlocks);
        return copyCardItemModel;
    }

    /**
     * 从数据库加载所有色卡
     *
     * @return 配色卡列表
     */
    private List<ColorCardItem> loadAllColorCards() {
        // An empty or failed query logs an error and returns a new empty list, which leaves
        // getColorCardList to query again on its next call.
        List<ColorCardModel> colorCardModels = ColorCardStorage.getAllColorCardModels();
        if (CollectionUtils.isCollectionEmpty(colorCardModels)) {
            Logger.logError(TAG, "getAllColorCard fail !");
            return new ArrayList<>();
        }

        List<ColorCardItem> colorCardItems = new ArrayList<>();
        for (ColorCardModel colorCardModel : colorCardModels) {
            // Null cards and cards with a blank id are dropped, because the id is needed to fetch
            // their blocks.
            if (colorCardModel == null || TextUtils.isEmpty(colorCardModel.getId())) {
                continue;
            }
            String cardId = colorCardModel.getId();
            List<ColorBlockModel> colorBlockModels = ColorCardStorage.getColorBlocksById(cardId);
            ColorCardItem item = new ColorCardItem();
            item.setColorCardModel(colorCardModel);
            item.setColorBlocksList(colorBlockModels);
            item.completeColorBlockListForDisplay();
            colorCardItems.add(item);
        }

        return colorCardItems;
    }

    /**
     * Reads one stored card and its blocks into an item; importColorCardItem uses this to fetch a
     * card back by the id the import wrote it under.
     */
    private ColorCardItem loadColorCardById(String colorCardId) {
        ColorCardModel importCardModel = ColorCardStorage.getColorCardModel(colorCardId);
        List<ColorBlockModel> importColorBlocks = ColorCardStorage.getColorBlocksById(colorCardId);
        ColorCardItem importModel = new ColorCardItem();
        importModel.setColorCardModel(importCardModel);
        importModel.setColorBlocksList(importColorBlocks);
        importModel.completeColorBlockListForDisplay();
        return importModel;
    }

    /**
     * Returns a position above every card. If there are no cards, or the first card sits at or
     * below 1E12 (the range updatePresetColorCards gives presets), it returns the current time in
     * milliseconds. Otherwise it returns 100000 above the first card, so a first position of
     * 1.7E12 gives 1.7E12 + 100000.
     */
    private double getFirstInsertPosition() {
        if (CollectionUtils.isCollectionEmpty(colorCardItems)) {
            return System.currentTimeMillis();
        }
        double firstPosition = colorCardItems.get(0).getColorCardModel().getPosition();
        Logger.logInfoFormatted(TAG, "getFirstInsertPosition, firstPosition{0}", firstPosition);
        if (firstPosition <= 1E12) {
            return System.currentTimeMillis();
        }
        return firstPosition + 100000.0;
    }

    /**
     * The history string is JSON ColorEntity records joined by "#", newest first. At most
     * historyColorCount records are parsed and those that fail to parse are dropped, so the array
     * can be shorter than the limit; an empty preference gives an empty array.
     */
    public ColorEntity[] loadHistoryColors() {
        String colorStr = spUtils.query("color_db").getString("color_key", "");
        Logger.logInfoFormatted(TAG, "loadHistory colorStr:{0}", colorStr);
        if (!TextUtils.isEmpty(colorStr)) {
            String[] hexColors = colorStr.split("#");

            if (hexColors.length > 0) {
                int hexColorNum = Math.min(hexColors.length, historyColorCount);
                ColorEntity[] colorEntities = new ColorEntity[hexColorNum];

                for (int i = 0; i < hexColorNum; i++) {
                    colorEntities[i] = GsonUtils.fromJson(hexColors[i], ColorEntity.class);
                }
                return Arrays.stream(colorEntities).filter(Objects::nonNull).toArray(ColorEntity[]::new);
            }
        }
        return new ColorEntity[0];
    }

    /**
     * 保存配色卡的位置变换
     *
     * @param targetIndex 目标位置
     */
    public void moveColorCard(int targetIndex) {
        // Derives the moved card's position from the cards now on either side of targetIndex and
        // stores it on the card at targetIndex, so the caller must already have placed the moved
        // card at that index in the list.
        ColorCardItem prevModel = CollectionUtils.isListIndexValid(getColorCardList(), targetIndex - 1)
            ? getColorCardList().get(targetIndex - 1)  : null;
        ColorCardItem nextModel = CollectionUtils.isListIndexValid(getColorCardList(), targetIndex + 1)
            ? getColorCardList().get(targetIndex + 1) : null;
        double position;
        // Moved to the top: at least 100000 above the next card, and never below the current time
        // in milliseconds.
        if (prevModel == null && nextModel != null) {
            position = Math.max(nextModel.getPosition() + 100000.0, System.currentTimeMillis());
        } else if (prevModel != null && nextModel == null) {
            position = prevModel.getPosition() / 2;
        } else if (prevModel != null) {
            position = (prevModel.getPosition() + nextModel.getPosition()) / 2;
            if (position - nextModel.getPosition() < 1) {
                Logger.logInfoFormatted(TAG, "setInsertItemPosition, updatePosition");
                position = ExpandPositionUtils.computeInsertPosition(getColorCardList(), targetIndex);
            }
        } else {
            // With no neighbour on either side, the current time in milliseconds is used.
            position = System.currentTimeMillis();
        }

        Logger.logInfoFormatted(TAG, "moveColorCard, position is {0} targetIndex is {1}", position, targetIndex);
        // The position is persisted through the item. A result of 0 is reported as a move (type
        // 5); any other code is logged and sent as a fault event.
        if (CollectionUtils.isListIndexValid(getColorCardList(), targetIndex)) {
            ColorCardItem targetCardItem = getColorCardList().get(targetIndex);
            int resultCode = targetCardItem.setPosition(position);
            if (resultCode == 0) {
                HiCreateReportManager.getInstance().reportFaultWithArgs(
                        252,
                        "{\"type\":%d, \"source\":%d}",
                        5,
                        targetCardItem.getColorCardModel().getSource());
            } else {
                Logger.logError(TAG, "move color card failed");
                ColorCardOperationFaultEvent.create(5, resultCode,
                        "move color card failed").report();
            }
        }
    }

    /**
     * 更新 amend 配色卡数据到数据库
     *
     * @param groupIndex 当前组索引
     * @param childIndex 当前子项索引
     * @param amendColorBlock 更改的配色块
     * @return 执行成功与否
     */
    public int replaceColorBlock(int groupIndex, int childIndex, ColorBlockModel amendColorBlock) {
        // Returns -1 without touching storage for a null block, an out-of-range card index or a
        // preset card; otherwise it returns the storage update's result code.
        if (amendColorBlock == null) {
            Logger.logError(TAG, "replaceColorCard originCardModel is null");
            return -1;
        }
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "replaceColorCard invalid index:{0}", groupIndex);
            return -1;
        }
        ColorCardItem amendColorCard = getColorCardList().get(groupIndex);
        if (amendColorCard.isPreset()) {
            Logger.logError(TAG, "replaceColorCard, is preset");
            return -1;
        }
        Logger.logInfoFormatted(TAG, "replaceColorCard groupIndex: {0}, childIndex: {1}, value: {2}",
                groupIndex, childIndex, amendColorBlock.getValue());

        // Copies the five color fields onto the existing block, so its id, card id and position
        // stay as stored. The in-memory block keeps the new values even if the storage update then
        // fails.
        ColorBlockModel child = amendColorCard.getColorBlocksList().get(childIndex);
        child.setValue(amendColorBlock.getValue());
        child.setHue(amendColorBlock.getHue());
        child.setSaturation(amendColorBlock.getSaturation());
        child.setBrightness(amendColorBlock.getBrightness());
        child.setColorSpace(amendColorBlock.getColorSpace());
        int resultCode = ColorCardStorage.updateColorBlock(child);
        if (resultCode != 0) {
            Logger.logErrorFormatted(TAG, "updateAmendColorBlock failed, resultCode = {0}", resultCode);
        }
        return resultCode;
    }

    /**
     * 保存主副颜色
     *
     * @param mainColor 主颜色
     * @param secondColor 副颜色
     */
    public void saveMainAndSecondColor(@Nullable ColorEntity mainColor, @Nullable ColorEntity secondColor) {
        // A null argument leaves the previously stored color untouched, so one color can be saved
        // without clearing the other.
        SpEditor spEditor = spUtils.editor("color_db");
        if (mainColor != null) {
            spEditor.putString("paint_main_color", GsonUtils.toJson(mainColor));
        }
        if (secondColor != null) {
            spEditor.putString("second_color", GsonUtils.toJson(secondColor));
        }
    }

    /**
     * 更新预设的色卡
     */
    public void updatePresetColorCards() {
        // A stored dataVersion of 0 means presets were never written. Every preset is stored with
        // a position counting down from 1E12 in steps of 100000, so the third preset gets 1E12 -
        // 200000.
        int oldVersion = spUtils.query("color_db").getInt("dataVersion");
        Logger.logInfoFormatted(TAG, "savePresetColorCardToDb oldVersion:{0}", oldVersion);
        if (oldVersion == 0) {
            List<ColorCardItem> presetItems = loadPresetColorCards();
            for (int i = 0; i < presetItems.size(); i++) {
                ColorCardItem colorCardModel = presetItems.get(i);
                colorCardModel.getColorCardModel().setPosition(
                        1E12 - i * 100000.0);
                ColorCardStorage.addColorCard(colorCardModel.getColorCardModel(),
                        colorCardModel.getColorBlocksList());
            }
            Logger.logInfoFormatted(TAG, "savePresetColorCardToDb init size:{0}", presetItems.size());
            // getColorCardIndex is clamped to 0..3, so the saved selection maps to one of the
            // first four presets, and its id is stored when that preset exists.
            int savedIndex = getColorCardIndex();
            if (CollectionUtils.isListIndexValid(presetItems, savedIndex)) {
                saveColorCardId(presetItems.get(savedIndex).getColorCardModel().getId());
            }
            spUtils.editor("color_db").putInt("dataVersion", 1);
        } else if (oldVersion < 1) {
            List<ColorCardItem> presetItems = loadPresetColorCards();
            List<ColorCardItem> allColorCards = loadAllColorCards();
            List<String> colorCardIds = allColorCards.stream()
                .map(ColorModel::extractCardId).collect(Collectors.toList());
            List<ColorCardItem> appendPresetItems = new ArrayList<>();
            presetItems.forEach(item -> addItemIfAbsent(colorCardIds, appendPresetItems, item));
            double startPosition =
                allColorCards.get(allColorCards.size() - 1).getPosition();
            for (int i = 0; i < appendPresetItems.size(); i++) {
                ColorCardItem colorCardModel = appendPresetItems.get(i);
                colorCardModel.getColorCardModel().setPosition(
                        startPosition - (i + 1) * 100000.0);
                ColorCardStorage.addColorCard(colorCardModel.getColorCardModel(),
                        colorCardModel.getColorBlocksList());
            }
            Logger.logInfoFormatted(TAG, "savePresetColorCardToDb update size:{0}, startPosition:{1}",
                appendPresetItems.size(), startPosition);
            spUtils.editor("color_db").putInt("dataVersion", 1);
        } else {
            Logger.logInfoFormatted(TAG, "savePresetColorCardToDb no need to update");
        }
        // Loads the card cache if it is still empty, so later index-based calls see the stored
        // cards, presets included.
        getColorCardList();
    }

    /**
     * 更新配色卡的颜色位置
     *
     * @param groupIndex 组索引
     */
    public void updateColorBlocksPosition(int groupIndex) {
        // Out-of-range indexes and preset cards are refused with only a log line, since the method
        // returns nothing.
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "updateColorBlocksPosition invalid index:{0}", groupIndex);
            return;
        }
        ColorCardItem targetCardModel = getColorCardList().get(groupIndex);
        if (targetCardModel.isPreset()) {
            Logger.logError(TAG, "updateColorBlocksPosition, is preset");
            return;
        }
        List<ColorBlockModel> colorBlocks = targetCardModel.getColorBlocksList();
        HashMap<String, String> needUpdateMap = new HashMap<>();
        // Every block, blank-id slots included, is renumbered in memory to its list index. Only
        // blocks with an id go to storage, as a map from id to position written as a decimal
        // string.
        for (int j = 0; j < colorBlocks.size(); j++) {
            ColorBlockModel model = colorBlocks.get(j);
            model.setPosition(j);
            if (!TextUtils.isEmpty(model.getId())) {
                needUpdateMap.put(model.getId(), Integer.toString(j));
            }
        }
        Logger.logInfoFormatted(TAG, "updateColorBlocksPosition, groupIndex:{0}, needUpdateMap:{1}",
                groupIndex, needUpdateMap.size());
        // With no stored blocks there is nothing to write, so storage is not called.
        if (needUpdateMap.size() == 0) {
            Logger.logInfoFormatted(TAG, "updateColorBlocksPosition, no need to update");
            return;
        }
        int resulteCode =
                ColorCardStorage.updateColorBlocksPosition(targetCardModel.getColorCardModel().getId(), needUpdateMap);
        if (resulteCode != 0) {
            Logger.logErrorFormatted(TAG, "updateColorBlocksPosition failed, resultCode = {0}", resulteCode);
        }
    }

    /**
     * 修改配色卡名字
     *
     * @param groupIndex 组索引
     * @param text 名字
     * @return 执行成功与否
     */
    public int updateColorCardName(int groupIndex, String text) {
        // Out-of-range indexes and preset cards are refused with -1 before storage is touched.
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "updateColorCardName invalid index:{0}", groupIndex);
            return -1;
        }
        ColorCardItem targetCardModel = getColorCardList().get(groupIndex);
        if (targetCardModel.isPreset()) {
            Logger.logError(TAG, "updateColorCardName, is preset");
            return -1;
        }

        Logger.logInfoFormatted(TAG, "updateColorCardName position{0}", groupIndex);
        ColorCardModel updateCardModel = targetCardModel.getColorCardModel();
        // The name is set on the cached model before storage is written, so the list shows the new
        // name even if the update fails.
        updateCardModel.setName(text);
        int resultCode = ColorCardStorage.updateColorCard(updateCardModel);
        if (resultCode == 0) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                252,
                "{\"type\":%d, \"source\":%d}",
                4,
                updateCardModel.getSource());
        } else {
            Logger.logErrorFormatted(TAG, "updateColorCard failed, resultCode = {0}", resultCode);
            ColorCardOperationFaultEvent.create(4, resultCode,
                    "rename color card failed").report();
        }
        return resultCode;
    }

    /**
     * 添加配色块
     *
     * @param newColorBlockModel 新的配色块
     * @return 执行成功与否
     */
    public int addColorBlock(ColorBlockModel newColorBlockModel) {
        if (newColorBlockModel == null) {
            Logger.logError(TAG, "addColorBlock colorBlockModel is null");
            return -1;
        }
        Logger.logInfoFormatted(TAG, "addColorBlock, position:{0}, value:{1}",
                newColorBlockModel.getPosition(), newColorBlockModel.getValue());

        // Any id already on the block is replaced by a fresh UUID before storing; the card id and
        // position are taken from the block as given.
        newColorBlockModel.setId(DbHelper.createUuid());
        int resultCode = ColorCardStorage.addColorBlock(newColorBlockModel);
        if (resultCode != 0) {
            Logger.logErrorFormatted(TAG, "addColorBlock failed, resultCode = {0}", resultCode);
        }
        return resultCode;
    }

    /**
     * 添加配色
     *
     * @return 执行成功与否
     */
    public int addColorCardItem() {
        Logger.logInfoFormatted(TAG, "addColorCardItem");
        SpUtils spUtils = ColorModel.spUtils;
        // The default name is the untitled prefix plus one more than "name_num", so a stored 4
        // gives the number 5. The counter is saved only when storage succeeds, so a failed add
        // reuses the same number next time.
        int colorCardIdx = spUtils.query("color_db").getInt("name_num") + 1;

        ColorCardModel colorCardModel = new ColorCardModel();
        colorCardModel.setSource(1);
        colorCardModel.setId(DbHelper.createUuid());
        colorCardModel.setName(StringUtils.formatLocale("%s %d",
                AppGlobalContext.getApplication().getString(R.string.untitled_works_name_prefix), colorCardIdx));
        // The new card is positioned above all others and stored with the block list the fresh
        // item returns.
        colorCardModel.setPosition(getFirstInsertPosition());

        ColorCardItem item = new ColorCardItem();
        item.setColorCardModel(colorCardModel);
        int resultCode = ColorCardStorage.addColorCard(item.getColorCardModel(), item.getColorBlocksList());
        if (resultCode == 0) {
            item.completeColorBlockListForDisplay();
            // Added at index 0 of the cache to match its top position.
            getColorCardList().add(0, item);
            spUtils.editor("color_db").putInt("name_num", colorCardIdx);
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                252,
                "{\"type\":%d, \"source\":%d}",
                0,
                colorCardModel.getSource());
        } else {
            // On failure the id and name are logged only in anonymized form.
            Logger.errorAndToAppLogFormatted(TAG, "new color card id:{0}, count:{1}, name:{2}, source:{3}",
                Logger.anonymize(colorCardModel.getId()),
                0,
                Logger.anonymize(colorCardModel.getName()),
                String.valueOf(colorCardModel.getSource()));
            ColorCardOperationFaultEvent.create(0, resultCode,
                    "add color card failed").report();
        }
        return resultCode;
    }

    /**
     * 添加色彩记录
     *
     * @param colorEntity 颜色model
     * @return true, 添加成功
     */
    public boolean addColorRecord(ColorEntity colorEntity) {
        // A null color, or one equal to any stored record that parses, returns false and leaves
        // the history unchanged, so an existing color is not moved to the front.
        if (colorEntity == null) {
            Logger.logInfoFormatted(TAG, "addColorRecord color record is null!");
            return false;
        }

        String colorStr = spUtils.query("color_db").getString("color_key", "");
        StringBuilder records = new StringBuilder(colorStr);
        if (!TextUtils.isEmpty(colorStr)) {
            String[] hexColors = colorStr.split("#");
            for (String s : hexColors) {
                ColorEntity color = GsonUtils.fromJson(s, ColorEntity.class);
                if (color == null) {
                    Logger.logError(TAG, "addColorRecord historyColor format failed");
                } else if (colorEntity.equals(color)) {
                    Logger.logInfoFormatted(TAG, "addColorRecord same color, return");
                    return false;
                }
            }

            // At the limit the oldest record is cut from its "#" onward before the new record is
            // prefixed. With a limit of 3 and history "A#B#C", adding D trims to "A#B", then gives
            // "D#A#B".
            if (hexColors.length >= historyColorCount) {
                int lastRecordIndex = records.lastIndexOf("#");
                if (lastRecordIndex > 0) {
                    records.delete(lastRecordIndex, records.length());
                }
            }
            records.insert(0, "#").insert(0, GsonUtils.toJson(colorEntity));
        } else {
            // The first record in an empty history is stored with no separator.
            records.insert(0, GsonUtils.toJson(colorEntity));
        }
        spUtils.editor("color_db").putString("color_key", records.toString());
        return true;
    }

    /**
     * 拷贝配色卡
     *
     * @param copyIndex 拷贝的位置
     * @return 执行成功与否
     */
    public int copyColorCardItem(int copyIndex) {
        // An out-of-range index returns -1 before any position is computed.
        if (!CollectionUtils.isListIndexValid(getColorCardList(), copyIndex)) {
            Logger.logErrorFormatted(TAG, "copyColorCardItem invalid index:{0}", copyIndex);
            return -1;
        }
        Logger.logInfoFormatted(TAG, "copyColorCardItem, copyIndex:{0}", copyIndex);
        ColorCardItem originCardModel = getColorCardList().get(copyIndex);
        // The copy goes just above the original: the midpoint between the original and the card
        // above it, or a top position from getFirstInsertPosition when the original is first.
        ColorCardItem prevModel = (copyIndex <= 0) ? null : getColorCardList().get(copyIndex - 1);
        double position = getFirstInsertPosition();
        if (prevModel != null) {
            position = (originCardModel.getColorCardModel().getPosition() + prevModel.getColorCardModel().getPosition())
                / 2;
        }
        // If that leaves less than 1 above the original (2000 and 2001 give 2000.5),
        // ExpandPositionUtils computes the position from the whole list.
        if (position - originCardModel.getColorCardModel().getPosition() < 1) {
            position = ExpandPositionUtils.computeInsertPosition(getColorCardList(), copyIndex);
            Logger.logInfoFormatted(TAG, "copyColorCardItem position is {0}", position);
        }
        ColorCardItem copyItem = cloneColorCardAt(originCardModel, position);
        int resultCode = ColorCardStorage.addColorCard(copyItem.getColorCardModel(), copyItem.getColorBlocksList());
        if (resultCode == 0) {
            copyItem.completeColorBlockListForDisplay();
            // Inserting at copyIndex puts the copy ahead of the original, which shifts to
            // copyIndex + 1.
            getColorCardList().add(copyIndex, copyItem);
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                252,
                "{\"type\":%d, \"source\":%d}",
                1,
                originCardModel.getColorCardModel().getSource());
        } else {
            Logger.logErrorFormatted(TAG, "copyColorCardItem failed, resultCode = {0}", resultCode);
            ColorCardOperationFaultEvent.create(1, resultCode,
                    "copy color card failed").report();
        }
        return resultCode;
    }

    /**
     * 删除色彩块
     *
     * @param groupIndex 组索引
     * @param childIndex 自项索引
     * @return 执行成功与否
     */
    public int deleteColorBlock(int groupIndex, int childIndex) {
        // Both the card index and the block index are checked, and either being out of range
        // returns -1.
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "deleteColorBlock invalid index:{0}", groupIndex);
            return -1;
        }
        List<ColorBlockModel> childList = getColorCardList().get(groupIndex).getColorBlocksList();
        if (!CollectionUtils.isListIndexValid(childList, childIndex)) {
            Logger.logErrorFormatted(TAG, "deleteColorBlock invalid childIndex:{0}", childIndex);
            return -1;
        }
        Logger.logInfoFormatted(TAG, "deleteColorBlock, groupIndex:{0}, childIndex:{1}", groupIndex, childIndex);
        ColorBlockModel colorBlockId = childList.get(childIndex);
        int resultCode = ColorCardStorage.deleteColorBlock(colorBlockId.getId());
        // On success the block stays in the list with an empty id instead of being removed. This
        // keeps the other blocks' indexes stable, and later steps that skip empty ids treat the
        // slot as empty.
        if (resultCode == 0) {
            colorBlockId.setId("");
        } else {
            Logger.logErrorFormatted(TAG, "deleteColorBlock failed, resultCode = {0}", resultCode);
        }
        return resultCode;
    }

    /**
     * 删除配色卡
     *
     * @param groupIndex 组索引
     * @return 执行成功与否
     */
    public int deleteColorCardItem(int groupIndex) {
        Logger.logInfoFormatted(TAG, "deleteColorCardItem, position:{0}", groupIndex);
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "deleteColorCardItem invalid index:{0}", groupIndex);
            return -1;
        }
        ColorCardItem targetColorCard = getColorCardList().get(groupIndex);
        // Preset cards cannot be deleted; -1 is returned without calling storage.
        if (targetColorCard.isPreset()) {
            Logger.logError(TAG, "deleteColorCardItem, is preset");
            return -1;
        }

        ColorCardModel deleteCardModel = targetColorCard.getColorCardModel();
        int resultCode = ColorCardStorage.deleteColorCard(deleteCardModel.getId());
        if (resultCode == 0) {
            // Removed from the cache only after the storage delete returns 0, so a failed delete
            // leaves the list as it was.
            getColorCardList().remove(groupIndex);
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                252,
                "{\"type\":%d, \"source\":%d}",
                3,
                deleteCardModel.getSource());
        } else {
            Logger.errorAndToAppLogFormatted(TAG, "delete color card id:{0}, count:{1}, name:{2}, source:{3}",
                Logger.anonymize(deleteCardModel.getId()),
                0,
                Logger.anonymize(deleteCardModel.getName()),
                String.valueOf(deleteCardModel.getSource()));
            ColorCardOperationFaultEvent.create(3, resultCode,
                    "delete color card failed").report();
        }
        return resultCode;
    }

    /**
     * 导出配色卡
     *
     * @param context 上下文对象
     * @param groupIndex 组索引
     */
    public void exportColorCardItem(Context context, int groupIndex) {
        if (!CollectionUtils.isListIndexValid(getColorCardList(), groupIndex)) {
            Logger.logErrorFormatted(TAG, "exportColorCardItem invalid index:{0}", groupIndex);
            return;
        }
        if (context == null) {
            Logger.logError(TAG, "exportColorCardItem context is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "exportColorCardItem, groupIndex is {0}", groupIndex);
        // The export cache directory is cleared first, so files from earlier exports are removed
        // before this one is written.
        File exportDir = new File(FileUtils.exportCacheDir);
        FileUtils.deleteDirectoryByPath(exportDir.getPath());
        ColorCardItem targetCardModel = getColorCardList().get(groupIndex);
        String id = targetCardModel.getColorCardModel().getId();
        String exportPath = FileUtils.getColorCardExportPath(id, targetCardModel.getColorCardName());
        File file = new File(exportPath);
        Uri shareUri;
        // The share Uri is built before exporting. If the app's FileProvider cannot map the path
        // it throws IllegalArgumentException, and the method returns without exporting.
        try {
            shareUri = FileProvider.getUriForFile(context, "com.huawei.hicreate", file);
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "shareBrushes catch an IllegalArgumentException");
            return;
        }
        int resultCode = ColorCardInOut.exportColorCard(DbHelper.createUuid(), id, exportPath);
        if (resultCode == 0) {
            FileUtils.shareFile(context, shareUri, "*/*");
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                252,
                "{\"type\":%d, \"source\":%d}",
                2,
                targetCardModel.getColorCardModel().getSource());
        } else {
            Logger.logErrorFormatted(TAG, "exportColorCardItem failed, resultCode = {0}", resultCode);
            ColorCardOperationFaultEvent.create(2, resultCode,
                "share color card failed").report();
        }
    }

    /**
     * getColorCardList
     *
     * @return 配色卡列表
     */
    public List<ColorCardItem> getColorCardList() {
        // Reads storage only when the cache is null or empty, so in-memory additions, copies,
        // deletions and imports are kept until reloadColorCardList.
        if (CollectionUtils.isCollectionEmpty(colorCardItems)) {
            colorCardItems = loadAllColorCards();
        }
        return colorCardItems;
    }

    /**
     * Unlike getColorCardList, this always re-reads storage and replaces the cached list.
     */
    public void reloadColorCardList() {
        colorCardItems = loadAllColorCards();
    }

    private static String extractCardId(ColorCardItem item) {
        return item.getColorCardModel().getId();
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and requires the base path plus a
     * separator as the prefix. With base "/cache/in", "/cache/in/a" passes while "/cache/inx/a"
     * and the base itself do not, and an IOException counts as outside.
     */
    private static boolean isPathInsideDir(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            Logger.logError(TAG, "isPathInsideDir catch an IOException");
            return false;
        }
    }

    /**
     * Each listed picker type has its own preference key; every other type shares the toolbar key.
     */
    private String getColorModeKey(ShowColorPickerParamsExt.ColorPickerType colorPickerType) {
        String key;
        switch (colorPickerType) {
            case BACKGROUND_LAYER:
                key = "background_layer_color_mode";
                break;
            case GRADIENT_FILL:
                key = "gradient_fill_color_mode";
                break;
            case GRADIENT_MAP:
                key = "gradient_map_color_mode";
                break;
            default:
                key = "toolbar_color_mode";
                break;
        }
        return key;
    }

    /**
     * 获取配色模式 ColorMode
     *
     * @param colorPickerType 取色器类型
     * @return int
     */
    public int getColorMode(ShowColorPickerParamsExt.ColorPickerType colorPickerType) {
        String key = getColorModeKey(colorPickerType);
        int colorMode = spUtils.query("color_db").getInt(key, 0);
        // A stored value outside the ordinal range from CLASSIC_PALETTE to CARD is clamped to the
        // nearer end, so an out-of-range number still yields a valid mode.
        colorMode = Math.min(Math.max(colorMode, ColorMode.CLASSIC_PALETTE.ordinal()), ColorMode.CARD.ordinal());
        return colorMode;
    }

    /**
     * 保存配色模式 ColorMode
     *
     * @param colorPickerType 取色器类型
     * @param colorMode 配色模式
     */
    public void saveColorMode(ShowColorPickerParamsExt.ColorPickerType colorPickerType, int colorMode) {
        String key = getColorModeKey(colorPickerType);
        // Stored as given; getColorMode clamps the value when it is read back.
        spUtils.editor("color_db").putInt(key, colorMode);
    }

    /**
     * 获取配色卡位置
     *
     * @return 位置
     */
    public int getColorCardIndex() {
        int index = spUtils.query("color_db").getInt("color_card_key", 0);
        // Clamped to 0..3, so a stored 7 reads as 3 and a negative value as 0.
        index = Math.min(Math.max(index, 0), 3);
        return index;
    }

    /**
     * 保存配色卡的id
     *
     * @param id 配色卡id
     */
    public void saveColorCardId(String id) {
        spUtils.editor("color_db").putString("color_card_id_key", id);
    }

    /**
     * 获取保存的配色卡id
     *
     * @return id
     */
    public String getSavedColorCardId() {
        return spUtils.query("color_db").getString("color_card_id_key", "");
    }

    /**
     * 获取主颜色
     *
     * @return ColorEntity 颜色model
     */
    public ColorEntity getPaintColor() {
        String colorStr = spUtils.query("color_db")
                .getString("paint_main_color", "");
        Logger.logInfoFormatted(TAG, "getPaintColor colorStr:{0}", colorStr);
        if (!TextUtils.isEmpty(colorStr)) {
            // A stored main color wins, and if it fails to parse the palette default is used
            // rather than history. With nothing stored, the newest history color is used, then the
            // default.
            return ObjectDefaults.firstNonNull(GsonUtils.fromJson(colorStr, ColorEntity.class),
                new ColorEntity(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                    R.color.palette_default_color)));
        } else {
            ColorEntity[] array = loadHistoryColors();
            if (array.length > 0) {
                return array[0];
            }
        }
        return new ColorEntity(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                R.color.palette_default_color));
    }

    /**
     * 获取保存的副颜色
     *
     * @return ColorEntity 颜色model
     */
    public ColorEntity getSecondColor() {
        String colorStr = spUtils.query("color_db")
                .getString("second_color", "");
        Logger.logInfoFormatted(TAG, "getSecondColor colorStr:{0}", colorStr);
        // An empty or unparseable string falls back to the palette default color.
        ColorEntity colorEntity = GsonUtils.fromJson(colorStr, ColorEntity.class);
        return ObjectDefaults.firstNonNull(colorEntity,
                new ColorEntity(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                R.color.palette_default_color)));
    }

    /**
     * 导入配色卡
     *
     * @param importUri 导入uri
     * @return 执行成功与否
     */
    public int importColorCardItem(Uri importUri) {
        String importDir = FileUtils.importCacheDir;
        // Only the last name component of the Uri's file name is kept, which drops directory
        // parts; a null name becomes the text "null" through String.valueOf. Names that still
        // resolve outside the import cache are refused with -1.
        String fileName = new File(String.valueOf(FileUtils.getFileNameByUri(importUri))).getName();
        String targetPath = importDir + fileName;
        if (!isPathInsideDir(importDir, targetPath)) {
            Logger.logError(TAG, "importColorCardItem invalid file name");
            return -1;
        }
        FileUtils.copyUriToFile(importUri, targetPath);
        String targetId = DbHelper.createUuid();
        // The native import stores the card under targetId, the id later used to read it back; a
        // separate fresh UUID is passed as the first argument.
        int resultCode = ColorCardInOut.importColorCard(DbHelper.createUuid(), targetPath, targetId);
        Logger.logInfoFormatted(TAG, "importColorCardItem");
        if (resultCode == 0) {
            // The imported card is read back, positioned above all others and put at index 0 of
            // the cache.
            double position = getFirstInsertPosition();
            ColorCardItem built = loadColorCardById(targetId);
            if (built != null) {
                built.setPosition(position);
                getColorCardList().add(0, built);
                HiCreateReportManager.getInstance().reportFaultWithArgs(
                    252,
                    "{\"type\":%d, \"source\":%d}",
                    6,
                    built.getColorCardModel().getSource());
            }
        } else {
            Logger.errorAndToAppLog(TAG, "import color card");
            ColorCardOperationFaultEvent.create(6, resultCode,
                    "import color card failed").report();
        }
        // The import cache directory is deleted whether the import succeeded or failed.
        FileUtils.deleteDirectoryByPath(importDir);
        return resultCode;
    }
}
