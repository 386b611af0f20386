/*
 * Offers a titled list of four share formats and reports the tapped row's position to the
 * SelectListener. The constructor stores the listener and then builds the AlertDialog with a
 * cancel button, placing a RecyclerView backed by DialogListAdapter inside it. Tapping a row
 * notifies the listener and dismisses the dialog. The cancel button only dismisses it.
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends BaseDialog {
    private final SelectListener listener;

    private DialogListAdapter adapter;

    private boolean enabled;

    /**
     * 分享对话框
     *
     * @param context         上下文
     * @param enabled         启用状态
     * @param selectListener 选择监听器
     */
    public ShareDialog(@NonNull Context context, boolean enabled, @NonNull SelectListener selectListener) {
        listener = selectListener;
        this.enabled = enabled;
        initDialog(context);
    }

    /**
     * 创建分享菜单数据
     *
     * @param context 上下文环境
     * @return 分享菜单
     */
    private List<MenuData> createMenuData(Context context) {
        List<MenuData> data = new ArrayList<>();
        // List order defines the positions passed to onSelected: 0 source file, 1 PSD, 2 JPEG, 3
        // PNG.
        data.add(new MenuData(context.getString(R.string.share_as_source), R.drawable.ic_share_sourcefile));
        data.add(new MenuData(context.getString(R.string.psd), R.drawable.ic_share_psd));
        data.add(new MenuData(context.getString(R.string.jpeg), R.drawable.ic_share_picture));
        data.add(new MenuData(context.getString(R.string.png), R.drawable.ic_share_picture));
        return data;
    }

    private void onItemSelected(int position) {
        // The listener is notified first, and the dialog is dismissed afterward even if no
        // listener is present.
        Optional.ofNullable(listener).ifPresent(selectListener -> notifySelected(position, selectListener));
        dismissDialog();
    }

    @Override
    protected AlertDialog createDialog(Context context) {
        String title = context.getString(R.string.dlg_title_choose_share_mode);
        // The neutral button carries the cancel label and only dismisses the dialog. createBuilder
        // also records the context that showDialog uses later.
        return createBuilder(context).setTitle(title).setNeutralButton(context.getString(R.string.cancel),
            (dialog, which) -> onCancelClick(dialog, which)).create();
    }

    @Override
    protected final void initDialog(Context context) {
        super.initDialog(context);
        createMenuData(context);
        // createView attaches the list layout to the dialog created just above, so
        // super.initDialog must run first.
        View view = createView(context, R.layout.layout_list_dialog);
        RecyclerView recyclerView = view.findViewById(R.id.rc_dialog_list);
        adapter = new DialogListAdapter(context, createMenuData(context));
        // Row taps are routed back into this dialog, which forwards the position and then closes.
        adapter.setItemOnClickListener(this::onItemSelected);
        // RecyclerView shows nothing without a layout manager, so it is set before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private static void onCancelClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void notifySelected(int position, SelectListener selectListener) {
        selectListener.onSelected(position);
    }

    /**
     * 对话框选择监听器
     *
     */
    public interface SelectListener {
        void onSelected(int type);
    }
}
