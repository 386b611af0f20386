// Stand-in for the native clone backup of the engine library (BrushGroupBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.BrushGroupBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(BrushGroupBackup.class)
public class ShadowBrushGroupBackup {
    @Implementation
    protected static List<String[]> nativeBrushGroupQuery() {
        return EngineStore.cloneQuery(EngineStore.BRUSH_GROUPS, null, null);
    }

    @Implementation
    protected static boolean nativeBrushGroupInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.BRUSH_GROUPS, null, "id", values);
    }
}
