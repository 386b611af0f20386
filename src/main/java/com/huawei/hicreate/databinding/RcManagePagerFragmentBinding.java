/*
 * View binding for the manage pager fragment, whose root is a ContentLayout returned by getRoot.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;

/**
 * RcManagePagerFragment绑定类
 *
 */
public final class RcManagePagerFragmentBinding implements ViewBinding {
    @NonNull
    private ContentLayout rootView;
    @Override
    @NonNull
    public ContentLayout getRoot() {
        return rootView;
    }
}
