/*
 * Implements all three TextWatcher callbacks as empty bodies, so a subclass can override only, for
 * example, afterTextChanged and ignore the other two.
 */
package com.huawei.hicreate.app.common.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * No-op adapter, so subclasses override only the text callbacks they need.
 */
public class BaseTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
