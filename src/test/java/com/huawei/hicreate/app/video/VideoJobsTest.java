/*
 * Robolectric tests for the time-lapse player, which plays back the drawing recorded while video
 * recording is on. Before each test, the setup opens a new work and turns recording on in the More
 * menu. It then draws one stroke and opens the player popup, storing the editor and the popup's
 * root in fields the tests share. The tests check the length shown and the close button. They also
 * check seeking, and full, short and cancelled exports, by looking at the chooser intent and the
 * mp4 file written under the export folder.
 */
package com.huawei.hicreate.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.video.view.TimeLapseVideoPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.host.engine.ShadowVideoRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The time-lapse video's jobs, each from the app's start: consent, home, a new work opened in the editor
 * and its guide left, video recording switched on in the More menu and a stroke drawn, then the menu's play icon.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends AppTestSupport {
    /**
     * The editor that holds the More menu and the canvas. It is set before every test.
     */
    private WorkActivity editor;

    /**
     * The root view of the player popup. showPlayer replaces it each time the player opens again.
     */
    private View player;

    @Before
    public void openPlayer() throws Exception {
        editor = openNewWork(startHome());
        HiCreateSwitch recording = find(moreMenuRow(editor, R.string.video_record), HiCreateSwitch.class);
        // The switch is marked pressed before the click, as a finger holding it would be.
        recording.setPressed(true);
        click(recording);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        stroke(editor, 100, 100, 200, 160, 300, 220);
        showPlayer();
    }

    private void showPlayer() {
        // The image in the video-record row opens the player. The popup appears after the click's
        // posted work, so its manager's showing flag is polled before the latest popup is taken as
        // its root.
        click(find(moreMenuRow(editor, R.string.video_record), ImageView.class));
        waitFor(() -> TimeLapseVideoPopupWindowManager.getInstance().isPopupShowing());
        player = latestPopup();
    }

    @Test
    public void playerShowsTheRecordedLengthAndClosesBackToTheEditor() throws Exception {
        assertTrue(TimeLapseVideoPopupWindowManager.getInstance().isPopupShowing());
        // the length: a second recorded for the stroke
        assertEquals(DateUtils.formatElapsedTime(1), text(player, 1).getText().toString());
        click(player.findViewById(R.id.img_back));
        assertFalse(TimeLapseVideoPopupWindowManager.getInstance().isPopupShowing());
        // After closing, the editor's tool bar is fully opaque.
        assertEquals(1f, editor.getBinding().toolBarLayer.getAlpha(), 0f);
    }

    @Test
    public void exportFullWritesTheFileAndSharesIt() throws Exception {
        click(player.findViewById(R.id.img_export));
        // peek leaves the intent queued while polling, so getNextStartedActivity on the next line
        // still finds it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        File video = exportedVideo();
        assertTrue(video.length() > 0);
        // The stream URI's last segment must name the exported file, which ties the share to the
        // file on disk.
        assertEquals(video.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void cancelStopsTheExport() throws Exception {
        click(player.findViewById(R.id.img_export));
        // The close button in the export dialog stops the export before it finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close_export));
        settle();
        // No mp4 is left and nothing is shared, so the cancel stops both the file and the chooser.
        assertNull(exportedVideo());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void seekMovesThePlayPosition() {
        SeekBar slider = find(player, SeekBar.class);
        // the layout's third text: the time played
        TextView played = text(player, 2);
        assertEquals(DateUtils.formatElapsedTime(0), played.getText().toString());
        // The drag starts at x = 0 and ends 10 px past the right edge, so the progress clamps at
        // the maximum.
        drag(slider, 0, slider.getHeight() / 2f, slider.getWidth() + 10f, slider.getHeight() / 2f);
        assertEquals(slider.getMax(), slider.getProgress());
        // At the maximum, the played time equals the one-second length.
        assertEquals(DateUtils.formatElapsedTime(1), played.getText().toString());
    }

    @Test
    public void exportShortWritesThirtySecondsAndSharesThem() throws Exception {
        // 31 s recorded: a second per stroke
        click(player.findViewById(R.id.img_back));
        for (int i = 0; i < 30; i++) {
            stroke(editor, 100, 100 + i, 300, 100 + i);
        }
        showPlayer();
        click(player.findViewById(R.id.img_export));
        // With more than 30 s recorded, export first asks which kind to make. The negative button
        // picks the short export.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(exportedVideo().getName(),
            ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // ShadowVideoRecord records the exported length: 30 of the 31 recorded seconds.
        assertEquals(30, ShadowVideoRecord.exportedSeconds());
    }

    /** The layout's texts in order: the title, the length, the time played. */
    private static TextView text(View view, int index) {
        // Collects the text views in depth-first pre-order, so the index follows layout order. A
        // button counts too, because it is a TextView.
        List<TextView> texts = new ArrayList<>();
        collect(view, texts);
        return texts.get(index);
    }

    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The one video written under the app's export folder, or null. */
    private static File exportedVideo() throws IOException {
        // Files.walk throws if the export folder doesn't exist, so that folder must exist even
        // when nothing was exported. If several mp4 files are found, the first one in walk order
        // is returned.
        try (Stream<Path> files = Files.walk(Paths.get(FileUtils.exportCacheDir))) {
            return files.filter(path -> path.toString().endsWith(".mp4")).map(Path::toFile).findFirst().orElse(null);
        }
    }
}
