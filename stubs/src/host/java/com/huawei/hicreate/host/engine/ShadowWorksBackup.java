// Stand-in for the native clone backup of the engine library (WorksBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.WorksBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(WorksBackup.class)
public class ShadowWorksBackup {
    @Implementation
    protected static List<String[]> nativeWorksQuery() {
        return EngineStore.cloneQuery(EngineStore.WORKS, null, null);
    }

    @Implementation
    protected static boolean nativeWorksInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.WORKS, null, "id", values);
    }
}
