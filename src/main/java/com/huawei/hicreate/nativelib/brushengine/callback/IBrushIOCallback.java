package com.huawei.hicreate.nativelib.brushengine.callback;

/**
 * 画笔文件读写回调接口
 */
public interface IBrushIOCallback {
    /**
     * 导入、导出完成回调
     *
     * @param sourcePath 源文件路径
     * @param fileType   文件类型
     * @param statusCode 状态码
     */
    void onDataFinished(String sourcePath, int fileType, int statusCode);

    /**
     * 导入、导出、数据加载进度回调
     *
     * @param name        文件名称
     * @param status      状态
     * @param sourcePath  源路径
     * @param totalCount  总共需要处理的文件数量
     * @param handleCount 已处理的文件数量
     */
    void onProgressChanged(String name, String status, String sourcePath, int totalCount, int handleCount);
}
