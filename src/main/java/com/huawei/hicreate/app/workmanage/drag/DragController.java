/*
 * Runs drag-and-drop of works and folders in a grid RecyclerView, both on the home page and inside
 * an open folder. Once startDrag has read the dragged holder from the drag view, touch events
 * arrive through onDragTouchEvent and onDragTouchEnd. Each move repositions the floating view,
 * scrolls the list near the screen edges and tracks the holder under the finger. Dwelling over a
 * target longer than DRAG_TIME marks a merge or opens a folder, and dwelling over the toolbar
 * region closes an open folder. On release the point becomes a fractional row/column cell, where
 * .5 means a gap between items. That cell leads either to a background folder merge or to
 * reordering the adapter list and computing a new sort position. All of this shares per-drag
 * fields set in startDrag, so setDragView must be called before startDrag.
 */
package com.huawei.hicreate.app.workmanage.drag;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorksFolderViewHolder;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.constants.WorkManageConst;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.fragment.FolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.utils.DragControllerUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.app.workmanage.view.MenuToolbar;
import com.huawei.hicreate.app.workmanage.view.WorksDragView;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 作品拖拽功能
 */
public class DragController {
    private static final String TAG = "DragController";

    /**
     * Host screen that supplies the current RecyclerView, the fragment on show, whether a folder
     * or the recycle bin is open, and the folder open/close and move operations.
     */
    private HomeActivity activity;
    // 判定拖动生效的时间
    private static final int DRAG_TIME = 600;
    /**
     * Two ints copied from the toolbar in setToolbar. isOverBackHome uses index 0 as an x bound
     * and index 1 as a y bound, and any other length turns that check off.
     */
    private int[] toolbarRegions;
    private MenuToolbar toolbar;
    /**
     * 4 in landscape and 3 in portrait. Converts between a child index and a (row, column) pair,
     * e.g. child 7 in 3 columns is row 2, column 1.
     */
    private int columnCount;
    /**
     * Re-read from the activity in several places, because opening or closing a folder during a
     * drag changes which list is on screen.
     */
    private RecyclerView recyclerView;
    /**
     * The shown adapter's data list. It is reloaded at release time and then changed in place when
     * an item is moved or a folder is composed.
     */
    private List<WorksItem> currentItems;
    private WorksItem draggedItem;
    /**
     * Adapter position of the dragged holder when the drag began. It is used to remove the item
     * before reinsertion, to find its holder for reset, and to detect a drop back onto itself.
     */
    private int startPosition;

    /**
     * Set once in startDrag from whether a folder was open. Compared with the current page to tell
     * home→folder, folder→folder and folder→home moves apart.
     */
    private int sourceType; // 开始拖动的类型 home:0 folder:1
    private int moveMode; // 当前拖动所处的页面 home:0 folder:1
    /**
     * Set when a dwell over a target has passed DRAG_TIME, and cleared at the start of every
     * non-scrolling move. If it is still true at release, the drop merges into a new folder
     * instead of reordering.
     */
    private boolean composePending = false;
    private boolean isDragging;
    private RecyclerView.ViewHolder draggedHolder;
    /**
     * Holder under the finger after the latest move, or null when the finger is over empty space
     * or outside an item's content view.
     */
    private RecyclerView.ViewHolder targetHolder;

    /**
     * Last holder that left hover; its highlight is cleared when the finger moves to another item
     * or off all items.
     */
    private RecyclerView.ViewHolder lastTargetHolder;
    /**
     * Set only when a folder opened from hovering during this drag. writeDragLog logs a folder
     * move only when this is a folder holder.
     */
    private RecyclerView.ViewHolder folderHolder;

    /**
     * Adapter position last hovered, or -1 for none. isSamePosition compares it with
     * startPosition.
     */
    private int hoverPosition = -1;
    /**
     * Start time of the dwell over the toolbar region inside a folder; 0 means no timing is in
     * progress.
     */
    private long hoverStartTime;
    /**
     * Start time of the dwell over one item on the list; 0 means no timing is in progress.
     */
    private long dwellStartTime; // 记录时间
    /**
     * Empty string while on home. Otherwise the id of the folder being shown, which becomes the
     * target folder for moves.
     */
    private String currentFolderId;
    /**
     * Cell {row, column} computed at release by getTouchCell and read by the end-of-drag handlers.
     */
    private float[] endPosition;
    /**
     * Adapter position and top offset of the first attached child, saved at drag start and after
     * each auto-scroll. They are restored after an in-place reorder.
     */
    private int scrollPosition;
    private int scrollOffset;
    private WorksDragView dragView;

    /**
     * The column count is fixed here, so refreshColumnCount must be called after an orientation
     * change or cell math will use the wrong grid width.
     */
    public DragController(HomeActivity activity) {
        this.activity = activity;
        // 设置列数
        columnCount = ActivityUtils.isLandscape(activity) ? 4 : 3;
    }

    /**
     * Returns the smaller of the view's screen top and its bottom minus 120dp, so the hit area
     * reaches at least 120dp above the bottom. For example, top 500 and height 100 give bottom
     * 600; with 120dp = 360px the result is 240. A null view gives -1.
     */
    private int getItemTop(View view) {
        if (view == null) {
            return -1;
        }
        int viewBottom = getScreenLocation(view)[1] + view.getHeight();
        int defaultSize = DimenUtils.getDimenPixelSize(R.dimen.dimen_120dp);
        return Math.min(getScreenLocation(view)[1], viewBottom - defaultSize);
    }

    /**
     * Maps a screen y to a row: an integer for a row of items, x.5 for the gap below row x, -0.5
     * above the first row, and -1.0 if no child matches. The scan starts at the child whose index
     * equals the column, steps one child at a time, and computes the row with integer division by
     * columnCount. For example, with 3 columns, child 4 gives row 1 and the gap under it gives
     * 1.5.
     */
    private float getRowForTouch(float posY, float column) {
        int childCount = recyclerView.getChildCount();
        float position = -1.0F;
        for (int index = (int) column; index < childCount; index++) {
            View itemViewInhere = getItemView(index);
            View itemViewUnder = null;
            if (index + columnCount < childCount) {
                itemViewUnder = getItemView(columnCount + index);
            }
            if (posY < getItemTop(itemViewInhere)) {
                position = -0.5F;
                break;
            }

            // Below this item with no child a full row further on, so the point is past the last
            // row of content.
            if (posY > getItemBottom(itemViewInhere) && itemViewUnder == null) {
                position = index / columnCount + 0.5F;
                break;
            }

            // In the vertical gap between this item and the one directly beneath it.
            if (itemViewUnder != null && posY > getItemBottom(itemViewInhere) && posY < getItemTop(itemViewUnder)) {
                position = index / columnCount + 0.5F;
                break;
            }

            if (getItemTop(itemViewInhere) <= posY && posY <= getItemBottom(itemViewInhere)) {
                position = index / columnCount + 0.0F;
                break;
            }
        }
        return position;
    }

    // rtl列模式计算
    private float findColumnRtl(float posX, int row) {
        int childCount = recyclerView.getChildCount();
        for (int index = row * columnCount; index < childCount; index++) {
            View itemViewInhere = getItemView(index);
            View itemViewRight = null;
            if (index + 1 < childCount) {
                itemViewRight = getItemView(index + 1);
            }

            // 在首个item的右侧，插入到行首之前
            if (posX > getItemRight(itemViewInhere)) {
                return -0.5F;
            }

            // 在最后一个item的左侧
            if (posX < getItemLeft(itemViewInhere) && itemViewRight == null) {
                return index % columnCount + 0.5F;
            }

            // 同一行相邻两个item之间的空隙
            if (itemViewRight != null
                && index / columnCount == (index + 1) / columnCount
                && getItemLeft(itemViewInhere) > posX
                && posX > getItemRight(itemViewRight)) {
                return index % columnCount + 0.5F;
            }

            // Horizontally inside this item's content view, so the column is a whole number.
            if (posX >= getItemLeft(itemViewInhere)
                && posX <= getItemRight(itemViewInhere)) {
                return index % columnCount + 0.0F;
            }

            // 行末item的左侧
            if (index / columnCount != (index + 1) / columnCount
                && posX < getItemLeft(itemViewInhere)) {
                return index % columnCount + 0.5F;
            }
        }

        return -1.0F;
    }

    /**
     * Takes a child index, which counts attached views, not an adapter position. Returns the
     * holder's content view, or null when the list or child is detached or the holder is another
     * type.
     */
    private View getItemView(int position) {
        if (this.recyclerView == null || this.recyclerView.getParent() == null) {
            Logger.logError(TAG, "getThumbnail: parent is null");
            return null;
        }
        View itemInner = this.recyclerView.getChildAt(position);
        if (itemInner != null && itemInner.getParent() != null) {
            RecyclerView.ViewHolder viewholder = this.recyclerView.getChildViewHolder(itemInner);
            return getHolderView(viewholder);
        }
        return null;
    }

    /**
     * Only the shared works/folder holder type has a content view; any other holder gives null.
     */
    private View getHolderView(RecyclerView.ViewHolder viewholder) {
        View view = null;
        if (viewholder instanceof WorksOrFolderBaseViewHolder) {
            WorksOrFolderBaseViewHolder itemHolder = (WorksOrFolderBaseViewHolder) viewholder;
            view = itemHolder.getContentView();
        }
        return view;
    }

    /**
     * Returns {row, column}. It gives {-1, -1} without a list, and {0, 0} for an empty list, which
     * lets an empty folder pass endDrag's checks. The column is found against the first row, the
     * row is found using that column, and the column is then re-checked against the row actually
     * hit.
     */
    private float[] getTouchCell(float x, float y) {
        if (this.recyclerView == null) {
            Logger.logError(TAG, "getTouchPosition: recyclerView is null");
            return new float[]{-1.0F, -1.0F};
        }
        if (this.recyclerView.getChildCount() == 0) {
            return new float[]{0.0F, 0.0F};
        }
        float column = getColumnForTouch(x);
        float row = getRowForTouch(y, column);
        return new float[]{row, adjustColumnForEdge(x, row, column)};
    }

    /**
     * Counts works the user sees, skipping preset entries and counting each folder as the number
     * of works it holds. For example, [work, folder with 3 works, preset] gives 4.
     */
    private int countDisplayedWorks() {
        int count = 0;
        for (WorksItem item : currentItems) {
            if (item.isPreset()) {
                continue;
            }
            if (item.isFolder()) {
                count += item.getWorksModels().size();
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Linear search of the current list by id; the last match wins and null means not found.
     */
    private WorksItem findItemById(String itemId) {
        WorksItem folderWorks = null;
        for (int i = 0; i < currentItems.size(); i++) {
            if (currentItems.get(i).getId().equals(itemId)) {
                folderWorks = currentItems.get(i);
            }
        }
        return folderWorks;
    }

    /**
     * A .5 value marks a gap. Adding 0.5 and truncating moves to the item after the gap: row 1.5
     * becomes 2 and column 0.5 becomes 1. An integer value is left alone, so all four branches
     * differ only in that rounding.
     */
    private void handleDropInCenter(float row, float col) {
        Logger.logInfoFormatted(TAG, "handleEndDragInCenter");
        int position;
        if (isIntegerValue(row) && isIntegerValue(col)) {
            position = getPositionAt((int) row, (int) col);
            insertItemAt(position);
        } else if (!isIntegerValue(row) && isIntegerValue(col)) {
            row += 1 / 2F;
            position = getPositionAt((int) row, (int) col);
            insertItemAt(position);
        } else if (isIntegerValue(row) && !isIntegerValue(col)) {
            col += 1 / 2F;
            position = getPositionAt((int) row, (int) col);
            insertItemAt(position);
        } else {
            row += 1 / 2F;
            col += 1 / 2F;
            position = getPositionAt((int) row, (int) col);
            insertItemAt(position);
        }
    }

    /**
     * An empty adapter list alone does not prove the folder is empty, so the store is asked for
     * the folder's works outside the recycle bin before moving into it.
     */
    private void handleEndDragInFolder() {
        if (currentItems.size() == 0) {
            List<WorksModel> currentPageWorksList = WorksDao.getWorksByFolderId(currentFolderId).stream()
            .filter(DragController::isWorkNotInRecycleBin)
            .collect(Collectors.toList());
            if (currentPageWorksList.size() == 0) {
                // 文件夹为空时，直接移入该文件夹
                Logger.logInfoFormatted(TAG, "handleEndDragInFolder: move into empty folder");
                moveIntoEmptyFolder();
            } else {
                Logger.logError(TAG, "handleEndDragInHome: mCurrentPageWorksList is invalid");
            }
            return;
        }
        float posX = endPosition[1];
        float posY = endPosition[0];
        Logger.logInfoFormatted(TAG, "handleEndDragInFolder: row is {0}, col is {1}",
            posY, posX);
        // The row and column searches return -1.0 when nothing matches; a cell equal to
        // WorkManageConst.NEGATIVE_ONE on either axis is dropped and the dragged item is restored.
        if (new BigDecimal(posY).equals(WorkManageConst.NEGATIVE_ONE)
            || new BigDecimal(posX).equals(WorkManageConst.NEGATIVE_ONE)) {
            Logger.logError(TAG, "handleEndDragInFolder: in invalid location");
            resetDragView();
            return;
        }

        handleDropAtPosition(posY, posX);
    }

    /**
     * Same as the folder case, except that an empty list here just ends the drop with no fallback.
     */
    private void handleEndDragInHome() {
        if (currentItems.size() == 0) {
            // 在主页无内容的区域，拖拽操作，不做处理
            Logger.logError(TAG, "handleEndDragInHome: mCurrentPageWorksList is invalid");
            return;
        }
        float posY = endPosition[0];
        float posX = endPosition[1];

        if (new BigDecimal(posY).equals(WorkManageConst.NEGATIVE_ONE)
            || new BigDecimal(posX).equals(WorkManageConst.NEGATIVE_ONE)) { // 拖拽手势触发了无效位置
            resetDragView();
            return;
        }

        handleDropAtPosition(posY, posX);
    }

    /**
     * A pending merge takes priority over reordering. Otherwise rowIndex and colIndex round half
     * up, and dropIndex is the child index they point to. For example, with 3 columns, row 1.5 and
     * column 0 give dropIndex 6. If only 6 children exist, the bottom case inserts after
     * getPositionAt(2, 0), which clamps to child 5. The right case fires for a column past the
     * last one, e.g. 2.5 with 3 columns, and inserts after column 2 of that row.
     */
    private void handleDropAtPosition(float row, float col) {
        int position;
        if (composePending) {
            composeFolderAsync(draggedItem);
            resetDragView();
            return;
        }
        int rowIndex = (int) (row + 0.5F);
        int colIndex = (int) (col + 0.5F);
        int dropIndex = columnCount * rowIndex + colIndex;
        if (row < 0.0F) {
            // top: 视图最前面，插入第0位;
            insertItemAt(0);
        } else if (dropIndex >= recyclerView.getChildCount()) {
            // bottom: 视图最后面, 插入到最后一位
            position = getPositionAt(rowIndex, (int) col) + 1;
            insertItemAt(position);
        } else if (col < 0.0F) {
            // left: 指定的行，插入到左侧首位
            position = getPositionAt(rowIndex, colIndex);
            insertItemAt(position);
        } else if (col > Math.min(columnCount, currentItems.size()) - 1) {
            // right: 指定的行，插入到右侧末位
            position = getPositionAt((int) row, (int) (col - 0.5F)) + 1;
            insertItemAt(position);
        } else {
            // middle: 在其他位置松手
            handleDropInCenter(row, col);
        }
    }

    /**
     * Moves the floating view first so it follows the finger even when the rest returns early. An
     * auto-scroll step skips hit-testing for that event. ACTION_UP also runs this before endDrag,
     * so the hover state at the release point decides whether a merge is pending.
     */
    private void handleMoveEvent(float rawX, float rawY) {
        if (dragView == null) {
            Logger.logError(TAG, "handleMoveEvent, view is null");
            return;
        }
        dragView.updatePosition(rawX, rawY);

        recyclerView = getRecyclerView();
        if (recyclerView == null) {
            Logger.logError(TAG, "handleMoveEvent: recyclerView is null");
            return;
        }
        if (autoScrollIfNeeded(recyclerView, (int) rawY)) {
            saveScrollPosition(); // 滚动后更新滚动位置
            return;
        }
        composePending = false; // 每次移动开始时假设当前不是合并操作

        targetHolder = findViewHolderAt(rawX, rawY); // 查找当前触点下的目标项
        WorksItem targetWorksItem = null;
        if (targetHolder instanceof WorksOrFolderBaseViewHolder) {
            targetWorksItem = ((WorksOrFolderBaseViewHolder) targetHolder).getItem();
        }

        // Returning here leaves composePending false, so releasing over an item being edited
        // reorders rather than merges.
        if (targetWorksItem != null && targetWorksItem.isEditable()) { // 正在编辑的项不处理
            return;
        }
        // 处理文件夹内部的拖拽逻辑
        if (activity.isFolderShowing()) {
            handleFolderHover(rawX, rawY);
        } else {
            // 处理主页或回收站界面的拖拽逻辑
            if (isOverBackHome(rawX, rawY)) {
                if (lastTargetHolder != null) {
                    setHolderHighlight(lastTargetHolder, false);
                }
                return;
            }
            handleItemHover();
        }
    }

    /**
     * Inside a folder, staying over the toolbar region longer than DRAG_TIME closes the folder.
     * Clearing currentFolderId then makes the drop treat home as the destination. Anywhere else,
     * the hovered position is recorded for isSamePosition and the toolbar timer and stroke are
     * reset.
     */
    private void handleFolderHover(float rawX, float rawY) {
        if (isOverBackHome(rawX, rawY)) {
            if (hoverStartTime == 0) {
                hoverStartTime = System.currentTimeMillis();
            }
            // The stroke shows the user that a hold here will return to home; it is turned off
            // again when the timer fires or the finger leaves.
            toolbar.setToolbarStroke(true);
            if (System.currentTimeMillis() - hoverStartTime > DRAG_TIME) {
                toolbar.setToolbarStroke(false);
                setHolderHighlight(targetHolder, false);
                // 关闭文件夹并返回
                activity.setNestedFolderOpened(true);
                activity.closeFolderView();
                currentFolderId = "";
                moveMode = 0;
            }
        } else {
            if (targetHolder != null) {
                hoverPosition = targetHolder.getBindingAdapterPosition();
            } else {
                hoverPosition = -1;
            }
            hoverStartTime = 0;
            toolbar.setToolbarStroke(false);
        }
    }

    /**
     * Dwell detection over list items. The timer starts on the first move that stays on the same
     * adapter position and restarts when the position changes. Only a dragged work, not a folder,
     * can highlight a target and trigger openFolderOnHover after DRAG_TIME.
     */
    private void handleItemHover() {
        if (targetHolder != null) { // 当前触点下有目标项
            if (hoverPosition == targetHolder.getBindingAdapterPosition()) { // 处于同一个位置
                if (isSamePosition()) {
                    return; // 仍在起始位置，直接返回
                }
                // 记录停留开始时间
                if (dwellStartTime == 0) {
                    dwellStartTime = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - dwellStartTime > DRAG_TIME) { // 停留超过判定时间
                    if (draggedHolder instanceof WorkGridViewHolder) {
                        setHolderHighlight(targetHolder, true);
                        openFolderOnHover();
                    }
                }
            } else {
                dwellStartTime = 0;
                hoverPosition = targetHolder.getBindingAdapterPosition();
                setHolderHighlight(lastTargetHolder, false);
                if ((targetHolder != null) && !isSamePosition()) {
                    lastTargetHolder = targetHolder;
                }
            }
        } else { // 不处于任何一个位置
            dwellStartTime = 0;
            if (lastTargetHolder != null) {
                setHolderHighlight(lastTargetHolder, false);
            }
            targetHolder = null;
            hoverPosition = -1;
        }
    }

    // seat 是指 在列表中的索引
    private void insertItemAt(int seat) {
        resetDragView();

        int oldPosition = seat;
        if (oldPosition == -1) {
            return;
        }
        // 通过列表和插入位置，确认WorksItem的范围
        currentItems = getCurrentItems();
        WorksItem above = null;
        WorksItem below = null;
        if (CollectionUtils.isListIndexValid(currentItems, oldPosition)) {
            WorksItem worksItem = currentItems.get(oldPosition);
            // Dropping onto a preset entry inserts before the first preset, keeping presets after
            // user items.
            if (worksItem.isPreset()) { // 判断当前位置的对象是否为预置项
                oldPosition = findFirstHiddenIndex(); // 获取第一个预置项的位置
            }
            // When the item at the target index has type 2 and a folder is showing, the insertion
            // index becomes 1.
            if (worksItem.getType() == 2 && activity != null && activity.isFolderShowing()) {
                // 如果文件夹内拖动到作品第一个,保持插入第一个
                oldPosition = 1;
            }
        }
        if (CollectionUtils.isListIndexValid(currentItems, oldPosition - 1)) {
            above = currentItems.get(oldPosition - 1);
        }
        // An index past the end has no item below, so the last item becomes the item above.
        if (oldPosition >= currentItems.size() && CollectionUtils.isListIndexValid(currentItems, currentItems.size()
            - 1)) {
            above = currentItems.get(currentItems.size() - 1);
        }

        // Example: for [A, B, P], where P is preset, index 3 first gives above = P. The index then
        // moves to 2, so above becomes B and below becomes P.
        if (above != null && above.isPreset()) { // 处理预置项占位的情况
            oldPosition = findFirstHiddenIndex(); // 重新计算插入位置
            if (CollectionUtils.isListIndexValid(currentItems, oldPosition - 1)) {
                above = currentItems.get(oldPosition - 1); // 更新_above为最新位置的WorksItem
            }
        }
        if (CollectionUtils.isListIndexValid(currentItems, oldPosition)) {
            below = currentItems.get(oldPosition);
        }
        if (!canInsertAt(oldPosition, draggedItem)) {
            // 目标位置无效或无变化，直接返回
            return;
        }
        Logger.logInfoFormatted(TAG, "insertItem: modifyPosition is {0}", oldPosition);

        // 更新RecyclerView的适配器和数据列表
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            Logger.logError(TAG, "insertItem: adapter is null");
            return;
        }
        // The list is updated first, so the counts in updateSourceFolder and the fallback in
        // setInsertItemPosition both see the list with the item already inserted.
        updateListAndView(draggedItem, oldPosition, adapter);
        updateSourceFolder(draggedItem); // 更新源文件夹信息

        // 设置插入项的位置并更新相关数据
        setInsertItemPosition(draggedItem, above, below, oldPosition);
        draggedItem.refresh();
        // 更新数据源和相关UI
        HomeModel.getInstance().refreshWorksData();

        // 记录拖拽操作日志
        writeDragLog();
    }

    /**
     * Compares the dragged item's folder id with the folder of the fragment on show, read from the
     * fragment rather than the field. An empty id on both sides counts as the same page, i.e.
     * home.
     */
    private boolean isDraggedInCurrentFolder() {
        // 获取拖到的作品当前所处的文件夹
        HomeBaseFragment fragment = this.activity.getCurrentFragmentView();
        String currentFolderId = "";
        if (fragment instanceof FolderFragment) {
            currentFolderId = ((FolderFragment) fragment).getFolderId();
        }

        if (draggedItem == null) {
            return false;
        }
        String draggedFolderId = draggedItem.loadFolderId();
        if (TextUtils.isEmpty(draggedFolderId)) {
            return TextUtils.isEmpty(currentFolderId);
        }
        return draggedFolderId.equals(currentFolderId);
    }

    /**
     * Uses screen coordinates; a null view reports location -1 and is treated as not containing
     * the point.
     */
    private boolean isPointInView(View view, float rawX, float rawY) {
        int[] location = getScreenLocation(view);
        if (location[0] == -1 || location[1] == -1) {
            return false;
        }
        RectF rect = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // 判断指定坐标点是否在矩形范围内
        return rect.contains(rawX, rawY);
    }

    /**
     * Runs on the executor thread started in composeFolderAsync. The old folder id is read before
     * createFolderForItems moves the work in the store.
     */
    private void composeFolder(WorksItem worksItem, WorksItem endWorksItem) {
        // 合成文件夹
        String oldFolderId = worksItem.loadFolderId();
        WorksItem folder = createFolderForItems(worksItem, endWorksItem);
        // The shelf's list and adapter change on the main thread; only the store work runs here.
        ThreadUtils.runOnMainThread(() -> showComposedFolder(oldFolderId, folder, endWorksItem));
    }

    /**
     * Runs on the main thread. A null folder means creation failed, and that path has already
     * reset the hover state. For a home drag the dragged entry is removed first, and only then is
     * the target's index looked up, since the removal can shift it. For example, start 0 and
     * target 2 put the target at 1, which is replaced by the new folder.
     */
    private void showComposedFolder(String oldFolderId, WorksItem folder, WorksItem endWorksItem) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (folder == null || adapter == null) {
            Logger.logError(TAG, "composeFolder fail");
            return;
        }
        // 更新首页列表信息
        if (!CollectionUtils.isListIndexValid(currentItems, startPosition)) {
            Logger.logError(TAG, "composeFolder fail, mStartPosition is invalid");
            return;
        }
        if (sourceType == 0) {
            // 从首页拖拽：移除首页中被拖拽的作品
            currentItems.remove(startPosition);
            adapter.notifyItemRemoved(startPosition);
        } else if (sourceType == 1) {
            // 从文件夹拖拽：刷新原文件夹信息
            refreshFolderInfo(oldFolderId);
        } else {
            Logger.logError(TAG, "start page is error");
        }
        int index = indexOfItem(endWorksItem);
        if (!CollectionUtils.isListIndexValid(currentItems, index)) {
            Logger.logError(TAG, "composeFolder fail, position is invalid");
            return;
        }
        currentItems.set(index, folder);
        adapter.notifyItemChanged(index);
        HomeModel.getInstance().refreshWorksData();
    }

    private void resetHoverHolder() {
        resetDragView();
        setHolderHighlight(targetHolder, false);
    }

    /**
     * Delegates the store move to the activity; the folder record is loaded only to put its name
     * in the log.
     */
    private void moveIntoEmptyFolder() {
        resetDragView();
        if (draggedItem == null) {
            Logger.logError(TAG, "moveIntoHomeRoot error, WorksItem is null");
            return;
        }
        WorksItem folder = new WorksItem(FolderDao.getItem(currentFolderId));
        if (TextUtils.equals(draggedItem.getFolderId(), currentFolderId)) {
            // 作品已在该文件夹中，直接返回
            return;
        }
        activity.moveWorks(draggedItem.getId(), currentFolderId);

        Logger.infoAndToAppLog(TAG, "move worksList ({0}), from home to new folder ({1}, {2})",
            Logger.anonymize(draggedItem.getId()),
            Logger.anonymize(currentFolderId), Logger.anonymize(folder.getName()));
    }

    /**
     * Creates the folder record, then gives both works its id with ADD_ONE_MS as the modify-time
     * option. A non-zero result from either update counts as failure: the hover UI is reset on the
     * main thread and null is returned. On success the folder and its works are re-read from the
     * store.
     */
    private WorksItem createFolderForItems(WorksItem worksItem, WorksItem endWorksItem) {
        String folderId = createFolder(endWorksItem);
        if (TextUtils.isEmpty(folderId)) {
            Logger.errorAndToAppLog(TAG, "folderId is empty!");
            return null;
        }
        Map<String, String> values = new HashMap<>();
        values.put("folderId", folderId);

        // 将拖拽的作品移入新文件夹
        int sourceFolderResult = WorksDao.updateAmend(worksItem.getId(), values, WorksDao.ModifyTimeOption.ADD_ONE_MS);

        // 将目标作品移入新文件夹
        int targetFolderResult = WorksDao.updateAmend(endWorksItem.getId(), values, WorksDao.ModifyTimeOption.ADD_ONE_MS);

        if (sourceFolderResult != 0 || targetFolderResult != 0) {
            Logger.errorAndToAppLogFormatted(TAG,
                    "move to new folder fail, sourceResult:{0}, targetResult:{1}",
                    sourceFolderResult, targetFolderResult);
            resetHoverOnUi();
            return null;
        }

        // 新建文件夹信息 并写入日志
        FolderModel folderModel = FolderDao.getItem(folderId);
        List<WorksModel> worksItems = WorksDao.getWorksByFolderId(folderId);
        WorksItem result = new WorksItem(folderModel);
        result.setWorksModels(worksItems);
        Logger.infoAndToAppLog(TAG, "drag works create folder:{0}",
                WorkManageUtil.getWorksItemLogString(result));
        return result;
    }

    /**
     * composePending and moveMode are set before the holder type is checked. A work target
     * therefore becomes a pending merge even though the method returns early. A folder target is
     * opened, its id becomes the destination, and the folder view's toolbar replaces the old one
     * for back-home detection.
     */
    private void openFolderOnHover() {
        composePending = true;
        moveMode = 1;
        hoverPosition = targetHolder.getBindingAdapterPosition();
        if (!(targetHolder instanceof WorksFolderViewHolder)) {
            return;
        }
        WorksFolderViewHolder holder = (WorksFolderViewHolder) targetHolder;
        activity.setNestedFolderOpened(true);
        WorksItem item = holder.getItem();

        activity.openFolder(holder, item);
        setHolderHighlight(holder, false);

        // 记录当前打开的文件夹ID
        currentFolderId = item.getId();

        dwellStartTime = 0;
        folderHolder = targetHolder;
        setToolbar(activity.getBindingView().toolBar);
    }

    /**
     * A cancelled gesture is finished like a release at the last reported coordinates.
     */
    private void cancelDrag(float rawX, float rawY) {
        dwellStartTime = 0;
        if (!isDragging) {
            Logger.logInfoFormatted(TAG, "cancelDrag not in dragging state");
            return;
        }
        endDrag(rawX, rawY);
    }

    /**
     * Tests a point 80% of the way from the finger to the drag view's top-left corner, inset by
     * the shadow size. For example, width 300, stroke 10 and rawX 400 give 400 - 140 × 0.8 = 288.
     * The result is true when both toolbar bounds are larger than the computed x and y.
     */
    private boolean isOverBackHome(float rawX, float rawY) {
        if (toolbarRegions == null || toolbarRegions.length != 2) {
            return false;
        }
        if (dragView == null) {
            Logger.logError(TAG, "needBackHome, view is null");
            return false;
        }

        // 判断拖拽视图是否进入返回区域
        int stroke = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);

        if (toolbarRegions[0] > (int) (rawX - (dragView.getWidth() / 2 - stroke) * 0.8f)
                && toolbarRegions[1] > (int) (rawY - (dragView.getHeight() / 2 - stroke) * 0.8f)) {
            return true;
        }
        return false;
    }

    /**
     * Rejects a null item and an index that already holds the dragged item. In the same folder it
     * also rejects startPosition + 1, because removing the item first would put it back where it
     * started.
     */
    private boolean canInsertAt(int modifyPosition, WorksItem draggedWorksItem) {
        return (!this.isDraggedInCurrentFolder() || modifyPosition - startPosition != 1)
            && draggedWorksItem != null
            && (!CollectionUtils.isListIndexValid(currentItems, modifyPosition)
            || !currentItems.get(modifyPosition).equals(draggedWorksItem));
    }

    /**
     * The target item is read from targetHolder on the calling thread before submitting, since
     * later moves overwrite that field. Store work then runs on the common executor.
     */
    private void composeFolderAsync(WorksItem worksItem) {
        if (worksItem == null) {
            Logger.logError(TAG, "composeFolder: source is null");
            return;
        }

        WorksItem endWorksItem;
        if (targetHolder instanceof WorksOrFolderBaseViewHolder) {
            endWorksItem = ((WorksOrFolderBaseViewHolder) targetHolder).getItem();
        } else {
            Logger.logError(TAG, "composeFolder: mEndWorksItemViewHolder is invalid");
            return;
        }
        Logger.logInfoFormatted(TAG, "composeFolder");
        // 异步处理数据库操作
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            composeFolder(worksItem, endWorksItem);
        });
    }

    /**
     * The folder takes the target's modify time. Its position is the midpoint between the target
     * and the item before it, e.g. 300 and 100 give 200. If the target is first, a new-item
     * position is used. The untitled-name counter in shared preferences is saved only after the
     * store returns an id.
     */
    private String createFolder(WorksItem item) {
        if (currentItems == null) {
            Logger.logError(TAG, "createFolder failed, mCurrentPageWorksList is null");
            return "";
        }
        String folderId;
        WorksItem previousItem = null;

        // 取目标项之前的一项
        for (int i = 0; i < currentItems.size() && !currentItems.get(i).equals(item); i++) {
            previousItem = currentItems.get(i);
        }

        int num = SpUtils.getInstance().query("sp_works_name").getInt("folder_name_num") + 1;
        // 按本地语言命名文件夹
        String name = StringUtils.formatLocale("%s %d",
                ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.untitled_folder_name_prefix),
                num);
        FolderModel model = new FolderModel();
        model.setName(name);

        model.setModifyTime(item.getModifyTime());
        double modifyPosition = previousItem == null
                ? WorkManageUtil.getNewItemPosition(currentItems)
                : (item.getPosition() + previousItem.getPosition()) / 2.0;
        model.setPosition(modifyPosition);
        folderId = FolderDao.addItem(model);
        if (TextUtils.isEmpty(folderId)) {
            Logger.logError(TAG, "composeFolder fail");
            resetHoverOnUi();
            return folderId;
        }
        SpUtils.getInstance().editor("sp_works_name").putInt("folder_name_num", num);
        return folderId;
    }

    /**
     * Restores the dragged holder's normal scale or view. It does nothing when the holder now at
     * startPosition shows a different item, for example after the list was reordered or recycled.
     */
    private void resetDragView() {
        RecyclerView.ViewHolder holder = getDraggedHolder();
        if (holder instanceof WorksOrFolderBaseViewHolder) {
            WorksItem holderWorksItem = ((WorksOrFolderBaseViewHolder) holder).getItem();
            if (holderWorksItem == null || holderWorksItem.getId() == null) {

                Logger.logError(TAG, "resetDragView worksItem is null");
                return;
            }
            if (!holderWorksItem.getId().equals(draggedItem.getId())) {
                Logger.logError(TAG, "resetDragView worksId is error");
                return;
            }
        }

        if (holder instanceof WorkGridViewHolder) {
            WorkGridViewHolder viewHolder = (WorkGridViewHolder) holder;
            viewHolder.resetTouchScale();
        } else if (holder instanceof WorksFolderViewHolder) {
            WorksFolderViewHolder folderViewHolder = (WorksFolderViewHolder) holder;
            folderViewHolder.resetItemView();
        } else {
            Logger.logError(TAG, "resetDragView: holder type is error");
        }
    }

    /**
     * Timers, toolbar state and the nested-folder flag are reset even when no drag is active. The
     * dragging flag is cleared before the drop is handled. The list and its data are then re-read,
     * because a folder may have opened or closed mid-drag, and the drop goes to the folder,
     * recycle bin or home handler.
     */
    private void endDrag(float rawX, float rawY) {
        Logger.logInfoFormatted(TAG, "endDrag: posX is {0}, posY is {1}", rawX, rawY);
        dwellStartTime = 0;
        hoverStartTime = 0; // 重置悬浮时间
        if (toolbar != null) {
            if (activity.isFolderShowing()) {
                toolbar.changeStatus(6, 5);
            }
            toolbar.setToolbarStroke(false);
        }

        activity.setNestedFolderOpened(false);
        if (!isDragging) {
            Logger.logInfoFormatted(TAG, "endDrag not in dragging state");
            return;
        }
        if (dragView == null) {
            Logger.logError(TAG, "endDrag, view is null");
            return;
        }

        // 取消当前hover的view的高亮
        setHolderHighlight(targetHolder, false);

        if (isDragging) {
            setDragging(false);
        }

        dragView.setVisibility(View.GONE);
        float[] cell = getTouchCell(rawX, rawY);
        endPosition = cell;
        float posY = cell[0];
        float posX = cell[1];
        Logger.logInfoFormatted(TAG, "endDrag: row is {0}, col is {1}",
            posY, posX);
        // -0.5 (before the first row or column) passes because -0.5 + 0.5 is not below 0, while
        // the -1.0 "not found" value fails.
        if (posY + 0.5F < 0.0F || posX + 0.5F < 0.0F) {
            Logger.logError(TAG, "endDrag: mEndPosition is invalid");
            resetDragView();
            return;
        }
        if (isSamePosition()) {
            // 原位，不做操作
            Logger.logInfoFormatted(TAG, "endDrag: is in same position");
            resetDragView();
            return;
        }
        recyclerView = getRecyclerView();
        currentItems = getCurrentItems();

        if (activity.isFolderShowing()) {
            handleEndDragInFolder();
        } else if (activity.isRecycleBinShowing()) {
            Logger.logError(TAG, "endDrag: in recycleBinFragment");
            resetDragView();
        } else {
            handleEndDragInHome();
        }
    }

    /**
     * Stores the first attached child's adapter position and its top relative to the list's top
     * margin, for scrollToPositionWithOffset after an in-place reorder.
     */
    private void saveScrollPosition() {
        recyclerView = getRecyclerView();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.getChildAt(0); // 获取第一个可见项
            if (view != null) {
                scrollPosition = layoutManager.getPosition(view);
                scrollOffset = view.getTop() - DimenUtils.getDimenPixelSize(R.dimen.works_list_margin_top);
            }
        }
    }

    /**
     * findChildViewUnder needs list-local coordinates, so the list's screen origin is subtracted.
     * The point must then also fall inside the holder's content view, so padding or shadow around
     * it does not count as a hit.
     */
    private RecyclerView.ViewHolder findViewHolderAt(float rawX, float rawY) {
        if (recyclerView == null) {
            Logger.logError(TAG, "findCurrentViewHolder: recyclerView is null");
            return null;
        }
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        // 使用 findChildViewUnder 直接查找子视图
        View itemView = recyclerView.findChildViewUnder(rawX - location[0], rawY - location[1]);
        if (itemView != null && recyclerView.getParent() != null && itemView.getParent() != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            View holderView = getHolderView(holder);
            if (!isPointInView(holderView, rawX, rawY)) {
                return null;
            }
            return holder;
        }
        return null;
    }

    /**
     * The top boundary is half the drag view plus the status bar and action bar; the bottom
     * boundary is the screen height minus half the drag view. Each step scrolls by half the
     * overshoot, e.g. boundary 400 and rawY 300 give scrollBy(0, -50). True means a scroll
     * happened and the caller skips hit-testing.
     */
    private boolean autoScrollIfNeeded(RecyclerView view, int rawY) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollVertically()) { // 检查列表是否可滑动

            int height = dragView.getHeight();
            int scrollBoundaryTop = height / 2 + ScreenUtils.getStatusBarHeight(activity)
                + DimenUtils.getDimenPixelSize(R.dimen.works_home_action_bar_size);
            if (scrollBoundaryTop > rawY && view.canScrollVertically(-1)) {
                view.scrollBy(0, (rawY - scrollBoundaryTop) / 2);
                return true;
            }

            int scrollBoundaryBottom = ScreenUtils.getScreenHeight() - (height / 2);
            if (scrollBoundaryBottom < rawY && view.canScrollVertically(1)) {
                view.scrollBy(0, (rawY - scrollBoundaryBottom) / 2);
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the first preset entry, or 0 when there is none.
     */
    private int findFirstHiddenIndex() {
        int index = 0;
        for (int i = 0; i < currentItems.size(); i++) {
            if (currentItems.get(i).isPreset()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private RecyclerView.Adapter<?> getAdapter() {
        if (getRecyclerView() == null) {
            Logger.logError(TAG, "getAdapter: recyclerView is null");
            return null;
        }
        return getRecyclerView().getAdapter();
    }

    // ltr列模式计算
    private float findColumnLtr(float posX, int row) {
        int childCount = recyclerView.getChildCount();

        // 确定当前列 ，定位在border, mid, 或者end
        for (int index = row * columnCount; index < childCount; index++) {
            View itemViewInhere = getItemView(index);
            View itemViewRight = null;
            if (index + 1 < childCount) {
                itemViewRight = getItemView(index + 1);
            }

            // 拖拽在当前行的首部
            if (posX < getItemLeft(itemViewInhere)) {
                return -0.5F;
            }

            // 拖拽在当前行的最后
            if (posX > getItemRight(itemViewInhere) && itemViewRight == null) {
                return index % columnCount + 0.5F;
            }

            // 拖拽在同一行相邻两个item中间的空隙
            if (itemViewRight != null
                && index / columnCount == (index + 1) / columnCount
                && getItemRight(itemViewInhere) < posX
                && posX < getItemLeft(itemViewRight)) {
                return index % columnCount + 0.5F;
            }

            // 拖拽在行末item的右侧
            if (index / columnCount != (index + 1) / columnCount
                && posX > getItemRight(itemViewInhere)) {
                return index % columnCount + 0.5F;
            }

            if (posX >= getItemLeft(itemViewInhere)
                && posX <= getItemRight(itemViewInhere)) {
                return index % columnCount + 0.0F;
            }
        }

        return -1.0F;
    }

    /**
     * Two cases. A work moved into a folder different from its own gets the folder on show as its
     * folder, and the header count is recomputed. A work that started in a folder but is dropped
     * on home has its folder id cleared and its old folder's entry reloaded. The old id is read
     * before clearing so that folder can still be found.
     */
    private void updateSourceFolder(WorksItem worksItem) {
        // 记录拖拽源和目标文件夹部分
        boolean fromFolderToFolder = isFromFolderToFolder();
        boolean fromHomeToFolder = isFromHomeToFolder();

        // 如果拖拽源和目标不在同一个文件夹中，更新作品项的文件夹和作品数量
        if (!isDraggedInCurrentFolder() && (fromFolderToFolder || fromHomeToFolder)) {
            worksItem.setFolderId(currentFolderId); // 更新作品项的文件夹ID
            int worksCount = countNonFolderItems();
            activity.updateWorksCount(worksCount);
        }

        // 如果是从文件夹拖回首页
        if (isFolderToFolder()) {
            // 从拖拽源文件夹中移除作品项,更新源文件夹作品数量
            String beforeFolderId = worksItem.loadFolderId();

            worksItem.setFolderId(""); // 将作品项的文件夹ID置空
            // 更新文件夹信息
            refreshFolderInfo(beforeFolderId);

            int worksCount = countDisplayedWorks();
            activity.updateWorksCount(worksCount);
        }
    }

    // 获取当前界面的数据
    private List<WorksItem> getCurrentItems() {
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter instanceof WorkRecyclerGridViewAdapter) {
            return ((WorkRecyclerGridViewAdapter) adapter).getDataList();
        }
        return CollectionUtils.createEmptyList();
    }

    // 根据前后两项计算并设置插入项的position
    private void setInsertItemPosition(WorksItem worksItem, WorksItem above, WorksItem below, int modifyPosition) {
        double position;
        if (above == null && below != null) {
            double minPos = below.getPosition() + 100000;
            double topPos = Math.max(minPos, (double) System.currentTimeMillis());
            position = Math.max(minPos, topPos);
        } else if (above != null && below == null) {
            position = above.getPosition() / 2;
        } else if (above != null) {
            position = (above.getPosition() + below.getPosition()) / 2;
            if (position - below.getPosition() < 1) {
                Logger.logInfoFormatted(TAG, "setInsertItemPosition, updatePosition");
                position = WorkManageUtil.getExpandedPosition(currentItems, modifyPosition);
            }
        } else {
            position = System.currentTimeMillis();
        }
        Logger.logInfoFormatted(TAG, "setInsertItemPosition, position is {0}", position);
        worksItem.setPosition(position);
    }

    /**
     * Looks the holder up by layout position, so it is null when the start position has scrolled
     * out of the attached views.
     */
    private RecyclerView.ViewHolder getDraggedHolder() {
        recyclerView = getRecyclerView();
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            Logger.logError(TAG, "getDraggedWorksHolder: adapter is null");
            return null;
        }
        int adapterSize = adapter.getItemCount();
        if (recyclerView == null || startPosition < 0 || startPosition >= adapterSize) {
            Logger.logError(TAG, "mCurrentFragmentRecyclerView is null or mStartPosition is invalid");
            return null;
        }
        return recyclerView.findViewHolderForLayoutPosition(startPosition);
    }

    /**
     * Works show an indicator and folders an icon; any other holder or null is ignored.
     */
    private void setHolderHighlight(RecyclerView.ViewHolder holder, boolean selected) {
        if (holder instanceof WorkGridViewHolder) {
            WorkGridViewHolder workViewHolder = (WorkGridViewHolder) holder;
            workViewHolder.setIndicatorVisible(selected);
        }
        if (holder instanceof WorksFolderViewHolder) {
            WorksFolderViewHolder folderViewHolder = (WorksFolderViewHolder) holder;
            folderViewHolder.setIconVisible(selected);
        }
    }

    /**
     * Only the first row is searched; adjustColumnForEdge later checks the column against the row
     * actually hit.
     */
    private float getColumnForTouch(float posX) {
        // RTL布局
        if (LanguageUtils.isRtlLayout()) {
            return findColumnRtl(posX, 0);
        }
        return findColumnLtr(posX, 0);
    }

    /**
     * Counts the list entries whose type is not 2.
     */
    private int countNonFolderItems() {
        int count = 0;
        for (WorksItem item : currentItems) {
            if (item.getType() == 2) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Searches HomeModel's type-0 items for an id; writeDragLog passes the dragged work's folder
     * id to find the source folder entry.
     */
    private WorksItem findHomeWorkById(String workId) {
        List<WorksItem> homePageWorksList = HomeModel.getInstance().getItemsByType(0);
        WorksItem homeWork = null;
        for (WorksItem item : homePageWorksList) {
            if (item.getId().equals(workId)) {
                homeWork = item;
                break;
            }
        }
        return homeWork;
    }

    /**
     * A null view gives {-1, -1}, which isPointInView treats as no hit.
     */
    private int[] getScreenLocation(View view) {
        int[] location = new int[2];
        // 确保 view 是一个有效的View视图
        if (view == null) {
            return new int[]{-1, -1};
        }
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Reloads the folder's works from the store without recycle-bin entries, replaces its list
     * entry and notifies the adapter. An id missing from the list does nothing.
     */
    private void refreshFolderInfo(String folderId) {
        WorksItem worksItem = findItemById(folderId);
        if (worksItem == null) {
            return;
        }
        List<WorksModel> currentPageWorksList = WorksDao.getWorksByFolderId(folderId)
                .stream()
                .filter(DragController::isFolderWorkNotInRecycleBin)
                .collect(Collectors.toList());
        worksItem.setWorksModels(currentPageWorksList);
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            Logger.logError(TAG, "updateFolderInfo: adapter is null");
            return;
        }
        if (CollectionUtils.isCollectionIndexValid(currentItems, indexOfItem(worksItem))) {
            currentItems.set(indexOfItem(worksItem), worksItem);
        }
        adapter.notifyItemChanged(indexOfItem(worksItem));
    }

    /**
     * The child index is clamped to the last attached child and then turned into an adapter
     * position, since child indexes count only attached views. For example, 3 columns, row 2 and
     * column 1 give child 7; with 5 children that becomes child 4.
     */
    private int getPositionAt(int row, int col) {
        Logger.logInfoFormatted(TAG, "getPosition: row is {0} , col is {1}", row, col);
        if (recyclerView == null) {
            Logger.logInfoFormatted(TAG, "getPosition: mCurrentFragmentRecyclerView is null");
            return -1;
        }
        int childCount = recyclerView.getChildCount();
        // 根据行和列计算对应的位置
        int childPosition = Math.min(row * columnCount + col, childCount - 1);
        if (childPosition < 0) {
            return -1;
        }
        View view = recyclerView.getChildAt(childPosition);
        if (view == null || view.getParent() == null || recyclerView.getLayoutManager() == null) {
            Logger.logInfoFormatted(TAG, "getPosition: view is null");
            return -1;
        }

        return recyclerView.getLayoutManager().getPosition(view);
    }

    /**
     * In the same folder the item is removed from startPosition before insertion. The index drops
     * by one when the start came earlier, e.g. start 1 and insert 4 give a final index of 3. In
     * that case only the insert is notified and the saved scroll is restored. Between pages the
     * item is only added, later items are rebound and the list scrolls to the new index.
     */
    private void updateListAndView(WorksItem worksItem, int insertPosition, RecyclerView.Adapter<?> adapter) {
        int finalPosition = startPosition;

        if (isDraggedInCurrentFolder()) {
            if (startPosition < insertPosition) {
                insertPosition -= 1; // 原位置在插入位置之前，移除后插入索引减 1
            }
            if (!CollectionUtils.isListIndexValid(currentItems, finalPosition)) {
                Logger.logError(TAG, "updateView fail, mStartPosition is invalid");
                return;
            }
            currentItems.remove(startPosition);
            adapter.notifyItemRemoved(startPosition);
            if (startPosition <= currentItems.size() - 1) {
                // notifyItemRemoved 之后，更新剩余item的位置信息
                adapter.notifyItemRangeChanged(startPosition, currentItems.size() - startPosition);
            }
        }

        if (insertPosition < currentItems.size()) {
            // 在指定位置插入 worksItem
            currentItems.add(insertPosition, worksItem);
        } else {
            // 如果索引超出范围，直接添加到列表末尾
            currentItems.add(worksItem);
        }

        if (adapter instanceof WorkRecyclerGridViewAdapter) {
            WorkRecyclerGridViewAdapter viewAdapter = (WorkRecyclerGridViewAdapter) adapter;
            viewAdapter.setDataList(currentItems); // 更新适配器的数据集
        }

        if (isDraggedInCurrentFolder()) {
            // 使用 notifyItemInserted() 来确保只刷新新插入的位置
            adapter.notifyItemInserted(insertPosition);
        } else {
            // 如果新位置后面还有数据，确保位置信息都正确更新
            if (insertPosition <= currentItems.size() - 1) {
                adapter.notifyItemRangeChanged(insertPosition, currentItems.size() - insertPosition);
            }
        }

        // 恢复滚动位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (isDraggedInCurrentFolder()) {
                ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(scrollPosition, scrollOffset);
            } else {
                ((GridLayoutManager) layoutManager).scrollToPosition(insertPosition);
            }
        }
    }

    /**
     * Found with equals over the current list; null gives -1.
     */
    private int indexOfItem(WorksItem item) {
        if (item == null) {
            return -1; // 返回-1表示无效位置
        }
        Logger.logInfoFormatted(TAG, "getPosition: worksItem is {0} ", Logger.anonymize(item.getId()));
        return currentItems.indexOf(item); // 使用当前Fragment的数据列表来获取索引
    }

    /**
     * Logs only when a folder opened from hovering during this drag. Moves from home and from
     * another folder use different messages.
     */
    private void writeDragLog() {
        if (draggedItem == null) {
            Logger.logError(TAG, "writeDragLog error, source is null");
            return;
        }
        if (folderHolder instanceof WorksFolderViewHolder) {
            WorksItem folder = new WorksItem(FolderDao.getItem(currentFolderId));
            if (sourceType == 0) {
                Logger.infoAndToAppLog(TAG, "move worksList {0}, from home to new folder {1}",
                    WorkManageUtil.getWorksItemLogString(draggedItem),
                    WorkManageUtil.getWorksItemLogString(folder));
            } else {
                WorksItem homeWork = findHomeWorkById(draggedItem.loadFolderId());
                Logger.infoAndToAppLog(TAG, "move worksList {0}, from folder ({1}) to new folder {2}",
                    WorkManageUtil.getWorksItemLogString(draggedItem),
                    WorkManageUtil.getWorksItemLogString(homeWork),
                    WorkManageUtil.getWorksItemLogString(folder));
            }
        }
    }

    /**
     * The row rounds half up, e.g. 0.5 becomes 1. When the column is a whole number but x lies
     * outside that cell's item, it shifts half a column toward the side x falls on, mirrored for
     * right-to-left layouts.
     */
    private float adjustColumnForEdge(float x, float row, float column) {
        int index = (int) (row + 1 / 2F);
        View itemView = getItemView(index * columnCount + (int) column);
        if (itemView != null && isIntegerValue(column)) {
            if (x < getItemLeft(itemView)) {
                return LanguageUtils.isRtlLayout() ? column + 0.5F : column - 0.5F;
            }
            if (x > getItemRight(itemView)) {
                if (LanguageUtils.isRtlLayout()) {
                    // rtl layout
                    column -= 0.5F;
                } else {
                    column += 0.5F;
                }
            }
        }
        return column;
    }

    /**
     * 拖拽结束时的触摸事件处理
     *
     * @param event MotionEvent
     * @return Boolean
     */
    public boolean onDragTouchEnd(MotionEvent event) {
        if (!isDragging) {
            // 不在拖动中直接上抛事件
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                endDrag(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        // 返回处理后的拖动状态
        return isDragging;
    }

    /**
     * 拖拽过程中的触摸事件处理
     *
     * @param event MotionEvent
     * @return Boolean
     */
    public boolean onDragTouchEvent(MotionEvent event) {
        if (!isDragging) {
            // 不在拖动中直接上抛事件
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(event.getRawX(), event.getRawY());
                endDrag(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Mirrors the flag into the DragControllerUtils singleton together with the dragged id set in
     * startDrag.
     */
    public void setDragging(boolean dragging) {
        this.isDragging = dragging;
        DragControllerUtils.getInstance().setDragging(dragging);
    }

    /**
     * The toolbar regions are copied at call time; openFolderOnHover calls this again to switch to
     * the folder view's toolbar.
     */
    public void setToolbar(MenuToolbar toolbar) {
        if (toolbar == null) {
            Logger.logError(TAG, "setToolbar is null");
            return;
        }
        this.toolbarRegions = toolbar.getToolbarRegions();
        this.toolbar = toolbar;
    }

    /**
     * Reads the dragged holder, its adapter position and its item from the drag view, then records
     * whether the drag started in a folder and which one. It clears all hover, dwell and highlight
     * state left from a previous drag.
     */
    public void startDrag() {
        if (dragView == null) {
            Logger.logError(TAG, "startDrag, view is null");
            return;
        }
        saveScrollPosition(); // 开始拖动时保存滚动位置
        setDragging(true);
        draggedHolder = dragView.getWorksDragViewHolder();
        if (draggedHolder instanceof WorksOrFolderBaseViewHolder) {
            startPosition = draggedHolder.getBindingAdapterPosition();
            draggedItem = ((WorksOrFolderBaseViewHolder) draggedHolder).getItem();

        }

        DragControllerUtils.getInstance().setDragId(draggedItem.getId());

        // 初始化拖拽开始位置信息
        sourceType = activity.isFolderShowing() ? 1 : 0;
        if (sourceType == 0) {
            // 开始拖动的在主界面，默认当前为主界面
            currentFolderId = "";
        } else {
            if (!(activity.getCurrentFragmentView() instanceof FolderFragment)) {
                Logger.logError(TAG, "startDrag, type is error");
                return;
            }
            currentFolderId = ((FolderFragment) activity.getCurrentFragmentView()).getFolderId();
        }
        moveMode = sourceType;
        hoverStartTime = 0L; // 初始化悬浮时间为0
        dwellStartTime = 0L;
        folderHolder = null;
        lastTargetHolder = null;
        targetHolder = null;
    }

    /**
     * Must be called after a rotation so child-index and row/column conversions match the grid.
     */
    public void refreshColumnCount() {
        columnCount = ActivityUtils.isLandscape(activity) ? 4 : 3;
    }

    private RecyclerView getRecyclerView() {
        return this.activity.getRecyclerView();
    }

    private boolean isFromFolderToFolder() {
        return sourceType == 1 && activity.isFolderShowing();
    }

    /**
     * True when the drag started in a folder and no folder is showing now, i.e. the drop lands on
     * home.
     */
    private boolean isFolderToFolder() {
        return sourceType == 1 && !activity.isFolderShowing();
    }

    private boolean isFromHomeToFolder() {
        return sourceType == 0 && activity.isFolderShowing();
    }

    /**
     * True only when the item is still on its own page and the hovered position is its start
     * position.
     */
    private boolean isSamePosition() {
        return (isDraggedInCurrentFolder() && startPosition == hoverPosition);
    }

    /**
     * Exact BigDecimal comparison of the float with its truncation, so 2.0 is integral and 1.5 is
     * not.
     */
    private boolean isIntegerValue(float num) {
        return new BigDecimal(num).equals(new BigDecimal((int) num));
    }

    private static boolean isWorkNotInRecycleBin(WorksModel worksModel) {
        return !worksModel.getInRecycleBin();
    }

    private static boolean isFolderWorkNotInRecycleBin(WorksModel worksModel) {
        return !worksModel.getInRecycleBin();
    }

    /**
     * Posts the reset to the main thread because the folder creation path calls this from the
     * executor thread.
     */
    private void resetHoverOnUi() {
        ThreadUtils.runOnMainThread(() -> resetHoverHolder());
    }

    // 获取 view 的底部Y坐标
    private int getItemBottom(View view) {
        return getScreenLocation(view)[1] + view.getHeight();
    }

    // 获取 view 的左侧X坐标
    private int getItemLeft(View view) {
        return getScreenLocation(view)[0];
    }

    // 获取 view 的右侧X坐标
    private int getItemRight(View view) {
        return (getScreenLocation(view)[0] + view.getWidth());
    }

    /**
     * Set DragView
     *
     * @param dragView DragView
     */
    public void setDragView(WorksDragView dragView) {
        this.dragView = dragView;
    }
}
