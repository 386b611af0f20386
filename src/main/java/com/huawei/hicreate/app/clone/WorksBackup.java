/*
 * Moves drawing works in and out of a backup through native code. insertWorks hands each incoming
 * value set to the native layer, and queryWorks turns the native row list into a cursor with the
 * inherited base columns plus five more. Both paths raise the inherited count: once per accepted
 * insert and once per row placed in the cursor.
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

public class WorksBackup extends com.huawei.hicreate.app.clone.AbstractBackup {
	private static volatile WorksBackup instance;

	private static final Object lock = new Object();

	private static final List<String> columns = new ArrayList<>(baseColumns);

	static {
		columns.add("data1");
		columns.add("data2");
		columns.add("syncStatus");
		columns.add("unstructUuid");
		columns.add("guid");
	}

	public static WorksBackup getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new WorksBackup();
				}
			}
		}
		return instance;
	}

	private static native boolean nativeWorksInsert(ContentValues worksValue);

	private static native List<String[]> nativeWorksQuery();

	public Uri insertWorks(Uri uri, ContentValues contentValues) {
		if (contentValues == null || uri == null) {
			Logger.logWarning("HicreateBackup::WorksBackup", "worksInsert -> values or uri is null");
			return Uri.EMPTY;
		}

		boolean result = nativeWorksInsert(contentValues);
		if (!result) {
			Logger.errorAndToAppLog("HicreateBackup::WorksBackup", "works insert fail");
			return Uri.EMPTY;
		}

		// Counted only after the native insert reports success.
		count++;
		return ContentUris.withAppendedId(uri, 0);
	}

	public Cursor queryWorks() {
		MatrixCursor worksCursor = new MatrixCursor(columns.toArray(new String[0]));
		List<String[]> worksRows = nativeWorksQuery();

		// Each native row must have exactly one value per column, since MatrixCursor.addRow
		// rejects other lengths, so mismatched rows are dropped and not counted.
		for (String[] row : worksRows) {
			// skip rows that do not match the column layout
			if (row.length != columns.size()) {
				continue;
			}
			worksCursor.addRow(row);
			++count;
		}

		return worksCursor;
	}
}
