/*
 * View binding for the simple dialog layout. Both inflate overloads end in bind; the one-argument
 * form passes a null parent and no attachment. bind looks up the edit text and then the text view,
 * and wraps them with the RelativeLayout root. A missing view makes bind throw a
 * NullPointerException that names it.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * SimpleDialogLayoutBinding
 */
public final class SimpleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HwEditText editText;

  @NonNull
  public final HwTextView textView;

  private SimpleDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull HwEditText editText,
      @NonNull HwTextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the layout inflates without layout parameters from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned root is the dialog layout itself, which bind
    // requires.
    View root = inflater.inflate(R.layout.simple_dialog_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the inflated view, not parent, as the root that bind
      // receives.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set, so only the first missing view is named.
    missingId: {
      id = R.id.edit_text;
      HwEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Checked only after edit_text was found.
      id = R.id.text_view;
      HwTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SimpleDialogLayoutBinding((RelativeLayout) rootView, editText, textView);
    }
    // Builds the error message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
