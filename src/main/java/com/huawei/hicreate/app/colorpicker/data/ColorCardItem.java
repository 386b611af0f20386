/*
 * Pairs a stored ColorCardModel with its color blocks for display and ordering.
 * completeColorBlockListForDisplay rebuilds the block list to exactly the card's count, indexed by
 * each block's own position, and fills gaps with blank blocks. getColorCardName translates preset
 * cards (source 0) through a string resource named by the model, and falls back to the stored
 * name. The OrderedModel position methods delegate to the card model, and setPosition also writes
 * the card through ColorCardStorage. The no-argument constructor leaves the model null, so
 * setColorCardModel must run before any method that reads it.
 */
package com.huawei.hicreate.app.colorpicker.data;

import android.text.TextUtils;

import com.huawei.hicreate.app.common.data.OrderedModel;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardStorage;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 色卡实体类，自定义色卡时各个页面的实际显示实体类
 *
 */
public class ColorCardItem implements OrderedModel {
    private static final String TAG = "ColorCardItem";
    /**
     * Backs the name, position and preset checks. Every method that uses it dereferences it
     * directly.
     */
    private ColorCardModel colorCardModel;
    /**
     * May be sparse or unordered until completeColorBlockListForDisplay runs.
     */
    private List<ColorBlockModel> colorBlocksList;

    /**
     * ColorCardItem构造函数
     *
     * @param colorCardModel 色卡信息
     * @param colorBlocksList 色块列表
     */
    public ColorCardItem(@NotNull ColorCardModel colorCardModel, List<ColorBlockModel> colorBlocksList) {
        this.colorCardModel = colorCardModel;
        this.colorBlocksList = colorBlocksList;
    }

    /**
     * 默认构造函数
     */
    public ColorCardItem() {
    }

    /**
     * 用默认的色块补全缺失位置的色块，供页面显示
     */
    public void completeColorBlockListForDisplay() {
        int colorBlocksCount = colorCardModel.getCount();
        // Only counts from 1 to 30 are accepted. Any other count logs an error and leaves the list
        // as it was.
        if (colorBlocksCount <= 0 || colorBlocksCount > 30) {
            Logger.logError(TAG, "colorcardModel get count is invalid.");
            return;
        }

        ColorBlockModel[] colorBlocksArray = new ColorBlockModel[colorBlocksCount];
        // Each block lands at its own position, and blocks with a position outside the array are
        // dropped. If two blocks share a position, the later one wins. Example: with count 4 and
        // blocks at positions 0 and 2, the array becomes [b0, null, b2, null].
        if (!CollectionUtils.isCollectionEmpty(this.colorBlocksList)) {
            this.colorBlocksList.forEach(n -> {
                if (n.getPosition() >= 0 && n.getPosition() < colorBlocksArray.length) {
                    colorBlocksArray[n.getPosition()] = n;
                }
            });
        }
        // Continuing the example, slots 1 and 3 get new blocks with positions 1 and 3, so every
        // index holds a block whose position equals the index.
        for (int i = 0; i < colorBlocksCount; i++) {
            if (colorBlocksArray[i] == null) {
                ColorBlockModel model = new ColorBlockModel();
                model.setPosition(i);
                colorBlocksArray[i] = model;
            }
        }
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove on the
        // result throw UnsupportedOperationException.
        this.colorBlocksList = Arrays.asList(colorBlocksArray);
    }

    /**
     * 获取色卡名字
     *
     * @return 色卡名字
     */
    public String getColorCardName() {
        if (!isPreset()) {
            return this.colorCardModel.getName();
        }

        // 预设色卡名需要进行多语言翻译
        String translatedName = ResourceUtils.getStringByName(AppGlobalContext.getApplication(),
                this.colorCardModel.getNameStringId());
        // A null or empty translation falls back to the stored name.
        return TextUtils.isEmpty(translatedName) ? this.colorCardModel.getName() : translatedName;
    }

    /**
     * 获取色块列表
     *
     * @return 色块列表
     */
    public List<ColorBlockModel> getColorBlocksList() {
        return this.colorBlocksList;
    }

    /**
     * 获取色卡
     *
     * @return 色卡模型
     */
    public ColorCardModel getColorCardModel() {
        return this.colorCardModel;
    }

    @Override
    public double getPosition() {
        return this.colorCardModel.getPosition();
    }

    @Override
    public int setPosition(double newPosition) {
        // The new position is set in memory before it is persisted. The storage result is returned
        // as-is, and the in-memory value stays changed whatever it reports.
        this.colorCardModel.setPosition(newPosition);
        Logger.logInfoFormatted(TAG, "setPosition position:{1}", newPosition);
        return ColorCardStorage.updateColorCard(this.colorCardModel);
    }

    /**
     * 判断该色卡是否是预设色卡
     *
     * @return 如果是预设色卡返回true，否则返回false
     */
    public boolean isPreset() {
        // Source 0 marks a preset card; any other source is user-made.
        return this.colorCardModel.getSource() == 0;
    }

    /**
     * 设置色块
     *
     * @param colorBlocksList 色块列表
     */
    public void setColorBlocksList(List<ColorBlockModel> colorBlocksList) {
        this.colorBlocksList = colorBlocksList;
    }

    /**
     * 设置色卡
     *
     * @param colorCardModel 色卡
     */
    public void setColorCardModel(@NotNull ColorCardModel colorCardModel) {
        this.colorCardModel = colorCardModel;
    }
}
