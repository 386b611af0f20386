/*
 * Adapts View.OnClickListener to a shared Listener by tagging every click with a sourceId fixed at
 * construction. One Listener can therefore serve many views and tell them apart by that id.
 */
package com.huawei.hicreate.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;

    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // A null listener given to the constructor only fails here, on the first click.
        mListener.onClick2(mSourceId, view);
    }

    public interface Listener {
        /**
         * handle a click
         *
         * @param sourceId source id
         * @param view clicked view
         */
        void onClick2(int sourceId, View view);
    }
}
