/*
 * Tests the app's start paths as a user meets them, using the shared support class's launch,
 * consent and gesture helpers. The launcher goes through the splash to the consent screen on a
 * first start; agreeing leads to the home screen, which holds a demo work, and to seeded colour
 * cards, brushes and paper templates, while a later launch goes straight home. Each test begins
 * from the fresh process state the support class sets up, so none starts with consent given. The
 * other tests restart the application on the same files, follow and cancel the consent links, and
 * hand images to the share screen, whose import arrives in the works store after it passes through
 * the splash and home.
 */
package com.huawei.hicreate.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.about.view.WebPageActivity;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.databinding.ActivityContractBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;
import com.huawei.hicreate.nativelib.dataengine.ColorCardStorage;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Start jobs: the application and the launcher activity, the consent screen, files shared into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {
    @Test
    public void firstStartAsksConsentThenShowsDemoWorkAndSeedsPresets() {
        // launch() returns the splash; Host.next follows it to the screen it started, which must
        // be the consent screen, with the splash already finishing.
        Activity splash = launch();
        Activity contract = Host.next(splash);
        assertTrue(contract instanceof ContractActivity);
        assertTrue(splash.isFinishing());
        // outside the EU the binding leaves the consent screen's notice lines out
        assertEquals(View.GONE, ReflectionHelpers.<ActivityContractBinding>getField(contract, "binding").hintText
            .getVisibility());
        // agree waits until the shelf is non-empty, so the demo work is stored by the time the
        // store is read below.
        HomeActivity home = agree(contract);
        assertTrue(ProtocolUtils.isAgreeContract());
        List<WorksModel> works = WorksDao.getAll();
        // A single work means the first agreement imported exactly one demo work.
        assertEquals(1, works.size());
        assertEquals(1, works.get(0).getType());
        assertTrue(Host.texts(home).contains(home.getString(R.string.oobe_work_name)));
        // Colour cards and brushes are seeded in the background, so this waits for them; paper
        // templates are already counted by the time the next line runs.
        waitFor(() -> !ColorCardStorage.getAllColorCardModels().isEmpty() && new DataManager().queryAllBrushesCnt() > 0);
        assertTrue(PapersStorage.getPaperTemplatesCnt() > 0);

        // Once agreed, the launcher goes straight to the home screen and imports no second demo work.
        Activity again = Host.launch();
        // With consent now stored, the next started activity is the home screen, not the consent
        // screen.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Still one work: the second launch imported no second demo.
        assertEquals(1, WorksDao.getAll().size());
    }

    @Test
    public void aNewWorkIsListedAgainWhenTheAppStartsAgainOnItsFiles() {
        HomeActivity home = startHome();
        newWork(home);
        // Two works: the demo work plus the one just created.
        assertEquals(2, WorksDao.getAll().size());
        home.finish();

        // a new process: the application starts again on the same files dir, and the launcher opens the app
        RuntimeEnvironment.getApplication().onCreate();
        Activity splash = launch();
        // Consent is already stored, so the splash leads straight to the home screen.
        HomeActivity again = (HomeActivity) Host.next(splash);
        // The shelf lists both works only after it has read them from the store, so this waits
        // rather than asserting at once.
        waitFor(() -> again.getWorksItemList().size() == 2);
        assertEquals(2, WorksDao.getAll().size());
    }

    @Test
    public void consentLinkOpensAgreementPageAndCancelClosesWithoutConsent() {
        Activity contract = Host.next(launch());
        TextView text = contract.findViewById(R.id.text_notification);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Two clickable spans in the notice; the first is the one that opens the agreement page.
        assertEquals(2, links.length);
        // The span is fired directly rather than through click(), so the clock is moved past the
        // click throttle by hand.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        links[0].onClick(text);
        Host.idle(Duration.ofMillis(100));
        Intent page = shadowOf(contract).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", 0));
        // a second tap within the click throttle's interval opens nothing
        links[0].onClick(text);
        Host.idle(Duration.ofMillis(50));
        assertNull(shadowOf(contract).getNextStartedActivity());

        // the consent buttons read Agree and Cancel
        assertEquals(contract.getString(R.string.agree),
            ((TextView) contract.findViewById(R.id.agree_button)).getText().toString());
        assertEquals(contract.getString(R.string.cancel),
            ((TextView) contract.findViewById(R.id.contract_cancel_button)).getText().toString());
        click(contract.findViewById(R.id.contract_cancel_button));
        assertTrue(contract.isFinishing());
        assertNull(shadowOf(contract).getNextStartedActivity());
        // Cancelling finishes the screen without storing consent.
        assertFalse(ProtocolUtils.isAgreeContract());
    }

    @Test
    public void imageSharedIntoTheAppIsImportedAsAWork() throws Exception {
        HomeActivity home = startHome();
        int before = WorksDao.getAll().size();
        File image = new File(home.getCacheDir(), "shared.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(image), "image/png");
        // setup() carries the share screen through creation and resume with the VIEW intent.
        Activity share = Robolectric.buildActivity(ShareActivity.class, view).setup().get();
        Intent splash = shadowOf(share).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash starts with exactly these two flags, so it opens in a new task that replaces
        // the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());

        // The share screen leads to the splash and the splash to home; the import is checked
        // afterwards, as it completes asynchronously.
        Activity homeAgain = Host.next(Host.next(share));
        assertTrue(homeAgain instanceof HomeActivity);
        waitFor(() -> WorksDao.getAll().size() == before + 1);
        waitFor(share::isFinishing);
    }

    @Test
    public void aSecondImageSharedWhileTheShareScreenStillRunsIsTheOneImported() throws Exception {
        HomeActivity home = startHome();
        // The ids present before the share are kept, so the imported work can be told apart from
        // them.
        Set<String> before = WorksDao.getAll().stream().map(WorksModel::getId).collect(Collectors.toSet());
        File first = new File(home.getCacheDir(), "first.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", first);
        File second = new File(home.getCacheDir(), "second.png");
        // The second image is 300 by 500 and the first is 400 by 300, so the stored size shows
        // which image was imported.
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "png", second);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
            new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(first), "image/png")).setup();
        // another app hands over a second image while the share screen is still open: it reaches the running screen
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(second), "image/png"));

        Activity homeAgain = Host.next(Host.next(controller.get()));
        assertTrue(homeAgain instanceof HomeActivity);
        waitFor(() -> WorksDao.getAll().size() == before.size() + 1);
        WorksModel imported =
            WorksDao.getAll().stream().filter(work -> !before.contains(work.getId())).findFirst().get();
        // 300 by 500 matches the second image, so the image delivered through newIntent replaced
        // the one the screen was started with.
        assertEquals(300, imported.getPixelWidth());
        assertEquals(500, imported.getPixelHeight());
    }
}
