/*
 * Drives the settings page's preset works download end to end under the mainland China locale
 * qualifier. One test accepts the download prompt and waits for the download state to reach 6. It
 * then checks that the folder of type 2 holds exactly two distinct works, that the home shelf
 * lists that folder, and that opening the folder puts an exercise tile first whose click shows a
 * dialog with a start button. The other test declines the prompt and checks that nothing is
 * downloaded or imported. Both start from startHome, reach settings through openSettings and read
 * the page's private binding by reflection.
 */
package com.huawei.hicreate.app.presetcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.settings.SettingsActivity;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkExerciseViewHolder;
import com.huawei.hicreate.databinding.ActivitySettingsBinding;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Preset works download from the settings page, against the loopback content server. The entry
 * is offered in the mainland China region only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+zh-rCN")
public class PresetWorksJobsTest extends AppTestSupport {
    @Test
    public void downloadImportsWorksIntoPractiseFolderThatLeadsWithTheExerciseTile() {
        // a signed-in account, as the line draft service asks
        System.setProperty("hms.account.uid", "10086");
        // Both account properties are process-wide, so the finally block clears them and later
        // tests in the same JVM start signed out.
        System.setProperty("hms.account.authCode", "auth-code-1");
        try {
            HomeActivity home = startHome();
            SettingsActivity settings = openSettings(home);
            // The binding field is private, so reflection is the only way in; secondLayout is the
            // row whose click raises the download prompt.
            ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
            click(binding.secondLayout);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            // Polls until the download state is at least 6, the threshold this test treats as
            // finished before it reads the database.
            waitFor(() -> PresetWorksUtils.getPresetWorksDownloadState() >= 6);
            // orElse(null) turns a missing type 2 folder into a clear assertNotNull failure
            // instead of a NoSuchElementException.
            FolderModel practice = FolderDao.getAll().stream().filter(item -> item.getType() == 2).findFirst()
                .orElse(null);
            assertNotNull(practice);
            // each preset work once
            assertEquals(2, WorksDao.getAll().stream().filter(works -> practice.getId().equals(works.getFolderId()))
                .map(WorksModel::getName).distinct().count());
            // Read together with the distinct-name count above, this catches a work imported
            // twice: a duplicate leaves the distinct count at 2 but raises this total to 3.
            assertEquals(2, WorksDao.getAll().stream()
                .filter(works -> practice.getId().equals(works.getFolderId())).count());
            // Finishing settings hands control back to home, whose list is polled next until the
            // folder entry appears.
            settings.finish();
            // the home shelf shows the practice folder
            waitFor(() -> home.getWorksItemList().stream().anyMatch(item -> item.isFolder() && item.getType() == 2));
            RecyclerView shelf = home.getRecyclerView();
            // The position is found as the index of the first matching item in the same list, and
            // the holder is awaited because it only exists once the shelf has laid out that
            // position.
            int folder = home.getWorksItemList().indexOf(home.getWorksItemList().stream()
                .filter(item -> item.isFolder() && item.getType() == 2).findFirst().get());
            waitFor(() -> shelf.findViewHolderForAdapterPosition(folder) != null);
            click(shelf.findViewHolderForAdapterPosition(folder).itemView);
            // Opening the folder replaces the list contents, so the following wait needs the first
            // item to be type 2 and bound as an exercise holder before it is cast.
            waitFor(home::isFolderShowing);
            // the exercise entry leads the practice folder; its tile opens the line draft dialog
            waitFor(() -> !home.getWorksItemList().isEmpty() && home.getWorksItemList().get(0).getType() == 2
                && home.getRecyclerView().findViewHolderForAdapterPosition(0) instanceof WorkExerciseViewHolder);
            click(((WorkExerciseViewHolder) home.getRecyclerView().findViewHolderForAdapterPosition(0))
                .getContentView());
            // The latest dialog is the one the tile opened, and the button_start lookup shows that
            // it carries the line draft dialog's layout.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_start));
        } finally {
            System.clearProperty("hms.account.uid");
            System.clearProperty("hms.account.authCode");
        }
    }

    @Test
    public void cancellingTheDownloadPromptDownloadsNothing() {
        HomeActivity home = startHome();
        // The count is taken before settings opens, so the final comparison covers anything
        // imported after the prompt.
        int works = WorksDao.getAll().size();
        SettingsActivity settings = openSettings(home);
        ActivitySettingsBinding binding = ReflectionHelpers.getField(settings, "mActivitySettingsBinding");
        click(binding.secondLayout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Two seconds of host time lets any download that did start show up in the state checks
        // below.
        Host.idle(Duration.ofSeconds(2));
        assertFalse(PresetWorksUtils.isPresetWorksDownloading());
        assertTrue(PresetWorksUtils.getDownloadedWorks().isEmpty());
        assertEquals(works, WorksDao.getAll().size());
        // The progress button stays gone because no download ever ran.
        assertEquals(View.GONE, binding.roundProgressButton.getVisibility());
    }
}
