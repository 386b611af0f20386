/*
 * Drives the home screen under Robolectric to check sharing and importing of works. Each share
 * goes through shareAs, which long-presses a shelf item, picks a format by its row in the share
 * dialog and unwraps the send intent from the chooser. exported then maps the shared uri back to
 * the real file in the export cache, so the file's bytes can be checked. Imports go through the
 * more menu's pick, answered with a file uri, and pass once WorksDao and the shelf both count two
 * works. Each test therefore expects the shelf to start with exactly one work.
 */
package com.huawei.hicreate.app.workmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Share/export and import.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends AppTestSupport {
    @Test
    public void sharedWorkIsExportedAsPictureAndAsWorkThatImportsBack() throws Exception {
        HomeActivity home = startHome();
        Intent picture = shareAs(home, 3);
        assertEquals(Intent.ACTION_SEND, picture.getAction());
        assertEquals("image/*", picture.getType());
        // The uri is the app's file provider uri, so the file is found by name under the export
        // cache directory.
        File png = exported(picture.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(png.getName().endsWith(".png"));
        // decodeFile gives null for data it cannot read, so a non-null bitmap shows the PNG is a
        // real image.
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));

        // Row 0 gives the work file, which must be a zip for the check below.
        File work = exported(shareAs(home, 0).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(work.getName().endsWith(".gopaint"));
        // its entries are named from the work's folder
        try (ZipFile zip = new ZipFile(work)) {
            List<String> entries = zip.stream().map(ZipEntry::getName).collect(Collectors.toList());
            // The entry list is the assertion message, so a failure shows what was actually
            // written.
            assertTrue(entries.toString(), entries.contains("info.json") && entries.contains("layers/layers.json"));
        }
        // The pick action checked next is the one Host.prepare registers for the file manager
        // activity.
        moreMenu(home, R.string.toolbar_menu_share_source);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.huawei.hidisk.intent.action.PICK", pick.intent.getAction());
        // A RESULT_OK carrying the exported file's uri plays the file manager's answer. The import
        // then runs off the main thread, so the lines below poll for it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(work)));
        // Two works means the demo work plus the imported copy.
        waitFor(() -> WorksDao.getAll().size() == 2);
        waitForShelf(home, 2);
    }

    @Test
    public void psdWorkFileImportsFromTheHomeImportEntry() throws IOException {
        HomeActivity home = startHome();
        // The demo work's id is taken before the import, so the new work can be told apart from
        // it.
        String demo = WorksDao.getAll().get(0).getId();
        // A PSD header: signature, version 1, reserved, 3 channels, 600 rows of 400 columns, 8 bits, RGB.
        ByteBuffer header = ByteBuffer.allocate(26).put("8BPS".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1)
            .put(new byte[6]).putShort((short) 3).putInt(600).putInt(400).putShort((short) 8).putShort((short) 3);
        File psd = new File(home.getCacheDir(), "poster.psd");
        // Only the 26 header bytes are written, with no image data, and the import is still
        // expected to succeed.
        Files.write(psd.toPath(), header.array());

        moreMenu(home, R.string.toolbar_menu_share_source);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(psd)));
        waitFor(() -> WorksDao.getAll().size() == 2);
        WorksModel work = WorksDao.getAll().stream().filter(model -> !demo.equals(model.getId())).findFirst()
            .orElseThrow();
        // The header stores rows before columns, so 600 rows of 400 columns give a width of 400
        // and a height of 600.
        assertEquals(400, work.getPixelWidth());
        assertEquals(600, work.getPixelHeight());
        assertEquals("poster", work.getName());
        waitForShelf(home, 2);
    }

    /**
     * Native graphics mode gives the decoded JPEG real pixels, which the watermark check below
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void squareWorkIsExportedAsPsdAndAsWatermarkedPicture() throws Exception {
        // An earlier run turned the export watermark on.
        SpUtils.getInstance().editor("settings_page_db").putBoolean("export_image_with_watermark", true);
        HomeActivity home = startHome();
        // The watermark needs both sides of 1024 px or more: a work of the square preset size.
        click(home.findViewById(R.id.toolbar_new));
        RecyclerView presets = dialogWith(R.id.rv_preset_canvas).findViewById(R.id.rv_preset_canvas);
        // The preset rows are bound after the dialog shows, so the loop waits until at least one
        // is laid out.
        waitFor(() -> presets.getChildCount() > 0);
        String square = home.getString(R.string.canvas_size_square);
        // Every row whose canvas_name equals the square preset's label is clicked. If none
        // matches, nothing is clicked and no editor starts.
        for (int i = 0; i < presets.getChildCount(); i++) {
            if (square.contentEquals(((TextView) presets.getChildAt(i).findViewById(R.id.canvas_name)).getText())) {
                click(presets.getChildAt(i));
            }
        }
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Host.idle(Duration.ofSeconds(2));
        Intent editor = shadowOf(home).getNextStartedActivity();
        // The editor intent carries the new work's id under "worksId".
        String id = editor.getStringExtra("worksId");
        // The square preset measures 2048 px, which clears the 1024 px watermark minimum.
        assertEquals(2048, WorksDao.getItem(id).getPixelWidth());
        returnTo(home, editor);
        waitForShelf(home, 2);
        // The new work's shelf position is looked up rather than assumed.
        int position = home.indexOfWorkId(id);

        // Row 1 of the share dialog is expected to give a PSD.
        File psd = exported(shareAs(home, position, 1).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(psd.getName().endsWith(".psd"));
        try (DataInputStream in = new DataInputStream(new FileInputStream(psd))) {
            byte[] signature = new byte[4];
            in.readFully(signature);
            assertEquals("8BPS", new String(signature, StandardCharsets.US_ASCII));
            // Skipping 2 version bytes and 6 reserved bytes (4 + 8 = 12) lands on the channel
            // count. Height then width follow, both 2048 for a square.
            in.skipBytes(8);
            assertEquals(3, in.readShort());
            assertEquals(2048, in.readInt());
            assertEquals(2048, in.readInt());
        }

        // Row 2 is expected to give the watermarked JPEG.
        File jpg = exported(shareAs(home, position, 2).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(jpg.getName().endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeFile(jpg.getPath());
        assertEquals(2048, picture.getHeight());
        // The paper shows above the strip; the watermark strip (13% of the side) lies along the bottom.
        int paper = picture.getPixel(1024, 1024);
        boolean marked = false;
        // 13% of 2048 is 266.24, so rows 1782 to 2047 are scanned. Every second row and column is
        // read, and the loops stop at the first pixel that differs from the paper.
        for (int y = 2048 - 266; y < 2048 && !marked; y += 2) {
            for (int x = 0; x < 2048 && !marked; x += 2) {
                marked = differs(picture.getPixel(x, y), paper);
            }
        }
        assertTrue(marked);
    }

    /**
     * Shares the first shelf item in the format at the given row of the share dialog; returns the shared intent.
     */
    private static Intent shareAs(HomeActivity home, int format) {
        // Position 0 is the first shelf item.
        return shareAs(home, 0, format);
    }

    /**
     * Shares the shelf item at the given position in the format at the given row of the share dialog.
     */
    private static Intent shareAs(HomeActivity home, int position, int format) {
        click(longPress(home, position).findViewById(R.id.share));
        RecyclerView formats = dialogWith(R.id.rc_dialog_list).findViewById(R.id.rc_dialog_list);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the list is
        // scrolled first and polled until the row exists.
        formats.scrollToPosition(format);
        waitFor(() -> formats.findViewHolderForAdapterPosition(format) != null);
        click(formats.findViewHolderForAdapterPosition(format).itemView);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The app wraps its send intent in a chooser. The inner intent under EXTRA_INTENT is the
        // one the tests check.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Two colours differ by more than picture compression would change.
     */
    private static boolean differs(int colour, int other) {
        // Sums the absolute red, green and blue differences. White against (230,230,230) sums to
        // 75 and differs, while (240,240,240) sums to 45 and does not.
        return Math.abs(Color.red(colour) - Color.red(other)) + Math.abs(Color.green(colour) - Color.green(other))
            + Math.abs(Color.blue(colour) - Color.blue(other)) > 60;
    }

    /**
     * The exported file behind a shared uri of the app's file provider.
     */
    private static File exported(Uri shared) throws IOException {
        // The whole export tree is walked, so files in subfolders are found too. The match is by
        // file name alone: the first same-named file wins, and orElseThrow throws when none
        // matches. The try block closes the walk's stream.
        try (Stream<Path> files = Files.walk(Paths.get(FileUtils.exportCacheDir))) {
            return files.filter(file -> file.getFileName().toString().equals(shared.getLastPathSegment()))
                .findFirst().orElseThrow().toFile();
        }
    }
}
