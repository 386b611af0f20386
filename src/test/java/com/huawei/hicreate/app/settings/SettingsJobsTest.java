/*
 * Robolectric tests that reach the settings screen from home, and its About page from there, the
 * way a user would. Each test starts home with the shared helpers and opens settings. It reads
 * view bindings from private fields by reflection and clicks rows, links or buttons. It then
 * checks the next started activity, the dialog or toast shown, or the stored preference.
 * Activities started in a chain are taken with Host.next, and intents that are only queued are
 * taken with getNextStartedActivity. Tests that touch connectivity must set the network state
 * before the click that opens a page, because that click decides where it goes.
 */
package com.huawei.hicreate.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.ContractActivity;
import com.huawei.hicreate.app.about.data.constants.NoNetWorkViewSource;
import com.huawei.hicreate.app.about.view.AboutActivity;
import com.huawei.hicreate.app.about.view.NoNetWorkActivity;
import com.huawei.hicreate.app.about.view.WebPageActivity;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.databinding.ActivityAboutBinding;
import com.huawei.hicreate.databinding.ActivityLoadingWebPageBinding;
import com.huawei.hicreate.databinding.ActivityNoNetworkBinding;
import com.huawei.hicreate.databinding.ActivitySettingsBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.phoneservice.feedback.media.impl.ui.MediaSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

/**
 * Settings jobs, each from the application and the launcher activity through the consent screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestSupport {
    /**
     * The first layout wraps the check-update row. After the click the check runs and ends with
     * the arrow shown again, and waitFor polls for that instead of expecting it right after the
     * click.
     */
    @Test
    public void checkUpdateReportsNoNewerVersion() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        // the row holds its label
        assertEquals(settings.getString(R.string.home_settings_check_update), binding.secondTitle.getText().toString());
        // Checking the label's parent ties the text to the clickable layout, so clicking
        // firstLayout really clicks the check-update row.
        assertEquals(binding.firstLayout, binding.secondTitle.getParent());
        click(binding.firstLayout);
        waitFor(() -> binding.secondArrow.getVisibility() == View.VISIBLE);
        // After the check, the progress bar and the header divider are INVISIBLE rather than GONE,
        // so the assertion pins that exact state.
        assertEquals(View.INVISIBLE, binding.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, binding.headerDivider.getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyStatement() throws IOException {
        AboutActivity about = openAbout();
        ActivityAboutBinding aboutBinding = ReflectionHelpers.getField(about, "binding");
        // The expected text is built from the same about_app_version format with "1.0.0", so the
        // check follows the resource's wording but fixes the version string.
        assertEquals(about.getString(R.string.about_app_version, "1.0.0"), aboutBinding.appVersionText.getText().toString());
        clickLink(aboutBinding, about.getString(R.string.privacy_statement));
        // The link starts a web page activity whose type extra picks the page. In these tests 1 is
        // the user agreement, 2 the privacy statement, 3 open source and 4 personal information.
        Activity page = Host.next(about);
        assertTrue(page instanceof WebPageActivity);
        assertEquals(2, page.getIntent().getIntExtra("type", 0));
        WebView webView = ReflectionHelpers.<ActivityLoadingWebPageBinding>getField(page, "binding").webView;
        // Only the prefix is compared, so anything appended after the privacy statement path in
        // the loaded URL doesn't matter.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(ProtocolUtils.getPrivacyStatementPath()));
        assertFalse(page.isFinishing());
        // the content server serves the page the web view loads
        assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("<h3>Privacy Statement</h3>"));
    }

    @Test
    public void aboutLinksOpenAgreementOpenSourceFilingHotlineAndPersonalInfo() {
        AboutActivity about = openAbout();
        ActivityAboutBinding aboutBinding = ReflectionHelpers.getField(about, "binding");
        clickLink(aboutBinding, about.getString(R.string.user_agreement));
        // getNextStartedActivity removes the intent from the shadow's queue, so each later click
        // is checked against its own intent in order.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", 0));
        // The expected prefix is the agreement URL template formatted with three empty arguments.
        assertTrue(agreement.getStringExtra("page_url").startsWith(
            String.format(ProtocolUtils.getUserAgreementUrl(), "", "", "")));
        click(aboutBinding.opensourceText);
        Intent openSource = shadowOf(about).getNextStartedActivity();
        assertEquals(3, openSource.getIntExtra("type", 0));
        assertEquals(about.getString(R.string.open_source_url), openSource.getStringExtra("page_url"));
        click(aboutBinding.filingInformation);
        Intent filing = shadowOf(about).getNextStartedActivity();
        // Filing information leaves the app as a plain ACTION_VIEW of its URL, not an in-app web
        // page.
        assertEquals(Intent.ACTION_VIEW, filing.getAction());
        assertEquals(Uri.parse(about.getString(R.string.filing_information_url)), filing.getData());
        click(aboutBinding.groupPhone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the hotline filled in. It doesn't
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.customer_service_hotline), dial.getDataString());
        click(aboutBinding.groupPersonalInformation);
        // Personal information opens the in-app page with type 4.
        assertEquals(4, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void aboutOpenSourceShowsTheNoticeInTheAppsPage() {
        AboutActivity about = openAbout();
        click(ReflectionHelpers.<ActivityAboutBinding>getField(about, "binding").opensourceText);
        Activity page = Host.next(about);
        assertTrue(page instanceof WebPageActivity);
        ActivityLoadingWebPageBinding binding = ReflectionHelpers.getField(page, "binding");
        // The open-source page loads its URL exactly, with nothing appended, unlike the privacy
        // statement.
        assertEquals(about.getString(R.string.open_source_url), shadowOf(binding.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, binding.messageText.getVisibility());
        assertFalse(page.isFinishing());
        // the action bar's up arrow closes the page
        tap(find(page.getWindow().getDecorView(), ImageButton.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineAgreementLinkWaitsOnNoNetworkPageUntilOnline() {
        AboutActivity about = openAbout();
        ConnectivityManager connectivity = about.getSystemService(ConnectivityManager.class);
        // With the default network inactive, the agreement link opens the no-network page instead
        // of the web page.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        clickLink(ReflectionHelpers.getField(about, "binding"), about.getString(R.string.user_agreement));
        Activity noNetwork = Host.next(about);
        assertTrue(noNetwork instanceof NoNetWorkActivity);
        // The source extra tells the no-network page which page to open once it is back online.
        // The default of -2 makes a missing extra fail the check.
        assertEquals(NoNetWorkViewSource.USER_AGREEMENT.getValue(),
            noNetwork.getIntent().getIntExtra("no_network_source", -2));
        ActivityNoNetworkBinding binding = ReflectionHelpers.getField(noNetwork, "binding");
        // the button opens the system's wireless settings; a tap on the picture retries, here still offline
        click(binding.setNetworkButton);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(noNetwork).getNextStartedActivity().getAction());
        click(binding.networkImage);
        // While still offline, a tap on the picture starts nothing and the page stays open.
        assertNull(shadowOf(noNetwork).getNextStartedActivity());
        assertFalse(noNetwork.isFinishing());
        shadowOf(connectivity).setDefaultNetworkActive(true);
        click(binding.networkImage);
        Intent agreement = shadowOf(noNetwork).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", 0));
        // Once online, the no-network page starts the agreement itself and finishes, so back
        // doesn't return to it.
        assertTrue(noNetwork.isFinishing());
    }

    @Test
    public void stopServiceOnPrivacyStatementWithdrawsConsent() {
        AboutActivity about = openAbout();
        clickLink(ReflectionHelpers.getField(about, "binding"), about.getString(R.string.privacy_statement));
        Activity page = Host.next(about);
        ActivityLoadingWebPageBinding binding = ReflectionHelpers.getField(page, "binding");
        // The stop button exists only on the privacy statement page. The agreement page hides it,
        // as the last test checks.
        click(binding.stopButton);
        // the notice says what stopping does
        assertEquals(page.getString(R.string.rc_stop_service), ((android.widget.TextView) ShadowAlertDialog
            .getLatestAlertDialog().findViewById(R.id.text_view_text)).getText().toString());
        // Confirming the notice clears the consent flag and writes a local stop record.
        confirm();
        assertFalse(ProtocolUtils.isAgreeContract());
        assertTrue(page.getSharedPreferences("sp_stop_service_local", Context.MODE_PRIVATE)
            .getBoolean("stop_service_result", false));
        // The page closes itself after the stop.
        assertTrue(page.isFinishing());
        // the next start asks for consent again
        assertTrue(Host.next(launch()) instanceof ContractActivity);
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void feedbackOpensTheFeedbackSdk() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.thirdLayout);
        // The third row hands over to the feedback library, whose media selector is the next
        // activity.
        assertTrue(Host.next(settings) instanceof MediaSelectorActivity);
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void finishedPresetWorksDownloadCanRunAgain() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        // The second row asks before downloading the preset works, and the positive button
        // accepts.
        click(binding.secondLayout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> PresetWorksUtils.getPresetWorksDownloadState() >= 6);
        // settle runs the work still posted after the state change, so the second tap starts with
        // nothing pending.
        settle();
        // with every work in and no download running, a second tap fetches and imports them again
        ShadowToast.reset();
        click(binding.secondLayout);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The second tap shows the success toast and not the downloading one.
        assertFalse(ShadowToast.showedCustomToast(settings.getString(R.string.downloading), R.id.toast_pattern_text));
        assertTrue(ShadowToast.showedCustomToast(settings.getString(R.string.hicreate_download_resource_pack_success),
            R.id.toast_pattern_text));
    }

    @Test
    public void videoRecordingSwitchPersists() {
        HomeActivity home = startHome();
        SettingsActivity settings = openSettings(home);
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        // The state before the tap is kept, so the test passes whatever the default is.
        boolean before = binding.settingSwitch.isChecked();
        // a tap: the switch is pressed while it toggles
        binding.settingSwitch.setPressed(true);
        click(binding.settingSwitch);
        binding.settingSwitch.setPressed(false);
        // The first settings screen is finished and the looper idled for 100 ms before a new one
        // opens from the same home. The reopened switch then shows the stored value, not a view
        // left over from before.
        settings.finish();
        Host.idle(Duration.ofMillis(100));
        SettingsActivity again = openSettings(home);
        ActivitySettingsBinding reopened = ReflectionHelpers.getField(again, "mActivitySettingsBinding");
        assertEquals(!before, reopened.settingSwitch.isChecked());
    }

    @Test
    public void noNetworkPageReadsItsMessageAndTheAgreementPageHasNoStopButton() {
        AboutActivity about = openAbout();
        ConnectivityManager connectivity = about.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        clickLink(ReflectionHelpers.getField(about, "binding"), about.getString(R.string.user_agreement));
        Activity noNetwork = Host.next(about);
        ActivityNoNetworkBinding binding = ReflectionHelpers.getField(noNetwork, "binding");
        // isShown needs the view and all its ancestors to be visible, so this checks that the
        // message really shows.
        assertTrue(binding.networkText.isShown());
        assertEquals(about.getString(R.string.rc_no_network), binding.networkText.getText().toString());
        assertEquals(about.getString(R.string.set_network), binding.setNetworkButton.getText().toString());
        // back online, a tap on the picture opens the agreement, a page without the stop-service button
        shadowOf(connectivity).setDefaultNetworkActive(true);
        click(binding.networkImage);
        ActivityLoadingWebPageBinding page = ReflectionHelpers.getField(Host.next(noNetwork), "binding");
        // isShown is false for the agreement page's stop button, whichever ancestor hides it.
        assertFalse(page.stopButton.isShown());
    }

    /**
     * The fifth settings row opens About. The cast fails the test if any other activity was
     * started.
     */
    private static AboutActivity openAbout() {
        SettingsActivity settings = openSettings(startHome());
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.fifthLayout);
        return (AboutActivity) Host.next(settings);
    }

    /** A tap on the about screen's agreement line, on the link with the given text. */
    private static void clickLink(ActivityAboutBinding aboutBinding, String text) {
        // The agreement line is one Spanned text holding several links. Each link is found by the
        // position of its text and the ClickableSpan that covers its first character.
        Spanned links = (Spanned) aboutBinding.agreementText.getText();
        int at = links.toString().indexOf(text);
        // The shadow clock moves a second before each link click, so clicks made one after another
        // are always at least a second apart in uptime.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        links.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(aboutBinding.agreementText);
        // settle runs the posted work so the started activity is recorded before the caller reads
        // it with Host.next.
        settle();
    }
}
