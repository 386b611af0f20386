/*
 * Singleton that lists folder records from native code as a Cursor for backup and stores restored
 * folder records through native code. query places the native rows into an eight-column
 * MatrixCursor, and insert forwards ContentValues. Every successful insert and every accepted row
 * adds one to the inherited count, which nothing here clears.
 */
package com.huawei.hicreate.app.clone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FolderBackup extends AbstractBackup {
    private static final Object lock = new Object();
    private static final List<String> columns;

    static {
        // The five names added to the three base columns give eight, the row width query accepts.
        columns = new ArrayList<>(baseColumns);
        columns.add("data1");
        columns.add("data2");
        columns.add("syncStatus");
        columns.add("unstructUuid");
        columns.add("guid");
    }

    private static volatile FolderBackup instance;

    public static FolderBackup getInstance() {
        // Lazy singleton with double-checked locking over the volatile field, so the lock is taken
        // only until the instance exists.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FolderBackup();
                }
            }
        }
        return instance;
    }

    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || uri == null) {
            // Null arguments, like a failed native insert, give Uri.EMPTY.
            Logger.logWarning("HicreateBackup::FolderBackup", "FolderInsert -> values or uri is null");
            return Uri.EMPTY;
        }
        if (!nativeFolderInsert(values)) {
            Logger.errorAndToAppLog("HicreateBackup::FolderBackup", "folder insert fail");
            return Uri.EMPTY;
        }
        count++;
        // A successful insert returns the given uri with id 0 appended.
        return ContentUris.withAppendedId(uri, 0);
    }

    public Cursor query() {
        MatrixCursor matrixCursor = new MatrixCursor(columns.toArray(new String[0]));
        List<String[]> list = nativeFolderQuery();
        for (String[] row : list) {
            // Each native row must have exactly eight entries; any other row is skipped and not
            // counted.
            if (row.length == columns.size()) {
                matrixCursor.addRow(row);
                count++;
            }
        }
        return matrixCursor;
    }

    private static native List<String[]> nativeFolderQuery();

    private static native boolean nativeFolderInsert(ContentValues values);
}
