/*
 * Static helper that makes the first occurrence of a phrase in protocol text clickable; it cannot
 * be instantiated.
 */
package com.huawei.hicreate.app.protocol.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.huawei.hicreate.common.utils.Logger;

public class ProtocolCommonUtils {
    /**
     * 为协议文本中的链接设置点击事件
     *
     * @param spannableString spannableString
     * @param source          协议文本
     * @param spanString      span的字符串
     * @param clickSpan       跳转
     */
    public static void setSpannableItemLink(SpannableStringBuilder spannableString, String source, String spanString,
        ClickableSpan clickSpan) {
        // A null builder, text or phrase is logged and ignored; a null clickSpan is not checked
        // here.
        if (spannableString == null || source == null || spanString == null) {
            Logger.logError(
                "ProtocolCommonUtils",
                "setSpannableItemLink, spannableString or source or spanString is null");
            return;
        }
        // Offsets found in source are applied to spannableString, so both must hold the same text.
        // Only the first match is linked. For example, source "Read the Terms" with spanString
        // "Terms" gives index 9 and a span from 9 to 14.
        int index = source.indexOf(spanString);
        if (index > -1) {
            spannableString.setSpan(clickSpan, index, index + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private ProtocolCommonUtils() {
    }
}
