package com.huawei.hicreate.app.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.DialogUtils;

/**
 * Subclasses must create the dialog through initDialog before any other method runs; until then
 * getDialog returns null and most methods fail.
 */
public abstract class BaseDialog {
    public interface DialogItemOnSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Set only by createBuilder or createThemedBuilder, which showDialog depends on, so
     * createDialog should build through one of them.
     */
    private Context context;

    private AlertDialog dialog;

    /**
     * 手动调用消失对话框
     */
    protected void dismissDialog() {
        // Only a showing dialog is dismissed, so repeated calls or calls before initDialog do
        // nothing.
        if ((null != dialog) && dialog.isShowing()) {
            DialogUtils.dismissDialogSafely(dialog);
        }
    }

    /**
     * 这才是真正的创建对话框
     *
     * @param context 对话框内部使用的 context，
     * @return 新创建的且未完成处理的对话框
     */
    protected abstract AlertDialog createDialog(Context context);

    /**
     * AlertDialog 标题默认主题的创建对话框生成器
     *
     * @param context 对话框的 context
     * @return 对话框默认主题的 builder
     */
    protected AlertDialog.Builder createBuilder(Context context) {
        // Kept so showDialog can resolve the positive button colour later.
        this.context = context;
        return new AlertDialog.Builder(context);
    }

    /**
     * AlertDialog 标题特定主题的创建对话框生成器
     *
     * @param context         对话框的 context
     * @param localThemeResId 对话框主题资源 id
     * @return 对话框特定主题的 builder
     */
    protected AlertDialog.Builder createThemedBuilder(Context context, int localThemeResId) {
        this.context = context;
        return new AlertDialog.Builder(context, localThemeResId);
    }

    /**
     * 创建对话框内容视图
     *
     * @param context  对话框的 context
     * @param layoutId 对话框的布局资源 id
     * @return 对话框容器的 view
     */
    protected View createView(Context context, int layoutId) {
        return inflateView(context, layoutId);
    }

    /**
     * 更新对话框按钮颜色
     *
     * @param enablePositiveButton 确认按钮使能状态 使能后调整为黑色，非使能调整为灰色
     */
    public void updateButtonColors(boolean enablePositiveButton) {
        // AlertDialog buttons exist only after show(), so call this after the dialog is shown.
        int blackColor = dialog.getContext().getColor(R.color.emui_black);
        int greyColor = dialog.getContext().getColor(R.color.emui_color_gray_4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            enablePositiveButton ? blackColor : greyColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(blackColor);
    }

    /**
     * AlertDialog 对话框 布局加载
     *
     * @param context  对话框 context
     * @param layoutId 对话框 layoutId
     * @return 对话框容器 view
     */
    protected View inflateView(@NonNull Context context, int layoutId) {
        View inflate = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Needs the dialog from initDialog; calling this earlier throws a NullPointerException.
        dialog.setView(inflate);
        return inflate;
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        if (null == dialog) {
            Logger.logError("BaseDialog-", "can not show null dialog.");
            return;
        }
        // Back key may close the dialog, a touch outside may not; subclasses may override after
        // this call.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // show() must run first so getButton below returns real buttons.
        dialog.show();
        updateButtonColors(true);
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (null != button) {
            button.setBackgroundResource(R.drawable.hwbutton_emphasize_emui);
            // Overrides the positive colour that updateButtonColors just set.
            button.setTextColor(context.getColor(33882488));
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * 初始化对话框
     * 这里初始化对话框，但是不会显示对话框
     * 需要调用 {@link #showDialog()} 来展示，调用 {@link #dismissDialog()} 来消失对话框
     *
     * @param context 对话框的 context
     */
    protected void initDialog(Context context) {
        // Must run before inflateView or createView, which attach content to this dialog.
        dialog = createDialog(context);
    }
}
