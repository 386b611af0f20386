// Stand-in for the native clone backup of the engine library (ColorCardBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.ColorCardBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(ColorCardBackup.class)
public class ShadowColorCardBackup {
    @Implementation
    protected static List<String[]> nativeColorCardQuery() {
        return EngineStore.cloneQuery(EngineStore.COLOR_CARDS, EngineStore.COLOR_BLOCKS, "colorCardId");
    }

    @Implementation
    protected static boolean nativeColorCardInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.COLOR_CARDS, EngineStore.COLOR_BLOCKS, "id", values);
    }
}
