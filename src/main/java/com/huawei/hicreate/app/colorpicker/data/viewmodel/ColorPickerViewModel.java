/*
 * Acts as the colour picker's view model: it forwards colour card and colour block edits to the
 * shared ColorModel singleton, converts colours between the works colour space and a block's own
 * space, and exposes the history colours and the saved card id through LiveData. Each editing call
 * that takes a Consumer first rejects a null callback. It then runs the ColorModel call on
 * CommonThreadPoolManager.COMMON_POOL, and a static notify helper reports result code 0 as true on
 * the main thread. Colour conversion reads the map filled by init(), so init() should run before
 * transformColorSpace or toColorEntity; without it every space is treated as sRGB. The works and
 * display spaces both start as sRGB and change only through their setters.
 */
package com.huawei.hicreate.app.colorpicker.data.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorSpace.Named;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerType;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.nativelib.colorengine.ColorSpaceNamed;
import com.huawei.hicreate.nativelib.colorengine.ColorSpaceTransformer;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 调色板的ViewModel
 */
public class ColorPickerViewModel extends BaseViewModel {
    private static final String TAG = ColorPickerViewModel.class.getSimpleName();

    private final MutableLiveData<ColorEntity> colorEntityLiveData = new MutableLiveData<>();

    /**
     * Filled only by postColorEntityArray with ColorModel's history colours; postValue lets that
     * happen from a pool thread as well as the main thread.
     */
    private final MutableLiveData<ColorEntity[]> colorEntityArrayLiveData = new MutableLiveData<>();

    /**
     * Carries the saved colour card id from ColorModel, not groupName: updateGroupNameLiveData
     * posts it and deleteColorCardGroup writes it back to ColorModel.
     */
    private final MutableLiveData<String> groupNameLiveData = new MutableLiveData<>();

    /**
     * Maps Android colour-space names to the native colour engine's names. It is empty until
     * init() adds the sRGB and Display P3 entries, and any name missing here is treated as sRGB by
     * transformColorSpace.
     */
    private final Map<Named, ColorSpaceNamed> colorSpaceMap = new EnumMap<>(Named.class);

    /**
     * Space that new entities and blocks are stamped with and that toColorEntity converts into.
     */
    private Named worksColorSpace = Named.SRGB;

    private Named displayColorSpace = Named.SRGB;

    /**
     * Cached converters chosen only by source space: p3Transformer serves every conversion whose
     * source maps to P3, and srgbTransformer serves every other one. Each is built from the source
     * and target pair passed on its first use and reused after that.
     */
    private ColorSpaceTransformer p3Transformer;

    private ColorSpaceTransformer srgbTransformer;

    /**
     * Plain value kept apart from groupNameLiveData; setGroupName does not notify any observer.
     */
    private String groupName;

    public ColorPickerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     *  getColorPickerState
     * @param type colorPickerType
     * @return 模式值
     */
    public int getColorPickerState(ColorPickerType type) {
        return ColorModel.getInstance().getColorMode(type);
    }

    /**
     *  导入colorCard
     * @param colorGroupUri colorGroupUri
     * @param data 结果回调
     */
    public void importColorCardItem(Uri colorGroupUri, Consumer<Boolean> data) {
        // The callback is checked up front so the pooled task can call it without another check;
        // with a null callback no work is submitted at all.
        if (data == null) {
            Logger.logError(TAG, "importColorCardItem consumer is null");
            return;
        }
        // The import itself runs on a pool thread, and the boolean result reaches the callback
        // through importColorCardItemAndNotify.
        CommonThreadPoolManager.COMMON_POOL.submit(() -> importColorCardItemAndNotify(colorGroupUri, data));
    }

    /**
     *  getColorEntityArrayLiveData
     */
    public MutableLiveData<ColorEntity[]> getColorEntityArrayLiveData() {
        return colorEntityArrayLiveData;
    }

    /**
     *  getColorEntityLiveData
     */
    public MutableLiveData<ColorEntity> getColorEntityLiveData() {
        return colorEntityLiveData;
    }

    /**
     *  getGroupName
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     *  getGroupNameLiveData
     */
    public MutableLiveData<String> getGroupNameLiveData() {
        return groupNameLiveData;
    }

    /**
     *  添加颜色卡组
     * @param data 添加颜色卡组 回调
     */
    public void addColorCardItem(Consumer<Boolean> data) {
        if (data == null) {
            Logger.logError(TAG, "addColorCardItem consumer is null");
            return;
        }
        // 异步线程中创建一个颜色卡，返回结果再在主线程中转出去
        CommonThreadPoolManager.COMMON_POOL.submit(() -> {
            int result = ColorModel.getInstance().addColorCardItem();
            // ColorModel signals success with 0, so any other code reaches the caller as false.
            ThreadUtils.runOnMainThread(() -> data.accept(result == 0));
        });
    }

    /**
     *  getColorCardList
     * @return colorCardList
     */
    public List<ColorCardItem> getColorCardList() {
        return ColorModel.getInstance().getColorCardList();
    }

    /**
     *  updateGroupNameLiveData
     *
     */
    public void updateGroupNameLiveData() {
        // postValue makes this callable from any thread; observers get the id later, on the main
        // thread.
        groupNameLiveData.postValue(ColorModel.getInstance().getSavedColorCardId());
    }

    /**
     *  deleteColorCardGroup
     */
    public void deleteColorCardGroup() {
        // getValue returns the last value already dispatched, so an id posted by
        // updateGroupNameLiveData but not yet delivered is not seen here. While the value is null,
        // nothing is saved.
        if (groupNameLiveData.getValue() != null) {
            ColorModel.getInstance().saveColorCardId(groupNameLiveData.getValue());
        }
    }

    /**
     * 替换指定颜色卡到某一新位置
     *
     * @param fromIndex 旧位置
     * @param toIndex 新位置
     * @param data 回调
     */
    public void replaceColorCard(int fromIndex, int toIndex, ColorBlockModel originCardModel,
            Consumer<Boolean> data) {
        // Both the callback and the block are checked because the pooled task uses them without
        // further checks.
        if (data == null || originCardModel == null) {
            Logger.logError(TAG, "replaceColorCard consumer or originCardModel is null");
            return;
        }
        CommonThreadPoolManager.COMMON_POOL.submit(
                () -> replaceColorCardAndNotify(fromIndex, toIndex, originCardModel, data));
    }

    /**
     * setDisplayColorSpace
     *
     * @param displayColorSpace displayColorSpace
     */
    public void setDisplayColorSpace(Named displayColorSpace) {
        Logger.logInfoFormatted(TAG, "setDisplayColorSpace {0}", displayColorSpace);
        this.displayColorSpace = displayColorSpace;
    }

    /**
     *  setWorksColorSpace
     * @param worksColorSpace worksColorSpace
     */
    public void setWorksColorSpace(Named worksColorSpace) {
        Logger.logInfoFormatted(TAG, "setWorksColorSpace {0}", worksColorSpace);
        this.worksColorSpace = worksColorSpace;
    }

    @Override
    public void init() {
        // Clearing first means repeated init calls still leave exactly the two entries.
        colorSpaceMap.clear();
        colorSpaceMap.put(Named.SRGB, ColorSpaceNamed.SRGB);
        colorSpaceMap.put(Named.DISPLAY_P3, ColorSpaceNamed.P3);
    }

    /**
     * toColorEntity
     *
     * @param blockModel blockModel
     * @return ColorEntity
     */
    public ColorEntity toColorEntity(ColorBlockModel blockModel) {
        // The block stores its space as a name, which ColorUtils turns back into a Named so it can
        // be compared with the works space.
        Named colorSpace = ColorUtils.getColorSpaceByName(blockModel.getColorSpace());
        float[] hsvArray = new float[] {blockModel.getHue(), blockModel.getSaturation(), blockModel.getBrightness()};
        // Same space: the stored HSV is used as is, with no round trip through a packed int; for
        // example, a DISPLAY_P3 block in a DISPLAY_P3 work.
        if (colorSpace == getWorksColorSpace()) {
            return new ColorEntity(hsvArray);
        }
        // Different space: the HSV is first packed into an ARGB int, because transformColorSpace
        // works on packed colours. For example, an sRGB block in a Display P3 work is converted
        // from sRGB to P3, and the entity is built from that int.
        int colorValueInWorksSpace = transformColorSpace(colorSpace, getWorksColorSpace(), Color.HSVToColor(hsvArray));
        return new ColorEntity(colorValueInWorksSpace);
    }

    /**
     *  transformColorSpace 色彩空间转换
     * @param fromSpace fromSpace
     * @param toSpace toSpace
     * @param color color
     * @return int
     */
    public int transformColorSpace(Named fromSpace, Named toSpace, int color) {
        // Equal spaces return early, so no transformer is created and the input int comes back
        // unchanged.
        if (fromSpace == toSpace) {
            return color;
        }
        // getOrDefault maps every space other than SRGB and DISPLAY_P3, and every space before
        // init() runs, to sRGB.
        ColorSpaceNamed srcColorSpace = colorSpaceMap.getOrDefault(fromSpace, ColorSpaceNamed.SRGB);
        ColorSpaceNamed targetColorSpace = colorSpaceMap.getOrDefault(toSpace, ColorSpaceNamed.SRGB);
        int ret;
        // Worked cases after init(): DISPLAY_P3 to SRGB takes the P3 branch, and SRGB to
        // DISPLAY_P3 takes the sRGB branch. Whichever branch runs, the cached transformer keeps
        // the target it was built with on first use.
        if (srcColorSpace == ColorSpaceNamed.P3) {
            if (p3Transformer == null) {
                p3Transformer = ColorSpaceTransformer.get(srcColorSpace, targetColorSpace);
            }
            ret = p3Transformer.transform(color);
        } else {
            if (srgbTransformer == null) {
                srgbTransformer = ColorSpaceTransformer.get(srcColorSpace, targetColorSpace);
            }
            ret = srgbTransformer.transform(color);
        }
        Logger.debug(TAG, "transformColorSpace {0} -> {1}", ColorUtils.formatColorHex(color),
                ColorUtils.formatColorHex(ret));
        return ret;
    }

    /**
     *  updateColorCardGroup 更新颜色卡组
     * @param modifyColorCardName modifyColorCardName
     * @param data 结果回调
     * @param colorCardId colorCardId
     */
    public void updateColorCardGroup(int colorCardId, String modifyColorCardName, Consumer<Boolean> data) {
        if (data == null) {
            Logger.logError(TAG, "updateColorCardGroup consumer is null");
            return;
        }
        CommonThreadPoolManager.COMMON_POOL.submit(
                () -> updateColorCardGroupAndNotify(colorCardId, modifyColorCardName, data));
    }

    /**
     *  addColorBlock
     * @param data 结果回调
     * @param colorBlockModel 颜色对象
     */
    public void addColorBlock(ColorBlockModel colorBlockModel, Consumer<Boolean> data) {
        // Both the block and the callback must be non-null, or the call is logged and nothing is
        // submitted.
        if (colorBlockModel == null || data == null) {
            Logger.logError(TAG, "addColorBlock colorBlockModel or consumer is null");
            return;
        }
        CommonThreadPoolManager.COMMON_POOL.submit(() -> addColorBlockAndNotify(colorBlockModel, data));
    }

    /**
     *  addColorEntity
     * @param colorEntity colorEntity
     */
    public void addColorEntity(ColorEntity colorEntity) {
        // The entity is stamped with the current works space before it is recorded, so a history
        // entry carries the space it was picked in; colorEntity must not be null.
        colorEntity.setColorSpace(ColorUtils.getColorSpaceName(worksColorSpace));
        // The history is reloaded and posted only when ColorModel reports that the record was
        // added.
        if (ColorModel.getInstance().addColorRecord(colorEntity)) {
            postColorEntityArray();
        }
    }

    /**
     *  postColorEntityArray
     */
    public void postColorEntityArray() {
        // Posts the whole history array from ColorModel rather than a change; postValue allows
        // calls from any thread.
        colorEntityArrayLiveData.postValue(ColorModel.getInstance().loadHistoryColors());
    }

    /**
     *  updateAmendColorCard 更新颜色块处
     * @param data 结果回调
     * @param colorCardId colorCardId
     */
    public void updateAmendColorCard(int colorCardId, Consumer<Boolean> data) {
        if (data == null) {
            Logger.logError(TAG, "updateAmendColorCard consumer is null");
            return;
        }
        // The work is done by ColorModel.copyColorCardItem inside amendColorCardAndNotify.
        CommonThreadPoolManager.COMMON_POOL.submit(() -> amendColorCardAndNotify(colorCardId, data));
    }

    /**
     *  deleteColorCard
     * @param deleteColorCardModelId deleteColorCardModelId
     * @param data 结果回调
     * @param cardId cardId
     */
    public void deleteColorCard(int cardId, int deleteColorCardModelId, Consumer<Boolean> data) {
        if (data == null) {
            Logger.logError(TAG, "deleteColorCard consumer is null");
            return;
        }
        CommonThreadPoolManager.COMMON_POOL.submit(
                () -> deleteColorCardAndNotify(cardId, deleteColorCardModelId, data));
    }

    /**
     *  deleteColorCardItem
     * @param data 结果回调
     * @param colorCardItemPosition colorCardItemPosition
     */
    public void deleteColorCardItem(int colorCardItemPosition, Consumer<Boolean> data) {
        if (data == null) {
            Logger.logError(TAG, "deleteColorCardItem consumer is null");
            return;
        }
        CommonThreadPoolManager.COMMON_POOL.submit(() -> deleteColorCardItemAndNotify(colorCardItemPosition, data));
    }

    /**
     * selectColorCard
     *
     * @param cardIndex cardIndex
     */
    public void selectColorCard(int cardIndex) {
        // Runs on the caller's thread, unlike the card edits above, which go through the pool.
        ColorModel.getInstance().moveColorCard(cardIndex);
    }

    /**
     *  setColorPickerValue
     * @param type colorPickerType
     * @param value 模式值
     */
    public void setColorPickerValue(ColorPickerType type, int value) {
        ColorModel.getInstance().saveColorMode(type, value);
    }

    /**
     *  swapColorEntities
     * @param mainColor mainColor
     * @param secondColor secondColor
     */
    public void swapColorEntities(@Nullable ColorEntity mainColor, @Nullable ColorEntity secondColor) {
        // Either colour may be null; both are handed to ColorModel as given.
        ColorModel.getInstance().saveMainAndSecondColor(mainColor, secondColor);
    }

    /**
     * removeColorCardItemAsync
     *
     * @param colorCardItemPosition colorCardItemPosition
     */
    public void removeColorCardItemAsync(int colorCardItemPosition) {
        // No callback is taken, so the caller is not told when the block positions have been
        // updated.
        CommonThreadPoolManager.COMMON_POOL.submit(() -> removeColorCardItemAt(colorCardItemPosition));
    }

    /**
     * createColorBlockFromHex
     *
     * @param hex hex
     * @return ColorBlockModel
     */
    public ColorBlockModel createColorBlockFromHex(String hex) {
        ColorBlockModel blockModel = new ColorBlockModel();
        // The block is stamped with the works space, so toColorEntity reads it back without
        // conversion as long as the works space stays the same.
        blockModel.setColorSpace(ColorUtils.getColorSpaceName(getWorksColorSpace()));
        // hex is expected without a leading '#', which is added here before parsing.
        int color = ColorUtils.parseColor("#" + hex);
        // value holds the colour as text in Arrays.toString's bracketed, comma-separated form,
        // built from ColorUtils' float array.
        blockModel.setValue(Arrays.toString(ColorUtils.colorToFloatArray(color)));
        float[] colors = new float[3];
        // Color.colorToHSV fills hue in [0, 360) and saturation and value in [0, 1], in that
        // order.
        Color.colorToHSV(color, colors);
        blockModel.setHue(colors[0]);
        blockModel.setSaturation(colors[1]);
        blockModel.setBrightness(colors[2]);
        return blockModel;
    }

    public int indexOfColorCard(String cardId) {
        // An unknown id gives 0, because the lookup falls back to the first card. An empty list
        // gives -1, because indexOf(null) finds nothing there.
        return getColorCardList().indexOf(getColorCardItemById(cardId));
    }

    /**
     * getColorCardItemById
     *
     * @param colorCardId colorCardId
     * @return ColorCardItem
     */
    public ColorCardItem getColorCardItemById(String colorCardId) {
        List<ColorCardItem> colorCardItems = getColorCardList();
        // An empty card list returns null instead of a card.
        if (CollectionUtils.isCollectionEmpty(colorCardItems)) {
            Logger.logError(TAG, "getColorCardItemById colorCardList is empty");
            return null;
        }
        for (int i = 0; i < colorCardItems.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null id matches a card whose model
            // id is also null.
            if (TextUtils.equals(colorCardId, colorCardItems.get(i).getColorCardModel().getId())) {
                return colorCardItems.get(i);
            }
        }
        // No match falls back to the first card rather than null; for example, an unknown id with
        // three cards returns the card at index 0.
        return colorCardItems.get(0);
    }

    /**
     * getDisplayColorSpace
     *
     * @return Named
     */
    public Named getDisplayColorSpace() {
        return displayColorSpace;
    }

    /**
     * getWorksColorSpace
     *
     * @return Named
     */
    public Named getWorksColorSpace() {
        return worksColorSpace;
    }

    /**
     *  导出颜色卡
     * @param colorCardId colorCardId
     * @param pubActivity pubActivity
     */
    public void initColorModel(Context pubActivity, int colorCardId) {
        // Exports the card with colorCardId through ColorModel using the passed Context; no field
        // of this view model is touched.
        ColorModel.getInstance().exportColorCardItem(pubActivity, colorCardId);
    }

/**
 * importColorCardItemAndNotify
 *
 * @param colorGroupUri colorGroupUri
 * @param data 回调
 */
    private static void importColorCardItemAndNotify(Uri colorGroupUri, Consumer<Boolean> data) {
        // The import runs on the pool thread, and only the callback is moved to the main thread.
        int result = ColorModel.getInstance().importColorCardItem(colorGroupUri);
        ThreadUtils.runOnMainThread(() -> notifyImportResult(data, result));
    }

/**
 * notifyImportResult
 *
 * @param data 回调
 * @param result result
 */
    private static void notifyImportResult(Consumer<Boolean> data, int result) {
        // Result code 0 means success, and every other code is reported as false.
        data.accept(result == 0);
    }

/**
 * addColorBlockAndNotify
 * @param colorBlockModel colorBlockModel
 * @param data 回调
 */
    private static void addColorBlockAndNotify(ColorBlockModel colorBlockModel, Consumer<Boolean> data) {
        int resultCode = ColorModel.getInstance().addColorBlock(colorBlockModel);
        ThreadUtils.runOnMainThread(() -> notifyColorBlockResult(data, resultCode));
    }
    
    /**
     *  updateColorCardGroupAndNotify 更新颜色卡组
     * @param modifyColorCardName modifyColorCardName
     * @param data 回调
     * @param colorCardId colorCardId
     */
    private static void updateColorCardGroupAndNotify(int colorCardId, String modifyColorCardName, Consumer<Boolean> data) {
        int resultCode = ColorModel.getInstance().updateColorCardName(colorCardId, modifyColorCardName);
        ThreadUtils.runOnMainThread(() -> notifyGroupUpdateResult(data, resultCode));
    }

    /**
     * removeColorCardItemAt
     *
     * @param colorCardItemPosition colorCardItemPosition
     */
    private static void removeColorCardItemAt(int colorCardItemPosition) {
        // Nothing is reported back; ColorModel is only asked to update the block positions for
        // this position.
        ColorModel.getInstance().updateColorBlocksPosition(colorCardItemPosition);
    }

    /**
     *  deleteColorCardItemAndNotify
     * @param colorCardItemPosition colorCardItemPosition
     * @param data 结果回调
     */
    private static void deleteColorCardItemAndNotify(int colorCardItemPosition, Consumer<Boolean> data) {
        int resultCode = ColorModel.getInstance().deleteColorCardItem(colorCardItemPosition);
        ThreadUtils.runOnMainThread(() -> notifyDeleteItemResult(data, resultCode));
    }

    /**
     * deleteColorCardAndNotify
     *
     * @param deleteColorCardModelId  deleteColorCardModelId
     * @param data 回调
     * @param cardId cardId
     */
    private static void deleteColorCardAndNotify(int cardId, int deleteColorCardModelId, Consumer<Boolean> data) {
        // Despite the public method's name, this removes a colour block: cardId and the block id
        // both go to deleteColorBlock.
        int resultCode = ColorModel.getInstance().deleteColorBlock(cardId, deleteColorCardModelId);
        ThreadUtils.runOnMainThread(() -> notifyDeleteResult(data, resultCode));
    }

    /**
     *  replaceColorCardAndNotify 替换指定颜色卡到某一新位置
     * @param fromIndex fromIndex
     * @param toIndex toIndex
     * @param data 结果回调
     * @param originCardModel 颜色块对象
     */
    private static void replaceColorCardAndNotify(int fromIndex, int toIndex, ColorBlockModel originCardModel,
                                                  Consumer<Boolean> data) {
        // No range check happens here; both indices and the block go to ColorModel unchanged.
        int result = ColorModel.getInstance().replaceColorBlock(fromIndex, toIndex, originCardModel);
        ThreadUtils.runOnMainThread(() -> notifyReplaceResult(data, result));
    }

    /**
     *  amendColorCardAndNotify
     * @param colorCardId colorCardId
     * @param data 结果回调
     */
    private static void amendColorCardAndNotify(int colorCardId, Consumer<Boolean> data) {
        int result = ColorModel.getInstance().copyColorCardItem(colorCardId);
        ThreadUtils.runOnMainThread(() -> notifyAmendResult(data, result));
    }

    /**
     *  notifyGroupUpdateResult
     * @param data 回调
     * @param result result
     */
     private static void notifyGroupUpdateResult(Consumer<Boolean> data, int result) {
        // Same mapping as the other notify helpers: 0 becomes true and everything else false.
        data.accept(result == 0);
    }
    
    /**
     * notifyColorBlockResult
     *
     * @param data 回调
     * @param result result
     */
    private static void notifyColorBlockResult(Consumer<Boolean> data, int result) {
        data.accept(result == 0);
    }

    /**
     * notifyDeleteItemResult
     *
     * @param data 回调
     * @param result result
     */
    private static void notifyDeleteItemResult(Consumer<Boolean> data, int result) {
        data.accept(result == 0);
    }

    /**
     *  notifyDeleteResult
     * @param data 回调
     * @param result result
     */
    private static void notifyDeleteResult(Consumer<Boolean> data, int result) {
        data.accept(result == 0);
    }

/**
 * notifyReplaceResult
 *
 * @param data 回调
 * @param result result
 */
    private static void notifyReplaceResult(Consumer<Boolean> data, int result) {
        data.accept(result == 0);
    }

/**
 * notifyAmendResult
 *
 * @param data 回调
 * @param result result
 */
    private static void notifyAmendResult(Consumer<Boolean> data, int result) {
        data.accept(result == 0);
    }
}
