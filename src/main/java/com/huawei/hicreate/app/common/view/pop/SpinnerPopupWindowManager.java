/*
 * Builds and shows a list popup of SpinnerPopupData rows anchored to a view, and reports clicks on
 * enabled rows. A caller chains setters on SpinnerPopupWindowBuilder, then calls showAtLocation or
 * showAsDropDown. Each of these stores the listener, builds a new HiCreatePopupWindow through
 * createWindow and shows it. createWindow sizes the window from the item texts and the row count,
 * inflates the layout, and binds a SpinnerAdapter over the same item list. The builder keeps the
 * selected row between shows, so a later show can highlight and scroll to the row last clicked;
 * notifyDataChanged redraws the adapter made by the latest show.
 */
package com.huawei.hicreate.app.common.view.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.SpinnerPopupItemLayoutBinding;
import com.huawei.hicreate.databinding.SpinnerPopupWindowLayoutBinding;

import huawei.android.widget.ListView;

import java.util.List;

/**
 * 弹出窗口管理类
 */
public class SpinnerPopupWindowManager {
    private SpinnerPopupWindowManager() {
    }

    /**
     * Collects popup settings, where -1 or 0 in a field means use the default, as checked in
     * createWindow and measureWidth. Items must be set before either show method runs, because
     * measureWidth iterates them.
     */
    public static class SpinnerPopupWindowBuilder {
        // 弹窗默认宽度
        private static int sDefaultWidth;

        // 选中行
        private int mSelectedPosition;

        // 初始选中行
        private int mInitialSelection = -1;

        // item高度
        private int mItemHeight = -1;

        /**
         * Background drawable resource for the popup root; -1 keeps the layout's own background.
         */
        private int mBackgroundRes = -1;

        // item文字大小
        private int mItemTextSize = -1;

        // item图标大小
        private int mItemIconSize = -1;

        /**
         * Set only by the show methods, which replace any earlier listener.
         */
        private OnSpinnerItemClickListener mListener;

        // 是否支持整体过度滚动
        private boolean mIsOverScrollEnabled = true;

        /**
         * Read only when mIsSingleClick is true, as the second argument to
         * setFocusableAndImmersive.
         */
        private boolean mNeedSetImmersive = false;

        /**
         * When true, each show calls setFocusableAndImmersive(true, mNeedSetImmersive) before
         * showing the window.
         */
        private boolean mIsSingleClick = false;

        private View mAnchorView;

        /**
         * Gravity for showAtLocation, or the drop-down gravity passed to showAsDropDown.
         */
        private int mGravity;

        /**
         * Base width for text measuring; 0 falls back to the shared default width.
         */
        private int mWidth;

        /**
         * When non-zero, calculateWidth uses it in place of the row-count term of the popup
         * height, and still adds the padding.
         */
        private int mFixedWidth;

        /**
         * Upper bound on the measured width; 0 means no bound.
         */
        private int mMaxWidth;

        private int mTextPadding;

        /**
         * The adapter holds this same list, so edits to it show after notifyDataChanged.
         */
        private List<SpinnerPopupData> mItems;

        /**
         * When false the adapter gets -1, so no row is highlighted, although mSelectedPosition is
         * still tracked and scrolled to.
         */
        private boolean mIsKeepSelection;

        /**
         * Replaced on each show and null until the first one.
         */
        private SpinnerAdapter mAdapter;

        private Context mContext;

        /**
         * Both offsets go unchanged to either show call.
         */
        private int mOffsetX;

        private int mOffsetY;

        /**
         * Every new builder rewrites the static default width from the dimen resource, so all
         * builders share the value read last.
         */
        public SpinnerPopupWindowBuilder(Context context) {
            mContext = context;
            sDefaultWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_147dp);
        }

        /**
         * Brings the selected row on screen. An index outside mItems is logged and ignored.
         */
        private void setSelectedItemVisible(int position, ListView listView) {
            if (!CollectionUtils.isListIndexValid(mItems, position)) {
                Logger.logError("SpinnerPopupWindowManager",
                    "setSelectedItemVisible, position is invalid");
                return;
            }
            // Posted so the visible range is read after the list has laid out its rows.
            listView.post(() -> {
                int firstVisible = listView.getFirstVisiblePosition();
                int lastVisible = listView.getLastVisiblePosition();
                // Jumps only when the row is off screen: with rows 0 to 7 visible, position 10
                // calls setSelection(10), while position 3 leaves the scroll as it is.
                if (position < firstVisible || position > lastVisible) {
                    listView.setSelection(position);
                }
            });
        }

        /**
         * Dismisses the window first. The listener then gets the row's text resource id, and the
         * selection moves, only when a listener is set, the index is valid and the row is enabled.
         */
        private void onItemClick(HiCreatePopupWindow window, AdapterView<?> listView, View view,
            int position, long id) {
            window.dismiss();
            Logger.logInfoFormatted("SpinnerPopupWindowManager", "isEnable:{0}.{1}", position,
                mItems.get(position).isEnabled());
            if (mListener == null || !CollectionUtils.isCollectionIndexValid(mItems, position)) {
                return;
            }
            if (mItems.get(position).isEnabled()) {
                mListener.onItemClick(view, position, mItems.get(position).getTextResId());
                // Kept for the next show, where it is the scroll target and, with keep-selection
                // on, the highlighted row.
                mSelectedPosition = position;
            }
        }

        /**
         * The result is used as the popup height. Without a fixed value, rows are capped at
         * MAX_ITEM_SIZE: with item height 48 and padding 8, 10 items give 8 * 48 + 16 = 400 and 3
         * items give 3 * 48 + 16 = 160. A fixed value of 300 gives 316.
         */
        private int calculateWidth(int padding) {
            if (mFixedWidth == 0) {
                int size = mItems.size();
                int rows = size > PopupWindowConstants.MAX_ITEM_SIZE
                    ? PopupWindowConstants.MAX_ITEM_SIZE
                    : size;
                return mItemHeight * rows + (padding * PopupWindowConstants.SCALE_VALUE_2);
            } else {
                return mFixedWidth + (padding * PopupWindowConstants.SCALE_VALUE_2);
            }
        }

        /**
         * Gets the width from ViewUtils.getAdaptWidth over all item texts, starting from mWidth or
         * the default width when mWidth is 0. The result is then clamped to mMaxWidth if that is
         * non-zero, so an adapted 250 px with a max of 200 returns 200.
         */
        private int measureWidth() {
            List<String> contents = CollectionUtils.createList();
            for (SpinnerPopupData item : mItems) {
                contents.add(item.getText());
            }

            int width =
                ViewUtils.getAdaptWidth(mContext, mWidth == 0 ? sDefaultWidth : mWidth, mTextPadding,
                    mItemTextSize, contents);
            if (mMaxWidth != 0) {
                return Math.min(mMaxWidth, width);
            }
            return width;
        }

        /**
         * Builds a new window on each call. mItemHeight is resolved first because both the height
         * sum and the adapter use it.
         */
        private HiCreatePopupWindow createWindow() {
            // The standard height is stored back into the field, so later shows reuse it without
            // reading the resource again.
            if (mItemHeight == -1) {
                mItemHeight = DimenUtils.getDimenPixelSize(R.dimen.item_height_standard);
            }
            int width = measureWidth();

            // 返回就是包含layout文件的View对象
            SpinnerPopupWindowLayoutBinding layoutBinding =
                SpinnerPopupWindowLayoutBinding.inflate(LayoutInflater.from(mContext));

            // The same margin pads the height in calculateWidth and surrounds the list, so the
            // list gets exactly rows times item height.
            int margin = DimenUtils.getDimenPixelSize(R.dimen.spinner_popup_margin);
            int height = calculateWidth(margin);

            // 创建PopupWindow对象，指定宽度和高度
            HiCreatePopupWindow window =
                new HiCreatePopupWindow(layoutBinding.getRoot(), width, height, true);
            if (mBackgroundRes != -1) {
                layoutBinding.getRoot().setBackgroundResource(mBackgroundRes);
            }

            // 设置可以点击
            window.setOutsideTouchable(true);
            ListView listView = layoutBinding.listView;
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Margins are applied only when the list has LinearLayout params; the height includes
            // them either way.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(margin, margin, margin,
                    margin);
            }
            // The lambda captures this window so onItemClick can dismiss it.
            listView.setOnItemClickListener(
                (AdapterView<?> parent, View view, int position, long id) -> onItemClick(window,
                    parent, view, position, id));
            if (!mIsOverScrollEnabled) {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Applied again on every show, so an initial selection overrides any click from an
            // earlier show.
            if (mInitialSelection != -1) {
                mSelectedPosition = mInitialSelection;
            }
            mAdapter = new SpinnerAdapter(mContext, mItems);
            // The highlight is -1 unless keep-selection is on; the scroll below uses
            // mSelectedPosition either way.
            mAdapter.setSelectedPosition(mIsKeepSelection ? mSelectedPosition : -1);
            mAdapter.setItemHeight(mItemHeight);
            // Text size and icon size stay -1 when unset, which getView treats as keep the layout
            // value.
            mAdapter.setTextSize(mItemTextSize);
            mAdapter.setIconSize(mItemIconSize);
            listView.setAdapter(mAdapter);
            setSelectedItemVisible(mSelectedPosition, listView);
            return window;
        }

        /**
         * 在指定位置显示
         *
         * @param listener 监听器
         * @return PopupWindow
         */
        public HiCreatePopupWindow showAtLocation(OnSpinnerItemClickListener listener) {
            // The listener is stored before createWindow so clicks in the new window reach it.
            setListener(listener);
            HiCreatePopupWindow window = createWindow();
            // Runs before the show call so the focus and immersive settings are in place when the
            // window appears.
            if (mIsSingleClick) {
                window.setFocusableAndImmersive(true, mNeedSetImmersive);
            }
            window.showAtLocation(mAnchorView, mGravity, mOffsetX, mOffsetY);
            return window;
        }

        /**
         * 刷新item
         */
        public void notifyDataChanged() {
            // Does nothing before the first show; after that it refreshes only the adapter of the
            // latest window.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }


        /**
         * 弹出的部分是否可点击，沉浸式模式是否打开，默认都为false
         *
         * @param isClickable 弹出的部分是否可点击
         * @param isImmersive 沉浸式模式是否打开
         * @return SpinnerPopupWindowBuilder
         */
        public SpinnerPopupWindowBuilder setDimming(boolean isClickable, boolean isImmersive) {
            this.mIsSingleClick = isClickable;
            this.mNeedSetImmersive = isImmersive;
            return this;
        }

        /**
         * 固定在一个控件下面展示
         *
         * @param listener 监听器
         * @return PopupWindow
         */
        public HiCreatePopupWindow showAsDropDown(OnSpinnerItemClickListener listener) {
            setListener(listener);
            HiCreatePopupWindow window = createWindow();
            if (mIsSingleClick) {
                window.setFocusableAndImmersive(true, mNeedSetImmersive);
            }
            // Unlike showAtLocation, the gravity here is the last argument and aligns the popup
            // against the anchor.
            window.showAsDropDown(mAnchorView, mOffsetX, mOffsetY, mGravity);
            return window;
        }

        /**
         * 设置监听
         *
         * @param listener 参数
         * @return SpinnerPopupWindowBuilder
         */
        private SpinnerPopupWindowBuilder setListener(OnSpinnerItemClickListener listener) {
            // Private, so listeners are supplied only through the show methods.
            this.mListener = listener;
            return this;
        }

        public SpinnerPopupWindowBuilder setKeepSelection(boolean keepSelection) {
            this.mIsKeepSelection = keepSelection;
            return this;
        }

        public SpinnerPopupWindowBuilder setBackgroundRes(int background) {
            this.mBackgroundRes = background;
            return this;
        }

        public SpinnerPopupWindowBuilder setItems(List<SpinnerPopupData> items) {
            this.mItems = items;
            return this;
        }

        /**
         * -1 clears it; other values are range-checked only when scrolling, and an out-of-range
         * one highlights no row.
         */
        public SpinnerPopupWindowBuilder setInitialSelection(int position) {
            this.mInitialSelection = position;
            return this;
        }

        public SpinnerPopupWindowBuilder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public SpinnerPopupWindowBuilder setFixedWidth(int width) {
            this.mFixedWidth = width;
            return this;
        }

        public SpinnerPopupWindowBuilder setOverScrollEnabled(boolean isEnabled) {
            this.mIsOverScrollEnabled = isEnabled;
            return this;
        }

        /**
         * -1 makes createWindow use the standard item height.
         */
        public SpinnerPopupWindowBuilder setItemHeight(int height) {
            this.mItemHeight = height;
            return this;
        }

        /**
         * Used both for width measuring and, in pixels, by the adapter; -1 keeps the layout's text
         * size.
         */
        public SpinnerPopupWindowBuilder setItemTextSize(int size) {
            this.mItemTextSize = size;
            return this;
        }

        public SpinnerPopupWindowBuilder setTextPadding(int textPadding) {
            this.mTextPadding = textPadding;
            return this;
        }

        public SpinnerPopupWindowBuilder setMaxWidth(int width) {
            this.mMaxWidth = width;
            return this;
        }

        public SpinnerPopupWindowBuilder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public SpinnerPopupWindowBuilder setOffsetX(int offsetX) {
            this.mOffsetX = offsetX;
            return this;
        }

        public SpinnerPopupWindowBuilder setOffsetY(int offsetY) {
            this.mOffsetY = offsetY;
            return this;
        }

        public SpinnerPopupWindowBuilder setAnchorView(View anchorView) {
            this.mAnchorView = anchorView;
            return this;
        }
    }

    /**
     * Called only for enabled rows, after the popup has been dismissed.
     */
    public interface OnSpinnerItemClickListener {
        /**
         * item点击监听
         *
         * @param view 被点击item
         * @param position 被点击item在列表的位置
         * @param textId 资源id
         */
        void onItemClick(View view, int position, int textId);
    }

    /**
     * SpinnerAdapter
     */
    public static class SpinnerAdapter extends BaseAdapter {
        private Context mContext;

        private List<SpinnerPopupData> mData;

        // 选中行
        private int mSelectedPosition;

        private int mItemHeight;

        private int mTextSize;

        private int mIconSize;

        /**
         * Keeps the caller's list rather than a copy. The int sizes start at 0 here, and the
         * builder sets all of them, using -1 for keep the layout value.
         */
        public SpinnerAdapter(Context context, List<SpinnerPopupData> data) {
            this.mData = data;
            this.mContext = context;
        }

        /**
         * Inflates a new row on every call and ignores convertView, so each row starts from the
         * layout defaults; this is why most branches below only switch things on.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinnerPopupItemLayoutBinding itemView =
                SpinnerPopupItemLayoutBinding.inflate(LayoutInflater.from(mContext));
            SpinnerPopupData itemData = mData.get(position);
            Drawable icon = itemData.getIcon();
            // A row without an icon gets its image view collapsed with GONE.
            if (icon == null) {
                itemView.imageView.setVisibility(View.GONE);
                itemView.imageView.setImageDrawable(null);
            } else {
                itemView.imageView.setVisibility(View.VISIBLE);
                itemView.imageView.setImageDrawable(itemData.getIcon());
            }
            if (mIconSize != -1) {
                setViewSize(itemView.imageView, mIconSize);
            }
            // Every row gets a divider except the last: with 3 items, rows 0 and 1 show one.
            itemView.itemDivider.setVisibility(
                position != mData.size() - 1 ? View.VISIBLE : View.GONE);
            itemView.textView.setText(itemData.getText());
            if (mTextSize != -1) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so mTextSize is taken as raw pixels.
                itemView.textView.setTextSize(PopupWindowConstants.NO_BACK_UP_SIZE, mTextSize);
            }
            // The highlight drawable marks only the adapter's selected row; it is unrelated to the
            // item's own isSelected flag.
            if (position == mSelectedPosition) {
                itemView.itemLayout.setBackgroundResource(R.drawable.spinner_popup_item_background);
            }
            // The checkmark shows only for checkable rows whose isHidden flag is set.
            if (itemData.isCheckable()) {
                if (itemData.isHidden()) {
                    itemView.imageOk.setVisibility(View.VISIBLE);
                }
            }
            // The item's isSelected flag turns on the red dot, not the highlight.
            if (itemData.isSelected()) {
                itemView.settingRedDot.setVisibility(View.VISIBLE);
            }
            // AbsListView.LayoutParams is used because the row becomes a direct child of the list.
            if (mItemHeight != -1) {
                AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
                itemView.itemLayout.setLayoutParams(layoutParam);
            }
            // Disabled rows get grey text. When getSelectedIndex is not -1, it also replaces the
            // image, but the image view keeps the visibility set above.
            if (!isEnabled(position)) {
                if (itemData.getSelectedIndex() != -1) {
                    itemView.imageView.setImageResource(itemData.getSelectedIndex());
                }
                itemView.textView.setTextColor(
                    AppGlobalContext.getApplication().getColor(R.color.disabled));
            }

            return itemView.getRoot();
        }

        /**
         * Returning false makes the list ask isEnabled for each row instead of treating every row
         * as enabled.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        public void setItemHeight(int height) {
            mItemHeight = height;
        }

        public void setIconSize(int height) {
            mIconSize = height;
        }

        public void setTextSize(int size) {
            mTextSize = size;
        }

        public void setSelectedPosition(int value) {
            mSelectedPosition = value;
        }

        /**
         * Changes the inflated view's own layout params in place, then sets them again so the new
         * size takes effect.
         */
        private void setViewSize(ImageView view, int size) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            view.setLayoutParams(layoutParams);
        }

        @Override
        public int getCount() {
            return CollectionUtils.getSize(mData);
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list is reordered.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return CollectionUtils.isCollectionIndexValid(mData, position)
                && mData.get(position)
                    .isEnabled();
        }
    }
}
