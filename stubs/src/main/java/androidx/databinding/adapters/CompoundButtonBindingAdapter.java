// Stand-in for androidx.databinding:databinding-adapters' CompoundButtonBindingAdapter (not served).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/**
 * Checked-state binding of a CompoundButton (switches, radio buttons, check boxes).
 */
public class CompoundButtonBindingAdapter {
    private CompoundButtonBindingAdapter() {
    }

    /**
     * Sets the checked state when it differs, so the change listener hears only real changes.
     *
     * @param view the button
     * @param checked the state
     */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
