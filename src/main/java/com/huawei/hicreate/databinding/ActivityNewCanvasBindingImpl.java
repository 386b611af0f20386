/*
 * Binds the views of the new-canvas layout and drives one boolean, canvasEnabled, into three of
 * them. The public constructor has mapBindings fill a 42-slot array, finding views by id through
 * VIEW_ID_MAP, and passes the slots to the superclass. It then clears the binding tags and calls
 * invalidateAll. setCanvasEnabled, or setVariable with id 41, stores the value, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears pendingFlags under the lock, then
 * sets brushPanel's end padding, gridDivider's visibility and previewContainer's vertical margin.
 * pendingFlags is shared by these methods and guarded by synchronized(this).
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwspinner.widget.HwSpinner;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.HwToolbar;

/**
 * 新建画布数据绑定
 */
public class ActivityNewCanvasBindingImpl extends ActivityNewCanvasBinding {

    /**
     * Dirty bits: bit 1 means canvasEnabled changed and bit 2 means everything changed, and
     * executeBindings acts when either is set (mask 3). The initial -1 has every bit set until the
     * constructor's invalidateAll replaces it with 2.
     */
    private long pendingFlags = -1L;

    /**
     * This layout has no include tags, so mapBindings receives null for the included layouts.
     */
    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Maps view ids to their slot in the bindings array; slots 4 to 41 are found by id, while
     * slots 0 to 3 are not in this map.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    public ActivityNewCanvasBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the length of the bindings array, covering slots 0 through 41.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 42, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    static {
        // Built once when the class loads, before any instance exists; the number paired with each
        // id is the array index the private constructor casts and hands to the superclass.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 4);
        VIEW_ID_MAP.put(R.id.canvas_preview, 5);
        VIEW_ID_MAP.put(R.id.size_text_title, 6);
        VIEW_ID_MAP.put(R.id.rv_canvas_size, 7);
        VIEW_ID_MAP.put(R.id.rv_canvas_shadow_left, 8);
        VIEW_ID_MAP.put(R.id.rv_canvas_shadow_right, 9);
        VIEW_ID_MAP.put(R.id.paper_text_title, 10);
        VIEW_ID_MAP.put(R.id.rv_papers, 11);
        VIEW_ID_MAP.put(R.id.rv_papers_shadow_left, 12);
        VIEW_ID_MAP.put(R.id.rv_papers_shadow_right, 13);
        VIEW_ID_MAP.put(R.id.canvas_settings_title, 14);
        VIEW_ID_MAP.put(R.id.canvas_settings_property_layout, 15);
        VIEW_ID_MAP.put(R.id.scroll_view, 16);
        VIEW_ID_MAP.put(R.id.name_layout, 17);
        VIEW_ID_MAP.put(R.id.custom_canvas_name, 18);
        VIEW_ID_MAP.put(R.id.custom_canvas_name_edit, 19);
        VIEW_ID_MAP.put(R.id.size_text, 20);
        VIEW_ID_MAP.put(R.id.size_layout, 21);
        VIEW_ID_MAP.put(R.id.size_settings_of_width, 22);
        VIEW_ID_MAP.put(R.id.canvas_width, 23);
        VIEW_ID_MAP.put(R.id.size_settings_of_height, 24);
        VIEW_ID_MAP.put(R.id.canvas_height, 25);
        VIEW_ID_MAP.put(R.id.spinner_unit, 26);
        VIEW_ID_MAP.put(R.id.layer_layout, 27);
        VIEW_ID_MAP.put(R.id.size_settings_of_ppi, 28);
        VIEW_ID_MAP.put(R.id.size_settings_of_max_layers, 29);
        VIEW_ID_MAP.put(R.id.max_layers, 30);
        VIEW_ID_MAP.put(R.id.tips_over_size, 31);
        VIEW_ID_MAP.put(R.id.paper_text, 32);
        VIEW_ID_MAP.put(R.id.paper_layout, 33);
        VIEW_ID_MAP.put(R.id.paper_grain_text, 34);
        VIEW_ID_MAP.put(R.id.paper_image, 35);
        VIEW_ID_MAP.put(R.id.color_settings_text, 36);
        VIEW_ID_MAP.put(R.id.color_profile_list, 37);
        VIEW_ID_MAP.put(R.id.button_layout, 38);
        VIEW_ID_MAP.put(R.id.cancel_button, 39);
        VIEW_ID_MAP.put(R.id.button_divider, 40);
        VIEW_ID_MAP.put(R.id.confirm_button, 41);
    }

    private ActivityNewCanvasBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 0 local observable fields are tracked. The casts must follow the superclass
        // constructor's parameter order: for example bindings[40] is button_divider and
        // bindings[41] is confirm_button, according to VIEW_ID_MAP.
        super(bindingComponent, root, 0,
                (View) bindings[40], (ConstraintLayout) bindings[38], (HwButton) bindings[39], (HwEditText) bindings[25],
                (HwImageView) bindings[5], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[15],
                (HwTextView) bindings[14], (HwEditText) bindings[23], (HwRecyclerView) bindings[37],
                (HwTextView) bindings[36], (HwButton) bindings[41], (TextView) bindings[18], (HwEditText) bindings[19],
                (View) bindings[3], (LinearLayout) bindings[27], (TextView) bindings[30],
                (LinearLayout) bindings[17], (ConstraintLayout) bindings[0], (TextView) bindings[34],
                (HwImageView) bindings[35], (ConstraintLayout) bindings[33],
                (HwTextView) bindings[32], (HwTextView) bindings[10],
                (LinearLayout) bindings[2], (View) bindings[8], (View) bindings[9],
                (HwRecyclerView) bindings[7], (HwRecyclerView) bindings[11],
                (View) bindings[12], (View) bindings[13], (HwScrollView) bindings[16],
                (LinearLayout) bindings[21], (TextView) bindings[24], (TextView) bindings[29],
                (HwEditText) bindings[28], (TextView) bindings[22], (HwTextView) bindings[20],
                (HwTextView) bindings[6], (HwSpinner) bindings[26], (TextView) bindings[31],
                (HwToolbar) bindings[4]);
        // Clears the tags of these four views so they do not keep their layout-time values once
        // this binding holds them.
        this.brushPanel.setTag(null);
        this.gridDivider.setTag(null);
        this.strokePanel.setTag(null);
        this.previewContainer.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Schedules the first bind, so the three views reflect canvasEnabled's default of false
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads pendingFlags under the same lock that the setters and executeBindings use.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so any pending bit 1 is dropped; bit 2 alone already makes
            // executeBindings update all three views.
            pendingFlags = 2L;
        }
        // Only posts the work; the views change when executeBindings runs later.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so there is never
        // a change to react to.
        return false;
    }

    @Override
    public void setCanvasEnabled(boolean canvasEnabled) {
        // The field is written before the bit is set, so executeBindings, which reads the field
        // after clearing the flags, sees the new value.
        this.canvasEnabled = canvasEnabled;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        // 41 is the same variable id that setVariable matches for canvasEnabled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 41 is accepted and any other id returns false. A non-Boolean value throws
        // ClassCastException, and null throws NullPointerException on unboxing.
        if (41 == variableId) {
            setCanvasEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a setter call during the bind sets
        // fresh bits for the next pass instead of being lost.
        long flag = 0;
        synchronized (this) {
            flag = this.pendingFlags;
            this.pendingFlags = 0;
        }

        // These defaults stay in place only when neither bit is set, and in that case no view is
        // touched.
        boolean canvasEnabledLoc = this.canvasEnabled;
        int canvasEnabledDivider = 0;
        float brushMargin = 0f;
        float previewMargin = 0f;
        int dCanvasEnabledDivider = 0;
        float dBrushMargin = 0f;
        float dPreviewMargin = 0f;

        if ((flag & 3L) != 0) {
            if ((flag & 3L) != 0) {
                // Example: true gives the divider VISIBLE (0) with padding and margin
                // elementsMarginL; false gives GONE (8) with padding elementsMarginXXXL and margin
                // elementsMarginXL.
                if (canvasEnabledLoc) {
                    dCanvasEnabledDivider = 0;
                    dBrushMargin = brushPanel.getResources().getDimension(R.dimen.elementsMarginL);
                    dPreviewMargin = previewContainer.getResources().getDimension(R.dimen.elementsMarginL);
                } else {
                    dCanvasEnabledDivider = 8;
                    dBrushMargin = brushPanel.getResources().getDimension(R.dimen.elementsMarginXXXL);
                    dPreviewMargin = previewContainer.getResources().getDimension(R.dimen.elementsMarginXL);
                }
                // Records the chosen branch in bits 4 to 128; nothing later in this method reads
                // them.
                flag = flag | (canvasEnabledLoc ? 8L | 0x20L | 128L : 4L | 0x10L | 64L);
            }

            canvasEnabledDivider = dCanvasEnabledDivider;
            brushMargin = dBrushMargin;
            previewMargin = dPreviewMargin;
        }
        // Uses the same condition that computed the values, so the zero defaults never reach the
        // views.
        if ((flag & 3L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.brushPanel, brushMargin);
            this.gridDivider.setVisibility(canvasEnabledDivider);
            BindingAdapterUtil.setLayoutMarginVertical(this.previewContainer, previewMargin);
        }
    }
}
