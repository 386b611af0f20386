// Stand-in for androidx.databinding:databinding-adapters' SeekBarBindingAdapter (not served).
package androidx.databinding.adapters;

import android.widget.SeekBar;

/**
 * Progress binding of a SeekBar.
 */
public class SeekBarBindingAdapter {
    private SeekBarBindingAdapter() {
    }

    /**
     * Sets the progress when it differs, so the change listener hears only real changes.
     *
     * @param view the seek bar
     * @param progress the progress
     */
    public static void setProgress(SeekBar view, int progress) {
        if (view.getProgress() != progress) {
            view.setProgress(progress);
        }
    }
}
