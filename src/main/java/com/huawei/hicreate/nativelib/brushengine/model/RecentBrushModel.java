package com.huawei.hicreate.nativelib.brushengine.model;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushSpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * the model of recent brushes
 */
public class RecentBrushModel {
    private static final String TAG = "RecentBrushModel";

    /**
     * Indexed by BrushType ordinal, so the entries must follow the enum's declaration order; any
     * ordinal past the end falls back to the first key.
     */
    private static final String[] RECENT_ORDER_SP = {"draw_brush_recent_list_order_sp",
        "doodle_brush_recent_order_list_sp", "erasure_brush_recent_order_list_sp",
        "fluid_brush_recent_order_list_sp"};

    /**
     * Moves brushId to the end of the JSON id array under key, so the last entry is the most
     * recent, and keeps the list at 8 entries or fewer. For example, [a,b,c] plus b gives [a,c,b],
     * and [a..h] plus i gives [b..h,i]. An empty or null id leaves storage untouched.
     */
    private int addOrUpdateToRecentOrderSp(String brushId, String key) {
        if (TextUtils.isEmpty(brushId)) {
            Logger.error(TAG, "addOrUpdateToRecentOrderSp with null brushId!");
            // error code for a null parameter
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        String recentBrushOrderStr = BrushSpUtils.getStringSpValue(key, "");
        // A null parse result is treated as an empty list.
        String[] strArray = GsonUtils.fromJson(recentBrushOrderStr, String[].class);
        List<String> orderList = new ArrayList<>();
        if (strArray != null) {
            // Copied into an ArrayList because Arrays.asList is fixed-size, and removeIf/add on it
            // would throw UnsupportedOperationException.
            orderList = new ArrayList<>(Arrays.asList(strArray));
        }
        // Removing before appending keeps each id present at most once and moves an existing id to
        // the newest position.
        orderList.removeIf(brushId::equals);
        orderList.add(brushId);
        // keep at most 8 recent brushes, dropping the oldest first
        while (orderList.size() > 8) {
            orderList.remove(0);
        }
        BrushSpUtils.putStringSpValue(key, GsonUtils.toJson(orderList));
        Logger.info(TAG, "addOrUpdateToRecentOrderSp: {0} finished.", key);
        return 0;
    }

    /**
     * Stores an empty string rather than an empty JSON array; always returns 0.
     */
    private int clearRecentOrderSp(String key) {
        BrushSpUtils.putStringSpValue(key, "");
        Logger.info(TAG, "clearRecentOrderSp: {0} finished.", key);
        return 0;
    }

    /**
     * Removes every occurrence of brushId. The list is rewritten even when the id was not present.
     */
    private int removeFromRecentOrderSp(String brushId, String key) {
        if (TextUtils.isEmpty(brushId)) {
            Logger.error(TAG, "removeFromRecentOrderSp with null brushId!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        String recentBrushOrderStr = BrushSpUtils.getStringSpValue(key, "");
        String[] strArray = GsonUtils.fromJson(recentBrushOrderStr, String[].class);
        List<String> orderList = new ArrayList<>();
        if (strArray != null) {
            orderList = new ArrayList<>(Arrays.asList(strArray));
        }
        orderList.removeIf(brushId::equals);
        BrushSpUtils.putStringSpValue(key, GsonUtils.toJson(orderList));
        Logger.info(TAG, "removeFromRecentOrderSp: {0} finished.", key);
        return 0;
    }

    /**
     * add to recent list
     * @param brush the brush to add
     * @param type type of brush
     * @return succeeded: 0  failed: error code
     */
    public int addOrUpdateToRecentList(Brush brush, BrushConstants.BrushType type) {
        if (brush == null) {
            Logger.error(TAG, "addOrUpdateToRecentList with null brush!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        int index = type.ordinal();
        index = (index >= RECENT_ORDER_SP.length) ? 0 : index;
        return addOrUpdateToRecentOrderSp(brush.getId(), RECENT_ORDER_SP[index]);
    }

    /**
     * clear recent brush list
     * @param type type of brush
     * @return succeeded: 0  failed: error code
     */
    public int clearRecentList(BrushConstants.BrushType type) {
        // type must be non-null, since ordinal() is called on it.
        int index = type.ordinal();
        index = (index >= RECENT_ORDER_SP.length) ? 0 : index;
        return clearRecentOrderSp(RECENT_ORDER_SP[index]);
    }

    /**
     * whether the brush is recent brush
     * @param brush the brush to be check
     * @param type type of brush
     * @return true : is recent brush  false: is not recent brush
     */
    public boolean isRecentBrush(Brush brush, BrushConstants.BrushType type) {
        if (brush == null) {
            return false;
        }
        int index = type.ordinal();
        index = (index >= RECENT_ORDER_SP.length) ? 0 : index;
        String recentBrushOrderStr = BrushSpUtils.getStringSpValue(RECENT_ORDER_SP[index], "");
        String[] strArray = GsonUtils.fromJson(recentBrushOrderStr, String[].class);
        if (strArray == null || strArray.length == 0) {
            return false;
        }
        List<String> orderList = new ArrayList<>(Arrays.asList(strArray));
        return orderList.contains(brush.getId());
    }

    /**
     * remove the brush from recent brush list
     * @param brush the brush to be removed
     * @param type type of brush
     * @return succeeded: 0  failed: error code
     */
    public int removeFromRecentList(Brush brush, BrushConstants.BrushType type) {
        if (brush == null) {
            Logger.error(TAG, "removeFromRecentList with null brush!");
            return BrushErrorCode.INPUT_PARAMS_INVALID_ERROR;
        }
        int index = type.ordinal();
        index = (index >= RECENT_ORDER_SP.length) ? 0 : index;
        return removeFromRecentOrderSp(brush.getId(), RECENT_ORDER_SP[index]);
    }

    /**
     * sort list with recent brush first
     * @param brushList the list to be sorted
     * @param type type of brush
     * @return succeeded: 0  failed: error code
     */
    public int sortRecentList(List<Brush> brushList, BrushConstants.BrushType type) {
        // A null list counts as success, not as an error.
        if (brushList == null) {
            Logger.info(TAG, "sortRecentList: there is no list to be sorted!");
            return 0;
        }
        int index = type.ordinal();
        index = (index >= RECENT_ORDER_SP.length) ? 0 : index;
        String recentBrushOrderStr = BrushSpUtils.getStringSpValue(RECENT_ORDER_SP[index], "");
        String[] strArray = GsonUtils.fromJson(recentBrushOrderStr, String[].class);
        if (strArray == null || strArray.length == 0) {
            return 0;
        }
        List<String> orderList = new ArrayList<>(Arrays.asList(strArray));
        // The key is the negated position, so the newest brush sorts first. For example, [a,b,c]
        // gives keys 0,-1,-2 and the order c,b,a. Brushes not in the list get key 1 and sort after
        // every recent one, and List.sort keeps their relative order.
        brushList.sort(Comparator.comparingInt((Brush b) -> -orderList.indexOf(b.getId())));
        return 0;
    }

    /**
     * get recent library id
     * @return id of recent library
     */
    public String getRecentLibraryId() {
        // This literal is also matched by isRecentLibrary and SpecialBrushModel.showFluidLibrary,
        // so all three must change together.
        return "brush_recent_group_id";
    }

    /**
     * is recent library or not
     * @param libId the library id to be check
     * @return true: is recent library     false: is not recent library
     */
    public boolean isRecentLibrary(String libId) {
        return TextUtils.equals(libId, "brush_recent_group_id");
    }
}
