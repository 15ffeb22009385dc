/*
 * Exercises the editing paths of ReportDetailsActivity: relabelling the beat under the sign view
 * through a circular menu, adding and deleting typical waves, and saving. It reuses
 * ReportDetailsTest.open, drag and the shared UUID, places the sign view over a chosen beat, then
 * checks the toast, the beat record in ecgResultFile, tab titles and list counts. Saving goes
 * through the title-bar button, whose taps must be at least a second apart. A successful save
 * finishes the activity and starts a reloading copy of it, which the test builds to check that the
 * stored edits come back from the server.
 */
package com.pribefen.doctor.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.report.bean.ItemArrWave;
import com.pribefen.doctor.report.storage.bean.WaveChars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Relabelling beats, typical waves, and saving the edits of a report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportEditTest extends TestSupport {

    @Before
    public void setUp() {
        login();
        grantStorage();
    }

    private static String tabTitle(ReportDetailsActivity activity, int position) {
        return ((TextView) ((ViewGroup) activity.tabStrip.getChildAt(0)).getChildAt(position)).getText().toString();
    }

    /**
     * Same lookup as in ReportDetailsTest: the rv_content list inside the page fragment at that
     * position.
     */
    private static RecyclerView tabList(ReportDetailsActivity activity, int position) {
        return (RecyclerView) activity.pagerAdapter.getItem(position).getView().findViewById(R.id.rv_content);
    }

    /**
     * Taps the beat-type label and then the type in the circular menu that opens around it.
     */
    private static void relabel(ReportDetailsActivity activity, char type) {
        // Tapping the label opens the circular menu; the assertion stops the test here if it did
        // not open.
        activity.tvHrtType.performClick();
        idle();
        assertTrue(activity.circleMenu.isOpen());
        // The sub-items follow the order of "AFTVSN", so the type's index in that string picks the
        // item: 'N' gives 5 and 'F' gives 1. A character not in the string gives -1 and fails the
        // lookup.
        View item = activity.circleMenu.getSubActionItems().get("AFTVSN".indexOf(type)).view;
        item.performClick();
        idle();
    }

    /**
     * Puts the sign view over the beat that starts at the given sample.
     */
    private static void selectBeat(ReportDetailsActivity activity, int waveStart) {
        // Starts the window 600 samples before the beat, clamped at 0, so that the beat lies in
        // the shown part before the drag; a start of 490 gives progress 0, and 10000 gives 9400.
        activity.bar.setProgress(Math.max(0, waveStart - 600));
        idle();
        // Same target as in ReportDetailsTest: the sign view's middle 40 samples after the beat
        // start.
        int target = activity.posToPx(waveStart + 40) - activity.posToPx(activity.mWaveCurrentPos)
                - activity.signEcgView.getWidth() / 2;
        ReportDetailsTest.drag(activity.vdLayout, activity.signEcgView, target);
    }

    /**
     * Linear search by start index; it returns null when no beat starts there, and the callers
     * then fail on dereference.
     */
    private static WaveChars beatAt(ReportDetailsActivity activity, int waveStart) {
        for (int i = 0; i < activity.ecgResultFile.waveCharses.size(); i++) {
            WaveChars wc = activity.ecgResultFile.waveCharses.valueAt(i);
            if (wc.waveStartIndex == waveStart) return wc;
        }
        return null;
    }

    @Test
    public void relabelledBeatLeavesItsTab() {
        Intent intent = new Intent().putExtra("UUID", ReportDetailsTest.UUID).putExtra("UID", 1);
        // With reading denied, the activity is built without a loaded recording, so relabelling
        // finds no beat and shows the invalid-waveform toast.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ReportDetailsActivity> unloaded = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup();
        relabel(unloaded.get(), 'N');
        assertEquals(string(R.string.text_invalid_waveform), toast());
        // left, so that it does not load the report that the next screen asks for
        unloaded.destroy();

        grantStorage();
        // The grant is restored before a normal opening, which loads the recording.
        ReportDetailsActivity activity = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        int vpb = activity.ecgResultFile.arrWavesV.size();
        ItemArrWave v = activity.ecgResultFile.arrWavesV.get(0);
        selectBeat(activity, v.getStartIndex());
        assertEquals("V", activity.tvHrtType.getText().toString());

        // Changing V to N takes the beat out of arrWavesV, so the VPB title and list both drop by
        // one.
        relabel(activity, 'N');
        assertEquals(string(R.string.text_modify_success), toast());
        assertEquals('N', (char) beatAt(activity, v.getStartIndex()).beatType);
        assertEquals("VPB(" + (vpb - 1) + ")", tabTitle(activity, 1));
        assertEquals(vpb - 1, tabList(activity, 1).getAdapter().getItemCount());

        // Choosing the type the beat already has is refused with the mark-exists toast.
        relabel(activity, 'N');
        assertEquals(string(R.string.text_mark_exists), toast());
    }

    @Test
    public void lastBeatIsMarkedAsInterferenceAndBack() {
        ReportDetailsActivity activity = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        // valueAt(size - 1) is the beat with the highest key, at the end of the recording.
        WaveChars last = activity.ecgResultFile.waveCharses.valueAt(activity.ecgResultFile.waveCharses.size() - 1);
        selectBeat(activity, last.waveStartIndex);
        assertEquals(String.valueOf((char) last.beatType), activity.tvHrtType.getText().toString());

        relabel(activity, 'F');
        // The record in waveCharses is changed in place, so last shows the new type without being
        // looked up again.
        assertEquals('F', (char) last.beatType);
        relabel(activity, 'N');
        assertEquals('N', (char) last.beatType);
        assertEquals(string(R.string.text_modify_success), toast());
    }

    private static void moveTo(ReportDetailsActivity activity, int index) {
        activity.bar.setProgress(index);
        idle();
    }

    private static int typicalCount(ReportDetailsActivity activity) {
        // Position 6 is the typical-waves tab.
        return tabList(activity, 6).getAdapter().getItemCount();
    }

    private static void save(ReportDetailsActivity activity) throws InterruptedException {
        // the save button takes one tap a second
        Thread.sleep(1100);
        activity.tvTitleRight.performClick();
    }

    @Test
    public void typicalWavesAreAddedAndDeleted() throws InterruptedException {
        ReportDetailsActivity activity = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        // The report arrives from the server with three typical waves.
        assertEquals(3, typicalCount(activity));
        assertEquals("Typical waves(3)", tabTitle(activity, 6));

        moveTo(activity, 12000);
        // The add link on the typical tab and ivPose both add a typical wave at the current
        // position; three additions take the count from 3 to 6.
        activity.pagerAdapter.getItem(6).getView().findViewById(R.id.tv_add_typical).performClick();
        assertEquals(string(R.string.text_typical_add_success), toast());
        moveTo(activity, 15000);
        activity.ivPose.performClick();
        idle();
        moveTo(activity, 25000);
        activity.ivPose.performClick();
        idle();
        assertEquals(6, typicalCount(activity));
        assertEquals("Typical waves(6)", tabTitle(activity, 6));

        moveTo(activity, 15200);
        // A position 200 samples after the wave added at 15000 is refused as already existing, and
        // the count stays 6.
        activity.ivPose.performClick();
        assertEquals(string(R.string.text_date_already_exist), toast());
        assertEquals(6, typicalCount(activity));

        // A long click asks for confirmation; the positive button deletes that row from both the
        // list and typicalsWaves.
        tabList(activity, 6).getChildAt(0).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        idle();
        assertEquals(5, typicalCount(activity));
        assertEquals(5, activity.typicalsWaves.size());
    }

    @Test
    public void saveChecksThenStoresTheEditsAndReloads() throws InterruptedException {
        ReportDetailsActivity activity = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        save(activity);
        // Nothing has been edited yet, so saving only reports that there is no change.
        assertEquals(string(R.string.text_not_modified), toast());

        // Deleting one of the three server waves leaves two, which saving refuses as too few;
        // after one is added at 12000 below, three are accepted.
        activity.deleTypicalWave(0);
        save(activity);
        assertEquals(string(R.string.text_typical_too_little), toast());

        moveTo(activity, 12000);
        activity.ivPose.performClick();
        idle();
        ItemArrWave v = activity.ecgResultFile.arrWavesV.get(0);
        int vpb = activity.ecgResultFile.arrWavesV.size();
        selectBeat(activity, v.getStartIndex());
        // A V beat relabelled to N makes the save carry a beat change as well as the typical-wave
        // edits.
        relabel(activity, 'N');
        save(activity);
        // A successful save finishes the activity, so this wait ends once the upload has
        // completed.
        waitFor(activity::isFinishing);
        assertEquals(string(R.string.text_typical_modify_success), toast());

        // The activity starts a copy of itself with ISRELOAD set; building that intent opens the
        // reloaded report.
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertTrue(reload.getBooleanExtra("ISRELOAD", false));
        ReportDetailsActivity reloaded = Robolectric.buildActivity(ReportDetailsActivity.class, reload).setup().get();
        waitFor(() -> reloaded.ecgView != null);
        idle();
        // The reload fetched this report's config archive, so the data below came back through the
        // server.
        assertTrue(server.log().contains("GET ecg/config/" + ReportDetailsTest.UUID + ".zip"));
        assertEquals('N', (char) beatAt(reloaded, v.getStartIndex()).beatType);
        assertEquals(vpb - 1, reloaded.ecgResultFile.arrWavesV.size());
        // Three typical waves: the two left after the deletion plus the one added at 12000, which
        // is at index 2.
        assertEquals(3, reloaded.typicalsWaves.size());
        assertEquals(12000, reloaded.typicalsWaves.get(2).getStartIndex());
        assertEquals(3, typicalCount(reloaded));
    }

    @Test
    public void backWithUnsavedChangesAsksAndCancelLeaves() {
        ReportDetailsActivity activity = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        moveTo(activity, 12000);
        activity.ivPose.performClick();
        idle();

        // The unsaved typical wave makes back open the save prompt instead of leaving.
        activity.onBackPressed();
        idle();
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.patient_save_userinfo), content.getText().toString());
        // The negative button discards the edits: the activity finishes, and no update-cfda-ecg
        // request appears in the server log.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(server.log().stream().anyMatch(line -> line.contains("update-cfda-ecg")));
    }
}
