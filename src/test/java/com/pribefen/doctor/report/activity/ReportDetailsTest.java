/*
 * Drives ReportDetailsActivity under Robolectric against the test server. Each test logs in,
 * grants storage, opens a report through the UUID and UID extras, and waits for ecgView to become
 * non-null as the sign that downloading and reading have ended. Assertions read the activity's
 * fields directly (seek bar, time label, tab strip, tab lists, ecgResultFile) and compare them
 * with values derived from the same loaded data. The server's request log counts ECG downloads, so
 * a reopened report can be shown to reuse its unpacked folder. The helpers open and drag are
 * package-visible and reused by ReportEditTest and SummaryReportTest.
 */
package com.pribefen.doctor.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.utils.StringUtils;
import com.pribefen.doctor.report.bean.ItemArrWave;
import com.pribefen.doctor.report.storage.FileConfig;
import com.pribefen.doctor.report.storage.bean.WaveChars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.DoctorServer;

/**
 * Opening a report: details, download and unpacking of the recording, the ECG, its tabs, and
 * moving through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsTest extends TestSupport {

    /**
     * Report whose recording the test server serves; the other report tests reach it through this
     * package-visible constant.
     */
    static final String UUID = "3b5325ee-5f45-481d-b7fd-b87f10f1b207";

    /**
     * Every report screen here is built only after a user is logged in and the storage permission
     * is granted.
     */
    @Before
    public void setUp() {
        login();
        grantStorage();
    }

    /**
     * Opens a report as the Index tab does and waits until its ECG is shown.
     */
    static ReportDetailsActivity open(String uuid, int uid) {
        Intent intent = new Intent().putExtra("UUID", uuid).putExtra("UID", uid);
        // setup() runs the activity through create, start and resume, so loading begins here and
        // continues off the main thread.
        ReportDetailsActivity activity = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();
        // ecgView stays null until the recording has been read (failedDownloadLeavesNoFile relies
        // on that), and idle then runs the work posted for binding the views.
        waitFor(() -> activity.ecgView != null);
        idle();
        return activity;
    }

    /**
     * Counts every GET under ecg/ in the server log, including the config archive, so a reopened
     * report that skips downloading leaves the count unchanged.
     */
    private static long downloads() {
        return server.log().stream().filter(line -> line.startsWith("GET ecg/")).count();
    }

    /**
     * The strip's first child is the row holding one TextView per tab, so position picks a tab: in
     * these tests 1 is VPB, 5 data loss and 6 typical waves.
     */
    private static View tab(ReportDetailsActivity activity, int position) {
        return ((ViewGroup) activity.tabStrip.getChildAt(0)).getChildAt(position);
    }

    /**
     * Each pager page is a fragment whose rv_content list holds that tab's rows; its view exists
     * only once the activity is open.
     */
    private static RecyclerView tabList(ReportDetailsActivity activity, int position) {
        return (RecyclerView) activity.pagerAdapter.getItem(position).getView().findViewById(R.id.rv_content);
    }

    /**
     * Expected time label: the sample index as a clock time at Constant.SAMPLING, followed by this
     * recording's fixed total "/00:01:00".
     */
    private static String time(int index) {
        return StringUtils.getSampingTimeString(index, Constant.SAMPLING) + "/00:01:00";
    }

    @Test
    public void opensDownloadsAndShowsTheRecording() {
        ReportDetailsActivity activity = open(UUID, 1);

        // The server holds no earlier diagnosis for this report, so the placeholder text shows.
        assertEquals(string(R.string.text_no_history), activity.tvDiagnosisContent.getText().toString());
        // The archive is unpacked into a folder named by the UUID, and the zip itself is gone
        // afterwards.
        File folder = new File(FileConfig.PROGRAM_DATA_ROOT_PATH, UUID);
        assertTrue(new File(folder, "filt_data.ecg").isFile());
        assertFalse(new File(FileConfig.PROGRAM_DATA_ROOT_PATH, UUID + ".zip").exists());
        assertEquals(30000 - 2500, activity.bar.getMax());
        assertEquals(time(0), activity.tvTime.getText().toString());
        // waveIndexs is filled from the beats in the loaded window, so a non-empty list shows that
        // beat markers were bound.
        assertFalse(activity.ecgView.waveIndexs.isEmpty());
        // Every beat has a heart-rate entry, so both collections have the same length.
        assertEquals(activity.ecgResultFile.waveCharses.size(), activity.ecgResultFile.hrtDatas.size());
        assertTrue(activity.btnSummary.isEnabled());

        // The VPB count comes from the loaded data rather than a fixed number, and the tab title
        // and row count are checked against it.
        int vpb = activity.ecgResultFile.arrWavesV.size();
        assertTrue(vpb > 0);
        assertEquals("VPB(" + vpb + ")", ((TextView) tab(activity, 1)).getText().toString());
        assertEquals("Data loss(1)", ((TextView) tab(activity, 5)).getText().toString());
        RecyclerView vList = tabList(activity, 1);
        assertEquals(vpb, vList.getAdapter().getItemCount());
        ItemArrWave firstV = activity.ecgResultFile.arrWavesV.get(0);
        // texts collects the rows' TextView texts in layout order: type, start time, then bpm.
        assertEquals(java.util.Arrays.asList("V", StringUtils.getSampingTimeString(firstV.getStartIndex(), 500), firstV.getBpm() + " bpm"),
                texts(vList.getChildAt(0)));

        // a second time the unpacked files are read
        activity.finish();
        // downloads() staying at 1 shows that the second opening sent no further request under
        // ecg/.
        open(UUID, 1);
        assertEquals(1, downloads());
    }

    @Test
    public void seekBarScrollRowsAndSignViewMoveThroughTheEcg() {
        ReportDetailsActivity activity = open(UUID, 1);

        // setProgress fires the bar's listener, which scrolls the ECG and updates the label; idle
        // lets the posted updates run before the reads.
        activity.bar.setProgress(10000);
        idle();
        assertEquals(time(10000), activity.tvTime.getText().toString());
        // posToPx maps a sample index to a scroll offset in pixels, and pxToPos maps it back.
        assertEquals(activity.posToPx(10000), activity.esView.getScrollX());
        // the type bubble shows the last beat that starts at or before the sign view's middle
        int under = activity.signEcgViewOffsetX(10000);
        WaveChars shown = null;
        // SparseArray keeps its keys sorted, so valueAt walks the beats in key order; the loop
        // still compares starts and keeps the greatest one not past under.
        for (int i = 0; i < activity.ecgResultFile.waveCharses.size(); i++) {
            WaveChars wc = activity.ecgResultFile.waveCharses.valueAt(i);
            if (wc.waveStartIndex <= under && (shown == null || wc.waveStartIndex > shown.waveStartIndex)) shown = wc;
        }
        // beatType holds the type as a character code, and the bubble shows it as one letter.
        assertEquals(String.valueOf((char) shown.beatType), activity.tvHrtType.getText().toString());

        activity.esView.scrollTo(activity.posToPx(5000), 0);
        idle();
        // Scrolling the ECG feeds back into the bar; the round trip through posToPx and pxToPos
        // need not return exactly 5000, so the expected value is computed the same way.
        assertEquals(activity.pxToPos(activity.posToPx(5000)), activity.bar.getProgress());
        assertEquals(time(activity.bar.getProgress()), activity.tvTime.getText().toString());

        // a row of the VPB tab jumps to that beat
        ItemArrWave firstV = activity.ecgResultFile.arrWavesV.get(0);
        // Clicking the first VPB row moves the ECG to that beat, and the label then shows its
        // start index.
        tabList(activity, 1).getChildAt(0).performClick();
        idle();
        assertEquals(time(firstV.getStartIndex()), activity.tvTime.getText().toString());

        // dragging the sign view over that beat shows its type
        WaveChars beat = null;
        // Finds the beat record behind the first VPB row by its start index; the assertion below
        // confirms that it is a V beat.
        for (int i = 0; i < activity.ecgResultFile.waveCharses.size(); i++) {
            WaveChars wc = activity.ecgResultFile.waveCharses.valueAt(i);
            if (wc.waveStartIndex == firstV.getStartIndex()) beat = wc;
        }
        assertEquals('V', (char) beat.beatType);
        // Left edge for the sign view such that its middle falls 40 samples after the beat start:
        // the beat's pixel offset from mWaveCurrentPos, less half the view's width. For example, a
        // width of 100 puts the edge 50 px before that point.
        int target = activity.posToPx(beat.waveStartIndex + 40) - activity.posToPx(activity.mWaveCurrentPos)
                - activity.signEcgView.getWidth() / 2;
        drag(activity.vdLayout, activity.signEcgView, target);
        assertEquals("V", activity.tvHrtType.getText().toString());
    }

    /**
     * Drags the view by touch until its left edge is at x (and one pixel more).
     */
    static void drag(ViewGroup parent, View view, int x) {
        // The touch starts at the view's centre in screen coordinates, so the gesture lands on the
        // sign view itself.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() / 2f;
        // The finger travels the distance between the view's current left edge and x, which brings
        // that edge to x.
        float to = from + x - view.getLeft();
        long now = SystemClock.uptimeMillis();
        // Events go to the parent, as a real touch would, so its own touch handling sees the whole
        // gesture; event times advance by 10 ms each.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, to + 1, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, to + 1, y, 0));
        // Applies the updates the drag posted before callers read the bubble or the position.
        idle();
    }

    @Test
    public void failedDownloadLeavesNoFile() {
        // UNSTORED_UUID names a report for which the server has no recording, so its download
        // fails.
        Intent intent = new Intent().putExtra("UUID", DoctorServer.UNSTORED_UUID).putExtra("UID", 5);
        ReportDetailsActivity activity = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();

        // The failure toast appears once the download attempt has ended, so the file checks below
        // run after it.
        waitForToast(string(R.string.text_download_failure));
        // Neither a partial zip nor a report folder is left behind, and ecgView staying null shows
        // that nothing was read.
        assertFalse(new File(FileConfig.PROGRAM_DATA_ROOT_PATH, DoctorServer.UNSTORED_UUID + ".zip").exists());
        assertFalse(new File(FileConfig.PROGRAM_DATA_ROOT_PATH, DoctorServer.UNSTORED_UUID).exists());
        assertTrue(activity.ecgView == null);
    }
}
