/*
 * View binding for the manage download item layout that exposes only its root CardView through
 * getRoot.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * RcManageDownload布局绑定类
 *
 */
public final class RcManageDownloadItemBinding implements ViewBinding {
    @NonNull
    private CardView root;
    /**
     * 获取包裹布局
     *
     * @return CardView
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
