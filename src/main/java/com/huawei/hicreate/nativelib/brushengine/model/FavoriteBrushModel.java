/*
 * Tracks, for each brush type, which brushes are favorites and in what order they were favorited.
 * The favorite state is a bit per type in each brush's collection type and is saved through
 * DataManager. The order is a JSON array of brush ids kept in one preference key per type. Add and
 * remove change the brush's bit, write the brush to the database, and put the old bits back if
 * that write fails. The order key is changed only after a successful write. sortFavoriteList reads
 * the order key, and updateFavoriteOrderSp appends favorited brushes that are not yet recorded.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushSpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 收藏画笔的增删查改等功能
 *
 */
public class FavoriteBrushModel {
    private static final String TAG = "FavoriteBrushModel";

    /**
     * Indexed by BrushType ordinal. Ordinals 0 to 3 each get their own bit (1, 2, 4, 8), so one
     * brush can be a favorite of several types at once.
     */
    private static final int[] FAVORITE_TYPE = new int[]{1, 1 << 1, 1 << 2, 1 << 3, 0};

    /**
     * Also indexed by brush type ordinal, but it has only four keys. Every caller maps an ordinal
     * of 4 or more to index 0, so such a type shares the first type's order list.
     */
    private static final String[] FAVORITE_ORDER_SP = new String[]{
            "draw_brush_favorite_list_order_sp", // 绘图画笔收藏排序
            "doodle_brush_favorite_order_list_sp", // 涂鸦画笔收藏排序
            "erasure_brush_favorite_order_list_sp", // 擦除画笔收藏排序
            "fluid_brush_favorite_order_list_sp" // 流动画笔收藏排序
    };

    /**
     * Created in the constructor from the caller's callback, and never reassigned after that.
     */
    private DataManager mDataManager;

    public FavoriteBrushModel(IBrushChangedCallback iBrushChangedCallback) {
        if (mDataManager == null) {
            mDataManager = new DataManager(iBrushChangedCallback);
        }
    }

    /**
     * 将brushId添加到相应收藏排序sp列表的末尾，若已存在则先将其移除。
     *
     * @param brushId 要收藏的画笔id
     * @param favoriteOrderSp 用于收藏该画笔的列表
     * @return 错误码
     */
    private int addToFavoriteOrderSp(String brushId, String favoriteOrderSp) {
        if (TextUtils.isEmpty(brushId)) {
            Logger.logError(TAG, "addToFavoriteOrderSp with null brushId!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        String brushOrderJson = BrushSpUtils.getStringSpValue(favoriteOrderSp, "");
        // When the parse returns null, for example when nothing is stored yet, the order starts as
        // an empty list.
        String[] orderArray = GsonUtils.fromJson(brushOrderJson, String[].class);
        List<String> orderList = new ArrayList<>();
        if (orderArray != null) {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // removeIf and add change it.
            orderList = new ArrayList<>(Arrays.asList(orderArray));
        }
        // Removing the id before appending it keeps each id at most once and moves a
        // favorited-again brush to the end. For example, [a, b, c] with a added becomes [b, c, a].
        orderList.removeIf(brushId::equals);
        orderList.add(brushId);
        String newBrushOrderJason = GsonUtils.toJson(orderList);
        BrushSpUtils.putStringSpValue(favoriteOrderSp, newBrushOrderJason);
        Logger.logInfoFormatted(TAG, "addToFavoriteOrderSp: {0} finished.", favoriteOrderSp);
        return 0;
    }

    /**
     * 清空相应的收藏列表的sp。
     *
     * @param sp 存储收藏画笔的列表
     * @return 错误码
     */
    private int clearFavoriteOrderSp(String sp) {
        // Stores an empty string rather than an empty JSON array. The readers in this class fall
        // back to an empty list when the parse yields null.
        BrushSpUtils.putStringSpValue(sp, "");
        Logger.logInfoFormatted(TAG, "clearFavoriteOrderSp: {0} finished.", sp);
        return 0;
    }

    /**
     * 判断brush是不是存在收藏列表中。
     *
     * @param sp 收藏排序列表
     * @param brush 待判断的画笔
     * @return 是否存在
     */
    private boolean isExistInOrderSp(List<String> sp, Brush brush) {
        // A null list, a null brush or an empty id all count as not recorded.
        return sp != null && brush != null && !TextUtils.isEmpty(brush.getId()) && sp.contains(brush.getId());
    }

    /**
     * 将brush从相应的收藏列表中移除（移除对应的id即可）。
     *
     * @param brushId 待移除的画笔
     * @param favoriteOrderSp 画笔所在的收藏列表sp
     * @return 错误码
     */
    private int removeFromFavoriteOrderSp(String brushId, String favoriteOrderSp) {
        if (TextUtils.isEmpty(brushId)) {
            Logger.logError(TAG, "removeFromFavoriteOrderSp with null brushId!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        String brushOrderJson = BrushSpUtils.getStringSpValue(favoriteOrderSp, "");
        String[] orderArray = GsonUtils.fromJson(brushOrderJson, String[].class);
        List<String> orderList = new ArrayList<>();
        if (orderArray != null) {
            orderList = new ArrayList<>(Arrays.asList(orderArray));
        }
        // An id that is not in the list leaves the list unchanged, but the value is still written
        // back.
        orderList.removeIf(brushId::equals);
        String newBrushOrderJason = GsonUtils.toJson(orderList);
        BrushSpUtils.putStringSpValue(favoriteOrderSp, newBrushOrderJason);
        Logger.logInfoFormatted(TAG, "removeFromFavoriteOrderSp finished: this brushId is not exist on orderSp.");
        return 0;
    }

    /**
     * 将画笔添加到画笔列表的头部。
     *
     * @param brush 要收藏的画笔
     * @param brushType 画笔类型
     * @return 返回状态码。
     */
    public int addToFavoriteList(Brush brush, BrushConstants.BrushType brushType) {
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "addToFavoriteList failed with null brush!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        // The previous bits are kept so a failed database write can roll back the in-memory brush.
        // On failure the order list is left untouched.
        int oldFavoriteState = brush.getCollectionType();

        brush.addCollectionType(FAVORITE_TYPE[brushType.ordinal()]);

        int resultCode = mDataManager.updateBrush(brush);

        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "addToFavoriteList update to DB error: {0}!", resultCode);

            // restore
            brush.setCollectionType(oldFavoriteState);
            return resultCode;
        }
        // Ordinals beyond the four order keys fall back to key 0.
        int sendType = brushType.ordinal() < FAVORITE_ORDER_SP.length ? brushType.ordinal() : 0;
        String sp = FAVORITE_ORDER_SP[sendType];
        return addToFavoriteOrderSp(brush.getId(), sp);
    }

    /**
     * 清空收藏列表。
     *
     * @param allBrushes 所有的画笔，必须清空的画笔都[必然]存在于该列表中
     * @param brushType 画笔类型
     * @return 状态码
     */
    public int clearFavoriteList(List<Brush> allBrushes, BrushConstants.BrushType brushType) {
        // A null or empty list returns success without touching the database or the order key.
        if (CollectionUtils.isCollectionEmpty(allBrushes)) {
            Logger.logInfoFormatted(TAG, "clearFavoriteList no need because there is no favorite brush!");
            return 0;
        }

        // Only brushes that currently carry this type's bit are changed, yet the whole list is
        // passed to updateBrushes.
        for (Brush brush : allBrushes) {
            if (brush != null && isFavoriteBrush(brush, brushType)) {
                // 取消收藏对应的画笔
                brush.removeCollectionType(FAVORITE_TYPE[brushType.ordinal()]);
            }
        }
        int resultCode = mDataManager.updateBrushes(allBrushes);

        // No rollback happens on this path. Brushes keep their cleared bits in memory and the
        // order key keeps its old content.
        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "clearFavoriteList update to DB error: {0}!", resultCode);
            return resultCode;
        }

        int index = brushType.ordinal() < FAVORITE_ORDER_SP.length ? brushType.ordinal() : 0;
        return clearFavoriteOrderSp(FAVORITE_ORDER_SP[index]);
    }

    /**
     * 将一个画笔从收藏列表中移除。
     *
     * @param brush 要移除的画笔
     * @param brushType 画笔类型
     * @return 状态码
     */
    public int removeFromFavoriteList(Brush brush, BrushConstants.BrushType brushType) {
        if (brush == null) {
            Logger.errorAndToAppLog(TAG, "removeFromFavoriteList failed with null brush!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }

        // The previous bits are kept so they can be restored if the database update fails.
        int oldFavoriteState = brush.getCollectionType();

        brush.removeCollectionType(FAVORITE_TYPE[brushType.ordinal()]);

        int resultCode = mDataManager.updateBrush(brush);

        if (resultCode != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "removeFromFavoriteList update to DB error: {0}!", resultCode);

            // restore
            brush.setCollectionType(oldFavoriteState);
            return resultCode;
        }

        int index = brushType.ordinal() < FAVORITE_ORDER_SP.length ? brushType.ordinal() : 0;
        return removeFromFavoriteOrderSp(brush.getId(), FAVORITE_ORDER_SP[index]);
    }

    /**
     * 按照收藏排序sp中记录的顺序对收藏画笔进行排序，最后收藏的排在最前。
     *
     * @param favoriteBrush 要排序的收藏画笔
     * @param brushType 画笔类型
     * @return 状态码
     */
    public int sortFavoriteList(List<Brush> favoriteBrush, BrushConstants.BrushType brushType) {
        if (favoriteBrush == null) {
            Logger.logInfoFormatted(TAG, "sortFavoriteList: there is no list to be sorted!");
            return 0;
        }
        int index = brushType.ordinal() < FAVORITE_ORDER_SP.length ? brushType.ordinal() : 0;
        String favoriteOrderSp = FAVORITE_ORDER_SP[index];

        String brushOrderListJson = BrushSpUtils.getStringSpValue(favoriteOrderSp, "");
        String[] brushOrderList = GsonUtils.fromJson(brushOrderListJson, String[].class);

        if (brushOrderList == null || brushOrderList.length == 0) {
            Logger.logInfoFormatted(TAG, "sortFavoriteList: there is no favorite order record!");
            return 0;
        }

        List<String> idList = new ArrayList<>(Arrays.asList(brushOrderList));
        // The sort key is the negated position in the stored order, so the most recently favorited
        // brush comes first. For example, the order [a, b, c] sorts as c, b, a. An id not in the
        // record has indexOf -1 and key 1, so it sorts after every recorded id. List.sort is
        // stable, so unrecorded brushes keep their relative order.
        favoriteBrush.sort(
                Comparator.comparingInt(brush -> -idList.indexOf(brush.getId())));
        return 0;
    }

    /**
     * 更新收藏列表的顺序信息，将尚未记录的收藏画笔id追加到各收藏排序sp中。
     *
     * @param orderList 要排序的画笔列表
     */
    public void updateFavoriteOrderSp(List<Brush> orderList) {
        if (CollectionUtils.isCollectionEmpty(orderList)) {
            return;
        }
        // Loops only over the four order keys, so a type with ordinal 4 never gets ids appended.
        for (int i = 0; i < FAVORITE_ORDER_SP.length; i++) {
            String brushOrderJson = BrushSpUtils.getStringSpValue(FAVORITE_ORDER_SP[i], "");
            String[] brushOrderList = GsonUtils.fromJson(brushOrderJson, String[].class);
            List<String> idList = new ArrayList<>();
            if (brushOrderList != null) {
                idList = new ArrayList<>(Arrays.asList(brushOrderList));
            }
            // The lambda below can only capture effectively final values, so i and idList are
            // copied here.
            int typeIndex = i;
            List<String> finalIdList = idList;

            // Appends, in orderList order, the ids of non-null brushes that have this type's bit
            // set and are not already recorded. Ids already present keep their positions.
            idList.addAll(orderList.stream()
                    .filter(brush -> brush != null
                            && ((brush.getCollectionType() & FAVORITE_TYPE[typeIndex]) == FAVORITE_TYPE[typeIndex])
                            && !isExistInOrderSp(finalIdList, brush))
                    .map(Brush::getId)
                    .collect(Collectors.toList()));

            String newBrushOrderJson = GsonUtils.toJson(idList);
            // Every order key is written back, even when nothing was appended.
            BrushSpUtils.putStringSpValue(FAVORITE_ORDER_SP[i], newBrushOrderJson);
        }
    }

    /**
     * A fixed id for the favorites group. isFavoriteLibrary compares against the same literal, so
     * the two must stay equal.
     */
    public String getFavoriteLibraryId() {
        return "brush_favorite_group_id";
    }

    public boolean isFavoriteBrush(Brush brush, BrushConstants.BrushType brushType) {
        if (brush == null) {
            return false;
        }
        int state = brush.getCollectionType();
        // The brush is a favorite only when this type's bit is set. For example, state 5 (bits 1
        // and 4) is a favorite for ordinals 0 and 2 but not for ordinal 1.
        return (state & FAVORITE_TYPE[brushType.ordinal()]) == FAVORITE_TYPE[brushType.ordinal()];
    }

    public boolean isFavoriteLibrary(String librayId) {
        return TextUtils.equals(librayId, "brush_favorite_group_id");
    }
}
