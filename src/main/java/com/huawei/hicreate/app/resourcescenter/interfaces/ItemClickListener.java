package com.huawei.hicreate.app.resourcescenter.interfaces;

/**
 * ItemClickListener
 */
public interface ItemClickListener<T> {
    /**
     * Item click callback
     *
     * @param position : Position
     * @param t : click data
     */
    void onItemClick(int position, T t);
}
