package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ColorCardStorage, provide operations of color block and color card table.
 *
 */
public class ColorCardStorage {
    private static final String TAG = "ColorCardStorage";

    /**
     * Add a color card data to database.
     *
     * @param model color card model
     * @return add result, 0: success，其他：fail
     */
    public static int addColorCard(ColorCardModel model, List<ColorBlockModel> colorBlockModels) {
        // Only the card model is checked; a null or empty colorBlockModels list is passed to
        // native code as given.
        if (model == null) {
            Logger.logError(TAG, "addColorCard invalid param!");
            return 91000002;
        }
        return nativeAddColorCardItemByData(model, colorBlockModels);
    }

    /**
     * Delete the color card data.
     *
     * @param colorCardId color card id
     * @return 0: success, 其他: fail
     */
    public static int deleteColorCard(String colorCardId) {
        // String ids go through TextUtils.isEmpty, so null and "" both return 91000002 without
        // touching native code.
        if (TextUtils.isEmpty(colorCardId)) {
            Logger.logError(TAG, "deleteColorCard invalid param!");
            return 91000002;
        }
        return nativeDeleteColorCardItem(colorCardId);
    }

    /**
     * Add a color block to database.
     *
     * @param colorBlockModel color block
     * @return 0: success, other: fail
     */
    public static int addColorBlock(ColorBlockModel colorBlockModel) {
        // Model methods check only for null; field contents are left to native code.
        if (colorBlockModel == null) {
            Logger.logError(TAG, "addColorBlock invalid param!");
            return 91000002;
        }
        return nativeAddColorBlock(colorBlockModel);
    }

    /**
     * delete color block of specfied color card data.
     *
     * @param colorBlockId color block id
     * @return delete result, 0: success，other: fail
     */
    public static int deleteColorBlock(String colorBlockId) {
        if (TextUtils.isEmpty(colorBlockId)) {
            Logger.logError(TAG, "deleteColorBlock invalid param!");
            return 91000002;
        }
        return nativeDeleteColorBlock(colorBlockId);
    }

    /**
     * update color block of specfied color card data.
     *
     * @param colorBlockModel color block
     * @return 0: success， 其他: fail
     */
    public static int updateColorBlock(ColorBlockModel colorBlockModel) {
        if (colorBlockModel == null) {
            Logger.logError(TAG, "updateColorBlock invalid param!");
            return 91000002;
        }
        return nativeUpdateColorBlock(colorBlockModel);
    }

    /**
     * get specfied color card data.
     *
     * @return specfied color card
     */
    public static ColorCardModel getColorCardModel(String colorCardId) {
        // An empty id gives null here, while getColorBlocksById gives an empty list; callers must
        // handle both shapes.
        if (TextUtils.isEmpty(colorCardId)) {
            Logger.logError(TAG, "getColorCardModel invalid param!");
            return null;
        }
        return nativeGetColorCard(colorCardId, ColorCardModel.class);
    }

    /**
     * get color blocks of specfied color card data.
     *
     * @param colorCardId color card id
     * @return color block list
     */
    public static List<ColorBlockModel> getColorBlocksById(String colorCardId) {
        // Returns a new mutable empty list rather than null on a bad id.
        if (TextUtils.isEmpty(colorCardId)) {
            Logger.logError(TAG, "getColorBlockModels invalid param!");
            return new ArrayList<>();
        }
        return nativeGetColorBlocksById(colorCardId, ColorBlockModel.class);
    }

    /**
     * update color card data.
     *
     * @param colorCardModel color card
     * @return 0: success, other: fail
     */
    public static int updateColorCard(ColorCardModel colorCardModel) {
        if (colorCardModel == null) {
            Logger.logError(TAG, "updateColorCard invalid param!");
            return 91000002;
        }
        return nativeUpdateColorCard(colorCardModel);
    }

    /**
     * Obtain all color card data.
     *
     * @return color card list
     */
    public static List<ColorCardModel> getAllColorCardModels() {
        // No parameters, so no guard; the result is whatever native code returns.
        return nativeGetAllColorCard(ColorCardModel.class);
    }

    /**
     * Set the color block position of the color matching card.
     *
     * @param colorCardId        color card id
     * @param colorBlockIdValues color block positions
     * @return 成功：影响的行数，其他返回值是错误码
     */
    public static int updateColorBlocksPosition(String colorCardId, HashMap<String, String> colorBlockIdValues) {
        // Only the card id is checked; a null or empty map reaches native code. The doc gives the
        // affected row count as the success value, unlike the 0 used by the other int methods
        // here.
        if (TextUtils.isEmpty(colorCardId)) {
            Logger.logError(TAG, "updateColorBlocksPosition invalid param!");
            return 91000002;
        }
        return nativeUpdateColorBlocksPosition(colorCardId, colorBlockIdValues);
    }

    // native interface
    private static native int nativeAddColorCardItemByData(ColorCardModel data, List<ColorBlockModel> vector);

    private static native int nativeDeleteColorCardItem(String id);

    private static native int nativeAddColorBlock(ColorBlockModel data);

    private static native int nativeDeleteColorBlock(String id);

    private static native int nativeUpdateColorBlock(ColorBlockModel data);

    private static native ColorCardModel nativeGetColorCard(String id, Class<ColorCardModel> colorCardClass);

    private static native List<ColorBlockModel> nativeGetColorBlocksById(String id,
        Class<ColorBlockModel> colorBlockClass);

    private static native int nativeUpdateColorCard(ColorCardModel data);

    private static native List<ColorCardModel> nativeGetAllColorCard(Class<ColorCardModel> colorCardClass);

    private static native int nativeUpdateColorBlocksPosition(String colorCardId,
        Map<String, String> colorBlockIdValues);
}
