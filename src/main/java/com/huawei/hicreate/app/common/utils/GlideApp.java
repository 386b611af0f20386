/*
 * Gets a Glide request manager through Glide.with(view), which scopes requests to the lifecycle of
 * the fragment or activity holding the view.
 */
package com.huawei.hicreate.app.common.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The equivalent of {@link Glide#with(View)}.
     */
    @NonNull
    public static RequestManager getGlideRequests(@NonNull final View view) {
        return Glide.with(view);
    }
}
