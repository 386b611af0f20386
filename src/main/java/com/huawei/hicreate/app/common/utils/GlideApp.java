package com.huawei.hicreate.app.common.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The equivalent of {@link Glide#with(View)}.
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull final View view) {
        // The cast holds only if Glide is set up to hand out GlideRequests; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(view);
    }
}
