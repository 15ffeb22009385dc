/*
 * Exercises HomeActivity's tabbed pages and two standalone demo screens, the tag cloud and the
 * country list. openHost builds the host and idles, openTab clicks a tab's radio button and idles
 * so the fragment transaction runs, and shown then returns the visible page; visible collects
 * every visible fragment class so overlapping pages after a recreate can be caught. Several tests
 * also do network work against server, waiting on view state for replies and using the session
 * helpers from TestSupport.
 */
package com.pribefen.doctor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.network.HttpClientUserEvent;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.widget.SideBar;
import com.pribefen.doctor.contacts.fragment.ContactsFragment;
import com.pribefen.doctor.home.bean.CountryModel;
import com.pribefen.doctor.home.fragment.EcgFragment;
import com.pribefen.doctor.home.fragment.ItemFragment;
import com.pribefen.doctor.home.fragment.NetWorkFragment;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The test host (HomeActivity) and its pages, the tag cloud and the country list.
 */
@RunWith(RobolectricTestRunner.class)
public class TestHostTest extends TestSupport {

    private static HomeActivity openHost() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when no fragment is
     * visible.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Null entries in the manager's list are skipped; returning a list rather than one match lets
     * a caller see when two pages are visible at once.
     */
    private static List<Class<?>> visible(FragmentActivity activity) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) shown.add(fragment.getClass());
        }
        return shown;
    }

    private static Fragment openTab(HomeActivity home, int tab) {
        home.findViewById(tab).performClick();
        idle();
        return shown(home);
    }

    @Test
    public void hostSwitchesPagesAndDoubleBackExits() {
        HomeActivity home = openHost();
        assertTrue(shown(home) instanceof NetWorkFragment);
        assertTrue(openTab(home, R.id.rb_inform) instanceof EcgFragment);
        assertTrue(openTab(home, R.id.rb_mine) instanceof ItemFragment);
        assertTrue(openTab(home, R.id.rb_index) instanceof NetWorkFragment);

        // The first back press only shows the exit toast and keeps the host open; the second, with
        // no time advanced in between, finishes it.
        home.onBackPressed();
        assertEquals(string(R.string.app_exit), toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedTabShellsShowOnlyTheChosenTab() {
        ActivityController<HomeActivity> host = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        openTab(host.get(), R.id.rb_mine);
        // A recreate restores every page that was added, so exactly one visible class shows that
        // the restored pages hide all tabs except the chosen one.
        host.recreate();
        idle();
        assertEquals(Arrays.asList(ItemFragment.class), visible(host.get()));

        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_inform).performClick();
        idle();
        main.recreate();
        idle();
        assertEquals(Arrays.asList(ContactsFragment.class), visible(main.get()));
    }

    @Test
    public void networkPageOpensTheTagCloudAndShowsALoginReply() {
        HomeActivity home = openHost();
        View page = shown(home).getView();
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(SelectSymptomActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The login API is called directly and bound to the host until DESTROY; the network page's
        // tv_content is expected to show the reply's toString, which begins with LoginData{did=1.
        HttpClientUserEvent.login(USERNAME, PASSWORD, home.bindUntilEvent(ActivityEvent.DESTROY));
        TextView content = (TextView) page.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().toString().startsWith("LoginData{did=1"));
    }

    @Test
    public void localEcgViewerNeedsTheDownloadedRecording() {
        HomeActivity home = openHost();
        openTab(home, R.id.rb_inform);
        waitForToast(string(R.string.file_not_exist));

        login();
        grantStorage();
        // Opening the report details for this UUID and UID downloads the recording; the test waits
        // for its config.xml under PROGRAM_DATA_ROOT_PATH before finishing the details screen.
        Intent intent = new Intent().putExtra("UUID", "3b5325ee-5f45-481d-b7fd-b87f10f1b207").putExtra("UID", 1);
        ReportDetailsActivity details = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();
        waitFor(() -> new java.io.File(com.pribefen.doctor.report.storage.FileConfig.PROGRAM_DATA_ROOT_PATH, "3b5325ee-5f45-481d-b7fd-b87f10f1b207/config.xml").exists());
        idle();
        details.finish();

        // A fresh host reopens the ECG tab, which now finds the local files: its text must include
        // the patient's nickname and a sampling of 500, and es_view must hold exactly one child.
        HomeActivity again = openHost();
        View page = openTab(again, R.id.rb_inform).getView();
        TextView content = (TextView) page.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("nickname='张伟'"));
        assertTrue(content.getText().toString().contains("sampling=500"));
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.es_view)).getChildCount());
    }

    @Test
    public void listDemoRefreshesLoadsMoreAndToastsARow() throws InterruptedException {
        HomeActivity home = openHost();
        ItemFragment items = (ItemFragment) openTab(home, R.id.rb_mine);
        RecyclerView list = (RecyclerView) items.getView().findViewById(R.id.rv_content);
        // The first page gives an adapter count of 11 and one load-more raises it to 21, so each
        // page adds 10.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        ((SwipeRefreshLayout.OnRefreshListener) items).onRefresh();
        assertTrue(((SwipeRefreshLayout) items.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        waitFor(() -> !((SwipeRefreshLayout) items.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("demouser0", toast());

        // a refresh while the next page loads drops that page
        scrollToEnd(list);
        ((SwipeRefreshLayout.OnRefreshListener) items).onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) items.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        // The first item after the refresh is kept by reference; the 6-second real sleep plus idle
        // gives a late reply for the dropped page a chance to arrive, and assertSame then requires
        // the list to still begin with that same object.
        Object first = ((BaseListAdapter<?>) list.getAdapter()).getItem(0);
        Thread.sleep(6000);
        idle();
        assertSame(first, ((BaseListAdapter<?>) list.getAdapter()).getItem(0));
    }

    @Test
    public void tagCloudRemovesAndAddsTags() {
        SelectSymptomActivity cloud = Robolectric.buildActivity(SelectSymptomActivity.class).setup().get();
        // Tapping a tag removes it, so 10 becomes 9 and the old second tag moves to index 0;
        // btn_add then appends one tag at index 9 whose text must match the pattern.
        assertEquals(10, cloud.tagContent.getChildCount());
        String second = ((TextView) cloud.tagContent.getChildAt(1)).getText().toString();
        cloud.tagContent.getChildAt(0).performClick();
        assertEquals(9, cloud.tagContent.getChildCount());
        assertEquals(second, ((TextView) cloud.tagContent.getChildAt(0)).getText().toString());
        cloud.findViewById(R.id.btn_add).performClick();
        assertEquals(10, cloud.tagContent.getChildCount());
        assertTrue(((TextView) cloud.tagContent.getChildAt(9)).getText().toString().matches("(jaltalor){1,5}"));
    }

    @Test
    public void countryListJumpsToALetterAndReturnsTheTappedCountry() {
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        ListView list = countries.countryListView;
        idle();
        // A row that starts a letter group shows the letter before name and dial code, while a
        // later row in the same group, like the one after China, shows only name and code.
        assertEquals(Arrays.asList("A", "Australia", "+61"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("C", "China", "+86"), texts(list.getChildAt(2)));
        assertEquals(Arrays.asList("Canada", "+1"), texts(list.getChildAt(3)));

        SideBar bar = countries.letterListView;
        // For a letter at index i, y is the middle of its slot when the bar's height is split
        // evenly over LETTERS: (i + 0.5) * height / LETTERS.length.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
        CountryModel first = (CountryModel) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("S", first.getNameSort());
        assertEquals("S", texts(list.getChildAt(0)).get(0));

        // Tapping the top row finishes the list with RESULT_OK and a COUNTRY extra whose area code
        // must match the tapped row's.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        CountryModel chosen = (CountryModel) shadowOf(countries).getResultIntent().getSerializableExtra("COUNTRY");
        assertEquals(first.getAreaCode(), chosen.getAreaCode());
    }
}
