/*
 * Resolves a content Uri to a File by reaching into FileProvider's non-public internals through
 * reflection. getFileFromUri uses findMethod to look up the static getPathStrategy(Context,
 * String) and invokes it with the application and the Uri's authority. It then calls getFileForUri
 * on the nested PathStrategy type. Every failure path logs and returns null, so callers must check
 * for null.
 */
package com.huawei.hicreate.common.utils.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用工具。<br>
 * 如果遇到反射性能低的问题，可以在第一次调用时把所需的反射参数存起来。后续调用直接将存下的结果取出来用<br>
 *
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils() {
    }

    /**
     * 捕获反射调用异常拿到clazz的methodName的Method<br>
     *
     * @param clazz 反射的class
     * @param methodName 反射调用的方法名
     * @param parameterTypes 反射调用的参数类型
     * @return 反射调用得到的Method
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        // A null class or an empty method name returns null without attempting reflection.
        if (clazz == null || StringUtils.isNullOrEmpty(methodName)) {
            Logger.logWarning(TAG, "getDeclaredMethod param clazz or methodname can not be null!");
            return null;
        }
        return getDeclaredMethodImpl(clazz, methodName, parameterTypes);
    }

    private static Method getDeclaredMethodImpl(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            // getDeclaredMethod finds private methods declared on the class itself but not
            // inherited ones, so the name and parameter types must match the declaring class
            // exactly.
            return clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException noSuchMethodException) {
            Logger.logError(TAG, "getDeclaredMethodImp -> var5");
        } catch (Exception exception) {
            Logger.logError(TAG, "getDeclaredMethodImp -> var6");
        }

        return null;
    }

    /**
     * 反射获取Uri对应的文件<br>
     *
     * @param uri uri对象
     * @return uri对应文件
     */
    public static File getFileFromUri(Uri uri) {
        if (uri == null) {
            Logger.logWarning(TAG, "getFileFromStrategy -> uri null");
            return null;
        }
        Logger.debug(TAG, "getFileFromStrategy -> start");
        try {
            // Takes the application Context and the authority String as parameters; a different
            // signature makes findMethod return null.
            Method method = findMethod(FileProvider.class, "getPathStrategy", Context.class, String.class);
            if (method == null) {
                Logger.logWarning(TAG, "getFileFromStrategy -> getPathStrategy null");
                return null;
            }
            // Required because the looked-up method is not public; without it invoke throws
            // IllegalAccessException.
            method.setAccessible(true);
            // The null receiver works because the method is static; the authority picks which
            // provider's path configuration is used.
            Object fileProvider = method.invoke(null, AppGlobalContext.getApplication(), uri.getAuthority());
            if (fileProvider != null) {
                // The nested type is loaded by its binary name, with '$' between outer and inner
                // class, as Class.forName requires.
                Method mFile = Class.forName(FileProvider.class.getName() + "$PathStrategy")
                        .getDeclaredMethod("getFileForUri", Uri.class);
                mFile.setAccessible(true);
                Object file = mFile.invoke(fileProvider, uri);
                // Rejects a null or non-File result, which falls through to the final null return.
                if (file instanceof File) {
                    Logger.debug(TAG, "getFileFromStrategy -> success");
                    return (File) file;
                }
            }
        } catch (NoSuchMethodException exception) {
            Logger.logError(TAG, "getFileFromStrategy fail MSME");
        } catch (InvocationTargetException exception) {
            Logger.logError(TAG, "getFileFromStrategy  fail ITE");
        } catch (ClassNotFoundException exception) {
            Logger.logError(TAG, "getFileFromStrategy fail CNFE");
        } catch (IllegalAccessException exception) {
            Logger.logError(TAG, "getFileFromStrategy fail IAE");
        } catch (Exception exception) {
            Logger.logError(TAG, "getFileFromStrategy fail E");
        }
        return null;
    }
}
