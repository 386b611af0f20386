package com.huawei.hicreate.app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Startup checks of the home screen (J13) against the loopback content server's agreement versions.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolJobsTest extends AppTestSupport {
    @Test
    public void newerVersionsBringUpdateDialogAndAgreeRecordsThem() {
        HomeActivity home = startHomeAfterOlderAgreement();
        click(updateDialog(home).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals("20240101", ProtocolUtils.getPrivacyVersion());
        assertEquals(ProtocolUtils.getLastPrivacyVersionUpdated(), ProtocolUtils.getPrivacyVersion());
        assertEquals(ProtocolUtils.getLastVersionUpdated(), ProtocolUtils.getProtocolVersion());
        assertFalse(ProtocolUtils.isNeedPrivacyVersionUpdated() || ProtocolUtils.isNeedVersionUpdated());
        assertFalse(home.isFinishing());
    }

    @Test
    public void disagreeingWithNewerVersionsClosesTheApp() {
        HomeActivity home = startHomeAfterOlderAgreement();
        click(updateDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("20240101", ProtocolUtils.getPrivacyVersion());
    }

    private static HomeActivity startHomeAfterOlderAgreement() {
        // An earlier run agreed to versions older than those the server publishes now.
        ProtocolUtils.setProtocolVersion("20240101");
        ProtocolUtils.setPrivacyVersion("20240101");
        return startHome();
    }

    private static AlertDialog updateDialog(HomeActivity home) {
        String title = home.getString(R.string.change_notify);
        AlertDialog[] update = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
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
