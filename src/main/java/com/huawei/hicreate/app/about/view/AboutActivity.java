package com.huawei.hicreate.app.about.view;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.CommonBaseActivity;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.protocol.utils.ProtocolCommonUtils;
import com.huawei.hicreate.databinding.ActivityAboutBinding;

import java.util.Calendar;

/**
 * About page: app version and copyright, the user agreement and privacy statement links, the
 * open-source notice, the filing information, the collected personal information list and the
 * customer service hotline.
 */
public class AboutActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    /**
     * Created in onCreate before either init method runs; both read it, so they must not be called
     * earlier.
     */
    private ActivityAboutBinding binding;

    private void initActionBar() {
        setActionBar(binding.aboutToolbar);
        // Read back after setActionBar; if no action bar results, the up-button setup is skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void initAgreementText() {
        String userAgreement = getString(R.string.user_agreement);
        String privacyStatement = getString(R.string.privacy_statement);
        // The two link names are inserted into the format string first, so the spans below are
        // placed on the same text that is shown.
        String text = getString(R.string.agreement_connect_eu, userAgreement, privacyStatement);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ProtocolCommonUtils.setSpannableItemLink(spannable, text, userAgreement, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityHelper.jumpToUserAgreement(AboutActivity.this);
            }
        });
        ProtocolCommonUtils.setSpannableItemLink(spannable, text, privacyStatement, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityHelper.jumpToPrivacyStatement(AboutActivity.this);
            }
        });
        binding.agreementText.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither link would open.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initView() {
        binding.setAppVersion(AppCommonUtils.getVersionName());
        binding.setCopyright(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        binding.customerServicePhoneText.setText(R.string.customer_service_hotline);
        initAgreementText();
        binding.opensourceText.setOnClickListener(view -> ActivityHelper.jumpToOpenSource(this));
        binding.filingInformation.setOnClickListener(view -> ActivityHelper.jumpToFilingInformation(this));
        binding.groupPhone.setOnClickListener(view -> ActivityHelper.callHotline(this));
        binding.groupPersonalInformation.setOnClickListener(
            view -> ActivityHelper.jumpToCollectPersonalInfo(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initActionBar();
        initView();
    }

    @Override
    public boolean onNavigateUp() {
        // The activity closes on up navigation whatever the superclass returns.
        finish();
        return super.onNavigateUp();
    }
}
