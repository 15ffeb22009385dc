/*
 * Drives the patients tab of MainActivity against the test server. openTab opens the tab and sets
 * the main and contacts fields, which adapter() and names() then read, so every test calls openTab
 * before inspecting the list. The tests check the letter-grouped order, the letter bar jump, and
 * filtering by name, pinyin and phone. They also check the empty state, deleting through a dialog,
 * and finding and adding a patient through the search screen.
 */
package com.pribefen.doctor.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.widget.SideBar;
import com.pribefen.doctor.contacts.activity.ContactsAddActivity;
import com.pribefen.doctor.contacts.activity.SearchActivity;
import com.pribefen.doctor.contacts.bean.Members;
import com.pribefen.doctor.home.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The patients tab: the list by letter, the filter, deleting, and finding and adding a patient.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest extends TestSupport {

    private MainActivity main;
    private ContactsFragment contacts;

    @Before
    public void setUp() {
        login();
    }

    /**
     * Selects the tab and takes the fragment at index 1 of the fragment manager's list. It then
     * waits until a userList request is logged and the refresh spinner has stopped.
     */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_inform).performClick();
        idle();
        contacts = (ContactsFragment) main.getSupportFragmentManager().getFragments().get(1);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) contacts.getView().findViewById(R.id.refresh_layout);
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("userList")) && !refresh.isRefreshing());
        idle();
    }

    @SuppressWarnings("unchecked")
    private BaseListAdapter<Members> adapter() {
        return (BaseListAdapter<Members>) contacts.rvContent.getAdapter();
    }

    /**
     * Reads only the data rows through getDataSize, so a footer row is never counted as a name.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter().getDataSize(); i++) {
            names.add(adapter().getItem(i).getNickName());
        }
        return names;
    }

    @Test
    public void patientsAreGroupedByLetterAndFiltered() {
        openTab();
        // Names sort by the first letter of their pinyin: 陈静 falls under C, and 李娜 comes before 刘洋
        // because "lina" precedes "liuyang". The name starting with a digit falls under "#" at the
        // end.
        assertEquals(Arrays.asList("Alice Smith", "Bob Jones", "陈静", "李娜", "刘洋", "Tom Baker", "王芳", "张伟", "赵磊", "007"), names());
        assertEquals("C", adapter().getItem(2).getSortLetters());
        assertEquals("#", adapter().getItem(9).getSortLetters());

        // touching "T" on the letter bar shows Tom Baker first
        SideBar bar = contacts.mSideBar;
        // Touches the middle of the slot for T: the bar height is split evenly among the letters,
        // and half a slot is added to the index.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("T") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the bar is held, the overlay shows the touched letter.
        assertEquals("T", contacts.tvDialog.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
        // After release the list scrolls so Tom Baker, at position 5, is the first row shown.
        assertEquals(5, ((LinearLayoutManager) contacts.rvContent.getLayoutManager()).findFirstVisibleItemPosition());

        // "li" matches Alice Smith by name, and 李娜 and 刘洋 through their pinyin.
        contacts.etInput.setText("li");
        assertEquals(Arrays.asList("Alice Smith", "李娜", "刘洋"), names());
        // A phone number selects its patient, and text matching nobody sets the no-data state. The
        // clear button restores all ten.
        contacts.etInput.setText("13900000004");
        assertEquals(Arrays.asList("Tom Baker"), names());
        contacts.etInput.setText("xyz");
        assertEquals(BaseListAdapter.STATE_NO_DATA, adapter().getState());
        contacts.ivDele.performClick();
        assertEquals(10, names().size());
    }

    @Test
    public void noPatientsShowsTheEmptyState() {
        // Removing uids 1 to 10 on the server empties the list before the tab opens.
        for (int uid = 1; uid <= 10; uid++) {
            post("doctor-app/delUser", "uid", "" + uid);
        }
        openTab();
        assertEquals(View.VISIBLE, contacts.getView().findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, contacts.mSideBar.getVisibility());
    }

    @Test
    public void deletedPatientLeavesTheListAndTheServer() {
        openTab();
        // Position 1 holds Bob Jones in the sorted list.
        RecyclerView.ViewHolder row = contacts.rvContent.findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.tv_delete).performClick();
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(string(R.string.text_dele_user), content.getText().toString());
        // The negative button of this dialog is the one that confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();

        // Bob Jones is gone from both the list and the server's list.
        waitFor(() -> names().size() == 9);
        assertTrue(!names().contains("Bob Jones"));
        assertTrue(!post("doctor-app/userList").toString().contains("Bob Jones"));
    }

    @Test
    public void foundPatientIsAddedToTheList() {
        openTab();
        contacts.tvTitleRight.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View input = search.findViewById(R.id.et_input);
        input.requestFocus();
        ((TextView) input).setText("13911111111");
        // Typing a number shows a row offering to search for it.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_shearch).getVisibility());
        assertEquals(string(R.string.text_patient_search) + "13911111111",
                ((TextView) search.findViewById(R.id.tv_content)).getText().toString());
        // An unknown number gives the userinfo_not_exist toast.
        search.findViewById(R.id.ll_item).performClick();
        waitForToast(string(R.string.userinfo_not_exist));
        idle();

        ((TextView) input).setText("13900000011");
        // A number that is on the server but not yet in the list opens ContactsAddActivity with
        // the patient's name, phone and height.
        search.findViewById(R.id.ll_item).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(search).getNextStartedActivity();
        ContactsAddActivity add = Robolectric.buildActivity(ContactsAddActivity.class, confirm).setup().get();
        assertEquals("Emma Brown (13900000011)", ((TextView) add.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("166cm", ((TextView) add.findViewById(R.id.tv_height)).getText().toString());

        // Clicks the view with this raw id to confirm the add.
        add.findViewById(2131558549).performClick();
        waitFor(add::isFinishing);
        assertEquals(string(R.string.text_patient_add_success), toast());
        // The tab's list then grows to eleven, with the new patient in it.
        waitFor(() -> names().contains("Emma Brown"));
        assertEquals(11, names().size());
    }
}
