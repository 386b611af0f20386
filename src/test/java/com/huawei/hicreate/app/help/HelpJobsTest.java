package com.huawei.hicreate.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.host.Host;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Help and guide (J32) from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest extends AppTestSupport {
    @Test
    public void tutorialEntryRestartsTheOobe() {
        HomeActivity home = startHome();
        moreMenu(home, R.string.guidance_help);
        Dialog help = ShadowDialog.getLatestDialog();
        click(help.findViewById(R.id.layout_tutorial));
        Activity work = Host.next(home);
        assertTrue(work instanceof WorkActivity);
        // the tutorial work (type 1), with the video tour running over it once the editor has loaded
        assertEquals(1, WorksDao.getItem(work.getIntent().getStringExtra("worksId")).getType());
        waitFor(OobeUtils::isOobeRunning);
    }

    @Test
    public void imageTourStepsForwardAndExits() {
        HomeActivity home = startHome();
        WorkActivity work = openNewWork(home);
        waitFor(() -> work.findViewById(R.id.bubble_layout2) != null);
        List<String> titles = new ArrayList<>();
        for (int step = 0; step < 5; step++) {
            boolean left = work.findViewById(R.id.bubble_layout2).getVisibility() == View.VISIBLE;
            titles.add(((TextView) work.findViewById(left ? R.id.title2 : R.id.title1)).getText().toString());
            click(work.findViewById(left ? R.id.next_step2 : R.id.next_step1));
        }
        // five pages, one after the other; the last one's button asks to end the tour
        assertEquals(5, new HashSet<>(titles).size());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(work.findViewById(R.id.bubble_layout1));
        assertTrue(OobeImageManager.isFunctionIntroduceFinished());
    }

    @Test
    public void stylusDoubleTapSwitchesToEraserAndBack() {
        HomeActivity home = startHome();
        // the tour of a new canvas was seen on an earlier canvas
        OobeImageManager.saveFunctionIntroduceFinished(true);
        WorkActivity work = openNewWork(home);
        // the double-tap switch of the drawing preferences, as their dialog saves it
        WorkViewModel.getWorkViewModel(work).get().setDoubleClickEnableSp(true);
        BrushEngine engine = BrushEngine.getInstance(work.getApplication());
        assertEquals(BrushConstants.BrushType.DRAW, engine.getCurrentBrushType());

        work.sendBroadcast(new Intent("com.huawei.stylus.action.BUTTON_DOUBLE_PRESSED"));
        waitFor(() -> engine.getCurrentBrushType() == BrushConstants.BrushType.ERASURE);
        work.sendBroadcast(new Intent("com.huawei.stylus.action.BUTTON_DOUBLE_PRESSED"));
        waitFor(() -> engine.getCurrentBrushType() == BrushConstants.BrushType.DRAW);
    }
}
