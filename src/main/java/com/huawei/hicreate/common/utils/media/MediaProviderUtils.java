/*
 * Static helpers that query the MediaStore image provider and return file path strings taken from
 * its DATA column. getImagePath resolves one content URI through the application-wide context, and
 * getRecentImages lists paths of the most recently modified external images through the given
 * context. Both close their cursor in a finally block and log a SecurityException instead of
 * throwing it, returning an empty result.
 */
package com.huawei.hicreate.common.utils.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.util.List;
import java.util.Optional;

public class MediaProviderUtils {
    /**
     * Returns the DATA value of the first row only. The result is empty for a null URI, a null or
     * empty cursor, a missing DATA column, or a SecurityException.
     */
    public static Optional<String> getImagePath(Uri contentUri) {
        if (contentUri == null) {
            return Optional.empty();
        }
        Cursor cursor = null;
        try {
            String[] names = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            cursor = AppGlobalContext.getApplication()
                .getContentResolver()
                .query(contentUri, names, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.logWarning("MediaProviderUtils", "getImagePathFromContentUri： get data is null");
                return Optional.empty();
            }
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex == -1) {
                    Logger.logWarning("MediaProviderUtils", "the dataIndex is illegal.");
                    return Optional.empty();
                }
                return Optional.of(cursor.getString(dataIndex));
            }
        } catch (SecurityException exp) {
            Logger.logError("MediaProviderUtils", "getImagePathFromContentUri exception");
        } finally {
            // Runs on every exit path, including the early returns above.
            FileUtils.closeQuietly(cursor);
        }
        return Optional.empty();
    }

    /**
     * getRecentImages
     *
     * @param context context
     * @return List<String>
     */
    public static List<String> getRecentImages(Context context) {
        // Returns an empty list for a null context, and a possibly empty, modifiable list
        // otherwise.
        Logger.debug("MediaProviderUtils", "getImages");
        if (context == null) {
            Logger.logError("MediaProviderUtils", "context is null");
            return CollectionUtils.createEmptyList();
        }
        List<String> uriList = CollectionUtils.createList();
        Cursor cursor = null;
        try {
            Bundle queryArgs = new Bundle();
            // The sort column, direction and limit are passed as Bundle query arguments, so the
            // provider does the ordering: newest DATE_MODIFIED first.
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[] {MediaStore.Images.Media.DATE_MODIFIED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 10); // 10(只拿最近的10张图片)
            cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, queryArgs, null);
            // moveToFirst is false for an empty result, so the do-while loop only starts when
            // there is at least one row, and it reads that row before advancing.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    uriList.add(cursor.getString(index));
                } while (cursor.moveToNext());
            } else {
                Logger.debug("MediaProviderUtils", "cursor is null");
            }
        } catch (SecurityException exp) {
            Logger.logError("MediaProviderUtils", "fail to getImages.");
        } finally {
            // The cursor is closed even when the query or reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uriList;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private MediaProviderUtils() {
    }
}
