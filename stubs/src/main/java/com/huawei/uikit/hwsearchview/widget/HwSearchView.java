// Stand-in for the UI kit's search view: the AppCompat SearchView, whose search_src_text field is
// the kit's HwSearchAutoComplete.
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public class HwSearchView extends SearchView {
    public HwSearchView(Context context, AttributeSet attrs) {
        super(new KitContext(context), attrs);
    }

    /**
     * The search text field.
     */
    public static class HwSearchAutoComplete extends SearchView.SearchAutoComplete {
        public HwSearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Hands SearchView an inflater that builds the kit's text field where its layout names the
     * plain one.
     */
    private static final class KitContext extends ContextWrapper {
        private static final String FIELD_CLASS = SearchView.SearchAutoComplete.class.getName();

        private LayoutInflater inflater;

        KitContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                inflater.setFactory2(new LayoutInflater.Factory2() {
                    @Override
                    public View onCreateView(View parent, String viewName, Context context, AttributeSet attrs) {
                        return onCreateView(viewName, context, attrs);
                    }

                    @Override
                    public View onCreateView(String viewName, Context context, AttributeSet attrs) {
                        return FIELD_CLASS.equals(viewName) ? new HwSearchAutoComplete(context, attrs) : null;
                    }
                });
            }
            return inflater;
        }
    }
}
