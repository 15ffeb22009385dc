/*
 * Drives the patient history, profile and case-history screens against the test server and
 * compares them with what the server returns. openHistory starts HistoryActivity for a uid and
 * waits for the day request. serverDays fetches the month data directly, so assertMarks can derive
 * each day's expected mark from it. openProfile opens PatientInfoActivity from the history screen,
 * and pick works the wheel dialogs of its rows. Every test starts logged in, and the profile and
 * case-history tests change patient 1 on the server, which later reads check.
 */
package com.pribefen.doctor.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltalor.widget.picker.code.TitleWheelView;
import com.jaltalor.widget.picker.code.WheelView;
import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.widget.CalendarView;
import com.pribefen.doctor.contacts.bean.HistoryListInfo;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A patient's recordings by month and day, the patient's profile and case history.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordsTest extends TestSupport {

    /**
     * Logs in before each test.
     */
    @Before
    public void setUp() {
        login();
    }

    /**
     * Starts the history screen for the uid and waits until the server log shows a getEcgDay
     * request. It then runs the main looper for 500 ms so the reply reaches the views.
     */
    private static HistoryActivity openHistory(int uid) {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("UID", uid)).setup().get();
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("getEcgDay")));
        idleFor(500);
        return history;
    }

    /**
     * The days of the month with recordings, and whether one of them is flagged, as the server has
     * them.
     */
    private static Map<Integer, Integer> serverDays(int uid, Calendar month) {
        // The month is sent as year-month with a 1-based month, since Calendar.MONTH counts from
        // 0: January gives 0 + 1 = 1.
        JsonObject reply = post("doctor-app/getEcgMonth", "uid", "" + uid,
                "date", month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1));
        Map<Integer, Integer> days = new HashMap<>();
        // Any reply code other than 200 leaves the map empty, so every day is expected unmarked.
        if (reply.get("code").getAsInt() == 200) {
            for (JsonElement day : reply.getAsJsonArray("data")) {
                days.put(day.getAsJsonObject().get("day").getAsInt(), day.getAsJsonObject().get("error").getAsInt());
            }
        }
        return days;
    }

    /**
     * Compares the bottom drawable of each shown day cell with the mark the server data calls for.
     */
    private static void assertMarks(CalendarView calendar, Map<Integer, Integer> days, int chosenDay) {
        GridView grid = (GridView) calendar.findViewById(R.id.gv_calendar);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Grid children are only the visible cells, so child i is matched with adapter item i
            // plus the first visible position.
            CalendarView.DayInfo info = (CalendarView.DayInfo) grid.getAdapter().getItem(i + grid.getFirstVisiblePosition());
            // Cells spilling over from the neighbouring months are skipped.
            if (info.dayType != CalendarView.DayType.DAY_TYPE_NOW) continue;
            // Index 3 of the compound drawables is the bottom one.
            Drawable mark = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_day)).getCompoundDrawables()[3];
            // A day with no recording gets the plain white mark, and the chosen day with a
            // recording gets the second white mark whatever its flag. Otherwise a flag of 1 gives
            // the error mark and any other value the normal one. With chosenDay 0 no day is
            // chosen, since days start at 1.
            int expected = !days.containsKey(info.day) ? R.mipmap.icon_history_white
                    : info.day == chosenDay ? R.mipmap.icon_history_white_2
                    : days.get(info.day) == 1 ? R.mipmap.icon_history_error : R.mipmap.icon_history_nor;
            assertEquals("day " + info.day, expected, shadowOf(mark).getCreatedFromResId());
        }
    }

    @Test
    public void calendarMarksRecordingDaysAndListsADay() {
        HistoryActivity history = openHistory(1);
        Calendar month = Calendar.getInstance();
        Map<Integer, Integer> days = serverDays(1, month);
        // On opening, today's day of the month is the chosen day.
        assertMarks(history.cvCalendar, days, month.get(Calendar.DAY_OF_MONTH));

        // the previous month loads its own marks
        long requests = server.log().stream().filter(line -> line.contains("getEcgMonth")).count();
        // Counting the month requests before the click lets the wait below notice the new one the
        // click sends.
        history.cvCalendar.findViewById(R.id.tv_calendar_prev).performClick();
        waitFor(() -> server.log().stream().filter(line -> line.contains("getEcgMonth")).count() > requests);
        idleFor(500);
        month.add(Calendar.MONTH, -1);
        Map<Integer, Integer> previous = serverDays(1, month);
        // The test data must hold recordings in the previous month, or no day could be chosen
        // below.
        assertFalse(previous.isEmpty());
        // After paging back no day is chosen, hence 0.
        assertMarks(history.cvCalendar, previous, 0);

        // a day with recordings lists them, and a recording opens its report
        int day = previous.keySet().iterator().next();
        // day is any recorded day of that month: the first key the HashMap yields.
        GridView grid = (GridView) history.cvCalendar.findViewById(R.id.gv_calendar);
        for (int i = 0; i < grid.getChildCount(); i++) {
            CalendarView.DayInfo info = (CalendarView.DayInfo) grid.getAdapter().getItem(i);
            if (info.dayType == CalendarView.DayType.DAY_TYPE_NOW && info.day == day) {
                // Clicking the recorded day loads its recordings into the list below the calendar.
                grid.getChildAt(i).performClick();
            }
        }
        // Waits until the list has rows and its container is visible.
        waitFor(() -> history.rvContent.getAdapter().getItemCount() > 0 && history.llContent.getVisibility() == View.VISIBLE);
        idle();
        // The count line ends with the number of list rows, for example ": 3 recordings".
        assertTrue(history.tvCount.getText().toString().endsWith(": " + history.rvContent.getAdapter().getItemCount() + " recordings"));
        String time = ((TextView) history.rvContent.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // Each row shows a start and an end time with seconds fixed at 00, joined by an en dash.
        assertTrue(time, time.matches("\\d\\d:\\d\\d:00 – \\d\\d:\\d\\d:00"));

        // Opening a recording passes UID and UUID to ReportDetailsActivity, and passes
        // ANALYSIS_TIME only when the recording's status is 2.
        history.rvContent.getChildAt(0).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("UID", 0));
        @SuppressWarnings("unchecked")
        HistoryListInfo info = ((BaseListAdapter<HistoryListInfo>) history.rvContent.getAdapter()).getItem(0);
        assertEquals(info.getUuid(), intent.getStringExtra("UUID"));
        if (info.getStatus() == 2) {
            assertEquals(info.getAnalysisTime(), intent.getStringExtra("ANALYSIS_TIME"));
        } else {
            assertNull(intent.getStringExtra("ANALYSIS_TIME"));
        }
    }

    /**
     * Opens the profile from the history title button and waits until its submit button is
     * enabled.
     */
    private static PatientInfoActivity openProfile(HistoryActivity history) {
        history.tvTitleRight.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), intent.getComponent().getClassName());
        PatientInfoActivity profile = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        waitFor(() -> profile.btnSubmit.isEnabled());
        return profile;
    }

    /**
     * Opens a picker of the profile, scrolls each of its wheels to the item, and confirms.
     */
    private static void pick(View row, String... items) {
        row.performClick();
        idle();
        // The picker dialog puts its content in fl_popup_content, and its wheels sit either
        // directly in that content or one level deeper.
        ViewGroup content = (ViewGroup) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.fl_popup_content)).getChildAt(0);
        ViewGroup wheels = content.getChildAt(0) instanceof TitleWheelView ? content : (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < items.length; i++) {
            // The i-th item is searched on the i-th wheel.
            WheelView wheel = ((TitleWheelView) wheels.getChildAt(i)).getWheelView();
            ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
            // offset is the number of rows above the centre row. If the wheel is five rows high, 5
            // / 2 = 2, so scrolling the row two above the match to the top brings the match to the
            // centre.
            int offset = (wheel.getHeight() / rows.getChildAt(0).getHeight()) / 2;
            for (int r = 0; r < rows.getChildCount(); r++) {
                if (items[i].equals(((TextView) rows.getChildAt(r)).getText().toString())) {
                    wheel.scrollTo(0, rows.getChildAt(r - offset).getTop());
                }
            }
            // Idles after each wheel so its scroll is applied before the next wheel is read.
            idle();
        }
        // Confirming writes the picked values into the profile row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_confirm).performClick();
        idle();
    }

    @Test
    public void profileIsEditedWithPickersAndSaved() {
        PatientInfoActivity profile = openProfile(openHistory(1));
        // Patient 1 as the test server holds it.
        assertEquals("13900000001", profile.tvPhone.getText().toString());
        assertEquals("张伟", profile.etName.getText().toString());
        assertEquals("Male", profile.tvSex.getText().toString());

        pick(profile.findViewById(R.id.rl_sex), "Female");
        assertEquals("Female", profile.tvSex.getText().toString());
        // The birthday text has no zero padding: 1980, 2, 29 gives "1980-2-29".
        pick(profile.findViewById(R.id.rl_birthday), "1980", "2", "29");
        assertEquals("1980-2-29", profile.tvBirthday.getText().toString());
        pick(profile.findViewById(R.id.rl_height), "181");
        assertEquals("181cm", profile.tvHeight.getText().toString());
        pick(profile.findViewById(R.id.rl_weight), "77");
        assertEquals("77kg", profile.tvWeight.getText().toString());

        // Backing out with unsaved edits asks whether to save, and dismissing that dialog keeps
        // the screen open.
        profile.onBackPressed();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.patient_save_userinfo), ask.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(profile.isFinishing());

        // A name made of a single space is refused with a toast.
        profile.etName.setText(" ");
        profile.btnSubmit.performClick();
        assertEquals(string(R.string.patient_not_name), toast());
        idle();

        profile.etName.setText("张伟伟");
        profile.btnSubmit.performClick();
        // A good save finishes the screen and shows a success toast. The server then holds the new
        // values, with Female stored as sex 2.
        waitFor(profile::isFinishing);
        assertEquals(string(R.string.patient_save_success), toast());
        JsonObject stored = post("doctor-app/getUserInfo", "uid", "1").getAsJsonObject("data");
        assertEquals("张伟伟", stored.get("nickname").getAsString());
        assertEquals(2, stored.get("sex").getAsInt());
        assertEquals("1980-2-29", stored.get("birthday").getAsString());
        assertEquals(181, stored.get("height").getAsInt());
        assertEquals(77, stored.get("weight").getAsInt());
    }

    @Test
    public void caseHistoryIsLimitedSavedAndShownInTheProfile() {
        PatientInfoActivity profile = openProfile(openHistory(1));
        profile.findViewById(R.id.rl_history).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        MedicalHistiryActivity caseHistory = Robolectric.buildActivity(MedicalHistiryActivity.class, intent).setup().get();
        // The case history arrives from the profile, and the counter shows length over the
        // 40-character limit: "Hypertension" is 12.
        assertEquals("Hypertension", caseHistory.etContent.getText().toString());
        assertEquals("12/40", caseHistory.tvTag.getText().toString());

        caseHistory.etContent.setText("");
        // The appended text is 44 characters, so the field keeps only the first 40 and the counter
        // reads 40/40.
        caseHistory.etContent.append("Hypertension since 2010, on medication daily");
        assertEquals(40, caseHistory.etContent.length());
        assertEquals("40/40", caseHistory.tvTag.getText().toString());

        // Saving finishes the screen, and the kept text then shows in the profile and is the
        // server's case_history.
        caseHistory.tvTitleRight.performClick();
        waitFor(caseHistory::isFinishing);
        String text = caseHistory.etContent.getText().toString();
        assertEquals(text, profile.tvHistory.getText().toString());
        assertEquals(text, post("doctor-app/getUserInfo", "uid", "1").getAsJsonObject("data").get("case_history").getAsString());
    }

    @Test
    public void longCaseHistoryIsCutAndAFailedSaveStillAsksOnBack() {
        Intent intent = new Intent().putExtra("UID", 1).putExtra("CASE_HISTORY", "Hypertension since 2010, on medication daily");
        MedicalHistiryActivity caseHistory = Robolectric.buildActivity(MedicalHistiryActivity.class, intent).setup().get();
        // A longer CASE_HISTORY extra is cut to its first 40 characters on display.
        assertEquals("Hypertension since 2010, on medication d", caseHistory.etContent.getText().toString());
        assertEquals("40/40", caseHistory.tvTag.getText().toString());

        // the patient was removed on another device: the save fails
        post("doctor-app/delUser", "uid", "1");
        // Saving a patient removed on the server fails with the doctors_not_attention toast, and
        // back still asks to save instead of leaving.
        caseHistory.tvTitleRight.performClick();
        waitForToast(string(R.string.doctors_not_attention));
        caseHistory.onBackPressed();
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.patient_save_userinfo), ask.getText().toString());
        assertFalse(caseHistory.isFinishing());
    }
}
