package com.huawei.hicreate.app.resourcescenter.interfaces;

/**
 * page content state
 */
public interface PageContentState {
}
