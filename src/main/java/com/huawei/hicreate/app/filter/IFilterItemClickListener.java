package com.huawei.hicreate.app.filter;

import com.huawei.hicreate.app.filter.bean.FilterBean;

/**
 * Filter ClickListener
 */
public interface IFilterItemClickListener {

    /**
     * onItemClick
     *
     * @param filterBean the filterBean user clicked to obtain
     */
    void onItemClick(FilterBean filterBean);
}
