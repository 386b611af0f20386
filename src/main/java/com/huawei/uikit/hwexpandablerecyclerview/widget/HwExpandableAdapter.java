package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link HwExpandableAdapter} plays a role in providing item views for a {@link HwExpandableRecyclerView}.
 * Subclasses create and bind the header views and the item views of each group.
 *
 * @param <T> Header Data type
 * @param <K> Child Data Type
 */
public abstract class HwExpandableAdapter<T, K> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HwExpandableAdapter";

    /**
     * Marks the "no child" index stored for a header row.
     */
    private static final int NO_ITEM_INDEX = -1;

    private static final int NO_POSITION = -1;

    /**
     * Header view types are 0 minus the group's index in the groups array (0, -1, -2, ...). Item
     * view types are this offset plus that index (10, 11, ...). The two ranges never overlap.
     */
    private static final int VIEW_TYPE_HEADER_BASE = 0;

    private static final int ITEM_VIEW_TYPE_OFFSET = 10;

    private Inventory<T, K> inventory;

    private Context context;

    /**
     * Constructor
     *
     * @param context       context
     * @param inventory     group data
     */
    public HwExpandableAdapter(@NonNull Context context, @NonNull Inventory<T, K> inventory) {
        this.context = context;
        this.inventory = inventory;
    }

    /**
     * Bind header view
     *
     * @param context context
     * @param holder view holder
     * @param groupPosition group position
     * @param item groupt title
     */
    public abstract void bindHeaderView(@NonNull Context context, @NonNull RecyclerView.ViewHolder holder,
                                        int groupPosition, T item);

    /**
     * Get item view
     *
     * @param context context
     * @param groupPosition group position
     * @param parent parent view
     * @return a ViewHolder object corresponding to a header panel view
     */
    public abstract RecyclerView.ViewHolder newHeaderView(@NonNull Context context, int groupPosition, @NonNull ViewGroup parent);

    /**
     * Get item view
     *
     * @param context   context
     * @param groupPosition group position
     * @param parent parent view
     * @return a ViewHolder object corresponding to a child panel view
     */
    public abstract RecyclerView.ViewHolder newItemView(@NonNull Context context, int groupPosition, @NonNull ViewGroup parent);

    /**
     * Bind item view
     *
     * @param context context
     * @param holder view holder
     * @param groupPosition group position
     * @param item item title
     */
    public abstract void bindItemView(@NonNull Context context, @NonNull RecyclerView.ViewHolder holder, int groupPosition, K item);

    /**
     * Turns a view type from getItemViewType back into a group. It does this through the group's
     * index in the groups array, not through its position key. Example: with groups keyed 3 and 7,
     * type -1 is the header of group 7 and type 10 is the items of group 3.
     */
    private RecyclerView.ViewHolder createViewHolderForType(ViewGroup viewGroup, int viewType) {
        // Placeholder holder with an empty view, so null is never handed back to RecyclerView.
        RecyclerView.ViewHolder invalidViewHolder = new RecyclerView.ViewHolder(new View(context)) {
            @Override
            public String toString() {
                return "Invalid Item, view type: " + viewType;
            }
        };

        final RecyclerView.ViewHolder viewHolder;
        if (viewType <= VIEW_TYPE_HEADER_BASE) {
            final int headerIndex = VIEW_TYPE_HEADER_BASE - viewType;
            final InventoryGroup<T, K> inventoryGroup = inventory.groups.valueAt(headerIndex);
            if (inventoryGroup == null) {
                return invalidViewHolder;
            }
            viewHolder = newHeaderView(context, inventoryGroup.position, viewGroup);
        } else {
            final int itemIndex = viewType - ITEM_VIEW_TYPE_OFFSET;
            final InventoryGroup<T, K> inventoryGroup = inventory.groups.valueAt(itemIndex);
            if (inventoryGroup == null) {
                return invalidViewHolder;
            }
            viewHolder = newItemView(context, inventoryGroup.position, viewGroup);
        }

        // A subclass returning null from newHeaderView or newItemView gets the placeholder
        // instead.
        return viewHolder != null ? viewHolder : invalidViewHolder;
    }

    /**
     * Returns null when the position matches no row, and nothing is bound then. groupKey is the
     * group's position key, not its index, and subclasses receive it as groupPosition.
     */
    private RowPosition<T, K> bindRowAt(RecyclerView.ViewHolder viewHolder, int position) {
        RowPosition<T, K> rowPosition = findRowPosition(position);
        if (!rowPosition.found) {
            return null;
        }

        if (rowPosition.isHeader) {
            bindHeaderView(context, viewHolder, rowPosition.groupKey, rowPosition.group.getHeaderItem());
        } else {
            final K item = rowPosition.group.getItem(rowPosition.itemIndex);
            bindItemView(context, viewHolder, rowPosition.groupKey, item);
        }
        return rowPosition;
    }

    /**
     * Add a group data
     *
     * @param newGroup new group object added
     */
    public void addGroup(InventoryGroup<T, K> newGroup) {
        if (newGroup == null) {
            return;
        }

        // A group whose position is already registered is replaced by the new one, and its old
        // rows are reported as removed.
        final InventoryGroup<T, K> oldGroup = inventory.findGroup(newGroup.position);
        final int oldRowCount = oldGroup != null ? oldGroup.getRowCount() : 0;
        inventory.registerGroup(newGroup);
        final int rowStart = inventory.getRowCountBeforeGroup(newGroup);
        if (oldRowCount > 0) {
            notifyItemRangeRemoved(rowStart, oldRowCount);
        }
        // The new rows start after every row of the groups with smaller keys. There is one row
        // when collapsed, or header plus items when expanded.
        notifyItemRangeInserted(rowStart, newGroup.getRowCount());
    }

    /**
     * Add a child to a specific group
     *
     * @param groupPosition group position
     * @param groupItems data to position
     */
    public void addItemsInGroup(int groupPosition, List<? extends K> groupItems) {
        if (groupItems == null) {
            return;
        }

        InventoryGroup<T, K> group = inventory.findGroup(groupPosition);
        if (group != null) {
            // Replaces the group's children rather than appending. No change is notified here, and
            // an unknown groupPosition does nothing.
            group.items.clear();
            group.addItems(groupItems);
        }
    }

    /**
     * get header item view
     *
     * @param groupPosition group position
     * @return return a header item object corresponding to a TextView
     */
    @Nullable
    public T getHeader(int groupPosition) {
        final InventoryGroup<T, K> group = inventory.groups.get(groupPosition);
        return group != null ? group.getHeaderItem() : null;
    }

    /**
     * Sums visible rows. Example: one expanded group with 3 children and one collapsed group with
     * 2 give 4 + 1 = 5.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < inventory.groups.size(); ++i) {
            InventoryGroup<T, K> group = inventory.groups.valueAt(i);
            if (group != null) {
                count += group.getRowCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // findRowPosition never returns null; an out-of-range position comes back with found ==
        // false.
        RowPosition<T, K> rowPosition = findRowPosition(position); 
        if (rowPosition == null || !rowPosition.found) {
            Log.e(TAG, "Invalid position for getItemViewType: " + position);
            // An unmatched position is reported as the header type of the group at index 0.
            return VIEW_TYPE_HEADER_BASE;
        }

        if (rowPosition.isHeader) {
            return VIEW_TYPE_HEADER_BASE - inventory.groups.indexOfKey(rowPosition.groupKey);
        } else {
            return ITEM_VIEW_TYPE_OFFSET + inventory.groups.indexOfKey(rowPosition.groupKey);
        }
    }

    /**
     * judge wheather expand Item
     *
     * @param groupPosition item postion in the group
     * @return return expanded status boolean
     */
    public boolean isExpanded(int groupPosition) {
      final InventoryGroup<T, K> group = inventory.findGroup(groupPosition);
      return group != null && group.expanded;
    }

    /**
     * Is Finished the collapse animate
     *
     * @param groupPosition item postion in the group
     * @return Whether the collapse is show successfully
     */
    public boolean isFinishedCollapseGroup(int groupPosition) {
        // Empty or unknown groups report false, so no rows are removed and no listener fires.
        InventoryGroup<T, K> group = inventory.findGroup(groupPosition);
        if (group == null || group.items.size() == 0) {
            return false;
        }
        int groupItemSize = group.items.size();
        int rowCountBefore = inventory.getRowCountBeforeGroup(group);
        group.setExpanded(false);

        // Children start one row after the header. Example: 4 rows before the group and 3 children
        // remove rows 5 to 7.
        notifyItemRangeRemoved(rowCountBefore + 1, groupItemSize);

        return true;
    }

    /**
     * Is Finished the expand animate
     *
     * @param groupPosition item postion in the group
     * @return Whether the expand is show successfully
     */
    public boolean isFinishedExpandedGroup(int groupPosition) {
        InventoryGroup<T, K> group = inventory.findGroup(groupPosition);
        if (group == null || group.items.size() == 0) {
            return false;
        }
        // Read while still collapsed, so this is 1 (the header row). Reading it after
        // setExpanded(true) would add the child count and start the insert past the group.
        int rowCount = group.getRowCount();
        int rowBefore = inventory.getRowCountBeforeGroup(group);
        group.setExpanded(true);

        // Example: 4 rows before the group, collapsed count 1 and 3 children insert rows 5 to 7.
        notifyItemRangeInserted(rowBefore + rowCount, group.items.size());

        return true;
    }

    /**
     * Remove all items in the group
     *
     * @param groupPosition item postion in the group
     */
    public void removeAllItemsInGroup(int groupPosition) {
        InventoryGroup<T, K> inventoryGroup = inventory.findGroup(groupPosition);
        if (inventoryGroup != null) {
            // The header row stays. No change is notified here.
            inventoryGroup.items.clear();
        }
    }

    /**
     * Update inventory
     *
     * @param newInventory new inventory data obj
     */
    public void updateInventory(@NonNull Inventory<T, K> newInventory) {
        inventory = newInventory;
        // A full refresh, since no row-level difference between the old and new inventories is
        // known.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRowAt(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createViewHolderForType(viewGroup, viewType);
    }

    /**
     * Result of mapping an adapter position to a group row. found stays false when nothing
     * matched.
     */
    private class RowPosition<T, K> {
        private boolean found = false;

        private int groupKey;

        private int position;

        private boolean isHeader;

        private int itemIndex;

        private InventoryGroup<T, K> group;
    }

    /**
     * Walks groups in ascending key order. Each group contributes its header row, then its
     * children only when expanded. Example: collapsed group A, then expanded group B with 2
     * children, gives 0 = A header, 1 = B header, 2 = B child 0, 3 = B child 1. A negative or
     * past-the-end position returns an unfound result, never null. Cost grows with the number of
     * rows before the position.
     */
    private RowPosition<T, K> findRowPosition(int position) {
        RowPosition<T, K> rowPosition = new RowPosition<>();
        int rowCountBeforeGroup = 0;
        for (int i = 0; i < inventory.groups.size(); ++i) {
            final InventoryGroup<T, K> group = inventory.groups.valueAt(i);
            if (group == null) {
                continue;
            }

            // Is it header position?
            if (rowCountBeforeGroup == position) {
                rowPosition.found = true;
                rowPosition.position = position;
                rowPosition.isHeader = true;
                rowPosition.groupKey = group.position;
                rowPosition.group = group;
                rowPosition.itemIndex = NO_ITEM_INDEX;
                return rowPosition;
            }
            rowCountBeforeGroup += 1;

            for (int k = 0; group.isExpanded() && k < group.items.size(); ++k) {
                if (rowCountBeforeGroup == position) {
                    rowPosition.found = true;
                    rowPosition.position = position;
                    rowPosition.isHeader = false;
                    rowPosition.groupKey = group.position;
                    rowPosition.group = group;
                    rowPosition.itemIndex = k;
                    return rowPosition;
                }
                rowCountBeforeGroup += 1;
            }
        }

        // Not found
        return rowPosition;
    }

    /**
     * Inventory data is a combination of headers group and item data under group
     *
     * @param <T> Header Data type
     * @param <K> Child Data Type
     */
    public static final class Inventory<T, K> {
        /**
         * Keyed by group position. SparseArray iterates in ascending key order, and that order is
         * the display order of groups.
         */
        private SparseArray<InventoryGroup<T, K>> groups = new SparseArray<InventoryGroup<T, K>>();

        private Inventory(Inventory<T, K> source) {
            // The array is copied, but the group objects are shared with the source.
            groups = source.groups.clone();
        }

        public Inventory() {
        }

        private void registerGroup(InventoryGroup<T, K> group) {
            groups.put(group.position, group);
        }

        /**
         * Create a new group
         *
         * @param groupPosition group position
         *
         * @return group
         */
        public InventoryGroup<T, K> newGroup(int groupPosition) {
            InventoryGroup<T, K> group = new InventoryGroup<>(groupPosition);
            registerGroup(group);
            return group;
        }

        /**
         * Find a group
         *
         * @param groupPosition group position
         * @return group obj , or null if there is no group in position.
         */
        public InventoryGroup<T, K> findGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Find a group in the specified position of groups, return -1 if there is no group
         *
         * @return Find a inventoryGroup in the position law of groups, return -1
         */
        public int getGroupIndex(int groupPosition) {
            // Returns the index into the key-sorted array, not the position key, or -1 when no
            // group has that position.
            for (int i = 0; i < groups.size(); ++i) {
                final int index = groups.keyAt(i);
                final InventoryGroup<T, K> group = groups.valueAt(i);
                if (group != null && group.position == groupPosition) {
                    // Saved groups index , not inventory group index
                    return i;
                }
            }

            return NO_POSITION;
        }

        /**
         * Get the number of groups in the group
         *
         * @return the number of groups in the group
         */
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Get the number of rows before groups
         *
         * @param group group obj
         * @return the number of rows before groups
         */
        public int getRowCountBeforeGroup(@NonNull InventoryGroup group) {
            return getRowCountBeforeGroup(group.position);
        }

        /**
         * Get the number of rows before groups
         *
         * @param groupPosition current group position
         * @return the number of rows before groups
         */
        public int getRowCountBeforeGroup(int groupPosition) {
            int rowCount = 0;
            for (int i = 0; i < groups.size(); ++i) {
                final int groupKey = groups.keyAt(i);
                if (groupPosition == groupKey) {
                    break;
                }

                final InventoryGroup<T, K> group = groups.get(groupKey);
                rowCount += group != null ? group.getRowCount() : 0;
            }
            return rowCount;
        }

        /**
         * Get the total number of lines
         *
         * @return the total number of lines
         */
        public int getTotalItemCount() {
            if (groups == null) {
                return 0;
            }
            int total = 0;
            for (int index = 0; index < groups.size(); index++) {
                int inventoryGroupPosition = groups.keyAt(index);
                InventoryGroup<T, K> ineventoryGroup = groups.get(inventoryGroupPosition);
                if (ineventoryGroup != null) {
                    total += ineventoryGroup.items.size();
                }
            }
            return total;
        }

        /**
         * Get the collection of inventoryGroups
         *
         * @return the collection of inventoryGroups
         */
        public SparseArray<InventoryGroup<T, K>> getGroups() {
            // The live array. Changes made through it send no adapter notification.
            return groups;
        }

        /**
         * Put a inventoryGroup in a collection
         *
         * @param groupPosition current group position
         * @return the putted group
         */
        public InventoryGroup<T, K> putGroup(int groupPosition) {
            // Same as newGroup: an existing group at this position is replaced by a new, empty
            // one.
            return newGroup(groupPosition);
        }
    }

    /**
     * Combination of group headers and sub-data
     *
     * @param <T> Header Data type
     * @param <K> Child Data Type
     */
    public static final class InventoryGroup<T, K> implements Parcelable {
        private final int position;

        private boolean expanded;

        private T headerItem;

        private List<K> items = new ArrayList<K>();

        /**
         * Reads fields in the order writeToParcel writes them. Header and children are never
         * parcelled, so a restored group carries only position and expanded state.
         */
        private InventoryGroup(@NonNull Parcel in) {
            position = in.readInt();
            expanded = in.readInt() != 0;
        }

        private InventoryGroup(int in) {
            position = in;
        }

        @Nullable
        public K getItem(int index) {
            // Out-of-range indexes return null instead of throwing.
            return (index >= 0 && index < items.size()) ? items.get(index) : null;
        }

        public InventoryGroup setHeaderItem(T headerItem) {
            this.headerItem = headerItem;
            return this;
        }

        public T getHeaderItem() {
            return headerItem;
        }
        
        public int getPosition() {
            return position;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Set expanded status
         *
         * @param expanded expanded status
         * @return expanded group
         */
        public InventoryGroup setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public int getRowCount() {
            // The header always takes one row; children add rows only while expanded.
            return expanded ? items.size() + 1 : 1;
        }

        /**
         * Create item
         *
         * @param item child item view
         */
        public void addItem(K item) {
            // Appends without notifying the adapter.
            items.add(item);
        }

        /**
         * Create item
         *
         * @param childItems group child item view
         */
        public void addItems(List<? extends K> childItems) {
            items.addAll(childItems);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@Nullable Parcel dest, int flags) {
            if (dest == null) {
                return;
            }
            // Must stay in the same order as the Parcel constructor reads.
            dest.writeInt(position);
            dest.writeInt(expanded ? 1 : 0);
        }

        @NonNull
        public static final Creator<InventoryGroup> CREATOR = new Creator<InventoryGroup>() {
            @Override
            public InventoryGroup createFromParcel(@NonNull Parcel in) {
                return new InventoryGroup<>(in);
            }

            @Override
            public InventoryGroup[] newArray(int size) {
                return new InventoryGroup[size];
            }
        };
    }

    /**
     * Returns the InventoryGroup which is expanded
     *
     * @return the InventoryGroup which is expanded
     */
    List<InventoryGroup> getExpandedGroups() {
        // Returns the live group objects. Only position and expanded state survive parcelling.
        List<InventoryGroup> expandedGroups = new ArrayList<InventoryGroup>();
        final int count = inventory.groups.size();
        for (int i = 0; i < count; i++) {
            final InventoryGroup group = inventory.groups.valueAt(i);
            if (group != null && group.expanded) {
                expandedGroups.add(group);
            }
        }
        return expandedGroups;
    }

    /**
     * Restores the expanded state of the groups with the same positions
     *
     * @param expanded the InventoryGroup which is expanded
     */
    void restoreExpandedGroups(List<InventoryGroup> expanded) {
        if (expanded == null) {
            return;
        }
        for (int i = 0; i < expanded.size(); i++) {
            InventoryGroup expandedGroup = expanded.get(i);
            if (expandedGroup != null) {
                // Saved groups are matched to current ones by position key. Positions no longer
                // present are skipped, and no change is notified here.
                final InventoryGroup group = inventory.groups.get(expandedGroup.position);
                if (group != null) {
                    group.expanded = expandedGroup.expanded;
                }
            }
        }
    }

    /**
     * Get the inventory
     *
     * @return inventory
     */
    public Inventory<T, K> getInventory(){
        return inventory;
    }
}
