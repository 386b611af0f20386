// Stand-in for the native store initialisation of the engine library (DbHelper native).
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.dataengine.DbHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DbHelper.class)
public class ShadowDbHelper {
    /** Opens the store: what memory holds is dropped and read again from the app's files dir. */
    @Implementation
    protected static boolean nativeDbInit(String appPath) {
        EngineStore.reload(appPath);
        return true;
    }
}
