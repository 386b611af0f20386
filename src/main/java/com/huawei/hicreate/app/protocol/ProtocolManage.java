/*
 * Shows the dialog telling the user that the user agreement, the privacy statement or both have
 * changed. showContractUpdateDialog picks the title and message from the two flags and builds
 * spanned text in which the contract titles and the details title become links. Each link gets its
 * own ProtocolManage$1 span, attached through setLinkSpan, with type 0 for privacy, 1 for
 * agreement or 2 for change details.
 */
package com.huawei.hicreate.app.protocol;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.UpdateDialog;
import com.huawei.hicreate.app.protocol.utils.ProtocolCommonUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;

/**
 * ProtocolManage
 */
public class ProtocolManage {
    /**
     * 显示协议更新弹窗
     *
     * @param context                 上下文
     * @param agreementVersionUpdated 是否要显示用户协议
     * @param privacyVersionUpdated   是否要显示隐私声明
     * @param listener                更新弹窗点击事件
     */
    public static void showContractUpdateDialog(final Context context, final boolean agreementVersionUpdated,
            final boolean privacyVersionUpdated, UpdateDialog.OnUpdateDialogClickListener listener) {
        // A context that ActivityUtils reports as gone gets no dialog; the log says the context is
        // null whatever the actual cause.
        if (ActivityUtils.isActivityGone(context)) {
            Logger.logError("ProtocolManage", "checkContractUpdated context is null");
            return;
        }
        int titleId;
        int messageId;
        SpannableStringBuilder updateSpanText;
        // Both flags set gives the combined text with three links; exactly one flag set gives text
        // for that contract plus the details link; neither flag set returns without showing
        // anything.
        if (agreementVersionUpdated && privacyVersionUpdated) {
            // 弹出新的用户协议和隐私声明协议时
            titleId = R.string.change_notify;
            messageId = R.string.update_privacy_and_agreement;
            updateSpanText = buildFullUpdateText(context);
        } else if (agreementVersionUpdated) {
            // 用户协议升级时弹出提示框
            titleId = R.string.user_agreement_change_notify;
            messageId = R.string.update_agreement_version;
            updateSpanText = buildSingleUpdateText(context, 1);
        } else if (privacyVersionUpdated) {
            // 隐私声明升级时弹出提示框
            titleId = R.string.privacy_version_change_notify;
            messageId = R.string.update_privacy_version;
            updateSpanText = buildSingleUpdateText(context, 0);
        } else {
            return;
        }
        // Button clicks go to the listener passed in, while link clicks are handled by the spans
        // inside the spanned message.
        new UpdateDialog.Builder(context).setMessage(messageId).setMessage(messageId)
                .setSpannedMessage(updateSpanText).setTitle(titleId).setPositiveButtonText(R.string.agree)
                .setClickListener(listener).show();
    }

    /**
     * 生成更新提示语
     *
     * @param context 上下文
     * @return 提示语
     */
    private static SpannableStringBuilder buildFullUpdateText(Context context) {
        // Strings are read from the application context, while the spans keep the caller's context
        // for starting pages.
        String updatePresent = AppGlobalContext.getApplication().getString(R.string.hicreate_protocol_update_detail);
        String privacyPresent = AppGlobalContext.getApplication().getString(R.string.privacy_statement);
        String userPresent = AppGlobalContext.getApplication().getString(R.string.user_agreement);
        // The format receives the details title, then the agreement title, then the privacy title;
        // each title is then made a link with its own type.
        String labelText = AppGlobalContext.getApplication()
                .getString(R.string.update_link_double, updatePresent, userPresent, privacyPresent);
        SpannableStringBuilder updateSpanText = new SpannableStringBuilder(labelText);
        setLinkSpan(context, updateSpanText, labelText, userPresent, 1);
        setLinkSpan(context, updateSpanText, labelText, privacyPresent, 0);
        setLinkSpan(context, updateSpanText, labelText, updatePresent, 2);
        return updateSpanText;
    }

    /**
     * 生成更新提示语
     *
     * @param context      上下文
     * @param contractType 更新内容，1:用户协议，其他:隐私声明
     * @return 提示语
     */
    private static SpannableStringBuilder buildSingleUpdateText(Context context, int contractType) {
        String labelText;
        SpannableStringBuilder updateSpanText;
        String updatePresent = AppGlobalContext.getApplication().getString(R.string.hicreate_protocol_update_detail);
        // Any contractType other than 1 produces the privacy text; the details link is added in
        // both branches.
        if (contractType == 1) {
            String userPresent = AppGlobalContext.getApplication().getString(R.string.user_agreement);
            labelText = AppGlobalContext.getApplication().getString(R.string.update_link, updatePresent, userPresent);
            updateSpanText = new SpannableStringBuilder(labelText);
            setLinkSpan(context, updateSpanText, labelText, userPresent, 1);
        } else {
            String privacyPresent = AppGlobalContext.getApplication().getString(R.string.privacy_statement);
            labelText = AppGlobalContext.getApplication().getString(R.string.update_link, updatePresent, privacyPresent);
            updateSpanText = new SpannableStringBuilder(labelText);
            setLinkSpan(context, updateSpanText, labelText, privacyPresent, 0);
        }
        setLinkSpan(context, updateSpanText, labelText, updatePresent, 2);
        return updateSpanText;
    }

    /**
     * 设置链接点击
     *
     * @param linkType 0:隐私声明，1:用户协议，2:变更详情
     */
    private static void setLinkSpan(Context context, SpannableStringBuilder updateSpanText, final String labelText,
            String linkTitle, int linkType) {
        // A new span per call keeps each link's type and context separate; finding linkTitle
        // inside labelText is left to ProtocolCommonUtils.
        ProtocolCommonUtils.setSpannableItemLink(updateSpanText, labelText, linkTitle,
                new ProtocolManage$1(linkType, context));
    }
}
