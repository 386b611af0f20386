/*
 * Links brush settings screens to the native brush engine and to shared preferences through one
 * process-wide instance. The anchor methods read the current brush's size anchors (index 0) or
 * alpha anchors (index 1) as a bracketed, comma-separated string and parse them into a list. They
 * then change the list and push the whole list back to the engine as an int array, so the engine
 * holds the anchor state between calls. The other methods read and write preference values: page
 * and sub-page positions in two named stores, plus a hover-ink flag, an import-notice flag and
 * per-type library ids in common preferences.
 */
package com.huawei.hicreate.app.brush.data.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * handle model
 *
 */
public class BrushModel {
    private static final String TAG = "BrushModel";

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile BrushModel instance;

    public static BrushModel getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check, made under the class lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (BrushModel.class) {
                if (instance == null) {
                    instance = new BrushModel();
                }
            }
        }
        return instance;
    }

    /**
     * get all anchors
     *
     * @param index anchor type
     * @return all anchors
     */
    public Optional<List<Integer>> getAnchors(int index) {
        Logger.logInfoFormatted(TAG, "Input type:{0}", index);
        Brush brush = BrushEngine.getInstance(AppGlobalContext.getApplication()).getCurrentBrush();
        BrushConstants.BrushType brushType = BrushEngine.getInstance(AppGlobalContext.getApplication())
            .getCurrentBrushType();
        // Index 0 selects size anchors and index 1 selects alpha anchors, both for the current
        // brush type. Any other index gives an empty Optional, which makes addAnchor return false
        // and removeAnchor do nothing.
        if (index == 0) {
            return Optional.of(parseAnchors(brush.getSizeAnchors(brushType)));
        } else if (index == 1) {
            return Optional.of(parseAnchors(brush.getAlphaAnchors(brushType)));
        } else {
            Logger.logError(TAG, "Input type invalid");
            return Optional.empty();
        }
    }

    private void addAnchorToList(Integer anchor, int index, AtomicBoolean result, List<Integer> anchors) {
        // Caps the list at four anchors: a list of three accepts the new value and becomes four,
        // while a list of four is left unchanged and reports false. Values already present are not
        // checked, so an equal value can be added again.
        if (anchors.size() < 4) {
            anchors.add(anchor);
            if (index == 0) {
                // The whole list, not just the new value, is written back as an int array and
                // replaces that kind of anchor on the brush.
                BrushEngine.getInstance(AppGlobalContext.getApplication()).setCurrentBrushSizeAnchors(
                    toIntArray(anchors));
            } else if (index == 1) {
                BrushEngine.getInstance(AppGlobalContext.getApplication()).setCurrentBrushAlphaAnchors(
                    toIntArray(anchors));
            }
            result.set(true);
        } else {
            result.set(false);
            Logger.logError(TAG, "List is full, can not add more progress");
        }
    }

    private void removeAnchorFromList(Integer anchor, int index, List<Integer> anchors) {
        if (anchors.contains(anchor)) {
            // Because anchor is a boxed Integer, this calls remove(Object) and drops the first
            // equal value. Passing a primitive int would instead remove by position.
            anchors.remove(anchor);
            if (index == 0) {
                BrushEngine.getInstance(AppGlobalContext.getApplication()).setCurrentBrushSizeAnchors(
                    toIntArray(anchors));
            } else if (index == 1) {
                BrushEngine.getInstance(AppGlobalContext.getApplication()).setCurrentBrushAlphaAnchors(
                    toIntArray(anchors));
            }
        } else {
            Logger.logError(TAG, "List has no this progress");
        }
    }

    private int[] toIntArray(List<Integer> anchors) {
        int size = anchors.size();
        int[] intArray = new int[size];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = anchors.get(i);
        }
        return intArray;
    }

    /**
     * add anchor
     *
     * @param index  index
     * @param anchor anchor
     * @return result
     */
    public boolean addAnchor(int index, Integer anchor) {
        // An AtomicBoolean carries the result out of the lambda, since a plain local cannot be
        // reassigned inside it. It stays false when the index is invalid.
        AtomicBoolean result = new AtomicBoolean(false);
        // The list is freshly parsed from the engine on every call, so a change only lasts through
        // the set call made in addAnchorToList.
        getAnchors(index).ifPresent(anchors -> addAnchorToList(anchor, index, result, anchors));
        return result.get();
    }

    /**
     * remove anchor
     *
     * @param index  index
     * @param anchor anchor
     */
    public void removeAnchor(int index, Integer anchor) {
        getAnchors(index).ifPresent(anchors -> removeAnchorFromList(anchor, index, anchors));
    }

    private List<Integer> parseAnchors(String anchorString) {
        Logger.logInfoFormatted(TAG, "anchorString = {0}", anchorString);
        List<Integer> result = CollectionUtils.createEmptyList();
        if (TextUtils.isEmpty(anchorString)) {
            return result;
        }
        // Brackets are stripped before splitting. For example, "[10, 50]" becomes "10, 50", splits
        // into "10" and " 50", and after trimming yields [10, 50]. "[]" becomes empty and returns
        // an empty list.
        anchorString = anchorString.replace("[", "").replace("]", "");
        if (TextUtils.isEmpty(anchorString)) {
            return result;
        }
        String[] anchors = anchorString.split(",");
        for (int i = 0; i < anchors.length; i++) {
            result.add(NumberUtils.parseIntOrZero(anchors[i].trim()));
        }
        return result;
    }

    /**
     * set page preference
     *
     * @param spName sp name
     * @param value  value
     */
    public void setPagePreference(String spName, int value) {
        // Page and sub-page values live in two separately named stores, so the same spName key can
        // hold different values in each. A key never written reads as 0.
        SpUtils.getInstance().editor("brush_preference_page_sp_name").putInt(spName, value);
    }

    /**
     * get page preference
     *
     * @param spName sp name
     * @return page preference
     */
    public int getPagePreference(String spName) {
        return SpUtils.getInstance().query("brush_preference_page_sp_name").getInt(spName, 0);
    }

    /**
     * set sub page preference
     *
     * @param spName sp name
     * @param value  value
     */
    public void setSubPagePreference(String spName, int value) {
        SpUtils.getInstance().editor("brush_sub_preference_page_sp_name").putInt(spName, value);
    }

    /**
     * get sub page preference
     *
     * @param spName sp name
     * @return sub page preference
     */
    public int getSubPagePreference(String spName) {
        return SpUtils.getInstance().query("brush_sub_preference_page_sp_name").getInt(spName, 0);
    }

    /**
     * get is first open hover ink.
     *
     * @param context context
     * @return true first open hover ink
     */
    public boolean isFirstOpenHoverInk(Context context) {
        // Defaults to true, so it reports a first open until setHoverInkOpened stores false.
        return SpUtils.getCommonPreferences(context).getBoolean("first_open_hover_ink", true);
    }

    /**
     * set hover ink value
     *
     * @param context context
     */
    public void setHoverInkOpened(Context context) {
        SpUtils.getCommonPreferences(context).edit().putBoolean("first_open_hover_ink", false).apply();
    }

    /**
     * get selected library id.
     *
     * @param context     the context
     * @param brushtype   the brushtype
     * @return String selected library id
     */
    public String getSelectedLibraryId(Context context, BrushConstants.BrushType brushtype) {
        if (context == null) {
            Logger.logError(TAG, "getSelectedIdFormSp context is null!");
            return "";
        }
        // The key ends with the brush type's string form, giving one id per type; if that value is
        // empty, the key without a suffix is read instead. A null context and a missing value both
        // return "".
        String id = SpUtils.getCommonPreferences(context).getString("selected_brush_library_id" + brushtype, "");
        if (TextUtils.equals(id, "")) {
            id = SpUtils.getCommonPreferences(context).getString("selected_brush_library_id", "");
        }
        return id;
    }

    /**
     * save selected library id.
     *
     * @param context     the context
     * @param libraryId   the selected library id
     * @param brushType   the brushType
     */
    public void saveSelectedLibraryId(Context context, String libraryId, BrushConstants.BrushType brushType) {
        if ((context == null) || TextUtils.isEmpty(libraryId)) {
            Logger.logErrorFormatted(TAG, "saveSelectedIdToSp context is null! library: {0}",
                Logger.anonymize(libraryId));
            return;
        }
        // Writes only the per-type key, never the unsuffixed key that getSelectedLibraryId falls
        // back to.
        SpUtils.getCommonPreferences(context)
            .edit()
            .putString("selected_brush_library_id" + brushType, libraryId)
            .apply();
    }

    /**
     * get import brush notify user status
     *
     * @param context context
     * @return is notify user
     */
    public boolean isImportBrushNotifyUser(Context context) {
        if (context == null) {
            Logger.logError(TAG, "isImportBrushNotifyUser context is null!");
            return false;
        }
        // Defaults to false until setImportBrushNotifyUser stores true; a null context also gives
        // false.
        return SpUtils.getCommonPreferences(context).getBoolean("import_brush_is_notify_user", false);
    }

    /**
     * set user had been notified of import brush
     *
     * @param context context
     */
    public void setImportBrushNotifyUser(Context context) {
        if (context == null) {
            Logger.logError(TAG, "setImportBrushNotifyUser context is null!");
            return;
        }
        SpUtils.getCommonPreferences(context).edit().putBoolean("import_brush_is_notify_user", true).apply();
    }
}
