/*
 * A translucent SurfaceView that passes its touch events to a BrushViewModel taken from the
 * hosting context, with a switch that swallows touches instead. The view model is looked up once,
 * in the constructor. If the context is not a ViewModelStoreOwner, the view model stays null and
 * touches are refused.
 */
package com.huawei.hicreate.app.brush.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.common.utils.Logger;

public class BrushSurfaceView extends SurfaceView {
    private BrushViewModel viewModel;

    private boolean touchEnabled = true;

    public BrushSurfaceView(Context context) {
        this(context, null);
    }

    public BrushSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Without a store owner no view model is created, so onTouchEvent later returns false for
        // every event.
        if (!(getContext() instanceof ViewModelStoreOwner)) {
            Logger.logError("BrushSurfaceView", "initViewModel context not ViewModelStoreOwner");
            return;
        }
        // ViewModelProvider returns the instance held in the owner's store, so views sharing that
        // owner share one view model, and init runs on it for each view constructed.
        viewModel = new ViewModelProvider(ViewModelStoreOwner.class.cast(getContext())).get(BrushViewModel.class);
        viewModel.init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, events are reported as handled but not forwarded, so no other view
        // handles them.
        if (!touchEnabled) {
            return true;
        }
        if (viewModel == null) {
            Logger.logError("BrushSurfaceView", "onTouchEvent mBrushViewModel is null!");
            return false;
        }
        viewModel.processDrawBoardEvent(event);
        return true;
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
