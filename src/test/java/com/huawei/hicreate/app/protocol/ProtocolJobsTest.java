/*
 * Checks how the home screen reacts at startup when the stored agreement and privacy versions are
 * older than those the content server publishes. Each test seeds both stored versions with the
 * same older string through startHomeAfterOlderAgreement, starts home and locates the update
 * dialog with updateDialog. Agreeing must store the server's versions and clear both update flags.
 * Disagreeing must finish home, kill the process and keep the seeded version. The change details
 * link must open a history screen whose rows lead to documents served by the content server.
 */
package com.huawei.hicreate.app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.protocol.activity.ChangeDetailActivity;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.databinding.ActivityLoadingWebPageBinding;
import com.huawei.hicreate.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

/**
 * Startup checks of the home screen against the loopback content server's agreement versions.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolJobsTest extends AppTestSupport {
    @Test
    public void newerVersionsBringUpdateDialogAndAgreeRecordsThem() {
        HomeActivity home = startHomeAfterOlderAgreement();
        click(updateDialog(home).getButton(DialogInterface.BUTTON_POSITIVE));
        // Agreeing replaced the seeded privacy version; the next two assertions show that both
        // stored versions now equal the newest ones the startup check read.
        assertNotEquals("20240101", ProtocolUtils.getPrivacyVersion());
        assertEquals(ProtocolUtils.getLastPrivacyVersionUpdated(), ProtocolUtils.getPrivacyVersion());
        assertEquals(ProtocolUtils.getLastVersionUpdated(), ProtocolUtils.getProtocolVersion());
        // If either flag stayed set, the dialog would come back at the next start.
        assertFalse(ProtocolUtils.isNeedPrivacyVersionUpdated() || ProtocolUtils.isNeedVersionUpdated());
        assertFalse(home.isFinishing());
    }

    @Test
    public void disagreeingWithNewerVersionsClosesTheApp() {
        HomeActivity home = startHomeAfterOlderAgreement();
        click(updateDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(home.isFinishing());
        // ShadowProcess only records the kill, so the test can check the pid without the JVM
        // ending.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Disagreeing writes nothing, so the seeded version is still stored.
        assertEquals("20240101", ProtocolUtils.getPrivacyVersion());
    }

    @Test
    public void changeDetailsLinkListsTheVersionHistory() throws IOException {
        HomeActivity home = startHomeAfterOlderAgreement();
        TextView links = updateDialog(home).findViewById(R.id.text_view_link);
        Spanned text = (Spanned) links.getText();
        // at is the first character of the detail link text; getSpans over the single character
        // at..at+1 returns the clickable span that covers it.
        int at = text.toString().indexOf(home.getString(R.string.hicreate_protocol_update_detail));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(links);
        // Host.next yields the activity that the span's click started from home.
        ChangeDetailActivity detail = (ChangeDetailActivity) Host.next(home);
        // each list holds the versions from 2024-04-03 up to the newest, newest first: here the current one
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycle_privacys)).getAdapter().getItemCount() == 1);
        RecyclerView agreements = detail.findViewById(R.id.recycle_agreements);
        assertEquals(1, agreements.getAdapter().getItemCount());
        // The last update line must be the server's newest date formatted into
        // hicreate_protocol_update_date.
        assertEquals(detail.getString(R.string.hicreate_protocol_update_date, "October 1, 2024"),
            ((TextView) detail.findViewById(R.id.tv_last_update_date)).getText().toString());
        // a privacy row opens its version's statement, which the content server serves
        RecyclerView privacys = detail.findViewById(R.id.recycle_privacys);
        click(privacys.getChildAt(0).findViewById(R.id.version_layout));
        Activity page = Host.next(detail);
        // The page's binding is private and read by reflection; fetch downloads the URL the
        // WebView last loaded, and the check shows it is the current version's statement.
        WebView webView = ReflectionHelpers.<ActivityLoadingWebPageBinding>getField(page, "binding").webView;
        assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("Version 20241001"));
        // an agreement row hands its version's agreement to the viewer, and the content server serves it too
        click(agreements.getChildAt(0).findViewById(R.id.version_layout));
        // The agreement row starts an activity that in turn starts a viewer with a data URI; that
        // intent's URI is fetched from the content server.
        String agreement = fetch(shadowOf(Host.next(detail)).getNextStartedActivity().getDataString());
        assertTrue(agreement.contains("<h3>User Agreement</h3>") && agreement.contains("Version 20241001"));
    }

    /**
     * Seeding both stored versions before startHome makes the startup check see them as outdated.
     */
    private static HomeActivity startHomeAfterOlderAgreement() {
        // An earlier run agreed to versions older than those the server publishes now.
        ProtocolUtils.setProtocolVersion("20240101");
        ProtocolUtils.setPrivacyVersion("20240101");
        return startHome();
    }

    private static AlertDialog updateDialog(HomeActivity home) {
        String title = home.getString(R.string.change_notify);
        // A one-element array lets the lambda hand the dialog out, because locals a lambda
        // captures must be effectively final.
        AlertDialog[] update = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dismissed dialogs, so isShowing filters those, and
                // the change_notify title picks the update dialog out of any others.
                if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                    update[0] = (AlertDialog) dialog;
                    return true;
                }
            }
            return false;
        });
        return update[0];
    }
}
