/*
 * Static helpers for attached or pasted content. getFileInfoFromUri queries the content resolver
 * for a Uri's file path and size, and falls back to a reflection-resolved File when the query
 * throws SecurityException. isImageAttachment checks a path's MIME type, and parsePasteClipItems
 * keeps only the clip items that carry a Uri. The helpers share no state.
 */
package com.huawei.hicreate.app.common.utils;

import android.content.ClipData;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.android.media.MediaFileEx;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.ReflectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Attachment utils.
 *
 */
public class AttachmentUtils {
    private static final String TAG = "AttachmentUtils";

    private AttachmentUtils() {
    }

    /**
     * AttachmentFileBean
     */
    @Data
    public static class AttachmentFileBean {
        private long fileSize;
        private String filePath;
    }

    /**
     * get attachment file info from uri
     *
     * @param uri Uri
     *
     * @return AttachmentFileBean
     */
    public static AttachmentFileBean getFileInfoFromUri(Uri uri) {
        // These defaults are what every early return and failure path hands back.
        AttachmentFileBean bean = new AttachmentFileBean();
        bean.setFileSize(-1);
        bean.setFilePath("");
        if (uri == null) {
            Logger.logWarning(TAG, "AttachmentFileBean get file name from uri, the uri is null.");
            return bean;
        }
        Cursor cursor = null;
        try {
            // DATA holds the file path and SIZE the size in bytes.
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
            cursor = AppGlobalContext.getApplication().getContentResolver()
                    .query(uri, projection, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.logWarning(TAG, "get file name from uri, the uri is null.");
                return bean;
            }
            if (cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider lacks a column, so either missing
                // column leaves the defaults in place.
                if (sizeIndex == -1 || dataIndex == -1) {
                    Logger.logWarning(TAG, "the dataIndex is illegal.");
                    return bean;
                }
                // Only the first row is read.
                bean.setFileSize(cursor.getLong(sizeIndex));
                bean.setFilePath(cursor.getString(dataIndex));
            }
        } catch (SecurityException e) {
            Logger.logError(TAG, "getFileSizeFromUri exception");
            // The fallback sets only the size, so the path stays empty in this case.
            File file = ReflectionUtils.getFileFromUri(uri);
            if (file == null) {
                return bean;
            }
            bean.setFileSize(file.length());
        } finally {
            // The finally block also closes the cursor on the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    /**
     * Is attachment image
     *
     * @param path path
     * @return true if attachment
     */
    public static boolean isImageAttachment(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            Logger.logError(TAG, "isImageAttachment path is null");
            return false;
        }
        // Matches on the MIME prefix, so a type of "image/png" returns true.
        return MediaFileEx.getMimeTypeForFile(path).startsWith("image");
    }

    /**
     * Parse clip items from paste action.
     *
     * @param clip data clip
     * @return items
     */
    public static List<ClipData.Item> parsePasteClipItems(ClipData clip) {
        List<ClipData.Item> items = new ArrayList<>();
        // A null or empty clip yields an empty list rather than null.
        if (clip == null || clip.getItemCount() <= 0) {
            Logger.logWarning(TAG, "parsePasteClipItems - clip is null");
            return items;
        }
        for (int index = 0; index < clip.getItemCount(); index++) {
            ClipData.Item item = clip.getItemAt(index);
            // Items without a Uri, such as plain text, are skipped, and the rest keep their clip
            // order.
            if (item == null || item.getUri() == null) {
                continue;
            }
            items.add(item);
        }
        return items;
    }
}
