/*
 * Checks shared app behaviour through public calls only. It covers the AppContext property store
 * and its login fields, and the footer rows that BaseListAdapter counts, seen through CoinAdapter.
 * It also covers the RxPermissions request that goes out through PermissionActivity and back,
 * FilesUtils folder sizes and size text, and day clamping in DatePickerView. The AppContext
 * singleton is the one state these tests touch directly. The permission test asserts straight
 * after subscribing, so it depends on the answer arriving within subscribe.
 */
package com.pribefen.doctor.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.jaltalor.widget.picker.DatePickerView;
import com.pribefen.doctor.TestSupport;
import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.Constant;
import com.pribefen.doctor.common.bean.Coin;
import com.pribefen.doctor.common.utils.FilesUtils;
import com.pribefen.doctor.common.utils.permission.PermissionActivity;
import com.pribefen.doctor.common.utils.permission.RxPermissions;
import com.pribefen.doctor.mine.adapter.CoinAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared rules of the screens: the stored settings, the list footer states, runtime
 * permissions, file sizes and the date wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest extends TestSupport {

    @Test
    public void storedSettingsReadMissingAndEmptyValuesAsBlankAndZero() {
        AppContext app = AppContext.getInstance();
        // A key that is read without being set here comes back as an empty string, not null.
        assertEquals("", app.getProperty(Constant.SEX));
        app.setProperty(Constant.MONEY, "");
        // A stored DID that is not a number ("x") makes getDid fall back to 0 instead of throwing.
        // An empty money string reads as 0f, and the delta of 0 demands an exact match.
        app.setProperty(Constant.DID, "x");
        assertEquals(0f, app.getPropertyFloat(Constant.MONEY), 0);
        assertEquals(0, app.getDid());

        app.setTokenAndUid("t", 3);
        app.setProperty(Constant.USERNAME, "13800000000");
        // Clearing the login empties the token and leaves getDid at 0, while the stored username
        // survives.
        app.cleanLoginInfo();
        assertEquals("", app.getToken());
        assertEquals(0, app.getDid());
        assertEquals("13800000000", app.getProperty(Constant.USERNAME));
    }

    @Test
    public void listFooterFollowsTheState() {
        CoinAdapter adapter = new CoinAdapter();
        List<Coin> coins = new ArrayList<>(Arrays.asList(new Coin(), new Coin(), new Coin()));
        adapter.setData(coins);
        assertEquals(3, adapter.getItemCount());
        // Load-more adds one footer row after the three items, at position 3, with view type 1
        // where items have type 0.
        adapter.setState(BaseListAdapter.STATE_LOAD_MORE);
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(3));
        // No-data replaces all items with a single row, so the count drops to 1 although three
        // coins are set.
        adapter.setState(BaseListAdapter.STATE_NO_DATA);
        assertEquals(1, adapter.getItemCount());

        // With the footer turned off, load-more adds no row and position 2 stays an ordinary item.
        adapter.setHasFooterView(false);
        adapter.setState(BaseListAdapter.STATE_LOAD_MORE);
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(2));
    }

    @Test
    public void missingPermissionIsAskedAndTheAnswerEmitted() {
        List<Boolean> answers = new ArrayList<>();
        RxPermissions permissions = RxPermissions.getInstance(AppContext.getInstance());
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(answers::add);
        // Storage is not yet granted, so the request starts PermissionActivity from the
        // application context, and the test builds that activity from the captured intent.
        Intent ask = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // A denial makes the request emit false and the activity finish.
        activity.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(false), answers);
        assertTrue(activity.isFinishing());

        // Once storage is granted, a request for both storage permissions emits a single true
        // straight away.
        grantStorage();
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(answers::add);
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void sizesOfMissingAndFilledFolders() throws Exception {
        // A folder that does not exist sizes as 0 rather than failing.
        assertEquals(0, FilesUtils.getFileSize(new File("/no/such/folder")));
        assertEquals("0.00B", FilesUtils.FormetFileSize(0));
        // Sizes get two decimals and a unit by magnitude: 1536 / 1024 = 1.5 gives "1.50KB", and 2
        // × 1024 × 1024 gives "2.00MB".
        assertEquals("1.50KB", FilesUtils.FormetFileSize(1536));
        assertEquals("2.00MB", FilesUtils.FormetFileSize(2 * 1024 * 1024));
    }

    @Test
    public void dayWheelFollowsTheMonthAndLeapYears() {
        DatePickerView picker = new DatePickerView(AppContext.getInstance());
        new FrameLayout(AppContext.getInstance()).addView(picker);
        picker.setRange(1900, 2000);
        // 1980 is a leap year, so February 29 is kept, and the getters return text with no zero
        // padding.
        picker.setSelectedItem(1980, 2, 29);
        assertEquals(Arrays.asList("1980", "2", "29"), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDay()));
        // 1981 is not a leap year, so the same day is clamped to 28.
        picker.setSelectedItem(1981, 2, 29);
        assertEquals("28", picker.getDay());
        // March has 31 days, so 31 is kept.
        picker.setSelectedItem(1981, 3, 31);
        assertEquals("31", picker.getDay());
    }
}
