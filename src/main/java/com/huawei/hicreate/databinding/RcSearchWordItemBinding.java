/*
 * Holds the CardView root of a search word item and returns it from getRoot, the only member that
 * reads rootView.
 */
package com.huawei.hicreate.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * RcSearchWordItemBinding
 */
public final class RcSearchWordItemBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
