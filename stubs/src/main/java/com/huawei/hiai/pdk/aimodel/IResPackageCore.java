// Stand-in for the HiAI service's model package interface.
package com.huawei.hiai.pdk.aimodel;

import android.os.RemoteException;

import com.huawei.hiai.pdk.respackage.IGetResPackageCallback;
import com.huawei.hiai.pdk.respackage.ResPackageInfo;
import com.huawei.hiai.pdk.respackage.ResPackageLoadRequest;

import java.util.List;

public interface IResPackageCore {
    List<ResPackageInfo> queryResInfo(List<ResPackageLoadRequest> requests, String packageName)
            throws RemoteException;

    void getResPackage(List<ResPackageLoadRequest> requests, String packageName, IGetResPackageCallback callback)
            throws RemoteException;
}
