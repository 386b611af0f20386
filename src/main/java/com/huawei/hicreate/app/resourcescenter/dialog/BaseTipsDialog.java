package com.huawei.hicreate.app.resourcescenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;

/**
 * BaseTipsDialog
 * Tip弹框Base类
 *
 */
public abstract class BaseTipsDialog extends Dialog {
    /**
     * BaseTipsDialog
     * 提示弹框
     *
     * @param context context
     *                上下文
     */
    public BaseTipsDialog(Context context) {
        // Uses the app's Custom_Dialog_Style theme unless a subclass passes another.
        this(context, R.style.Custom_Dialog_Style);
    }

    /**
     * TipsDialog
     * 提示弹框
     *
     * @param context context
     *                上下文
     * @param theme   theme id
     *                主题id
     */
    public BaseTipsDialog(Context context, int theme) {
        super(context, theme);
        // This runs inside the superclass constructor, before subclass field initializers run.
        // Subclass fields set in initViews must have no initializer, or the initializer overwrites
        // them.
        initContentView();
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
    protected abstract void initViews(View view);

    /**
     * get the resource id of the contentView
     *
     * <p>获取contentView布局的id</p>
     *
     * @return resource id of the contentView
     *         contentView布局的id
     */
    protected abstract int getLayoutId();

    /**
     * If inflation returns null, no content view is set and initViews is never called.
     */
    private void initContentView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the layout root's own layout params are not resolved.
        View view = layoutInflater.inflate(getLayoutId(), null);
        if (view == null) {
            Logger.logError("TipsDialog", "view is null!");
            return;
        }
        setContentView(view);
        initViews(view);
    }

    @Override
    public void dismiss() {
        // Exceptions for an invalid window token or an unattached view are only logged, so callers
        // need no guard.
        try {
            super.dismiss();
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            Logger.logError("TipsDialog", "dismiss error");
        }
    }

    /**
     * If showing fails because of a stale window, only a log entry is written.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            Logger.logError("TipsDialog", "show error");
        }
    }
}
