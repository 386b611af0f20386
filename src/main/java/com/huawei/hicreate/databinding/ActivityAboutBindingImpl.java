/*
 * Implements the about-screen binding with a dirty-bit scheme: setAppVersion and setCopyright
 * store their value, set a bit in dirtyFlags and request a rebind, and executeBindings later takes
 * and resets the bits under the object lock and rewrites only the texts whose bits are set. The
 * constructor maps the inflated views into an array through idViews and view tags, then calls
 * invalidateAll so the first pass fills both texts.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idViews;

    static {
        includedLayouts = null;
        // Maps view ids to their slot in the bindings array; slots 0 to 2 are absent because the
        // root and the two bound text views are found by tag instead.
        idViews = new SparseIntArray();

        idViews.put(R.id.about_toolbar, 3);
        idViews.put(R.id.app_image, 4);
        idViews.put(R.id.app_name, 5);
        idViews.put(R.id.guideline_center, 6);
        idViews.put(R.id.ll_info, 7);
        idViews.put(R.id.group_phone, 8);
        idViews.put(R.id.customer_service_phone_title, 9);
        idViews.put(R.id.customer_service_phone_text, 10);
        idViews.put(R.id.phone_next, 11);
        idViews.put(R.id.divider2, 12);
        idViews.put(R.id.group_personal_information, 13);
        idViews.put(R.id.personal_information_tile, 14);
        idViews.put(R.id.personal_information_next, 15);
        idViews.put(R.id.filing_information, 16);
        idViews.put(R.id.opensource, 17);
        idViews.put(R.id.agreement_and_statement, 18);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // 19 is the array length, one more than the highest slot, 18, read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19,
            includedLayouts, idViews));
    }

    @Override
    public void setCopyright(@Nullable String copyright) {
        this.copyright = copyright;
        // The lock guards dirtyFlags, which executeBindings reads and resets under the same lock.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String appVersion = this.appVersion;
        String copyright = this.copyright;
        String appVersionValue = null;
        String copyrightValue = null;
        // Mask 0x5 covers appVersion or a full refresh. Example: after only setCopyright the flags
        // are 0x2, so this test fails and the version text is left as is, while the 0x6 test below
        // passes.
        if ((dirtyFlags & 0x5L) != 0L) {
            appVersionValue = appVersionText.getResources()
                .getString(R.string.about_app_version, appVersion);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            copyrightValue = copyrightText.getResources().getString(R.string.about_copyright_new, copyright);
        }
        // Both strings are formatted before any view is touched, and each text is set only when
        // its bit was dirty, so an unchanged text is not rewritten.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(appVersionText, appVersionValue);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(copyrightText, copyrightValue);
        }
    }

    @Override
    public void setAppVersion(@Nullable String appVersion) {
        this.appVersion = appVersion;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a setter or invalidateAll has run since the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone matches both masks in executeBindings, so both
            // texts are rebuilt.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the two ids it knows; the value must be a String or null, or the
        // cast throws ClassCastException.
        switch(variableId) {
            case 100 :
                setAppVersion((String) variable);
                return true;
            case 8 :
                setCopyright((String) variable);
                return true;
        }
        return false;
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (HwToolbar) bindings[3], (HwTextView) bindings[18], (HwImageView) bindings[4]
            , (HwTextView) bindings[5], (HwTextView) bindings[1], (HwTextView) bindings[2]
            , (HwTextView) bindings[10], (HwTextView) bindings[9], (View) bindings[12]
            , (HwTextView) bindings[16], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[8]
            , (Guideline) bindings[6], (LinearLayout) bindings[7], (HwTextView) bindings[17]
            , (HwImageView) bindings[15], (HwTextView) bindings[14], (HwImageView) bindings[11]
        );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.appVersionText.setTag(null);
        this.copyrightText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x4 and requests a rebind, so the first pass formats both texts even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
