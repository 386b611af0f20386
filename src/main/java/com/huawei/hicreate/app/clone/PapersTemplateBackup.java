/*
 * Backs up and restores paper templates through native code. queryTemplates turns the rows from
 * the native query into a MatrixCursor whose columns are the base columns plus five template
 * columns. insertTemplate hands each restored row to the native insert. Both methods raise the
 * inherited count that the provider reports when a session ends.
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

/**
 * PapersTemplateBackup
 *
 */
public class PapersTemplateBackup extends AbstractBackup {
    /**
     * Lazily created singleton using double-checked locking; volatile makes a fully built instance
     * visible to other threads.
     */
    private static volatile PapersTemplateBackup instance;

    private static final Object lock;

    private static final List<String> columns;

    public static PapersTemplateBackup getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (lock) {
            if (instance == null) {
                instance = new PapersTemplateBackup();
            }
        }
        return instance;
    }

    /**
     * queryTemplates
     *
     * @return Cursor
     */
    public Cursor queryTemplates() {
        // Column names are fixed once in the static initializer and copied into an array for the
        // cursor.
        MatrixCursor result = new MatrixCursor(columns.toArray(new String[0]));
        List<String[]> rows = nativePapersTemplateQuery();
        for (String[] row : rows) {
            // Rows whose length differs from the column list are skipped and not counted; with
            // five extra columns on top of the base list, a row one string short is dropped.
            if (row.length != columns.size()) {
                continue;
            }
            result.addRow(row);
            // The inherited count is not reset in this class, so repeated queries add to it.
            ++count;
        }
        return result;
    }

    /**
     * On success every call returns the given URI with id 0 appended, for example
     * papers_template_items/0, because no real row id is used.
     */
    public Uri insertTemplate(Uri uri, ContentValues values) {
        if (values == null || uri == null) {
            Logger.logWarning("HicreateBackup::PapersTemplateBackup", "PapersTemplateInsert -> values or uri is null");
            return Uri.EMPTY;
        }
        if (!nativePapersTemplateInsert(values)) {
            Logger.errorAndToAppLog("HicreateBackup::PapersTemplateBackup", "PapersTemplate insert fail");
            return Uri.EMPTY;
        }
        ++count;
        return ContentUris.withAppendedId(uri, 0L);
    }

    private static native List<String[]> nativePapersTemplateQuery();

    private static native boolean nativePapersTemplateInsert(ContentValues values);

    static {
        // Runs at class initialization, before getInstance can use lock; columns copies
        // baseColumns so the shared base list is left unchanged.
        lock = new Object();
        columns = new ArrayList<>(baseColumns);
        columns.add("data1");
        columns.add("data2");
        columns.add("syncStatus");
        columns.add("unstructUuid");
        columns.add("guid");
    }
}
