/*
 * ConstraintLayout container that consumes every touch reaching its own handler and forwards
 * configuration changes to one optional listener after the normal handling.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class BottomParentLayout extends ConstraintLayout {

    private BottomLayoutConfigurationListener configListener;

    public BottomParentLayout(@NonNull Context context) {
        super(context);
    }

    public BottomParentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomParentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every event that reaches this handler, including taps its
        // children did not take, so they are not passed up to the parent.
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only one listener is kept: setting a new one replaces the previous one, and null turns
        // forwarding off.
        if (configListener != null) {
            configListener.onConfigurationChange(newConfig);
        }
    }

    public void setOnConfigChangeListener(BottomLayoutConfigurationListener configListener) {
        this.configListener = configListener;
    }

    public interface BottomLayoutConfigurationListener {
        void onConfigurationChange(Configuration newConfig);
    }


}
