/*
 * A column header widget that inflates a layout holding a title, a "more" area and a "clear" text
 * into itself, then shows or hides the latter two from XML attributes. Callers set the title and
 * attach click listeners after construction. Each setter checks that its child view was found
 * before using it, so a layout lacking an id leaves that call with no effect.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

/**
 * 栏目头部
 */
public class RcHeaderColumn extends LinearLayout {

    private View rootView;

    private LinearLayout moreView;

    private TextView titleView;

    private TextView clearView;

    public RcHeaderColumn(Context context) {
        this(context, null);
    }

    public RcHeaderColumn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcHeaderColumn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every public constructor chains here, so initView runs once per instance with whatever attrs
     * the caller supplied, possibly null.
     */
    private RcHeaderColumn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // With this as the root the inflated children are attached to this LinearLayout and the
        // root itself is returned, so the lookups below search the newly added children.
        rootView = LinearLayout.inflate(context, R.layout.rc_column_header, this);
        titleView = rootView.findViewById(R.id.rc_column_header_title);
        moreView = rootView.findViewById(R.id.rc_column_header_more);
        clearView = rootView.findViewById(R.id.rc_column_header_clear);
        // With null attrs, as from the one-argument constructor, the defaults below apply: "more"
        // shown and "clear" hidden.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RcHeaderColumn);
        // 索引1：更多按钮是否可见；索引0：清除按钮是否可见
        setMoreVisible(array.getBoolean(1, true));
        setClearVisible(array.getBoolean(0, false));
        // Both values have already been applied, so the TypedArray can be returned to the pool
        // here.
        array.recycle();
    }

    private void setClearVisible(boolean visible) {
        if (clearView != null) {
            // GONE rather than INVISIBLE, so a hidden view takes no space in the header row.
            clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setMoreVisible(boolean visible) {
        if (moreView != null) {
            moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 栏目名称
     *
     * @param title 栏目名称
     */
    public void setColumnName(String title) {
        // A null or empty title is ignored, leaving the previous text in place instead of blanking
        // the header.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 清除
     *
     * @param listener 点击监听
     */
    public void setOnClickClearListener(OnClickListener listener) {
        if (clearView != null) {
            // Each call replaces the listener set by any earlier call.
            clearView.setOnClickListener(listener);
        }
    }

    /**
     * 更多
     *
     * @param listener 点击监听
     */
    public void setOnClickMoreListener(OnClickListener listener) {
        if (moreView != null) {
            moreView.setOnClickListener(listener);
        }
    }
}
