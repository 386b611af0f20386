/*
 * Drives the AI line-draft flow end to end under Robolectric. Each test sets the account system
 * properties, adds a type-2 work so the shelf shows an exercise tile, starts the home activity and
 * taps that tile. The draft dialog's start button sends an ACTION_PICK request, and pickPhoto
 * answers it with a generated JPEG. The tests then check one of three outcomes: the saved draft's
 * pixels and the new work, the error toast when no auth code is set, or the offline dialog when
 * the network is down. startSignedIn must run before startHome, because the properties and the
 * seeded tile have to exist when the shelf is built.
 */
package com.huawei.hicreate.app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkExerciseViewHolder;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * AI line draft, from the app's start: the exercise tile on the shelf opens the draft dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiDraftJobsTest extends AppTestSupport {
    /**
     * Runs after every test and clears both properties, because System properties outlive a single
     * test and startSignedIn(null) never clears an auth code left by an earlier test.
     */
    @After
    public void signOut() {
        System.clearProperty("hms.account.uid");
        System.clearProperty("hms.account.authCode");
    }

    @Test
    public void photoBecomesLineDraftAndNewWork() throws IOException {
        HomeActivity home = startSignedIn("auth-code-1");
        // Records the ids present before the draft, so the one work added later can be picked out
        // by id rather than by its position in the list.
        Set<String> before = WorksDao.getAll().stream().map(WorksModel::getId).collect(Collectors.toSet());
        Dialog dialog = openDraftDialog(home);
        pickPhoto(home, dialog);

        // the draft is drawn from the uploaded photo and shown
        ImageView draft = dialog.findViewById(R.id.iv_effect_sketch);
        // The draft arrives asynchronously, so the test waits until the image view holds a
        // drawable before reading files.
        waitFor(() -> draft.getDrawable() != null);
        // Exactly one file starting with draft_ must exist in filesDir/aiDraft, which ensures the
        // decode below reads this run's draft.
        File[] drafts = new File(home.getFilesDir(), "aiDraft").listFiles((dir, name) -> name.startsWith("draft_"));
        assertEquals(1, drafts.length);
        Bitmap lines = BitmapFactory.decodeFile(drafts[0].getPath());
        // the square's outline drawn dark on white: its inside and outside stay white, its left edge is a line
        int row = lines.getHeight() / 2;
        assertEquals(Color.WHITE, lines.getPixel(lines.getWidth() / 8, row));
        assertEquals(Color.WHITE, lines.getPixel(lines.getWidth() / 2, row));
        boolean edge = false;
        // Scans width/4 minus 8 to plus 8 (92..108 at width 400), so a line that sits a few pixels
        // off is still found. Only the red channel is read, and any value below 128 counts as
        // dark.
        for (int x = lines.getWidth() / 4 - 8; x <= lines.getWidth() / 4 + 8; x++) {
            edge |= Color.red(lines.getPixel(x, row)) < 128;
        }
        assertTrue(edge);

        // iv_finish_preview makes a new work of the draft
        click(dialog.findViewById(R.id.iv_finish_preview));
        // Finishing closes the dialog at once, but the work is stored later, which is why the test
        // waits for the count to grow by one.
        assertFalse(dialog.isShowing());
        waitFor(() -> WorksDao.getAll().size() == before.size() + 1);
        WorksModel added = WorksDao.getAll().stream().filter(works -> !before.contains(works.getId()))
            .findFirst().get();
        // Ties the new work to the drafted bitmap by comparing its pixel width with the decoded
        // draft's width.
        assertEquals(lines.getWidth(), added.getPixelWidth());
    }

    @Test
    public void refusedSignInShowsTheServiceErrorAndNoDraft() throws IOException {
        // signed in, but the account gave no auth code: the draft service refuses the session
        HomeActivity home = startSignedIn(null);
        // Counts the works before the attempt, so the final click on iv_finish_preview can be
        // shown to add nothing.
        int works = WorksDao.getAll().size();
        Dialog dialog = openDraftDialog(home);
        pickPhoto(home, dialog);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The refusal arrives as a toast with a custom view, so its text is read from
        // toast_pattern_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_pattern_text);
        assertEquals(home.getString(R.string.ai_line_draft_server_exception), toast.getText().toString());
        // The dialog stays open with an empty sketch view, so the user can still retry or leave.
        assertTrue(dialog.isShowing());
        assertEquals(null, ((ImageView) dialog.findViewById(R.id.iv_effect_sketch)).getDrawable());
        click(dialog.findViewById(R.id.iv_finish_preview));
        assertEquals(works, WorksDao.getAll().size());
    }

    @Test
    public void offlineTileOffersTheNetworkSettingsAndNoDraft() {
        HomeActivity home = startSignedIn("auth-code-1");
        // Marks the default network inactive before the tile is tapped, which makes the tile show
        // the offline dialog instead of the draft dialog.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        click(exerciseHolder(findExerciseShelf(home)).getContentView());
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(home.getString(R.string.hicreate_preset_works_download_failed),
            ((TextView) offline.findViewById(R.id.text_view)).getText().toString());
        click(offline.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button must open the wireless settings screen, read here from the
        // activity's next started intent.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        // button_start belongs only to the draft dialog, so no shown dialog containing it proves
        // that the draft dialog never opened.
        assertTrue(ShadowDialog.getShownDialogs().stream()
            .noneMatch(shown -> shown.findViewById(R.id.button_start) != null));
    }

    /**
     * The uid is always set, but the auth code only when non-null. With signOut clearing
     * properties after each test, null leaves the code absent, which is the refused case. The tile
     * is added before startHome so the shelf lists it when the activity first loads.
     */
    private static HomeActivity startSignedIn(String authCode) {
        System.setProperty("hms.account.uid", "10086");
        if (authCode != null) {
            System.setProperty("hms.account.authCode", authCode);
        }
        // the practice tile, as the preset practice content leaves it on the shelf
        WorksModel tile = new WorksModel();
        tile.setType(2);
        WorksDao.addItem(tile);
        return startHome();
    }

    /**
     * The exercise tile opens the draft dialog; its start button asks the gallery for a photo.
     */
    private static Dialog openDraftDialog(HomeActivity home) {
        click(exerciseHolder(findExerciseShelf(home)).getContentView());
        // Assumes the dialog the tile just opened is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void pickPhoto(HomeActivity home, Dialog dialog) throws IOException {
        click(dialog.findViewById(R.id.button_start));
        // The start button must launch an activity for result with ACTION_PICK. receiveResult
        // returns RESULT_OK with a file Uri of the generated photo, as a picker would.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
    }

    /**
     * The shelf may not be laid out yet, so the tree search is retried through waitFor. The
     * one-element array carries the result out of the lambda, because a captured local must be
     * effectively final.
     */
    private static RecyclerView findExerciseShelf(HomeActivity home) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = find(home.getWindow().getDecorView());
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search of the view tree for the first shown RecyclerView whose attached children
     * include a WorkExerciseViewHolder. Lists without one are still searched inside, so nested
     * lists are reached. Returns null when no match is found.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof WorkExerciseViewHolder) {
                    return list;
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks only attached children, so a tile scrolled out of view is missed. Throws
     * AssertionError when no exercise holder is attached.
     */
    private static WorkExerciseViewHolder exerciseHolder(RecyclerView shelf) {
        for (int i = 0; i < shelf.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = shelf.getChildViewHolder(shelf.getChildAt(i));
            if (holder instanceof WorkExerciseViewHolder) {
                return (WorkExerciseViewHolder) holder;
            }
        }
        throw new AssertionError("no exercise tile");
    }

    /**
     * A photo: a dark square on white.
     */
    private static File photo() throws IOException {
        // Builds a 400x300 white bitmap with an rgb(30,30,30) rectangle from (100,75) to
        // (300,225), a centred 200x150 square. It is written as JPEG at quality 95 to
        // cache/photo.jpg, replacing any earlier file. JPEG can blur the edges slightly, which the
        // tolerant edge scan allows for.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 30, 30));
        canvas.drawRect(100, 75, 300, 225, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
