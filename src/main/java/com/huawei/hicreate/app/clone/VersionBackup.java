/*
 * Carries app version information across a backup and restore. queryVersion packs the current app
 * version code, native database version, preset brush data version, installed preset library list
 * and feature introduction status into one JSON string in a single-row cursor. insertVersion
 * parses such a string from the incoming values and keeps three of its fields for later reads
 * through the getters. The instance is created lazily and shared, so every caller sees the same
 * stored values.
 */
package com.huawei.hicreate.app.clone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushSpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBackup extends com.huawei.hicreate.app.clone.AbstractBackup {
	private static volatile VersionBackup instance;

	private static final Object lock = new Object();

	/**
	 * Column layout of the query cursor: the inherited base columns followed by the five added
	 * below; MatrixCursor.addRow needs exactly one value per column in each row.
	 */
	private static final List<String> columns = new ArrayList<>(baseColumns);

	static {
		columns.add("data1");
		columns.add("data2");
		columns.add("syncStatus");
		columns.add("unstructUuid");
		columns.add("guid");
	}

	/**
	 * Set only by a successful insertVersion; until then the getters return 0, an empty string and
	 * false.
	 */
	private int presetBrushVersion = 0;

	private String presetInstalledLibrary = "";

	private boolean oobeStatus = false;

	public static VersionBackup getInstance() {
		// Double-checked locking; the volatile field makes a fully built instance visible to
		// threads that skip the lock.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VersionBackup();
				}
			}
		}
		return instance;
	}

	public Uri insertVersion(Uri uri, ContentValues contentValues) {
		if (contentValues == null || uri == null) {
			Logger.logWarning("HicreateBackup::VersionBackup", "versionInsert -> values or uri is null");
			return Uri.EMPTY;
		}

		String versionStr = contentValues.getAsString("data1");
		if (TextUtils.isEmpty(versionStr)) {
			Logger.logWarning("HicreateBackup::VersionBackup", "versionInsert -> data1 is null");
			return Uri.EMPTY;
		}

		// All three keys must be present with matching types, since getInt, getString and
		// getBoolean throw JSONException otherwise and the method returns Uri.EMPTY; fields
		// assigned before the failing key keep their new values.
		try {
			JSONObject versionJson = new JSONObject(versionStr);
			presetBrushVersion = versionJson.getInt("PresetBrushVersion");
			presetInstalledLibrary = versionJson.getString("PresetInstalledLibrary");
			oobeStatus = versionJson.getBoolean("OOBEStatus");
		} catch (JSONException e) {
			Logger.logError("HicreateBackup::VersionBackup", "versionInsert -> occur an JSONException!");
			return Uri.EMPTY;
		}

		// Success is reported as the given uri with id 0 appended, for example a path ending in
		// /0.
		return ContentUris.withAppendedId(uri, 0);
	}

	public Cursor queryVersion() {
		MatrixCursor versionCursor = new MatrixCursor(columns.toArray(new String[0]));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AppVersion", AppCommonUtils.getVersionCode(AppGlobalContext.getApplication()));
			jsonObject.put("DBVersion", nativeGetDBVersion());
			jsonObject.put("PresetBrushVersion", BrushSpUtils.getIntSpValue("dataVersion", 0));
			jsonObject.put("PresetInstalledLibrary", BrushSpUtils.getStringSpValue("installed_group_list", ""));
			jsonObject.put("OOBEStatus", OobeImageManager.isFunctionIntroduceFinished());
		} catch (JSONException e) {
			Logger.logError("HicreateBackup::VersionBackup", "versionQuery -> occur an JSONException!");
			// On failure the cursor is returned with no rows.
			return versionCursor;
		}

		// single row; the version info JSON goes into the data1 column
		versionCursor.addRow(new Object[] { "baseInfo", "", "", jsonObject.toString(), "", "", "", "" });
		return versionCursor;
	}

	private static native int nativeGetDBVersion();

	public String getPresetInstalledLibrary() {
		return presetInstalledLibrary;
	}

	public boolean getOobeStatus() {
		return oobeStatus;
	}

	public int getPresetBrushVersion() {
		return presetBrushVersion;
	}
}
