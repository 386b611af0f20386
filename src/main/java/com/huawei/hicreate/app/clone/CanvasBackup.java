/*
 * Singleton that reads canvas records from native code into a Cursor for backup and writes
 * restored canvas records back through native code. query builds an eight-column MatrixCursor from
 * the native rows, and insert forwards ContentValues to native code. Each successful insert and
 * each accepted row raises the inherited count, which accumulates for the life of the instance.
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

public class CanvasBackup extends AbstractBackup {
    private static final Object lock = new Object();
    private static final List<String> columns;

    static {
        // The base three columns plus these five form the eight-entry width that query checks each
        // row against.
        columns = new ArrayList<>(baseColumns);
        columns.add("data1");
        columns.add("data2");
        columns.add("syncStatus");
        columns.add("unstructUuid");
        columns.add("guid");
    }

    private static volatile CanvasBackup instance;

    public static CanvasBackup getInstance() {
        // Volatile field with double-checked locking: the lock is taken only while no instance
        // exists yet.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CanvasBackup();
                }
            }
        }
        return instance;
    }

    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || uri == null) {
            Logger.logWarning("HicreateBackup::CanvasBackup", "canvasInsert -> values or uri is null");
            // Uri.EMPTY is the failure result for null arguments and for a rejected native insert.
            return Uri.EMPTY;
        }
        if (!nativeCanvasInsert(values)) {
            Logger.errorAndToAppLog("HicreateBackup::CanvasBackup", "canvas insert fail");
            return Uri.EMPTY;
        }
        count++;
        // Success returns the given uri with id 0 appended.
        return ContentUris.withAppendedId(uri, 0);
    }

    public Cursor query() {
        MatrixCursor matrixCursor = new MatrixCursor(columns.toArray(new String[0]));
        List<String[]> list = nativeCanvasQuery();
        for (String[] row : list) {
            // A row whose length differs from the column count, say 9 entries, is left out and not
            // counted.
            if (row.length == columns.size()) {
                matrixCursor.addRow(row);
                count++;
            }
        }
        return matrixCursor;
    }

    private static native List<String[]> nativeCanvasQuery();

    private static native boolean nativeCanvasInsert(ContentValues values);
}
