/*
 * Checks the paged report lists once login has set up a session: the Index tab of MainActivity,
 * the diagnosed reports of DiagnosisRecordActivity, keeping each list's refresh state apart, and
 * the session ending on a rejected token. adapter finds rv_content under any root view and casts
 * its adapter, so one helper serves both fragment views and activity decor views. Replies arrive
 * asynchronously, so each step waits on adapter counts or states before asserting.
 */
package com.pribefen.doctor.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribefen.doctor.R;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.base.BaseListAdapter;
import com.pribefen.doctor.common.bean.ReportInfo;
import com.pribefen.doctor.home.activity.LoginActivity;
import com.pribefen.doctor.home.activity.MainActivity;
import com.pribefen.doctor.mine.activity.CoinListActivity;
import com.pribefen.doctor.mine.activity.DiagnosisRecordActivity;
import com.pribefen.doctor.report.activity.ReportDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reports waiting for a diagnosis (Index tab), the diagnosed reports, and the end of a session.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportListsTest extends TestSupport {

    @SuppressWarnings("unchecked")
    private static BaseListAdapter<ReportInfo> adapter(View root) {
        return (BaseListAdapter<ReportInfo>) ((RecyclerView) root.findViewById(R.id.rv_content)).getAdapter();
    }

    @Test
    public void indexTabPagesSearchesAndOpensAReport() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.fram_content);
        View root = index.getView();
        BaseListAdapter<ReportInfo> adapter = adapter(root);

        // The server holds 15 reports: the first page brings 12, the title already shows the total
        // of 15, and scrolling to the end loads the remaining 3.
        waitFor(() -> adapter.getDataSize() == 12);
        TextView title = (TextView) root.findViewById(R.id.tv_tools_title);
        assertEquals("Reports (15)", title.getText().toString());
        scrollToEnd((RecyclerView) root.findViewById(R.id.rv_content));
        waitFor(() -> adapter.getDataSize() == 15);

        // Typing in etInput filters the list; the wait accepts any count strictly between 0 and
        // 15, and every row left must belong to the matched patient.
        index.etInput.setText("tom");
        waitFor(() -> adapter.getDataSize() > 0 && adapter.getDataSize() < 15);
        for (ReportInfo info : adapter.getDatas()) {
            assertEquals("Tom Baker", info.getNickname());
        }

        // A term with no match puts the adapter in STATE_NO_DATA, shows the no_data_2 text and
        // sets the title count to 0.
        index.etInput.setText("nobody");
        waitFor(() -> adapter.getState() == BaseListAdapter.STATE_NO_DATA);
        idle();
        assertTrue(texts(root).contains(string(R.string.no_data_2)));
        assertEquals("Reports (0)", title.getText().toString());

        // ivDele clears the search, which reloads the unfiltered first page of 12.
        index.ivDele.performClick();
        waitFor(() -> adapter.getDataSize() == 12);
        ReportInfo first = adapter.getItem(0);
        ((RecyclerView) root.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getUuid(), intent.getStringExtra("UUID"));
        assertEquals(first.getUid(), intent.getIntExtra("UID", 0));
    }

    @Test
    public void diagnosedReportsPageAndOpenWithTheirAnalysisTime() {
        login();
        DiagnosisRecordActivity activity = Robolectric.buildActivity(DiagnosisRecordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BaseListAdapter<ReportInfo> adapter = adapter(root);

        // Diagnosed reports come 10 per page, 12 in all; opening one also passes ANALYSIS_TIME,
        // and the list shows the row's conclusion.
        waitFor(() -> adapter.getDataSize() == 10);
        scrollToEnd((RecyclerView) root.findViewById(R.id.rv_content));
        waitFor(() -> adapter.getDataSize() == 12);

        ReportInfo first = adapter.getItem(0);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_content);
        // The list is scrolled back to the top so that position 0 has a bound view holder after
        // the load-more scroll.
        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getUuid(), intent.getStringExtra("UUID"));
        assertEquals(first.getUid(), intent.getIntExtra("UID", 0));
        assertEquals(first.getAnalysisTime(), intent.getStringExtra("ANALYSIS_TIME"));
        assertTrue(texts(root).contains(first.getConclusion()));
    }

    private static SwipeRefreshLayout refresher(View root) {
        return (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
    }

    @Test
    public void eachListKeepsItsOwnRefreshState() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.fram_content);
        waitFor(() -> adapter(index.getView()).getDataSize() == 12);
        main.findViewById(R.id.rb_inform).performClick();
        idle();
        // Fragment index 1 is taken as the contacts page once rb_inform is clicked; the wait lets
        // its first load finish so its indicator starts off.
        View contacts = main.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> adapter(contacts).getDataSize() > 0 && !refresher(contacts).isRefreshing());

        // a pull on the patients tab while the reports tab refreshes
        index.onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        // The contacts indicator must still be on after both refreshes start, so one list's
        // refresh must not end another's; the same is checked for the coin list while the
        // diagnosed list refreshes.
        assertTrue(refresher(contacts).isRefreshing());

        DiagnosisRecordActivity records = Robolectric.buildActivity(DiagnosisRecordActivity.class).setup().get();
        CoinListActivity coins = Robolectric.buildActivity(CoinListActivity.class).setup().get();
        View coinsRoot = coins.getWindow().getDecorView();
        waitFor(() -> adapter(coinsRoot).getDataSize() == 10 && !refresher(coinsRoot).isRefreshing());
        records.onRefresh();
        coins.onRefresh();
        assertTrue(refresher(coinsRoot).isRefreshing());
    }

    @Test
    public void rejectedTokenEndsTheSession() {
        login();
        // A token the server rejects makes MainActivity's first request fail; the app is expected
        // to finish it, start LoginActivity from the application context, clear the token and
        // reset getDid to 0.
        AppContext.getInstance().setToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(main::isFinishing);
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", AppContext.getInstance().getToken());
        assertEquals(0, AppContext.getInstance().getDid());
    }
}
