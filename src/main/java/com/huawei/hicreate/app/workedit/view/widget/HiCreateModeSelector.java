/*
 * Wraps a grid RecyclerView from the mode selector layout and forwards mode data, selection and
 * listener registration to a ModeSelectAdapter. The adapter is created only on the first non-null
 * setData call, so selectMode, setModeSelected and setOnModeSelectListener log an error and do
 * nothing until data has been set once. A disabled selector consumes touches without passing them
 * to the grid.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.hicreate.app.workedit.adapter.ModeSelectAdapter;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.LayoutModeSelectorBinding;

import java.util.List;

/**
 * Selector for modes
 */
public class HiCreateModeSelector extends FrameLayout {
    private LayoutModeSelectorBinding binding;
    private ModeSelectAdapter adapter;

    public HiCreateModeSelector(@NonNull Context context) {
        this(context, null);
    }

    public HiCreateModeSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiCreateModeSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated and attached here, so the grid exists before any data arrives.
        binding = LayoutModeSelectorBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * setModeSelected
     *
     * @param modeId mode to select
     */
    public void setModeSelected(int modeId) {
        // Same as selectMode without animation, and likewise a no-op before setData.
        selectMode(modeId, false);
    }

    /**
     * setData
     *
     * @param data modes to show
     * @param selectEnabled whether the selected state is shown
     * @param lockEnabled whether the lock state is shown
     */
    public void setData(List<BaseMode> data, boolean selectEnabled, boolean lockEnabled) {
        if (data == null) {
            Logger.logErrorObject("setData empty list!");
            return;
        }
        // The select and lock flags and the column count are fixed by the first call; later calls
        // only replace the items, so a list of a different length keeps the first list's column
        // count.
        if (adapter == null) {
            adapter = new ModeSelectAdapter(getContext());
            adapter.setItems(data);
            adapter.setSelectedVisible(selectEnabled);
            adapter.setLockVisible(lockEnabled);
            binding.recyclerView.setAdapter(adapter);
            // One column per mode puts every mode on a single row; five modes give a five-column
            // grid.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), data.size()));
        } else {
            adapter.setItems(data);
        }
    }

    /**
     * selectMode
     *
     * @param modeId mode to select
     * @param useAnim whether the selection is animated
     */
    public void selectMode(int modeId, boolean useAnim) {
        if (adapter == null) {
            Logger.logError("ModeSelector", "setModeSelected mSelectAdapter is null!");
            return;
        }
        adapter.selectMode(modeId, useAnim);
    }

    /**
     * setOnModeSelectListener
     *
     * @param listener listener of mode selection
     */
    public void setOnModeSelectListener(ModeSelectAdapter.OnModeSelectListener listener) {
        // The listener is dropped, not stored for later, when called before setData, so register
        // it only after data is set.
        if (adapter == null) {
            Logger.logError("ModeSelector", "setOnModeSelectListener mSelectAdapter is null!");
            return;
        }
        adapter.setOnModeSelectListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a disabled selector consumes touch events without dispatching them
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
