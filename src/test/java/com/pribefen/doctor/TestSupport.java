package com.pribefen.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribefen.doctor.common.AppContext;
import com.pribefen.doctor.common.AppManager;
import com.pribefen.doctor.common.utils.BusUtils;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Shared setup of the app's tests: the main looper, the latest toast, and the static state
 * (event bus, activity stack) that outlives one test's application.
 */
public abstract class TestSupport {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return AppContext.string(id);
    }

    @After
    public void tearDownApp() {
        // ButterKnife's click debounce is re-enabled by a posted task.
        idle();
        AppManager.getAppManager().AppExit();
        if (BusUtils.isReg(AppContext.getInstance())) {
            BusUtils.unReg(AppContext.getInstance());
        }
    }
}
