/*
 * Shows the groups of an HwExpandableAdapter as a vertical list whose groups open and close. The
 * constructor themes the context, then installs a vertical LinearLayoutManager and
 * HwExpandableItemAnimator. setAdapter keeps a typed reference when the adapter is an
 * HwExpandableAdapter. onGroupClicked asks that adapter whether a group is open and then collapses
 * or expands it, and the listener hears only about changes the adapter reports as done. Saved
 * state carries the open groups' positions and flags, which are written back into the adapter's
 * groups with the same positions.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwexpandablerecyclerview.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.ArrayList;
import java.util.List;

/**
 * HwExpandableRecyclerView can display a collapsible item list.
 * HwExpandableRecyclerView needs to be used together with {@link HwExpandableAdapter}.
 */
public class HwExpandableRecyclerView extends HwRecyclerView {
    private static final String TAG = "HwExpandableRecyclerView";

    private static final int WIDGET_TYPE_ID = 9;

    /**
     * Stays null until setAdapter receives an HwExpandableAdapter, and every group operation
     * returns early while it is null; setting another adapter type keeps the previous reference.
     */
    private HwExpandableAdapter expandableAdapter;

    private final LinearLayoutManager layoutManager;

    /**
     * Listener to group expand and collapse
     */
    public interface OnGroupStateChangeListener {
        /**
         * group expand
         *
         * @param groupPosition group expanded
         */
        void onGroupExpanded(int groupPosition);

        /**
         * group collapse
         *
         * @param groupPosition group collapsed
         */
        void onGroupCollapsed(int groupPosition);
    }

    private OnGroupStateChangeListener groupStateListener;

    public HwExpandableRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public HwExpandableRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    public HwExpandableRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context, defStyle), attrs, defStyle);
        expandableAdapter = null;
        // getContext() here returns the context wrapped in the super call, so the layout manager
        // is built with the themed one.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
        setItemAnimator(new HwExpandableItemAnimator());
        setExtendedMultiChoiceEnabled(false, false);
        setExtendedMultiChoiceEnabled(true, false);
    }

    private static Context wrapContext(Context context, int attr) {
        return HwWidgetCompat.wrapContext(context, attr, R.style.Theme_Emui_HwExpandableRecyclerView);
    }

    /**
     * Instantiate the expandable recycler view based on the device type.
     *
     * @param context context
     * @return HwExpandableRecyclerView obj
     */
    @Nullable
    public static HwExpandableRecyclerView instantiate(@NonNull Context context) {
        // Looks up the device type for this widget id with 1 as the default, resolves a
        // device-specific class name and instantiates it; any result that is not an
        // HwExpandableRecyclerView gives null.
        final int currentType = HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE_ID, 1);
        final String className = HwWidgetInstantiator.getDeviceClassName(
                context, HwExpandableRecyclerView.class, currentType);
        final Object instance = HwWidgetInstantiator.instantiate(context, className, HwExpandableRecyclerView.class);
        if (instance instanceof HwExpandableRecyclerView) {
            return (HwExpandableRecyclerView) instance;
        }
        return null;
    }

    protected void expandedGroup(int groupPosition) {
        if (expandableAdapter == null) {
            return;
        }

        // The adapter reports success only for a registered group with at least one item, so an
        // unknown or empty group stays unchanged and the listener is not called.
        if (expandableAdapter.isFinishedExpandedGroup(groupPosition) && groupStateListener != null) {
            groupStateListener.onGroupExpanded(groupPosition);
        }
    }

    protected void collapseGroup(int groupPosition) {
        if (expandableAdapter == null) {
            return;
        }

        if (expandableAdapter.isFinishedCollapseGroup(groupPosition) && groupStateListener != null) {
            groupStateListener.onGroupCollapsed(groupPosition);
        }
    }

    /**
     * When the group header is clicked, the default implementation is to expand or collapse the child element of the group
     * @param groupPosition group header position
     */
    public void onGroupClicked(int groupPosition) {
        if (expandableAdapter == null) {
            return;
        }
        // An unknown group reads as collapsed, so it is routed to expandedGroup, which then does
        // nothing.
        if (expandableAdapter.isExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandedGroup(groupPosition);
        }
    }

    @Override
    public boolean performItemClick(@NonNull View view, int position, long id) {
        // Returns false for every item click; groups open and close through onGroupClicked
        // instead.
        return false;
    }

    /**
     * Carries the list from getExpandedGroups; each InventoryGroup parcels only its position and
     * expanded flag, so headers and items are not saved.
     */
    static class ExpandedGroupsState extends BaseSavedState {
        private List<HwExpandableAdapter.InventoryGroup> groups;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                super.writeToParcel(dest, flags);
                dest.writeList(groups);
            }
        }

        private ExpandedGroupsState(Parcelable superState, List<HwExpandableAdapter.InventoryGroup> expandedGroups) {
            super(superState);
            groups = expandedGroups;
        }

        private ExpandedGroupsState(@NonNull Parcel in) {
            super(in);
            groups = new ArrayList<HwExpandableAdapter.InventoryGroup>();
            // The adapter's class loader is passed so that the nested InventoryGroup CREATOR can
            // be found when the list is read back.
            ClassLoader loader = HwExpandableAdapter.class.getClassLoader();
            in.readList(groups, loader);
        }

        @NonNull
        public static final Creator<ExpandedGroupsState> CREATOR = new Creator<ExpandedGroupsState>() {
            @Override
            public ExpandedGroupsState createFromParcel(@NonNull Parcel in) {
                return new ExpandedGroupsState(in);
            }

            @Override
            public ExpandedGroupsState[] newArray(int size) {
                return new ExpandedGroupsState[size];
            }
        };
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapters) {
        // Only an HwExpandableAdapter updates the typed reference, but every adapter, null
        // included, still goes to the superclass.
        if (adapters instanceof HwExpandableAdapter) {
            expandableAdapter = (HwExpandableAdapter) adapters;
        }
        super.setAdapter(adapters);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ExpandedGroupsState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ExpandedGroupsState restore = (ExpandedGroupsState) state;

        // The parent state is restored first. The saved flags are then copied only into groups
        // whose positions match, so the adapter must be set beforehand or the flags are dropped.
        super.onRestoreInstanceState(restore.getSuperState());

        if (expandableAdapter != null && restore.groups != null) {
            expandableAdapter.restoreExpandedGroups(restore.groups);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        // Stays null when no expandable adapter is set, and restoring from such a state changes no
        // group.
        List<HwExpandableAdapter.InventoryGroup> groups = null;
        if (expandableAdapter != null) {
            groups = expandableAdapter.getExpandedGroups();
        }

        return new ExpandedGroupsState(parentState, groups);
    }

    /**
     * Get the ExpandableAdapter in your HwExpandableRecyclerView
     *
     * @return ExpandableAdapter
     */
    public HwExpandableAdapter getExpandableAdapter() {
        return expandableAdapter;
    }

    /**
     * Listener to group expand and collapse
     *
     * @param listener group state change listener
     */
    public void setOnGroupStateChangeListener(OnGroupStateChangeListener listener) {
        this.groupStateListener = listener;
    }
}
