// Stand-in for the native clone backup of the engine library (PapersTemplateBackup natives): rows from EngineStore.
package com.huawei.hicreate.host.engine;

import android.content.ContentValues;

import com.huawei.hicreate.app.clone.PapersTemplateBackup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(PapersTemplateBackup.class)
public class ShadowPapersTemplateBackup {
    @Implementation
    protected static List<String[]> nativePapersTemplateQuery() {
        return EngineStore.cloneQuery(EngineStore.PAPERS, null, null);
    }

    @Implementation
    protected static boolean nativePapersTemplateInsert(ContentValues values) {
        return EngineStore.cloneInsert(EngineStore.PAPERS, null, "paperId", values);
    }
}
