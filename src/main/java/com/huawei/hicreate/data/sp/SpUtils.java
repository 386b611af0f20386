package com.huawei.hicreate.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hicreate.common.utils.AppGlobalContext;

/**
 * SharedPreferences工具
 */
public class SpUtils {
    /**
     * 单例
     */
    private static volatile SpUtils instance;

    private SpUtils() {
    }

    /**
     * 获取通用sp文件
     *
     * @param context 上下文
     * @return sp
     */
    public static SharedPreferences getCommonPreferences(Context context) {
        if (context == null) {
            // A null context falls back to the application context; both paths open the same
            // private file.
            return AppGlobalContext.getApplication().getSharedPreferences("create_common_sp", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences("create_common_sp", Context.MODE_PRIVATE);
    }

    /**
     * 获得SP工具实例
     *
     * @return SP工具实例
     */
    public static SpUtils getInstance() {
        // Double-checked locking; instance must stay volatile so other threads never see a partly
        // built object.
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获得sp编辑器
     *
     * @param spName sp名
     * @return sp编辑器
     */
    public SpEditor editor(String spName) {
        // Each call builds a new editor with its own pending queue; queued values are not shared
        // between editors.
        return new SpEditor(AppGlobalContext.getApplication(), spName);
    }

    /**
     * 获得sp查询器
     *
     * @param spName sp名
     * @return sp查询器
     */
    public SpQuery query(String spName) {
        return new SpQuery(AppGlobalContext.getApplication(), spName);
    }

    /*
     * Other names the callers use: the common file as SharedPreferences, named files to read
     * (SpQuery) and to write (SpEditor).
     */
    public static SharedPreferences getDefaultSp(Context context) {
        return getCommonPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getCommonPreferences(context);
    }

    public SpQuery getPreferences(String spName) {
        return query(spName);
    }

    public SpQuery getStore(String spName) {
        return query(spName);
    }

    public SpQuery reader(String spName) {
        return query(spName);
    }

    public SpEditor getEditor(String spName) {
        return editor(spName);
    }

    public SpEditor edit(String spName) {
        return editor(spName);
    }
}
