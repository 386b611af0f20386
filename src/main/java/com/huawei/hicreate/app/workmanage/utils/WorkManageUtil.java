/*
 * Static helpers for the works-management screens. They compute ordering positions for new items,
 * keep a one-entry snapshot cache that the folder thumbnail views read, and count down recycle-bin
 * days. They also build log strings with anonymized ids, tag snapshots with their color space,
 * import images under an auto-numbered default name, and check the total item count against a
 * limit, showing a dialog when it is exceeded. The only state kept across calls is the preferences
 * handle and the cached id/bitmap pair: setCachedSnapshot writes that pair and getCachedBitmap
 * reads it.
 */
package com.huawei.hicreate.app.workmanage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.text.TextUtils;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ExpandPositionUtils;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.Works;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkManageUtil {
    private static final SpUtils spUtils = SpUtils.getInstance();

    /**
     * Key of the single cached snapshot. A lookup hits only when the requested id equals this key,
     * so writing a new id evicts the previous bitmap.
     */
    private static String cachedBitmapKey;

    private static Bitmap cachedBitmap;

    private WorkManageUtil() {
        Logger.debug("WorkManageUtil", "WorkManageUtil new");
    }

    /**
     * Fetches the items at the given folder position from HomeModel and applies the same rule as
     * getNewItemPosition.
     */
    public static double getNewItemPositionAt(int folderPosition) {
        List<WorksItem> parentWorks = HomeModel.getInstance().getItemsByType(folderPosition);
        return getNewItemPosition(parentWorks);
    }

    /**
     * 获取作品或者文件夹在当前目录新建时的position
     *
     * @param worksList 当前目录的作品列表
     * @return 新建作品或者文件夹时的position
     */
    public static double getNewItemPosition(List<WorksItem> worksList) {
        // The result is the larger of the current time and the first item's position plus 100000.
        // Example: a first item at 2000000000000 with now at 1700000000000 gives 2000000100000. A
        // list without index 0 gives the current time.
        double currentTime = System.currentTimeMillis();
        if (CollectionUtils.isListIndexValid(worksList, 0)) {
            return Math.max(worksList.get(0).getPosition() + 100000, currentTime);
        } else {
            return currentTime;
        }
    }

    /**
     * Returns the bitmap only when id matches the key last given to setCachedSnapshot. Any other
     * id gives null, and callers such as the folder views then load from the snapshot file.
     */
    public static Bitmap getCachedBitmap(String id) {
        if (!TextUtils.equals(id, cachedBitmapKey)) {
            return null;
        }
        return cachedBitmap;
    }

    /**
     * Get remaining time in the recycle bin.
     *
     * @param deleteTime When the item was deleted
     * @return The remaining time in the recycle bin.
     */
    public static int getRemainingDays(long deleteTime) {
        long timeLeft;
        long currentTime = System.currentTimeMillis();
        // Thirty days in milliseconds, 2592000000. The trailing L makes the last multiplication
        // long, because the int product would pass 2147483647.
        long maxStorageTime = 30 * 24 * 60 * 60 * 1000L;
        // A zero delete time is treated as missing data and reported as the full 30 days.
        // Computing from zero would instead always give 0.
        if (deleteTime == 0) {
            Logger.logWarning("WorkManageUtil", "delete time is null, please check db.");
            // if delete time is error return max 30 days
            timeLeft = maxStorageTime;
        } else {
            timeLeft = maxStorageTime - (currentTime - deleteTime);
        }
        Logger.debug("WorkManageUtil", "getRemainTime, timeLeft = {0}", timeLeft);
        int remainingDays;
        // Any remainder up to one full day shows as 1, and longer remainders are truncated to
        // whole days. Example: deleted 10.5 days ago leaves 19.5 days and returns 19. Deleted 29.5
        // days ago returns 1. Deleted more than 30 days ago returns 0.
        if (timeLeft <= 0) {
            remainingDays = 0;
        } else if (timeLeft <= 24 * 60 * 60 * 1000L) {
            remainingDays = 1;
        } else {
            remainingDays = (int) (timeLeft / (24 * 60 * 60 * 1000L));
        }
        return remainingDays;
    }

    /**
     * WorksModel数据信息打印.
     *
     * @param worksModel 作品数据
     * @return 作品信息
     */
    public static String getWorksModelLogString(WorksModel worksModel) {
        // On null, the method logs and returns the message itself, so the result is never null.
        if (worksModel == null) {
            Logger.logError("WorkManageUtil", "View Utils, getWorkInfoLogString, WorksModel is null");
            return "View Utils, getWorkInfoLogString, WorksModel is null";
        }
        // Produces "(id, width*height, layers)", for example "(<anonymized id>, 2048*1536, 5)".
        // Locale.ENGLISH keeps the digits in ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH,
                "(%s, %d*%d, %d)",
                Logger.anonymize(worksModel.getId()),
                worksModel.getPixelWidth(),
                worksModel.getPixelHeight(),
                worksModel.getLayersNum());
    }

    /**
     * WorksItem数据信息打印
     *
     * @param worksItem 作品或文件夹
     * @return 作品或文件夹信息
     */
    public static String getWorksItemLogString(WorksItem worksItem) {
        if (worksItem == null) {
            Logger.logError("WorkManageUtil",
                "View Utils, getWorksItemInfoLogString, WorksItem is null");
            return "View Utils, getWorksItemInfoLogString, WorksItem is null";
        }
        // A folder gives "{id, name, count", then, if it holds any works, ", worksList:" and each
        // child's model string joined by commas, then "}". A plain work gives just its model
        // string.
        if (worksItem.isFolder()) {
            StringBuilder itemInfoStringBuilder = new StringBuilder();
            itemInfoStringBuilder.append(
                String.format(
                    Locale.ENGLISH,
                    "{%s, %s, %d",
                    Logger.anonymize(worksItem.getId()),
                    Logger.anonymize(worksItem.getFolderModel().getName()),
                    worksItem.getWorksModels().size()));
            if (worksItem.getWorksModels().size() > 0) {
                itemInfoStringBuilder.append(", worksList:");
                List<String> infoList = new ArrayList<>();
                for (WorksModel worksModel : worksItem.getWorksModels()) {
                    infoList.add(getWorksModelLogString(worksModel));
                }
                itemInfoStringBuilder.append(String.join(",", infoList));
            }
            itemInfoStringBuilder.append("}");
            return itemInfoStringBuilder.toString();
        } else {
            return getWorksModelLogString(worksItem.getWorksModel());
        }
    }

    public static Bitmap getSnapshotWithColorSpace(Works works) {
        if (works == null) {
            Logger.logError("WorkManageUtil", "getWorksSnapshot: works is null");
            return null;
        }
        // The snapshot comes from the paint engine and the color profile from WorksDao.
        // Bitmap.setColorSpace changes how the pixels are interpreted without converting their
        // values.
        Bitmap snapshot = works.getWorksSnapshot();
        WorksModel worksModel = WorksDao.getItem(works.getWorksId());
        // If the model or the snapshot is missing, the snapshot is returned as is, possibly null,
        // without being tagged.
        if (worksModel == null || snapshot == null) {
            Logger.logError("WorkManageUtil", "getWorksSnapshot: worksModel is null");
            return snapshot;
        }
        ColorSpace snapshotColorSpace = ColorUtils.matchColorSpace(worksModel.getColorProfile());
        snapshot.setColorSpace(snapshotColorSpace);
        return snapshot;
    }

    /**
     * 从图片导入作品。
     *
     * @param context  上下文
     * @param dstWorks 目标作品
     * @param imageUri 图片路径
     * @param name     作品名称
     * @return 导入状态
     */
    public static int importWorksFromImage(Context context, WorksModel dstWorks, String imageUri,
                                           String name) {
        // Returns a fixed error code without calling the importer when either argument is null.
        if (context == null || dstWorks == null) {
            Logger.logError("WorkManageUtil", "importFromImage context is null!");
            return 91000002;
        }
        String layerName = context.getResources().getString(R.string.work_layer_default_name);

        // The default name number is the stored counter plus one; for example, a stored 4 gives
        // "<prefix> 5". The counter is written back only after a successful import, so a failed
        // import reuses the number. A successful import with an explicit name still advances it.
        int nameNum = spUtils.query("sp_works_name").getInt("name_num") + 1;
        String defaultWorksName = StringUtils.formatLocale(
            "%s %d",
            context.getString(R.string.untitled_works_name_prefix),
            nameNum);
        String worksName = TextUtils.isEmpty(name) ? defaultWorksName : name;
        dstWorks.setName(worksName);

        float screenWidth = ScreenUtils.getScreenWidth();
        float screenHeight = ScreenUtils.getScreenHeight();
        // The native importer receives the image path, the target model, the default layer name
        // and the screen size. A result of 0 is treated as success and anything else is logged.
        int ret =
                WorksInOut.importWorksFromImage(imageUri, dstWorks, layerName, screenWidth, screenHeight);
        // 导入结果
        if (ret != 0) {
            Logger.errorAndToAppLogFormatted(
                    "WorkManageUtil", "importWorksFromImage failed, resultCode = {0}", ret);
        }
        if (ret == 0) {
            spUtils.editor("sp_works_name").putInt("name_num", nameNum);
        }
        // A fault report is sent after every import, successful or not. The format string is
        // filled with the image's decoded width, its height and the file length.
        String option = "{\"width\":%d,\"height\":%d,\"fSize\":%d}";
        BitmapFactory.Options bitmapOptions = BitmapUtils.getOptions(imageUri);
        HiCreateReportManager.getInstance().reportFaultWithArgs(107,
            option, bitmapOptions.outWidth, bitmapOptions.outHeight, FileUtils.getFileLength(imageUri));
        return ret;
    }

    /**
     * Returns true, meaning blocked, when the activity is null. Otherwise it adds the HomeModel
     * counts for item types 0 and 2 to num. Above 20000 it shows a one-button dialog and returns
     * true. Example: 19998 plus 3 is 20001, which is blocked, while 19997 plus 3 is exactly 20000
     * and passes.
     */
    public static boolean isWorksCountOverLimit(Activity context, final int num) {
        if (context == null) {
            Logger.logError("WorkManageUtil", "isWorksCountLimit activity is null!");
            return true;
        }
        if (HomeModel.getInstance().countItems(0) + HomeModel
                .getInstance()
                .countItems(2) + num > 20000) {
            new SimpleDialog.Builder(context)
                    .setMessageRes(R.string.works_add_limit)
                    .setType(2)
                    .setPositiveTextRes(R.string.dialog_confirm_got_it)
                    .setPositiveColor(
                            ColorUtils.getColorSafely(
                                    AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the single cache entry, so a later getCachedBitmap hits only for this id.
     */
    public static void setCachedSnapshot(String id, Bitmap bitmap) {
        cachedBitmapKey = id;
        cachedBitmap = bitmap;
    }

    /**
     * Delegates the insert-position computation for an expanded list to ExpandPositionUtils.
     */
    public static double getExpandedPosition(List<WorksItem> worksItemList, int expandPosition) {
        return ExpandPositionUtils.computeInsertPosition(worksItemList, expandPosition);
    }
}
