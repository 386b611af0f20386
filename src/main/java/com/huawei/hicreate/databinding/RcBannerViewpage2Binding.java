/*
 * Exposes a NestedScrollableHost held in root as the view-binding root; getRoot returns that field
 * as it stands.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.hicreate.app.resourcescenter.activity.main.widget.NestedScrollableHost;

public final class RcBannerViewpage2Binding implements ViewBinding {
    @NonNull
    private NestedScrollableHost root;

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return root;
    }
}
