/*
 * Shows the first-run agreement screen and records the user's consent. onCreate chooses an EU or a
 * non-EU layout from the region id. It fills the text views with spannable text in which the
 * agreement and privacy names become clickable links and other key phrases are bolded. Agreeing
 * queues brush-engine and colour-card setup off the main thread. It then either imports the demo
 * works once and proceeds from that import's callback, or proceeds directly. Proceeding parses the
 * cached shared-file info, saves consent, opens the home screen and finishes. Cancelling finishes
 * this screen and any live ShareActivity.
 */
package com.huawei.hicreate.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.CacheShareFileInfo;
import com.huawei.hicreate.app.common.CommonBaseActivity;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.databinding.ActivityContractBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;

public class ContractActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> implements View.OnClickListener {

    private static final String TAG = "ContractActivity";

    /**
     * These strings are read when the activity is constructed. They are inserted into formatted
     * text and later searched for again, so a span is placed only if the formatted text contains
     * them word for word.
     */
    private final String userAgreement = AppGlobalContext.getApplication().getString(R.string.user_agreement);

    private final String privacyStatement = AppGlobalContext.getApplication().getString(R.string.privacy_statement);

    private final String internetConnection = AppGlobalContext.getApplication().getString(R.string.internet_connection);

    /**
     * Set in onCreate. Every helper that touches views relies on it, so none may run before
     * inflation.
     */
    private ActivityContractBinding binding;

    /**
     * Static bridge that lets the two link spans reach the private applyLinkStyle.
     */
    static void applyLinkStyleOf(ContractActivity activity, TextPaint ds) {
        activity.applyLinkStyle(ds);
    }

    private static void initColorModel() {
        ColorModel.getInstance().updatePresetColorCards();
    }

    private void initBrushEngine() {
        BrushEngine.init(getApplicationContext());
    }

    /**
     * Callback for the demo import. It proceeds whatever path or result is passed.
     */
    private void onVideoResult(String path, Boolean result) {
        agreeAndProceed();
    }

    /**
     * Non-EU text goes entirely into notificationText. The hint view is not touched here.
     */
    private void showNonEuContract() {
        binding.notificationText.setText(buildContractText());
        binding.notificationText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The EU text is split. The permission paragraph in hintText carries the user-agreement link
     * and the bold phrases, and notificationText carries the privacy-statement link.
     */
    private void showEuContract() {
        String allowUseInternet = getString(R.string.permission_content_highlight_eu_1);
        String allowAccessMobile = getString(R.string.permission_content_highlight_eu_2);
        String allowUseStorage = getString(R.string.permission_content_highlight_eu_3);
        String euPermissionText = getString(R.string.permission_content_eu_1, allowUseInternet, allowAccessMobile,
            allowUseStorage, userAgreement, 13, internetConnection);
        SpannableStringBuilder euPermission = new SpannableStringBuilder(euPermissionText);
        // Each highlight searches the finished string, so only the first occurrence of each phrase
        // is marked.
        highlightUserAgreement(euPermission, euPermissionText);
        highlightText(euPermission, euPermissionText, internetConnection);
        highlightText(euPermission, euPermissionText, allowUseInternet);
        highlightText(euPermission, euPermissionText, allowAccessMobile);
        binding.hintText.setText(euPermission);
        binding.hintText.setMovementMethod(LinkMovementMethod.getInstance());
        // The StringBuilder only holds the formatted string. The spannable copy made from it is
        // what receives spans.
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.agreement_connect_eu,
            getString(R.string.privacy_content_eu_1),
            getString(R.string.privacy_content_eu_2, privacyStatement)));
        SpannableStringBuilder euNotifyText = new SpannableStringBuilder(stringBuilder.toString());
        highlightPrivacyStatement(euNotifyText, euNotifyText.toString());
        binding.notificationText.setText(euNotifyText);
        binding.notificationText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared-file info is parsed and consent stored before home starts. This screen then finishes,
     * so it is not left beneath home.
     */
    private void agreeAndProceed() {
        CacheShareFileInfo.parseFileInfo();
        ProtocolUtils.saveAgreeContract(true);
        navigateToHome();
        finish();
    }

    /**
     * The mainland id area_id_cn uses one formatted notice. Every other non-EU region gets a
     * notice assembled from three formatted parts.
     */
    private SpannableStringBuilder buildContractText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ("area_id_cn".equals(ProtocolUtils.getRegionAreaId())) {
            spannableStringBuilder.append(getString(R.string.contract_notification_1,
                userAgreement, privacyStatement, internetConnection));
        } else {
            spannableStringBuilder.append(getString(R.string.agreement_connect_hk,
                getString(R.string.contract_notification_hk_4, internetConnection),
                getString(R.string.contract_notification_hk_2), getString(R.string.contract_notification_hk_3,
                userAgreement, privacyStatement)));
        }
        // Highlighting runs only after the full text exists, because each step searches the final
        // string for its phrase.
        highlightText(spannableStringBuilder, spannableStringBuilder.toString(), internetConnection);
        highlightUserAgreement(spannableStringBuilder, spannableStringBuilder.toString());
        highlightPrivacyStatement(spannableStringBuilder, spannableStringBuilder.toString());
        return spannableStringBuilder;
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        ActivityUtils.startActivitySafely(this, intent);
    }

    private void highlightUserAgreement(SpannableStringBuilder spannableStringBuilder, String totalInfoString) {
        setClickSpan(spannableStringBuilder, totalInfoString, userAgreement, new ContractActivity$1(this));
    }

    private void highlightPrivacyStatement(SpannableStringBuilder spannableStringBuilder, String totalInfoString) {
        setClickSpan(spannableStringBuilder, totalInfoString, privacyStatement, new ContractActivity$2(this));
    }

    /**
     * Replaces the default link paint with the theme link colour, fake bold, no underline and no
     * shadow.
     */
    private void applyLinkStyle(@NonNull TextPaint ds) {
        ds.setColor(getColor(R.color.hyper_link_color));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    /**
     * Applies primary text colour and bold to the first match only. If the phrase is absent,
     * indexOf gives -1, nothing is styled and nothing is thrown. The end is exclusive: a
     * 6-character phrase found at index 10 is styled over 10 to 16.
     */
    private void highlightText(SpannableStringBuilder spannableStringBuilder, String totalInfoString, String keyWords) {
        int firstIndex = totalInfoString.indexOf(keyWords);
        if (firstIndex > -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.textColorPrimary)), firstIndex,
                firstIndex + keyWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, firstIndex + keyWords.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Uses the same first-match rule as highlightText. Example: in "Read A and B" with keyword
     * "A", indexOf gives 5, so the link covers 5 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps the link
     * from spreading to text inserted at its edges.
     */
    private void setClickSpan(SpannableStringBuilder spannableStringBuilder, String totalInfoString, String keyWords, ClickableSpan clickableSpan) {
        int firstIndex = totalInfoString.indexOf(keyWords);
        if (firstIndex > -1) {
            spannableStringBuilder.setSpan(clickableSpan, firstIndex, firstIndex + keyWords.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * In portrait, sets the subtitle's bottom margin to the status bar height.
     */
    private void adjustBottomMargin() {
        // In landscape the layout's own margin is kept.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = binding.subTitleText.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            ViewGroup.MarginLayoutParams marginLayoutParam;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParam = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Params without margins are copied into new MarginLayoutParams, so a bottom
                // margin can still be set and applied.
                marginLayoutParam = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginLayoutParam.bottomMargin = StatusBarUtil.getStatusBarHeight(this);
            binding.subTitleText.setLayoutParams(marginLayoutParam);
        }
    }

    /**
     * Engine and colour setup are queued on other threads and not awaited before proceeding.
     */
    private void onAgreeClick() {
        ThreadUtils.runOnBrushThread(this::initBrushEngine);
        CommonThreadPoolManager.executor.submit(() -> initColorModel());
        // The demo import runs only once. Its callback, onVideoResult, is what finally proceeds.
        if (!OobeVideoManager.isOobeDemoCreated()) {
            OobeVideoManager.importOobeWorks(this, this::onVideoResult);
            // The flag is set as soon as the import starts, not when it ends, so a repeated call
            // takes the direct path.
            OobeVideoManager.setOobeDemoCreated(true);
        } else {
            agreeAndProceed();
        }
    }

    /**
     * Also finishes any ShareActivity still alive, so a pending shared-file flow is abandoned
     * along with the agreement.
     */
    private void onCancelClick() {
        finish();
        ShareActivity.finishActivityInstance();
    }

    @Override
    public void onClick(View view) {
        // A null view is logged and ignored rather than dereferenced by getId.
        if (view == null) {
            Logger.logWarning(TAG, "the view is null");
            return;
        }
        int id = view.getId();
        if (id == R.id.contract_cancel_button) {
            onCancelClick();
        } else if (id == R.id.agree_button) {
            // The agree button is disabled and restyled before any work starts, so a second tap
            // cannot run onAgreeClick again.
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.shape_button_after_click);
            onAgreeClick();
        } else {
            Logger.logWarning(TAG, "click unknown button");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContractBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only area_id_eu counts as EU. Every other id, including null, takes the non-EU path,
        // whose text is split further on area_id_cn.
        boolean isAreaEu = "area_id_eu".equals(ProtocolUtils.getRegionAreaId());
        binding.setAgreed(isAreaEu);
        if (isAreaEu) {
            showEuContract();
        } else {
            showNonEuContract();
        }
        binding.agreeButton.setOnClickListener(this);
        // EU shows the agree button in the default style with the normal selector text colour.
        // Other regions use the emphasized style with white text.
        int bgResId = isAreaEu ? R.drawable.hwbutton_default_emui : R.drawable.hwbutton_emphasize_emui;
        binding.agreeButton.setBackgroundResource(bgResId);
        int textColorId = isAreaEu ? R.color.hwbutton_selector_text_normal_emui : R.color.white;
        binding.agreeButton.setTextColor(getColor(textColorId));
        binding.contractCancelButton.setOnClickListener(this);
        adjustBottomMargin();
    }
}
