// Stand-in for the secure SDK's trust manager holder: the platform's default X509 trust manager.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SecureX509SingleInstance {
    private static X509TrustManager instance;

    private SecureX509SingleInstance() {
    }

    public static synchronized X509TrustManager a(Context context)
            throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException,
            IllegalAccessException {
        if (instance == null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    instance = (X509TrustManager) manager;
                }
            }
            if (instance == null) {
                throw new KeyStoreException("no X509 trust manager");
            }
        }
        return instance;
    }
}
