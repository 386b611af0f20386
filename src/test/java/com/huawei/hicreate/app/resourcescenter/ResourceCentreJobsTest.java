/*
 * Exercises the resource centre from a cold launcher start. Before each test a signed-in account
 * is written into hms.account.* system properties, and after it they are removed.
 * launchResourceCentre agrees to the terms, waits for the terms version, starts the app again and
 * opens the centre from home; openResourceCentre also waits until the featured page has laid out.
 * Tests drive the UI through private helpers: find searches the view tree depth first, tap clicks
 * visible text, card climbs from a visible label to its list item, and openCard and download step
 * through a detail page. Assertions reach past the UI into the brush engine, paper storage, the
 * works table and the download table.
 */
package com.huawei.hicreate.app.resourcescenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushModel;
import com.huawei.hicreate.app.complain.ContentComplainActivity;
import com.huawei.hicreate.app.resourcescenter.activity.main.RcMainActivity;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.host.server.ContentServer;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.dataengine.DlResourceDao;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/**
 * The resource centre's jobs, each from the app's start with a signed-in mainland account on Wi-Fi,
 * against the loopback content platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+zh-rCN")
public class ResourceCentreJobsTest extends AppTestSupport {
    /**
     * Flattened key and value pairs: even indexes are property suffixes and odd indexes their
     * values, so the length must stay even or the loops read past the end.
     */
    private static final String[] ACCOUNT = {"uid", "user-1", "country", "CN", "name", "Tester",
        "authCode", "auth-code-1", "accessToken", "access-token-1"};

    @Before
    public void signIn() {
        // Steps by two so that each iteration sets one key with the value that follows it.
        for (int i = 0; i < ACCOUNT.length; i += 2) {
            System.setProperty("hms.account." + ACCOUNT[i], ACCOUNT[i + 1]);
        }
    }

    @After
    public void signOut() {
        // Clears every key that signIn set, including a country a test may have overridden, so
        // later tests start signed out.
        for (int i = 0; i < ACCOUNT.length; i += 2) {
            System.clearProperty("hms.account." + ACCOUNT[i]);
        }
    }

    @Test
    public void homeShowsThePageGroupsAndAColumnLoadsMore() {
        Activity centre = openResourceCentre();
        List<String> texts = Host.texts(centre);
        // The text list is passed as the message so a failure shows what was actually on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Featured", "Brushes", "Papers", "Line drafts")));
        RecyclerView column = centre.findViewById(R.id.rc_main_list_recycle);
        // The first column holds 24 items after its first load.
        assertEquals(24, column.getAdapter().getItemCount());

        RecyclerView page = centre.findViewById(R.id.rc_main_pager_recycle_view);
        // Scrolling far past the end forces the page to its bottom, which triggers the column's
        // next load; the count then grows from 24 to 26.
        page.scrollBy(0, 100_000);
        waitFor(() -> column.getAdapter().getItemCount() == 26);

        // The banner, back at the top, leads to the detail of the content it shows.
        page.scrollToPosition(0);
        // The short idle lets the page lay out after scrollToPosition, so the visible-rect check
        // sees the banner back on screen.
        Host.idle(Duration.ofMillis(100));
        // getGlobalVisibleRect keeps only a banner image that is actually on screen, skipping
        // off-screen copies with the same id.
        click(find(centre.getWindow().getDecorView(),
            view -> view.getId() == R.id.base_image && view.getGlobalVisibleRect(new Rect())));
        Activity detail = Host.next(centre);
        // The banner may be showing any of these three contents when clicked, so any of their ids
        // is accepted.
        assertTrue(List.of("brush20", "paper03", "line03").contains(detail.getIntent().getStringExtra("contentId")));
    }

    @Test
    public void searchFindsItemsByKeywordAndKeepsTheHistory() {
        Activity centre = openResourceCentre();
        click(centre.findViewById(R.id.rc_main_iv_search));
        Activity search = Host.next(centre);
        SearchView box = search.findViewById(R.id.rc_search_activity_search_view);
        // The true argument submits the query as well as setting it.
        box.setQuery("ink", true);
        // The wait is on one expected result; the rest are then checked in a single snapshot of
        // the screen.
        waitFor(() -> Host.texts(search).contains("Sumi Brush"));
        List<String> found = Host.texts(search);
        assertTrue(found.toString(), found.containsAll(List.of("Ink Liner", "Brush Pen", "Calligraphy Nib")));
        assertFalse(found.contains("Charcoal Stick"));
        // The Ink Liner card is kept now and tapped later, after the results have changed under
        // it.
        View ink = card(search, "Ink Liner");
        // A keyword that matches nothing says so, over the old results: a finger where an ink card lay opens nothing.
        box.setQuery("zebra", true);
        String nothing = search.getString(R.string.rc_no_result);
        waitFor(() -> Host.texts(search).contains(nothing));
        tap(ink);
        // No started activity shows that the stale card no longer responds once the no-result
        // message covers the list.
        assertNull(shadowOf(search).peekNextStartedActivity());

        // Finishing search and opening it again shows the keywords stored by the two queries.
        search.finish();
        click(centre.findViewById(R.id.rc_main_iv_search));
        Activity again = Host.next(centre);
        waitFor(() -> Host.texts(again).containsAll(List.of("ink", "zebra")));
        // Every stored keyword is listed where a finger can hit it; a tap searches it again.
        RecyclerView history = again.findViewById(R.id.rc_search_recommend_history);
        // getChildCount counts laid-out rows, so 2 means both stored keywords are bound on screen.
        assertEquals(2, history.getChildCount());
        click(card(again, "ink"));
        waitFor(() -> Host.texts(again).contains("Sumi Brush"));
    }

    @Test
    public void aDetailOpensAndItsComplaintPageOpens() {
        Activity centre = openResourceCentre();
        RecyclerView column = centre.findViewById(R.id.rc_main_list_recycle);
        // Under the default order, the first child is Charcoal Stick, the card whose description
        // the next wait expects.
        click(column.getChildAt(0));
        Activity detail = Host.next(centre);
        waitFor(() -> Host.texts(detail).contains("A dry charcoal stick with a grainy edge."));

        click(detail.findViewById(R.id.rc_brush_detail_iv_complain));
        // The complain icon opens a menu dialog, which is the latest dialog shown.
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.complain_layout));
        Activity complaint = Host.next(detail);
        assertTrue(String.valueOf(complaint), complaint instanceof ContentComplainActivity);
        WebView page = complaint.findViewById(R.id.rc_activity_web_view_web);
        // Only the prefix up to "?lang=" is checked, so the language value appended after it is
        // not pinned.
        String complaintPage = System.getProperty("hms.grs.OMPlatformTrustlistFeedback") + "?lang=";
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(complaintPage));
    }

    @Test
    public void aDownloadedBrushIsImportedAndUseNowSelectsIt() {
        Activity centre = openResourceCentre();
        RecyclerView column = centre.findViewById(R.id.rc_main_list_recycle);
        click(column.getChildAt(0));
        Activity detail = Host.next(centre);
        waitFor(() -> Host.texts(detail).contains("A dry charcoal stick with a grainy edge."));
        TextView button = download(detail, R.string.rc_brushes_use_now);

        click(button);
        Host.idle(Duration.ofMillis(100));
        Context app = RuntimeEnvironment.getApplication();
        BrushEngine engine = BrushEngine.getInstance(app);
        // Reads which library the brush model has selected for the engine's current brush type,
        // where the download was imported.
        String library = BrushModel.getInstance().getSelectedLibraryId(app, engine.getCurrentBrushType());
        // The brush popup lists the selected library, which now holds the brush, and "use now" picked it.
        assertTrue(engine.getBrushList(library).stream().anyMatch(brush -> "Charcoal Stick".equals(brush.getName())));
        assertEquals("Charcoal Stick", engine.getCurrentBrush().getName());

        // The detail's menu imports the downloaded brush once more.
        click(detail.findViewById(R.id.rc_brush_detail_iv_complain));
        // The toast count is taken before the re-import so the wait below can detect the new
        // toast.
        int toasts = ShadowToast.shownToastCount();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.re_import_layout));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The re-import adds a second copy, so the brush count in the library goes from 1 to 2.
        assertEquals(2, engine.getBrushList(library).stream().filter(brush -> "Charcoal Stick".equals(brush.getName()))
            .count());
    }

    @Test
    public void theManageScreenListsADownloadInItsTabAndDeletesIt() {
        Activity centre = openResourceCentre();
        Activity detail = openCard(centre, "Papers", "Rice Paper", "A thin fibrous paper for ink wash.");
        download(detail, R.string.rc_placed);
        detail.finish();

        click(centre.findViewById(R.id.rc_main_iv_manage));
        Activity manage = Host.next(centre);
        waitFor(() -> Host.texts(manage).contains("Downloads"));
        // Before the Papers tab is picked, the paper is not among the visible texts.
        assertFalse(Host.texts(manage).contains("Rice Paper"));
        tap(manage, "Papers");
        waitFor(() -> card(manage, "Rice Paper") != null);
        // A tap reopens the download's detail page once the platform confirms it is still offered.
        click(card(manage, "Rice Paper"));
        // The next activity only starts once the platform check completes, hence the wait before
        // Host.next.
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        assertEquals("paper03", Host.next(manage).getIntent().getStringExtra("contentId"));

        // Edit enters selection mode, the card click selects it, and delete raises a confirmation
        // whose positive button removes it.
        click(manage.findViewById(R.id.rc_manage_edit));
        click(card(manage, "Rice Paper"));
        click(manage.findViewById(R.id.rc_manage_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> card(manage, "Rice Paper") == null);
        // Removal reaches the download table for the current account, not just the list on screen.
        assertNull(DlResourceDao.getItemByContentId(ResourceCenterImp.getInstance().getAccountId(), "paper03"));
    }

    @Test
    public void aPaperDetailShowsThePaperAndItsDownloadIsAddedToThePapers() {
        Activity centre = openResourceCentre();
        Activity detail = openCard(centre, "Papers", "Cold Press Watercolour",
            "A toothy watercolour paper that holds washes.");
        List<String> shown = Host.texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("Cold Press Watercolour",
            detail.getResources().getQuantityString(R.plurals.rc_paper_grain_number, 1, "1"),
            detail.getString(R.string.producer, "Studio Loopback"))));
        RecyclerView previews = detail.findViewById(R.id.rc_paper_detail_recycle_view);
        assertEquals(1, previews.getAdapter().getItemCount());

        download(detail, R.string.rc_placed);
        assertEquals("Cold Press Watercolour", PapersStorage.getPaperTemplate("rc_paper01").getPaperName());
        // The downloaded paper's template comes with two textures.
        assertEquals(2, PapersStorage.getPaperTemplateTextures("rc_paper01").size());
    }

    @Test
    public void aCancelledDownloadAddsNothingAndContinuesWhereItStopped() {
        Activity centre = openResourceCentre();
        tap(centre, "Papers");
        waitFor(() -> card(centre, "Rough Canvas") != null);
        TextView button = card(centre, "Rough Canvas").findViewById(R.id.download_button);
        // The link stalls after the first kilobyte; a tap on the running download's percentage cancels it.
        ContentServer.stall(true);
        click(button);
        // The pattern matches a non-zero whole percentage such as "37%", so the download is
        // running but not done; "0%" does not match.
        waitFor(() -> button.getText().toString().matches("[1-9][0-9]*%"));
        click(button);
        String resume = centre.getString(R.string.continues);
        waitFor(() -> resume.contentEquals(button.getText()));
        // The cancelled download left no paper template behind.
        assertNull(PapersStorage.getPaperTemplate("rc_paper02"));

        ContentServer.stall(false);
        // The button now reads the continue text, and a click resumes the download until it shows
        // rc_placed.
        click(button);
        String added = centre.getString(R.string.rc_placed);
        waitFor(() -> added.contentEquals(button.getText()));
        assertEquals("Rough Canvas", PapersStorage.getPaperTemplate("rc_paper02").getPaperName());
    }

    @Test
    public void theManageScreenDeletesEverySelectedDownloadAtOnce() {
        Activity centre = openResourceCentre();
        tap(centre, "Papers");
        waitFor(() -> card(centre, "Rough Canvas") != null);
        String added = centre.getString(R.string.rc_placed);
        // Papers download one at a time; each waits for its own button to read rc_placed before
        // the next starts.
        for (String paper : List.of("Cold Press Watercolour", "Rough Canvas")) {
            TextView button = card(centre, paper).findViewById(R.id.download_button);
            click(button);
            waitFor(() -> added.contentEquals(button.getText()));
        }

        click(centre.findViewById(R.id.rc_main_iv_manage));
        Activity manage = Host.next(centre);
        tap(manage, "Papers");
        waitFor(() -> card(manage, "Rough Canvas") != null && card(manage, "Cold Press Watercolour") != null);
        // The first tap on edit starts selecting, the second selects all.
        click(manage.findViewById(R.id.rc_manage_edit));
        click(manage.findViewById(R.id.rc_manage_edit));
        click(manage.findViewById(R.id.rc_manage_delete));
        confirm();
        waitFor(() -> card(manage, "Rough Canvas") == null && card(manage, "Cold Press Watercolour") == null);
        // Only the table check shows the deletion went past the screen for the current account.
        assertTrue(DlResourceDao.getAllDlResources(ResourceCenterImp.getInstance().getAccountId(), 1).isEmpty());
    }

    @Test
    public void sortingAColumnOrdersItByDownloadsOrByDate() {
        Activity centre = openResourceCentre();
        // The argument is the row position in the sort menu; positions 1, 2 and 0 each bring a
        // different card to the top, and 0 restores the Charcoal Stick order seen under the
        // default.
        sortFirstColumn(centre, 1);
        waitFor(() -> isFirst(card(centre, "Ink Liner")));
        sortFirstColumn(centre, 2);
        waitFor(() -> isFirst(card(centre, "Sketch Set")));
        sortFirstColumn(centre, 0);
        waitFor(() -> isFirst(card(centre, "Charcoal Stick")));
    }

    @Test
    public void anAccountOutsideTheServiceRegionIsTurnedAway() {
        // Overrides the country signIn set; signOut clears it with the other keys.
        System.setProperty("hms.account.country", "US");
        Activity centre = launchResourceCentre();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(find(notice.getWindow().getDecorView(), view -> view instanceof TextView
            && centre.getString(R.string.rc_no_service_provided).contentEquals(((TextView) view).getText())));
        // android.R.id.button1 is the dialog's positive button, which closes the centre.
        click(notice.findViewById(android.R.id.button1));
        Host.idle(Duration.ofMillis(100));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aDownloadedLineDraftBecomesAWork() {
        Activity centre = openResourceCentre();
        Activity detail = openCard(centre, "Line drafts", "Kite Day", "A kite over rolling hills.");
        // For a line draft the button's done text is reference_import, after which the work
        // exists.
        download(detail, R.string.reference_import);
        assertTrue(WorksDao.getAll().stream().anyMatch(work -> "Kite Day".equals(work.getName())));
    }

    /**
     * Opens the column header's sort popup, finds the ListView inside the latest popup window,
     * picks the row at order, then idles so the list can reorder.
     */
    private static void sortFirstColumn(Activity centre, int order) {
        click(centre.findViewById(R.id.rc_column_header_select));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView orders = (ListView) find(menu.getContentView(), view -> view instanceof ListView);
        pick(orders, order);
        Host.idle(Duration.ofMillis(100));
    }

    /**
     * A null card is never first; otherwise the card's position in its parent list decides, and
     * card guarantees that parent is a RecyclerView.
     */
    private static boolean isFirst(View card) {
        return card != null && ((RecyclerView) card.getParent()).getChildAdapterPosition(card) == 0;
    }

    /** Starts the app as the launcher does, agrees to the terms, starts it again and opens the centre. */
    private static Activity openResourceCentre() {
        // launchResourceCentre returns as soon as the centre starts, so this waits until the
        // featured tab and the first column exist.
        Activity centre = launchResourceCentre();
        waitFor(() -> Host.texts(centre).contains("Featured")
            && centre.findViewById(R.id.rc_main_list_recycle) != null);
        return centre;
    }

    private static Activity launchResourceCentre() {
        // Host.launch starts the launcher activity, and the first activity it opens is the terms
        // screen with the agree button.
        Activity contract = Host.next(Host.launch());
        click(contract.findViewById(R.id.agree_button));
        waitFor(() -> shadowOf(contract).peekNextStartedActivity() != null);
        Activity first = Host.next(contract);
        // The entry is offered once the agreed terms version is known, which the first start fetches.
        waitFor(() -> ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion()));
        // The first start is closed and the app launched again, since the toolbar entry is offered
        // only once the terms version is known.
        first.finish();
        Activity home = Host.next(Host.launch());
        click(home.findViewById(R.id.toolbar_resourcecenter));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity centre = Host.next(home);
        // Guards that the toolbar entry opened the centre's main activity and not some other
        // screen.
        assertTrue(centre instanceof RcMainActivity);
        return centre;
    }

    /** Opens the card with the given title on a tab of the centre; returns its detail once its description shows. */
    private static Activity openCard(Activity centre, String tab, String title, String description) {
        tap(centre, tab);
        waitFor(() -> card(centre, title) != null);
        click(card(centre, title));
        Activity detail = Host.next(centre);
        waitFor(() -> Host.texts(detail).contains(description));
        return detail;
    }

    /** Presses the detail's download button and waits until it reads the given text; returns the button. */
    private static TextView download(Activity detail, int doneText) {
        // The starting label must be the download text, so a card already downloaded fails here
        // instead of waiting forever.
        TextView button = detail.findViewById(R.id.rc_detail_download);
        assertEquals(detail.getString(R.string.download_dialog_confirm), button.getText().toString());
        click(button);
        String done = detail.getString(doneText);
        waitFor(() -> done.contentEquals(button.getText()));
        return button;
    }

    private static void tap(Activity activity, String text) {
        // Clicks the first visible TextView in tree order whose text matches exactly, then idles
        // so the tab or page can switch.
        click(find(activity.getWindow().getDecorView(), view -> view instanceof TextView
            && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect())));
        Host.idle(Duration.ofMillis(100));
    }

    /** The innermost list item showing this text on the screen (pages of a pager are list items too), or null. */
    private static View card(Activity activity, String text) {
        // label is null when no visible TextView shows the text, and the climb then returns null
        // at once.
        View label = find(activity.getWindow().getDecorView(), view -> view instanceof TextView
            && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect()));
        View item = label;
        // Climbing stops at the first ancestor whose parent is a RecyclerView, so a card inside a
        // pager page is returned instead of the page; if no list holds the label, the climb
        // reaches the root and yields null.
        while (item != null && !(item.getParent() instanceof RecyclerView)) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        return item;
    }

    /** The first shown view that matches, in view-tree order. */
    private static View find(View view, Predicate<View> match) {
        // A non-VISIBLE view prunes its whole subtree, so INVISIBLE and GONE views and their
        // children are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain view runs zero iterations and
        // the cast only happens for a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
