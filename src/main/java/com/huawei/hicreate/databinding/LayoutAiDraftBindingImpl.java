/*
 * Keeps the views of an AI draft panel in step with five Boolean inputs by setting their
 * visibility and clickability. A setter or setVariable stores the value in an inherited field,
 * sets that input's bit in mDirtyFlags under the object lock, and calls requestRebind.
 * executeBindings later takes and clears the bits and updates only the view groups whose bits are
 * set. Bit 0x40 marks a full refresh: it is part of every group mask, so the invalidateAll call at
 * the end of the constructor brings every view up to date on the first pass. Each Boolean drives a
 * pair of opposite visibilities, and a null value reads as false.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

/**
 * Each setter's field, variable id and dirty bit must match the field read and the mask tested in
 * executeBindings; otherwise a change never reaches its views.
 */
public class LayoutAiDraftBindingImpl extends LayoutAiDraftBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        // Gives each view found by id a fixed slot, 22 to 47, in the 48-slot bindings array. The
        // constructor casts slots by number, so a renumbered slot here must be renumbered there as
        // well.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id title lands in bindings[22], which is the last-but-one
        // argument passed to super.
        sViewsWithIds.put(R.id.title, 22);
        sViewsWithIds.put(R.id.iv_close, 23);
        sViewsWithIds.put(R.id.iv_finish_preview, 24);
        sViewsWithIds.put(R.id.tv_ai_create_tip, 25);
        sViewsWithIds.put(R.id.effect_origin, 26);
        sViewsWithIds.put(R.id.iv_effect_origin, 27);
        sViewsWithIds.put(R.id.effect_sketch, 28);
        sViewsWithIds.put(R.id.iv_effect_sketch, 29);
        sViewsWithIds.put(R.id.effect_style, 30);
        sViewsWithIds.put(R.id.iv_effect_style, 31);
        sViewsWithIds.put(R.id.button_regenerate, 32);
        sViewsWithIds.put(R.id.button_start, 33);
        sViewsWithIds.put(R.id.iv_reload, 34);
        sViewsWithIds.put(R.id.loading_progress_bar, 35);
        sViewsWithIds.put(R.id.iv_style_lively, 36);
        sViewsWithIds.put(R.id.iv_style_simple, 37);
        sViewsWithIds.put(R.id.iv_style_fashion, 38);
        sViewsWithIds.put(R.id.iv_style_q, 39);
        sViewsWithIds.put(R.id.iv_picture_creating, 40);
        sViewsWithIds.put(R.id.animate_start, 41);
        sViewsWithIds.put(R.id.animate_creating, 42);
        sViewsWithIds.put(R.id.progress_creating, 43);
        sViewsWithIds.put(R.id.tips_queue, 44);
        sViewsWithIds.put(R.id.start_button, 45);
        sViewsWithIds.put(R.id.start_button_text, 46);
        sViewsWithIds.put(R.id.progress_tip, 47);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views that only this class updates are kept as mboundViewN, where N is their slot;
     * mboundView12 comes from bindings[12], and its visibility follows the 0x42 group.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView20;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;

    /**
     * mapBindings walks the inflated root and fills a 48-slot array by slot number; the private
     * constructor then casts each slot to its view type.
     */
    public LayoutAiDraftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the super arguments decides which slot goes into which inherited field, so it
     * must match the parent constructor's parameter order. The 0 means no observable fields are
     * tracked.
     */
    private LayoutAiDraftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[42]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[41]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[30]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[23]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[27]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[29]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[31]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[24]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[13]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[40]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[34]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[7]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[38]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[36]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[39]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[37]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (com.huawei.uikit.hwprogressbar.widget.HwProgressBar) bindings[35]
            , (com.huawei.uikit.hwprogressbar.widget.HwProgressBar) bindings[43]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[16]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
        );
        // Clears the tag each bound view carried from inflation; the root instead gets this
        // binding's own tag through setRootTag below.
        this.draftCloseIcon.setTag(null);
        this.draftImageTop.setTag(null);
        this.draftCornerIcon.setTag(null);
        this.draftStickerImage.setTag(null);
        this.draftTextureImage.setTag(null);
        this.draftArrowIcon.setTag(null);
        this.draftActionRow.setTag(null);
        this.draftFooterRow.setTag(null);
        // Views with no inherited field are cast from their slot here and stored in the private
        // fields declared above.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView20 = (android.widget.FrameLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.draftDividerView.setTag(null);
        this.draftToolbarFrame.setTag(null);
        this.draftOverlayFrame.setTag(null);
        this.draftFooterFrame.setTag(null);
        this.draftContentLayout.setTag(null);
        this.draftBannerFrame.setTag(null);
        this.draftLabelText.setTag(null);
        // invalidateAll comes last, so every field is assigned before the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than adding it. Any single bits pending are dropped, but
     * 0x40 is in every group mask, so the next pass recomputes all views anyway.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit remains set. The all-ones initial value is replaced by 0x40 at
     * the end of the constructor, and that bit stays set until the first executeBindings clears
     * it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 26, 69, 34, 70 and 52 take a Boolean, which may be null and is read later as false. Id
     * 81 takes an Integer that is unboxed on the call, so it must be non-null. A value of the
     * wrong type throws ClassCastException; an unknown id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setDraftLoading((java.lang.Boolean) variable);
        }
        else if (69 == variableId) {
            setShowDraftProgress((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setShowDraftCover((java.lang.Boolean) variable);
        }
        else if (81 == variableId) {
            setDraftProgressValue((java.lang.Integer) variable);
        }
        else if (70 == variableId) {
            setShowDraftError((java.lang.Boolean) variable);
        }
        else if (52 == variableId) {
            setShowDraftTitle((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores into showDraftCover, sets bit 0x1 and notifies id 26; executeBindings reads that
     * field in its 0x41 group. The OR runs under the lock because executeBindings reads and clears
     * mDirtyFlags under the same lock, and a bit set between those two steps would otherwise be
     * lost.
     */
    @Override
    public void setDraftLoading(@Nullable Boolean DraftLoading) {
        this.showDraftCover = DraftLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Stores into isDraftLoading, which executeBindings reads for the 0x42 group.
     */
    @Override
    public void setShowDraftProgress(@Nullable Boolean ShowDraftProgress) {
        this.isDraftLoading = ShowDraftProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    /**
     * Stores into draftCoverFlag, which is read for the 0x44 group; that group also sets
     * draftImageTop's clickability.
     */
    @Override
    public void setShowDraftCover(@Nullable Boolean ShowDraftCover) {
        this.draftCoverFlag = ShowDraftCover;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setDraftProgressValue(int DraftProgressValue) {
        this.draftProgressValue = DraftProgressValue;
    }
    /**
     * Stores into showDraftProgress, which is read for the 0x50 group.
     */
    @Override
    public void setShowDraftError(@Nullable Boolean ShowDraftError) {
        this.showDraftProgress = ShowDraftError;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Stores into showDraftError, which is read for the 0x60 group that sets the clickability of
     * four frames.
     */
    @Override
    public void setShowDraftTitle(@Nullable Boolean ShowDraftTitle) {
        this.showDraftError = ShowDraftTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * The constructor registers no observable fields, so no field change can mark these bindings
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works group by group. Each input has a mask made of its own bit plus 0x40. A value is first
     * unboxed and turned into visibility constants, and the views are written afterwards, in a
     * block guarded by the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a setter that runs after this sets a
        // fresh bit, which the next pass handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local. The local names follow the group they drive, not
        // the field they come from; for example, this.isDraftLoading feeds the local
        // showDraftProgress.
        java.lang.Boolean showDraftCover = this.showDraftCover;
        java.lang.Boolean showDraftProgress = this.isDraftLoading;
        java.lang.Boolean draftCoverFlag = this.draftCoverFlag;
        java.lang.Boolean showDraftError = this.showDraftProgress;
        java.lang.Boolean showDraftTitle = this.showDraftError;
        // Each compute block and its write block test the same mask, so these false and 0 defaults
        // never reach a view.
        boolean showDraftCoverBoolean = false;
        boolean showDraftProgressBoolean = false;
        boolean draftCoverFlagBoolean = false;
        int showDraftCoverBoolean1 = 0;
        int showDraftErrorBoolean1 = 0;
        int showDraftCoverBoolean2 = 0;
        int showDraftProgressBoolean1 = 0;
        int draftCoverFlagBoolean1 = 0;
        int draftCoverFlagBoolean2 = 0;
        boolean showDraftErrorBoolean = false;
        int showDraftProgressBoolean2 = 0;
        boolean showDraftTitleBoolean1 = false;
        int showDraftErrorBoolean2 = 0;

        // Runs when bit 0x1 or 0x40 is set. Example: after setDraftLoading(true), the snapshot is
        // 0x1, and 0x1 & 0x41 is 0x1, so showDraftCoverBoolean is true, giving GONE for the first
        // value and VISIBLE for the second.
        if ((dirtyFlags & 0x41L) != 0) {
                    // read showDraftCover
                    showDraftCoverBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showDraftCover);
            if((dirtyFlags & 0x41L) != 0) {
                if(showDraftCoverBoolean) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
            }


                    // read showDraftCover ? View.GONE : View.VISIBLE
                    showDraftCoverBoolean1 = ((showDraftCoverBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read showDraftCover ? View.VISIBLE : View.GONE
                    showDraftCoverBoolean2 = ((showDraftCoverBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x2 follows the same pattern; a null or false input gives VISIBLE for the first
        // value and GONE for the second.
        if ((dirtyFlags & 0x42L) != 0) {
                    // read showDraftProgress
                    showDraftProgressBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showDraftProgress);
            if((dirtyFlags & 0x42L) != 0) {
                if(showDraftProgressBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }


                    // read showDraftProgress ? View.GONE : View.VISIBLE
                    showDraftProgressBoolean1 = ((showDraftProgressBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read showDraftProgress ? View.VISIBLE : View.GONE
                    showDraftProgressBoolean2 = ((showDraftProgressBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For bit 0x4 the unboxed Boolean itself is also kept, because draftImageTop's
        // clickability uses it directly.
        if ((dirtyFlags & 0x44L) != 0) {
                    // read draftCoverFlag
                    draftCoverFlagBoolean = androidx.databinding.ViewDataBinding.safeUnbox(draftCoverFlag);
            if((dirtyFlags & 0x44L) != 0) {
                if(draftCoverFlagBoolean) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
            }


                    // read draftCoverFlag ? View.GONE : View.VISIBLE
                    draftCoverFlagBoolean1 = ((draftCoverFlagBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read draftCoverFlag ? View.VISIBLE : View.GONE
                    draftCoverFlagBoolean2 = ((draftCoverFlagBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x10 is tested through mask 0x50 and yields the same pair of opposite visibilities.
        if ((dirtyFlags & 0x50L) != 0) {
                    // read showDraftError
                    showDraftErrorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showDraftError);
            if((dirtyFlags & 0x50L) != 0) {
                if(showDraftErrorBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }


                    // read showDraftError ? View.GONE : View.VISIBLE
                    showDraftErrorBoolean1 = ((showDraftErrorBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read showDraftError ? View.VISIBLE : View.GONE
                    showDraftErrorBoolean2 = ((showDraftErrorBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x20: the value is negated, so true makes the four frames not clickable, while false
        // or null makes them clickable.
        if ((dirtyFlags & 0x60L) != 0) {
                    // read showDraftTitle
                    showDraftTitleBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(showDraftTitle);


                    // read !showDraftTitle
                    showDraftTitleBoolean1 = !showDraftTitleBoolean1;
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs only for bit 0x20 or 0x40; other passes leave the frames' clickability as it
            // was.
            this.draftToolbarFrame.setClickable(showDraftTitleBoolean1);
            this.draftOverlayFrame.setClickable(showDraftTitleBoolean1);
            this.draftFooterFrame.setClickable(showDraftTitleBoolean1);
            this.draftBannerFrame.setClickable(showDraftTitleBoolean1);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // With showDraftCover true, the close icon and mboundView20 become VISIBLE and the
            // footer row, divider and label become GONE; false swaps them.
            this.draftCloseIcon.setVisibility(showDraftCoverBoolean2);
            this.draftFooterRow.setVisibility(showDraftCoverBoolean1);
            this.mboundView20.setVisibility(showDraftCoverBoolean2);
            this.draftDividerView.setVisibility(showDraftCoverBoolean1);
            this.draftLabelText.setVisibility(showDraftCoverBoolean1);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // True shows the top image, corner icon and mboundView3, hides mboundView9, and makes
            // the top image clickable.
            this.draftImageTop.setVisibility(draftCoverFlagBoolean2);
            this.draftImageTop.setClickable(draftCoverFlagBoolean);
            this.draftCornerIcon.setVisibility(draftCoverFlagBoolean2);
            this.mboundView3.setVisibility(draftCoverFlagBoolean2);
            this.mboundView9.setVisibility(draftCoverFlagBoolean1);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // True shows the sticker image and hides the arrow icon and mboundView12.
            this.draftStickerImage.setVisibility(showDraftProgressBoolean2);
            this.draftArrowIcon.setVisibility(showDraftProgressBoolean1);
            this.mboundView12.setVisibility(showDraftProgressBoolean1);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // True shows the texture image, mboundView5 and mboundView8, and hides the action row
            // and content layout.
            this.draftTextureImage.setVisibility(showDraftErrorBoolean2);
            this.draftActionRow.setVisibility(showDraftErrorBoolean1);
            this.mboundView5.setVisibility(showDraftErrorBoolean2);
            this.mboundView8.setVisibility(showDraftErrorBoolean2);
            this.draftContentLayout.setVisibility(showDraftErrorBoolean1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): draftLoading
        flag 1 (0x2L): showDraftProgress
        flag 2 (0x4L): showDraftCover
        flag 4 (0x10L): showDraftError
        flag 5 (0x20L): showDraftTitle
        flag 6 (0x40L): null
    flag mapping end*/
}
