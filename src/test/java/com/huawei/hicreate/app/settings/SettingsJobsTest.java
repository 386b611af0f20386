package com.huawei.hicreate.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.about.view.AboutActivity;
import com.huawei.hicreate.app.about.view.WebPageActivity;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.databinding.ActivityAboutBinding;
import com.huawei.hicreate.databinding.ActivityLoadingWebPageBinding;
import com.huawei.hicreate.databinding.ActivitySettingsBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.phoneservice.feedback.media.impl.ui.MediaSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Settings jobs (J14), each from the application and the launcher activity through the consent screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestSupport {
    @Test
    public void checkUpdateReportsNoNewerVersion() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.firstLayout);
        waitFor(() -> binding.secondArrow.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, binding.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, binding.headerDivider.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyStatement() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.fifthLayout);
        AboutActivity about = (AboutActivity) Host.next(settings);
        ActivityAboutBinding aboutBinding = ReflectionHelpers.getField(about, "binding");
        assertEquals(about.getString(R.string.about_app_version, "1.0.0"), aboutBinding.appVersionText.getText().toString());
        Spanned links = (Spanned) aboutBinding.agreementText.getText();
        int privacyAt = links.toString().indexOf(about.getString(R.string.privacy_statement));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        links.getSpans(privacyAt, privacyAt + 1, ClickableSpan.class)[0].onClick(aboutBinding.agreementText);
        Activity page = Host.next(about);
        assertTrue(page instanceof WebPageActivity);
        assertEquals(2, page.getIntent().getIntExtra("type", 0));
        WebView webView = ReflectionHelpers.<ActivityLoadingWebPageBinding>getField(page, "binding").webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(ProtocolUtils.getPrivacyStatementPath()));
        assertFalse(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void feedbackOpensTheFeedbackSdk() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.thirdLayout);
        assertTrue(Host.next(settings) instanceof MediaSelectorActivity);
    }

    @Test
    public void videoRecordingSwitchPersists() {
        HomeActivity home = startHome();
        SettingsActivity settings = openSettings(home);
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        boolean before = binding.settingSwitch.isChecked();
        // a tap: the switch is pressed while it toggles
        binding.settingSwitch.setPressed(true);
        binding.settingSwitch.performClick();
        binding.settingSwitch.setPressed(false);
        settings.finish();
        Host.idle(Duration.ofMillis(100));
        SettingsActivity again = openSettings(home);
        ActivitySettingsBinding reopened = ReflectionHelpers.getField(again, "mActivitySettingsBinding");
        assertEquals(!before, reopened.settingSwitch.isChecked());
    }
}
