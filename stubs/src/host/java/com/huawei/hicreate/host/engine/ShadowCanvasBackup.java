// Stand-in for the native clone backup of the engine library (CanvasBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.CanvasBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(CanvasBackup.class)
public class ShadowCanvasBackup {
    @Implementation
    protected static List<String[]> nativeCanvasQuery() {
        return EngineStore.cloneQuery(EngineStore.CANVAS, null, null);
    }

    @Implementation
    protected static boolean nativeCanvasInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.CANVAS, null, "id", values);
    }
}
