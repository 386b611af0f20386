/*
 * Exposes a CardView held in root as the view-binding root; getRoot returns that field as it
 * stands.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RcLayoutBaseDialogBinding implements ViewBinding {
    @NonNull
    private CardView root;

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
