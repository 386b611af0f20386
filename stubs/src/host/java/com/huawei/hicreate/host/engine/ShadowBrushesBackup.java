// Stand-in for the native clone backup of the engine library (BrushesBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.BrushesBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(BrushesBackup.class)
public class ShadowBrushesBackup {
    @Implementation
    protected static List<String[]> nativeBrushesQuery() {
        return EngineStore.cloneQuery(EngineStore.BRUSHES, EngineStore.ENTITIES, "brushId");
    }

    @Implementation
    protected static boolean nativeBrushesInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.BRUSHES, EngineStore.ENTITIES, "id", values);
    }
}
