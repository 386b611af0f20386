package com.huawei.hicreate.nativelib.paintengine;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层通知监听
 *
 */
public interface ILayerEventCallback {
    /**
     * 活动图层变化，带上当前活动图层的id
     *
     * @param currentActiveID 当前活动图层
     * @param layerIDsList 图层id列表
     * @return 处理结果
     */
    int onActiveLayerChanged(String currentActiveID, List<String> layerIDsList);

    /**
     * 图层属性变化，带上变更属性的图层id
     *
     * @param layerIDsList 图层Id列表
     * @return 处理结果
     */
    int onLayersAttrChanged(ArrayList<String> layerIDsList);

    /**
     * 图层顺序变化
     *
     * @return 处理结果
     */
    int onLayersOrderChanged();

    /**
     * 图层顺序变化，携带当前工程图层顺序列表
     *
     * @param newActiveLayerIndex 移动之后对应的索引
     * @param inList 工程列表中图层的顺序
     * @return 处理结果
     */
    int onLayersOrderChanged(int newActiveLayerIndex, List<String> inList);

    /**
     * 图层缩略图变化，带上变更缩略图的图层Id
     *
     * @param inList 图层id列表
     * @return 处理结果
     */
    int onLayersThumbnailChanged(ArrayList<String> inList);

    /**
     * 参考图层变化，带上最新的参考图层id
     *
     * @param refId 参考图层id
     * @return 处理结果
     */
    int onReferenceLayerChanged(String refId);
}
