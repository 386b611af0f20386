// Stand-in for the HiAI vision service's result callback.
package com.huawei.hiai.vision.common;

import android.os.Bundle;
import android.os.RemoteException;

public interface IHiAIVisionCallback {
    void onResult(Bundle bundle) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onInfo(Bundle bundle) throws RemoteException;

    /**
     * No Binder here, unlike AIDL stubs.
     */
    abstract class Stub implements IHiAIVisionCallback {
    }
}
