// Stand-in for the HiAI service's model package download callback.
package com.huawei.hiai.pdk.respackage;

import android.os.RemoteException;

import java.util.List;

public interface IGetResPackageCallback {
    void onProgress(int progress) throws RemoteException;

    void onResult(int resultCode, List<ResPackageGetResult> results) throws RemoteException;

    /**
     * No Binder here, unlike AIDL stubs.
     */
    abstract class Stub implements IGetResPackageCallback {
    }
}
