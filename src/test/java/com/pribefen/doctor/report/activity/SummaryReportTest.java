/*
 * Covers SummaryReportActivity and ChoiceDiseaseActivity, both reached from a loaded report
 * through the summary button. openSummary opens the details screen, taps that button, takes the
 * started intent from the shadow and builds the summary from it, then waits until the patient name
 * is filled. The tests read the shown figures, pick diagnosis phrases in the chooser and check the
 * text it returns to the conclusion field, send a conclusion, and see the report leave the pending
 * list of MainActivity's index fragment and appear first in DiagnosisRecordActivity.
 */
package com.pribefen.doctor.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.home.activity.MainActivity;
import com.pribefen.doctor.mine.activity.DiagnosisRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The summary of a report, the diagnosis phrases and sending the conclusion.
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryReportTest extends TestSupport {

    @Before
    public void setUp() {
        login();
        grantStorage();
    }

    private static SummaryReportActivity openSummary() {
        ReportDetailsActivity details = ReportDetailsTest.open(ReportDetailsTest.UUID, 1);
        details.btnSummary.performClick();
        // Robolectric does not launch started activities, so the intent is taken from the shadow,
        // and the assertion checks that it targets the summary screen before it is built.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(SummaryReportActivity.class.getName(), intent.getComponent().getClassName());
        SummaryReportActivity summary = Robolectric.buildActivity(SummaryReportActivity.class, intent).setup().get();
        // tvName being filled marks that the summary data has arrived.
        waitFor(() -> summary.tvName.getText().length() > 0);
        return summary;
    }

    @Test
    public void summaryShowsTheReportFiguresAndTogglesCritical() {
        SummaryReportActivity summary = openSummary();

        assertEquals("张伟", summary.tvName.getText().toString());
        assertTrue(summary.tvDesc.getText().toString().startsWith("Male, "));
        assertTrue(summary.tvDesc.getText().toString().endsWith("Hypertension"));
        // The time range runs from start to end in hours and minutes, with seconds always 00.
        assertTrue(summary.tvDescLenght.getText().toString().matches("Time: \\d\\d:\\d\\d:00-\\d\\d:\\d\\d:00"));
        // texts gathers every TextView text in the window; the doctor's line is checked through
        // this list.
        List<String> texts = texts(summary.getWindow().getDecorView());
        assertTrue(summary.tvTotalHrt.getText().toString().matches("\\d+"));
        assertTrue(summary.tvAvgHrt.getText().toString().matches("\\d+ bpm"));
        assertTrue(summary.tvSlowestHrt.getText().toString().matches("\\d+ bpm at \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("90 ms", summary.tvAvgQRS.getText().toString());
        // A positive count with no leading zero, consistent with the V beats the details tests
        // rely on.
        assertTrue(summary.tvVpc.getText().toString().matches("[1-9]\\d*"));
        assertTrue(texts.contains("Doctor: 李伟"));

        // ivCondition is a toggle kept in its selected state, and one tap turns it on.
        assertFalse(summary.ivCondition.isSelected());
        summary.ivCondition.performClick();
        assertTrue(summary.ivCondition.isSelected());
    }

    @Test
    public void chosenPhrasesAreAddedToTheConclusion() {
        SummaryReportActivity summary = openSummary();
        // Existing text checks that the chosen phrases are appended to it rather than replacing
        // it.
        summary.etContent.setText("Seen: ");
        summary.tvSelect.performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        // The chooser is likewise built by hand from the intent that tvSelect started.
        ChoiceDiseaseActivity choice = Robolectric.buildActivity(ChoiceDiseaseActivity.class, intent).setup().get();
        ExpandableListView list = choice.lvContent;
        // The four groups load asynchronously, so the clicks wait for them.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);

        // Clicking group 1 expands it; once its four children have loaded, flat positions 2 to 5
        // are those children.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 4);
        idle();
        // Positions 2 and 4 are the first and third children of group 1; each click adds a chip to
        // flContent, in click order.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        assertEquals(2, choice.flContent.getChildCount());
        assertEquals("Occasional atrial premature beats", ((TextView) choice.flContent.getChildAt(0)).getText().toString());

        // Clicking a chip removes it, and tv_clear removes all of them.
        choice.flContent.getChildAt(0).performClick();
        assertEquals(1, choice.flContent.getChildCount());
        choice.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, choice.flContent.getChildCount());
        idle();

        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        // Confirm hands the chosen phrase back, followed by ";", after the text already in the
        // field, and closes the chooser.
        choice.tvConfirm.performClick();
        idle();
        assertTrue(choice.isFinishing());
        assertEquals("Seen: Occasional ventricular premature beats;", summary.etContent.getText().toString());
    }

    @Test
    public void sentConclusionMovesTheReportToTheDiagnosed() throws InterruptedException {
        // The fragment in fram_content is the index tab, whose rv_content lists the pending
        // reports.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View index = main.getSupportFragmentManager().findFragmentById(R.id.fram_content).getView();
        BaseListAdapter<ReportInfo> pending = adapter(index);
        waitFor(() -> pending.getDataSize() == 12);
        assertEquals(ReportDetailsTest.UUID, pending.getItem(0).getUuid());

        SummaryReportActivity summary = openSummary();
        // Content made only of spaces is refused as empty.
        summary.etContent.setText("  ");
        summary.tvTitleRight.performClick();
        assertEquals(string(R.string.text_cotnent_empty), toast());

        // the send button takes one tap a second
        Thread.sleep(1100);
        summary.etContent.setText("Sinus rhythm;");
        summary.tvTitleRight.performClick();
        waitFor(summary::isFinishing);
        assertEquals(string(R.string.text_send_success), toast());
        // Waits until the list, still twelve rows long, no longer starts with this report.
        waitFor(() -> pending.getDataSize() == 12 && !ReportDetailsTest.UUID.equals(pending.getItem(0).getUuid()));

        DiagnosisRecordActivity records = Robolectric.buildActivity(DiagnosisRecordActivity.class).setup().get();
        // The diagnosed list is found the same way, through rv_content in the window.
        BaseListAdapter<ReportInfo> diagnosed = adapter(records.getWindow().getDecorView());
        waitFor(() -> diagnosed.getDataSize() > 0);
        assertEquals(ReportDetailsTest.UUID, diagnosed.getItem(0).getUuid());
        assertEquals("Sinus rhythm;", diagnosed.getItem(0).getConclusion());
    }

    @Test
    public void backWithChangesAsksToSend() {
        SummaryReportActivity summary = openSummary();
        summary.etContent.setText("Sinus rhythm;");

        // With an edited conclusion, back opens the send prompt and keeps the activity open.
        summary.onBackPressed();

        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.text_send_dialog), content.getText().toString());
        assertFalse(summary.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static BaseListAdapter<ReportInfo> adapter(View root) {
        return (BaseListAdapter<ReportInfo>) ((RecyclerView) root.findViewById(R.id.rv_content)).getAdapter();
    }
}
