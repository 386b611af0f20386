/*
 * Single callback reporting an animation of the layer at an index.
 */
package com.huawei.hicreate.app.layer.callback;

public interface OnLayerAnimatorListener
{
    void onLayerAnimate(int layerIndex, int animalType);
}
