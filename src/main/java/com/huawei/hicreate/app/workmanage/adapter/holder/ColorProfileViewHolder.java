/*
 * Holds the views of one color profile row: name text, radio button, divider and root view. It
 * looks them up once when it is created, and callers set the name and read the others to change
 * their state. In right-to-left layouts the name is aligned to the end.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

/**
 * holder for a color profile item
 *
 */
public class ColorProfileViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;

    private HwRadioButton checkButton;

    private View divider;
    private View rootView;

    public ColorProfileViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        nameText = itemView.findViewById(R.id.color_profile_name);
        // The direction is checked once at construction, so a later direction change does not
        // realign a holder that already exists.
        if (LanguageUtils.isRtlLayout()) {
            nameText.setGravity(Gravity.END);
        }
        checkButton = itemView.findViewById(R.id.color_profile_check_button);
        divider = itemView.findViewById(R.id.item_divider);
    }

    public void setNameText(String colorName) {
        // The null guard skips the text when the layout has no view with this id.
        if (nameText != null) {
            nameText.setText(colorName);
        }
    }

    public View getDivider() {
        return divider;
    }

    public View getRootView() {
        return rootView;
    }

    public RadioButton getCheckButton() {
        return checkButton;
    }
}
