/*
 * Provides empty implementations of all three PreciseSeekBar progress callbacks, so a subclass can
 * override only the ones it needs and leave the rest as no-ops.
 */
package com.huawei.hicreate.app.common.view;

import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;

public class BaseSeekBarChangeListener implements PreciseSeekBar.OnProgressChangeListener {
    @Override
    public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(PreciseSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(PreciseSeekBar seekBar) {

    }
}
