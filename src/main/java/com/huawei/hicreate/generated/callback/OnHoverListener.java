package com.huawei.hicreate.generated.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnHoverListener
 *
 */
public final class OnHoverListener implements android.view.View.OnHoverListener {
    /**
     * Hover events are forwarded with the fixed sourceId. The listener's result is returned
     * unchanged, and Android treats true as the event being consumed.
     */
    final Listener mListener;

    final int mSourceId;

    public OnHoverListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        return mListener.onHover2(mSourceId, view, event);
    }

    public interface Listener {
        /**
         * check hover
         *
         * @param sourceId source id
         * @param view view
         * @param event MotionEvent
         *
         * @return is hover
         */
        boolean onHover2(int sourceId, View view, MotionEvent event);
    }
}
