/*
 * Shows one modal help dialog over an activity, built from a data-bound layout that holds a
 * two-page pager of guide cards and three entry rows for feedback, the tutorial and the tips page.
 * The manager is a lazily created singleton. Its one shared field holds the dialog from the latest
 * showDialog call: showDialog fills it, and the close button, each entry row and the dismiss
 * listener clear it. Each entry row first dismisses the dialog, then starts its target and reports
 * a click event whose id depends on whether the host is the home screen. Orientation changes
 * re-run the window sizing after a short delay.
 */
package com.huawei.hicreate.app.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.adapter.BaseBindingAdapter;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.functionmanager.FeedbackManager;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.HelpListLayoutBinding;
import com.huawei.hicreate.databinding.LayoutHelpAndGuideBinding;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助管理类
 */
public class HelpAndGuideManager {
    private static final String TAG = "HelpAndGuideManager";

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile HelpAndGuideManager instance;

    /**
     * Dialog created by the latest showDialog call; it goes back to null when dismissed through
     * dismissDialog or through its dismiss listener.
     */
    private AlertDialog dialog;

    private HelpAndGuideManager() {

    }

    /**
     * 获取帮助管理类 HelpAndGuideManager 单例对象
     *
     * @return instance
     */
    public static HelpAndGuideManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (HelpAndGuideManager.class) {
                if (instance == null) {
                    instance = new HelpAndGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * 屏幕方向改变
     */
    public void onOrientationChanged() {
        // Only a showing dialog is resized. The resize is posted to its decor view with a 50 ms
        // delay, so the size is recomputed later on the UI thread rather than inside the
        // orientation callback.
        if (dialog != null && dialog.isShowing()) {
            Logger.logInfoFormatted(TAG, "changeOrientation");
            dialog.getWindow().getDecorView().postDelayed(this::updateDialogLayout, 50);
        }
    }

    /**
     * 对话框显示
     *
     * @param context 上下文参数
     */
    public void showDialog(Context context) {
        // The feedback and tutorial actions cast the context to an Activity, so any other context
        // is rejected with only a log.
        if (!(context instanceof Activity)) {
            Logger.logError(TAG, "showDialog context is not Activity!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutHelpAndGuideBinding binding = LayoutHelpAndGuideBinding.inflate(LayoutInflater.from(context));
        builder.setView(binding.getRoot());
        // Each call builds a new dialog and overwrites the field; an earlier dialog that is still
        // showing is not dismissed here.
        dialog = builder.create();

        setupDialogViews(context, binding);
        // Only the outside touch is disabled; the back key still cancels. The dismiss listener then
        // clears the field if it still refers to this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dismissed -> {
            if (dialog == dismissed) {
                dialog = null;
            }
        });
        dialog.show();
        // Width and height are set only after show(), once the dialog window exists; the same
        // sizing runs again on orientation changes.
        updateDialogSize(dialog);
    }

    /**
     * Runs from the delayed post and reads the field at that moment, so a dialog dismissed within
     * the delay reaches the null check in updateDialogSize.
     */
    private void updateDialogLayout() {
        updateDialogSize(dialog);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * Guarded by isShowing, so repeated clicks or an already dismissed dialog do nothing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void setupDialogViews(Context context, LayoutHelpAndGuideBinding binding) {
        // The use-guide red dot stays visible until a tips jump stores true under this flag; an
        // absent flag reads as false, so new installs see the dot.
        if (!SpUtils.getInstance().reader("settings_page_db")
            .getBoolean("is_tips_jump_red_dot_show", false)) {
            binding.useGuideRedDot.setVisibility(View.VISIBLE);
        } else {
            binding.useGuideRedDot.setVisibility(View.GONE);
        }
        binding.viewPager.setAdapter(new MyPagerAdapter(context));
        // The indicator is tied to the pager before its listener is set, and each page selection
        // is reported with its zero-based page index.
        binding.indicator.setViewPager(binding.viewPager);
        binding.indicator.setOnPageChangeListener(new HwViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HiCreateReportManager.getInstance().reportEvent(234, "{\"page\":%d}",
                    position);
            }
        });
        binding.closeImage.setOnClickListener(this::onCloseClick);
        bindViewClicks(context, binding);

        // Outside the China region only the tutorial and use-guide rows stay visible; onTipsClick
        // uses the same region check to pick the tips target.
        if (!RegionUtils.isChinaRegion()) {
            binding.layoutSuggest.setVisibility(View.GONE);
            binding.content.setVisibility(View.GONE);
        }
    }

    private void bindViewClicks(Context context, LayoutHelpAndGuideBinding binding) {
        // isMain is computed once at binding time. It picks the report event id and decides
        // whether the tutorial row reopens home onboarding or finishes the work screen.
        if (context instanceof Activity) {
            boolean isMain = context instanceof HomeActivity;
            binding.layoutSuggest.setOnClickListener(v -> onFeedbackClick(context, isMain, v));
            binding.layoutTutorial.setOnClickListener(v -> onFinishGuideClick(isMain, context, v));
            binding.layoutUseGuide.setOnClickListener(v -> onTipsClick(context, isMain, v));
        }
    }

    /**
     * Each row handler dismisses the dialog first; the report type codes are 2 here, 1 for the
     * tutorial row and 0 for the tips row.
     */
    private void onFeedbackClick(Context context, boolean isMain, View v) {
        dismissDialog();
        FeedbackManager.getInstance().startFeedback((Activity) context);
        reportClick(isMain, 2);
    }

    /**
     * The click is reported before acting; an activity that is neither the home nor the work
     * screen only logs a warning.
     */
    private void onFinishGuideClick(boolean isMain, Context context, View v) {
        dismissDialog();
        reportClick(isMain, 1);
        if (isMain) {
            ((HomeActivity) context).reviewOobe(false);
        } else if (context instanceof WorkActivity) {
            ((WorkActivity) context).finishForOobe();
        } else {
            Logger.logWarn(TAG, "bindViewClick bindViewClick unknown context!");
        }
    }

    /**
     * Outside the China region the web tips page opens; inside it, TipsJumpHelper picks an
     * installed tips app or the market. Only some of these paths set the flag that hides the red
     * dot.
     */
    private void onTipsClick(Context context, boolean isMain, View v) {
        dismissDialog();
        if (!RegionUtils.isChinaRegion()) {
            TipsJumpHelper.jumpToSeaTips(context);
        } else {
            TipsJumpHelper.jumpToTips(context);
        }
        reportClick(isMain, 0);
    }

    /**
     * The event id is one of two values depending on the host; for example, a tips click on the
     * home screen reports event 221 with type 0.
     */
    private void reportClick(boolean isMain, int type) {
        HiCreateReportManager.getInstance()
            .reportEvent(isMain ? 221 : 215, "{\"type\":%d}",
                type);
    }

    /**
     * 更新对话框的尺寸
     *
     * @param dialog 要更新的对话框
     */
    private void updateDialogSize(AlertDialog dialog) {
        // When reached through the delayed orientation post, the field may already be null after a
        // dismiss.
        if (dialog == null) {
            Logger.logError(TAG, "updateDialog dialog is null!");
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // Width spans 6 columns as computed by ColumnUtil for this window; height is the
            // help_guide_layout_height dimension.
            window.setLayout(ColumnUtil.getColumnWidthForDialog(window, 6),
                DimenUtils.getDimensionPixelSize(R.dimen.help_guide_layout_height));
        }
    }

    /**
     * Feeds the pager two pages. Each page is a fresh two-column grid of four guide cards, created
     * in instantiateItem and removed again in destroyItem.
     */
    static class MyPagerAdapter extends HwPagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The RecyclerView is both the page view and the returned key object, which
            // isViewFromObject compares by identity.
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(new MyListAdapter(context, getGuideList(position)));
            recyclerView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(recyclerView);
            return recyclerView;
        }

        /**
         * Page 0 lists undo, redo, coloring and fill color, and any other position gets the
         * gesture list, so a third page needs a new branch here as well as a higher getCount.
         */
        private List<HelpAndGuideData> getGuideList(int position) {
            List<HelpAndGuideData> dataList = new ArrayList<>();
            if (position == 0) {
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_undo,
                    R.string.guidance_undo_title, R.string.guidance_undo_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_redo,
                    R.string.guidance_redo_title, R.string.guidance_redo_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_coloring,
                    R.string.guidance_coloring_title, R.string.guidance_coloring_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_fill_color,
                    R.string.guidance_fill_color_title, R.string.guidance_fill_color_content));
            } else {
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_one_stroke,
                    R.string.guidance_one_stroke_title, R.string.guidance_one_stroke_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_pinch,
                    R.string.guidance_two_finger_pinch_title,
                    R.string.guidance_two_finger_pinch_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_quick,
                    R.string.guidance_two_finger_quick_pinch_title,
                    R.string.guidance_two_finger_quick_pinch_content));
                dataList.add(new HelpAndGuideData(R.drawable.ic_help_four_finger,
                    R.string.guidance_four_finger_title, R.string.guidance_four_finger_content));
            }
            return dataList;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
            @NonNull Object object) {
            // Keys that are not views are skipped rather than cast.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * Holds resource ids only; MyListAdapter resolves them into the icon, title and content of one
     * card.
     */
    static class HelpAndGuideData {
        int iconRes;

        int titleRes;

        int contentRes;

        public HelpAndGuideData(int iconRes, int titleRes, int contentRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
        }
    }

    static class MyListAdapter extends BaseBindingAdapter<HelpAndGuideData, HelpListLayoutBinding> {

        public MyListAdapter(Context context, List<HelpAndGuideData> data) {
            super(context, R.layout.help_list_layout, data);
        }

        @Override
        protected void bindItem(HelpListLayoutBinding holder, HelpAndGuideData data) {
            // The base binding runs first, then the icon, title and content are set from the
            // resource ids.
            super.bindItem(holder, data);
            holder.image.setImageResource(data.iconRes);
            holder.title.setText(data.titleRes);
            holder.content.setText(data.contentRes);
        }
    }
}
