package com.huawei.hicreate.app.resourcescenter.interfaces;

/**
 * Callback Interface
 */
public interface ICallback<T> {
    /**
     * Result callback.
     *
     * @param t result
     */
    void onResult(T t);
}
