// Stand-in for the native clone backup of the engine library (FolderBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.FolderBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Both natives read and write only the folder table of EngineStore.
 */
@Implements(FolderBackup.class)
public class ShadowFolderBackup {
    @Implementation
    protected static List<String[]> nativeFolderQuery() {
        return EngineStore.cloneQuery(EngineStore.FOLDERS, null, null);
    }

    @Implementation
    protected static boolean nativeFolderInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.FOLDERS, null, "id", values);
    }
}
