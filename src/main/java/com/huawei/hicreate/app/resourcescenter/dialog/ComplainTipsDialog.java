/*
 * Shows a transparent tip dialog with two tappable rows, complain and re-import. Each row forwards
 * its click to one listener supplied by the caller and then dismisses the dialog. Rows are bound
 * in initViews, which the superclass constructor calls, and the visibility setters work on the
 * view kept there. The caller can hide or show each row, dim and disable re-import, and display
 * the dialog near the top corner of the screen.
 */
package com.huawei.hicreate.app.resourcescenter.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.VersionCompare;
import com.huawei.hicreate.common.utils.Logger;

import java.util.Locale;

/**
 * ComplainTipsDialog
 * 投诉弹窗
 *
 */
public class ComplainTipsDialog extends BaseTipsDialog {
    /**
     * Set only by initViews and only when VersionCompare.isSupported() is true. It has no
     * initializer, so the value assigned during the superclass constructor is not reset
     * afterwards. While it is null, both status setters log and do nothing.
     */
    private View contentView;

    /**
     * One listener receives clicks from both rows, with the clicked row's view passed in; when it
     * is null a click only dismisses.
     */
    private View.OnClickListener clickListener;

    /**
     * ComplainTipsDialog
     * 投诉弹窗
     *
     * @param context context
     *                上下文
     */
    public ComplainTipsDialog(Context context) {
        super(context, R.style.Custom_Dialog_transparent_Style);
    }

    /**
     * After completing dialog's contentView creation, you can initialize views in the contentView here,
     * for example, you can add click listeners on views in this method
     *
     * <p>完成dialog内容的contentView的创建后，可以在此处初始化contentView中的视图，例如，可以在这里给视图添加点击监听</p>
     *
     * @param view layout of contentView
     *             dialog内容的contentView
     */
    @Override
    protected void initViews(View view) {
        Resources resources = Resources.getSystem();
        float screenDensity = resources.getDisplayMetrics().density;
        // Outline clipping on the complain row and keeping the root for later status changes
        // happen only on supported versions; the click listeners below are attached on every
        // version.
        if (VersionCompare.isSupported()) {
            View complainLayout = view.findViewById(R.id.complain_layout);
            complainLayout.setClipToOutline(true);
            contentView = view;
        }
        LinearLayout complainLinearLayout = view.findViewById(R.id.complain_layout);
        complainLinearLayout.setOnClickListener(this::onComplainClick);
        LinearLayout reImportLinearLayout = view.findViewById(R.id.re_import_layout);
        reImportLinearLayout.setOnClickListener(this::onReImportClick);
    }

    /**
     * get the resource id of the contentView
     *
     * <p>获取contentView布局的id</p>
     *
     * @return resource id of the contentView
     *         contentView布局的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.rc_complain_tips_layout;
    }

    /**
     * set listener of the buttons
     * 设置按钮点击监听器
     *
     * @param listener listener
     *                 监听器
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * control the visibility of complain button
     * 控制投诉按钮可见性
     *
     * @param visible visible
     *                可见性
     */
    public void setComplainButtonStatus(boolean visible) {
        if (contentView == null) {
            Logger.logError("ComplainTipsDialog", "setComplainButtonStatus mContentView is null");
            return;
        }
        LinearLayout complainButtonLayout = contentView.findViewById(R.id.complain_layout);
        // Both rows share one split line, so hiding either row hides the line and showing either
        // row shows it again; the setter called last decides the line's state.
        View splitLine = contentView.findViewById(R.id.split_line);
        if (!visible) {
            complainButtonLayout.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            return;
        }
        complainButtonLayout.setVisibility(View.VISIBLE);
        splitLine.setVisibility(View.VISIBLE);
    }

    /**
     * control the visibility and clickability of re import button
     * 控制重新导入按钮可见性和可点击性
     *
     * @param visible   visible
     *                  可见性
     * @param clickable clickable
     *                  可点击性
     */
    public void setReImportButtonStatus(boolean visible, boolean clickable) {
        if (contentView == null) {
            Logger.logError("ComplainTipsDialog", "setReImportButtonStatus mContentView is null");
            return;
        }
        LinearLayout reImportLayout = contentView.findViewById(R.id.re_import_layout);
        View splitLine = contentView.findViewById(R.id.split_line);
        if (!visible) {
            reImportLayout.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            return;
        }
        reImportLayout.setVisibility(View.VISIBLE);
        splitLine.setVisibility(View.VISIBLE);
        // A row that is visible but not clickable is drawn at 40% opacity and ignores taps;
        // clickable rows are fully opaque.
        reImportLayout.setAlpha(clickable ? 1.0f : 0.4f);
        reImportLayout.setClickable(clickable);
    }

    /**
     * show at top corner
     * 显示在屏幕最上层的角落上
     */
    public void showAtTopCorner() {
        Window window = getWindow();
        if (window == null) {
            Logger.logWarn("ComplainTipsDialog", "showView window is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            Logger.logWarn("ComplainTipsDialog", "showView layoutParams is null");
            return;
        }
        // The horizontal gravity comes from the default locale's direction: START for
        // right-to-left locales and END otherwise, combined with TOP.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        int direction = isRtl ? Gravity.START : Gravity.END;
        layoutParams.gravity = Gravity.TOP | direction;
        // The vertical offset from the top is 53dp in pixels. The attributes are written before
        // show so the first display uses them. A missing window or missing attributes returns
        // without showing at all.
        layoutParams.y = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_53dp);
        window.setAttributes(layoutParams);
        show();
    }

    /**
     * The listener, if any, runs before dismiss, so the dialog closes even when no listener was
     * set.
     */
    private void onComplainClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }

    private void onReImportClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
