/*
 * Turns the primary text, the secondary text and the brush view model into the enabled state, text
 * and visibility of the brush detail rows. Each of those three setters stores its value, ORs one
 * bit into dirtyFlags under the object lock and asks the base class for a rebind. executeBindings
 * later snapshots and clears the bits, reads view-model data only for the branches the bits
 * select, and writes only the views whose inputs changed. The size and flag setters only store
 * their values. The constructor maps the inflated views, clears their tags and runs invalidateAll
 * so the first pass writes every view.
 */
package com.huawei.hicreate.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class FragmentBrushDetailAboutBindingImpl extends FragmentBrushDetailAboutBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views located by resource id rather than by layout tag; each value is the slot in the
     * boundViews array that the private constructor reads.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Setter bits are 2 for primary text, 8 for secondary text, 16 for the view model and 32 for
     * everything (set by invalidateAll). The higher bits that executeBindings adds live only in
     * its local copy.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_title_name, 9);
        sparseIntArray.put(R.id.div_first, 10);
        sparseIntArray.put(R.id.tv_title_owner, 11);
        sparseIntArray.put(R.id.div_second, 12);
        sparseIntArray.put(R.id.tv_title_owner_lock, 13);
        sparseIntArray.put(R.id.div_third, 14);
        sparseIntArray.put(R.id.tv_title_belong, 15);
        sparseIntArray.put(R.id.belong_arrow, 16);
    }

    public FragmentBrushDetailAboutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 17 is the size of the bound-view array, covering slots 0 to 16; 16 is the highest slot
        // used in viewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, includedLayouts, viewsWithIds));
    }

    @Override // com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding
    public void setPrimaryText(@Nullable String primaryText) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also sees the new text. Property id 84 is the same id that setVariable routes here.
        this.primaryText = primaryText;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        // Copying and clearing under the lock means a setter that runs during the pass sets its
        // bit again and causes another pass, so its change is not lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String primaryText = this.primaryText;
        String secondaryText = this.secondaryText;
        BrushViewModel brushViewModel = this.viewModel;
        boolean secondaryTextEmpty;
        boolean hasSecondaryText;
        // Flag bits from 64 upwards record which branch of each conditional expression has to be evaluated.
        if ((flags & 58) != 0) {
            secondaryTextEmpty = TextUtils.isEmpty(secondaryText);
            // When secondaryText is empty, the pass reads the current library name (1024), the
            // current brush name (524288) and the system-brush test for the owner row (32768).
            // Otherwise it reads the sub-brush library name (2048) and the sub-brush name (262144).
            if ((flags & 56) != 0) {
                if (secondaryTextEmpty) {
                    flags = flags | 1024 | 32768 | 524288;
                } else {
                    flags = flags | 2048 | 16384 | 262144;
                }
            }
            hasSecondaryText = !secondaryTextEmpty;
            // hasSecondaryText picks the visibility branches. Text present adds 512 and 2097152;
            // text absent adds 256 and 1048576, and those two later pull in the system-brush test.
            if ((flags & 58) != 0) {
                if (hasSecondaryText) {
                    flags = flags | 512 | 2097152;
                } else {
                    flags = flags | 256 | 1048576;
                }
            }
        } else {
            // These defaults never reach a view, because every view write below also requires one
            // of the bits in 58.
            secondaryTextEmpty = false;
            hasSecondaryText = false;
        }
        String subBrushName;
        String subBrushLibraryName;
        boolean systemBrush;
        boolean ownerEnabled;
        String currentBrushName;
        String currentBrushLibraryName;
        // 1871104 is the union of all view-model read bits (256, 1024, 2048, 32768, 262144, 524288
        // and 1048576), so the view model is not touched when no branch needs it.
        if ((flags & 1871104) != 0) {
            if ((flags & 262144) != 0) {
                Brush subBrush;
                // A null view model or a null sub-brush yields a null name instead of a call on
                // null.
                if (brushViewModel != null) {
                    subBrush = brushViewModel.getSubBrush();
                } else {
                    subBrush = null;
                }
                if (subBrush != null) {
                    subBrushName = subBrush.getName();
                } else {
                    subBrushName = null;
                }
            } else {
                subBrushName = null;
            }
            subBrushLibraryName = (flags & 2048) != 0 && brushViewModel != null ? brushViewModel.getSubBrushLibraryName() : null;
            // 1605888 is 256 | 32768 | 524288 | 1048576: the branches that need the current brush,
            // either for its name or for the system-brush test.
            if ((flags & 1605888) != 0) {
                Brush currentBrush;
                if (brushViewModel != null) {
                    currentBrush = brushViewModel.getCurrentBrush();
                } else {
                    currentBrush = null;
                }
                // 1081600 is 256 | 32768 | 1048576: the branches that depend on isSystemBrush. A
                // null view model counts as not a system brush.
                if ((flags & 1081600) != 0) {
                    if (brushViewModel != null) {
                        systemBrush = brushViewModel.isSystemBrush(currentBrush);
                    } else {
                        systemBrush = false;
                    }
                    // 4096 (belong candidate) and 65536 (lock candidate) are set only for a brush
                    // that is not a system brush, which is the case in which primaryText decides
                    // visibility below. 8192 and 131072 are set on the system-brush side.
                    if ((flags & 256) != 0) {
                        if (systemBrush) {
                            flags |= 8192;
                        } else {
                            flags |= 4096;
                        }
                    }
                    if ((flags & 1048576) != 0) {
                        if (systemBrush) {
                            flags |= 131072;
                        } else {
                            flags |= 65536;
                        }
                    }
                    // True only on the empty-secondary-text path when the brush is not a system
                    // brush. A null view model also gives true, since systemBrush stays false.
                    ownerEnabled = (flags & 32768) != 0 ? !systemBrush : false;
                } else {
                    systemBrush = false;
                    ownerEnabled = false;
                }
                if ((flags & 524288) != 0 && currentBrush != null) {
                    currentBrushName = currentBrush.getName();
                } else {
                    currentBrushName = null;
                }
            } else {
                systemBrush = false;
                ownerEnabled = false;
                currentBrushName = null;
            }
            currentBrushLibraryName = (flags & 1024) != 0 && brushViewModel != null ? brushViewModel.getCurrentBrushLibraryName() : null;
        } else {
            systemBrush = false;
            ownerEnabled = false;
            currentBrushLibraryName = null;
            currentBrushName = null;
            subBrushLibraryName = null;
            subBrushName = null;
        }
        String brushName;
        String libraryName;
        if ((flags & 56) != 0) {
            // Empty secondaryText pairs the current library name with the current brush name, and
            // non-empty pairs the sub-brush library name with the sub-brush name.
            libraryName = secondaryTextEmpty ? currentBrushLibraryName : subBrushLibraryName;
            // Non-empty secondary text disables the owner container whatever the brush is.
            if (!secondaryTextEmpty) {
                ownerEnabled = false;
            }
            brushName = secondaryTextEmpty ? currentBrushName : subBrushName;
        } else {
            ownerEnabled = false;
            brushName = null;
            libraryName = null;
        }
        // 8 and 0 are View.GONE and View.VISIBLE. The lock container starts at GONE so that
        // non-empty secondary text leaves it hidden.
        int lockContainerVisibility = 8;
        int lockCandidateVisibility;
        int belongCandidateVisibility;
        if ((flags & 69632) != 0) {
            // Example with empty secondaryText and a brush that is not a system brush. If
            // primaryText is "abc", the belong text is GONE and the lock container is VISIBLE. If
            // primaryText is empty, the belong text is VISIBLE and the lock container is GONE.
            boolean primaryTextEmpty = TextUtils.isEmpty(primaryText);
            if ((flags & 65536) != 0) {
                flags |= primaryTextEmpty ? 128 : 64;
            }
            if ((flags & 4096) != 0) {
                flags |= primaryTextEmpty ? 8388608 : 4194304;
            }
            lockCandidateVisibility = (flags & 65536) != 0 && primaryTextEmpty ? 8 : 0;
            belongCandidateVisibility = (flags & 4096) != 0 && !primaryTextEmpty ? 8 : 0;
        } else {
            belongCandidateVisibility = 0;
            lockCandidateVisibility = 0;
        }
        // On the no-secondary-text path, a system brush overrides the primaryText result and hides
        // both views. Outside that path the candidates reset to VISIBLE, but they are used only
        // when hasSecondaryText is false.
        if ((flags & 256) != 0) {
            if (systemBrush) {
                belongCandidateVisibility = 8;
            }
        } else {
            belongCandidateVisibility = 0;
        }
        if ((flags & 1048576) != 0) {
            if (systemBrush) {
                lockCandidateVisibility = 8;
            }
        } else {
            lockCandidateVisibility = 0;
        }
        long visibilityFlags = flags & 58;
        int belongTextVisibility;
        if (visibilityFlags != 0) {
            // Non-empty secondary text hides both the belong text and the lock container
            // regardless of the brush or the primary text.
            belongTextVisibility = hasSecondaryText ? 8 : belongCandidateVisibility;
            if (!hasSecondaryText) {
                lockContainerVisibility = lockCandidateVisibility;
            }
        } else {
            belongTextVisibility = 0;
            lockContainerVisibility = 0;
        }
        if ((flags & 56) != 0) {
            // These three views depend on both secondaryText and the view model, so they refresh
            // on bit 8, 16 or 32.
            this.ownerContainer.setEnabled(ownerEnabled);
            TextViewBindingAdapter.setText(this.ownerNameText, libraryName);
            TextViewBindingAdapter.setText(this.belongValueText, brushName);
        }
        // The enabled state depends only on whether secondaryText is empty, so a view-model change
        // alone (bit 16) leaves these views untouched.
        if ((flags & 40) != 0) {
            this.lockSwitch.setEnabled(secondaryTextEmpty);
            this.belongValueText.setEnabled(secondaryTextEmpty);
            this.lockLabelText.setEnabled(secondaryTextEmpty);
        }
        if (visibilityFlags != 0) {
            this.belongText.setVisibility(belongTextVisibility);
            this.lockContainer.setVisibility(lockContainerVisibility);
        }
        // The owner value text follows primaryText alone, so it refreshes on bit 2 or 32.
        if ((flags & 34) != 0) {
            TextViewBindingAdapter.setText(this.ownerValueText, primaryText);
        }
    }

    @Override // com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding
    public void setSecondaryText(@Nullable String secondaryText) {
        // Follows the same pattern as setPrimaryText, using bit 8 and property id 92. Both null
        // and "" count as empty in the next pass.
        this.secondaryText = secondaryText;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override // com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding
    public void setViewModel(@Nullable BrushViewModel brushViewModel) {
        // No equality check is made: setting the same model again, or null, still marks bit 16 and
        // rebinds.
        this.viewModel = brushViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.huawei.hicreate.databinding.FragmentBrushDetailAboutBinding
    public void setSizeValue(@Nullable Integer sizeValue) {
        this.sizeValue = sizeValue;
    }

    /**
     * Like setSizeValue, this only stores the value.
     */
    public void setFlagValue(@Nullable Boolean flagValue) {
        this.flagValue = flagValue;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (23 == variableId) {
            setFlagValue((Boolean) variable);
        } else if (84 == variableId) {
            setPrimaryText((String) variable);
        } else if (109 == variableId) {
            setSizeValue((Integer) variable);
        } else if (92 == variableId) {
            setSecondaryText((String) variable);
        } else if (101 != variableId) {
            return false;
        } else {
            setViewModel((BrushViewModel) variable);
        }
        return true;
    }

    private FragmentBrushDetailAboutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slots 9 to 16 come from viewsWithIds, and the nine views whose tags are cleared below
        // fill slots 0 to 8. Slots are passed in the super constructor's parameter order.
        super(dataBindingComponent, view, 0, (HwScrollView) boundViews[0], (HwImageView) boundViews[16], (LinearLayout) boundViews[4], (HwTextView) boundViews[5], (HwSwitch) boundViews[3], (HwTextView) boundViews[6], (View) boundViews[10], (View) boundViews[12], (View) boundViews[14], (LinearLayout) boundViews[7], (HwTextView) boundViews[8], (HwTextView) boundViews[1], (HwTextView) boundViews[2], (HwTextView) boundViews[15], (HwTextView) boundViews[9], (HwTextView) boundViews[11], (HwTextView) boundViews[13]);
        this.dirtyFlags = -1;
        // Clearing the tags removes the layout tags used to locate these views during mapping.
        // setRootTag then links the root view to this binding before invalidateAll replaces the -1
        // flags with 32.
        this.scrollView.setTag(null);
        this.ownerContainer.setTag(null);
        this.ownerNameText.setTag(null);
        this.lockSwitch.setTag(null);
        this.belongText.setTag(null);
        this.lockContainer.setTag(null);
        this.ownerValueText.setTag(null);
        this.belongValueText.setTag(null);
        this.lockLabelText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
