package com.huawei.hicreate.nativelib.nativetoolkit.callback;

/**
 * 漫水填充选区闪退回调函数
 *
 */
public interface QuickFloodFillFaultEventCallback {
    /**
     * 色彩填充闪退回调方法
     *
     * @param node     node节点的ID
     * @param size     大小
     * @param distence 距离信息
     */
    void faultEventCallback(int node, int size, String distence);
}
