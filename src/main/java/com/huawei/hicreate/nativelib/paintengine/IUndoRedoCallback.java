package com.huawei.hicreate.nativelib.paintengine;

/**
 * 撤销/重做事件回调
 *
 */
public interface IUndoRedoCallback {
    /**
     * 撤销toast事件
     *
     * @param actionType 撤销的操作类型
     * @return 处理结果
     */
    int onUndoToast(WorksConstant.ActionType actionType);

    /**
     * 重做toast事件
     *
     * @param actionType 重做的操作类型
     * @return 处理结果
     */
    int onRedoToast(WorksConstant.ActionType actionType);

    /**
     * 可撤销/重做数目变化
     *
     * @param undoNum 可undo数目
     * @param redoNum 可redo数目
     * @return 处理结果
     */
    int onUndoRedoNumChanged(int undoNum, int redoNum);

    /**
     * 撤销/重做完成
     *
     * @param currentUndoRedoActionStatus 操作状态
     * @param undoBgBufferNum 撤销可取数目
     * @param redoBgBufferNum 重做可取数目
     * @return 处理结果
     */

    int onUndoRedoFinished(int currentUndoRedoActionStatus, int undoBgBufferNum, int redoBgBufferNum);
}
