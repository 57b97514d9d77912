/*
 * Robolectric tests of the me tab of MainActivity. Each test fills the backend tables through
 * backend(), may log in as a customer, builds the activity with meTab(), then reads the header
 * views and taps grid rows, checking the intents and dialogs that result. Two pieces of state are
 * shared: the saved user in AccountHelper and the backend's customers table. Tests change a
 * customer row and drive pause/resume to see whether the tab asks for the level again. Grid
 * positions 0 to 4 start screens in a fixed order, and position 5 shows a dialog instead.
 */
package com.syrenex.huilife.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.integral.activity.MyGrowthLevelActivity;
import com.syrenex.huilife.module.integral.activity.MyIntegralActivity;
import com.syrenex.huilife.module.integral.activity.MyVoucherActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.main.activity.SettingActivity;
import com.syrenex.huilife.module.main.dialog.QrCodeDialog;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.runFor;
import static com.syrenex.huilife.TestSupport.tap;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Runs MainActivity through its whole start-up and clicks the nav fragment's me tab, so every
     * test begins on that tab. The controller is returned so tests can drive later lifecycle
     * steps.
     */
    private static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().navFragment.meTab);
        return controller;
    }

    /** Taps the grid button at position and returns the screen it started, if any. */
    private static Intent tapGrid(MainActivity main, int position) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a null return means
        // this tap started nothing, as with position 5 or a login prompt.
        click(row(main.findViewById(R.id.recycler_view), position));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Once fetched, the level is stored in the saved user. A later resume keeps showing the cached
     * level even after the backend's growth changes.
     */
    @Test
    public void showsSavedUserAndCachedLevelAndGridOpensScreens() {
        Backend backend = backend();
        loginAs("c-1001");
        ActivityController<MainActivity> controller = meTab();
        MainActivity main = controller.get();
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("热爱生活", text(main, R.id.tv_signature));
        assertEquals(AccountHelper.getUser().getAge(), text(main, R.id.tv_age));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_sex).getVisibility());
        // growth 120: the level comes from the stand-in and is kept in the saved user
        waitFor("the level", () -> "白银会员".equals(text(main, R.id.tv_level)));
        assertEquals("白银会员", AccountHelper.getUser().getLevelName());
        // With growth at 400 a new fetch could answer differently, so the unchanged text after
        // pause/resume shows the tab does not ask again once a level is cached.
        Backend.find(backend.table("customers"), "uuid", "c-1001").addProperty("growth", 400);
        controller.pause().resume();
        // Runs the tasks posted to the main looper, so any work started by onResume has finished
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("白银会员", text(main, R.id.tv_level));

        // These are the expected targets of grid positions 0 to 4, in order, and the loop compares
        // each started intent's class name against them.
        Class<?>[] screens = {MyWalletActivity.class, MyGrowthLevelActivity.class, MyIntegralActivity.class,
                MyVoucherActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tapGrid(main, i).getComponent().getClassName());
        }
        // Position 5 starts no activity but shows the QR code dialog. It is dismissed so it does
        // not linger as the latest showing dialog.
        assertNull(tapGrid(main, 5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // While logged in, the header backdrop opens the user info screen.
        assertEquals(UserInfoActivity.class.getName(), tap(main, R.id.rl_backdrop).getComponent().getClassName());
    }

    @Test
    public void failedLevelIsAskedAgainOnceThenOnResume() {
        Backend backend = backend();
        loginAs("c-1001");
        // no growth value: the stand-in fails every level request
        JsonElement growth = Backend.find(backend.table("customers"), "uuid", "c-1001").remove("growth");
        ActivityController<MainActivity> controller = meTab();
        MainActivity main = controller.get();
        // This period lets the first request and its one repeat both fail.
        runFor(2000);
        Backend.find(backend.table("customers"), "uuid", "c-1001").add("growth", growth);
        // Growth is back, yet after more time the level is still empty, so no further request is
        // made while the activity stays resumed.
        runFor(1000);
        assertEquals("", text(main, R.id.tv_level));
        // Only a new resume sends the request again, and this time it succeeds.
        controller.pause().resume();
        waitFor("the level", () -> "白银会员".equals(text(main, R.id.tv_level)));
    }

    /**
     * Logged out, the name and level are hidden, and every grid entry but settings, and the
     * backdrop too, lead to login.
     */
    @Test
    public void loggedOutShowsGuestAndOnlySettingsOpensWithoutLogin() {
        backend();
        MainActivity main = meTab().get();
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_level).getVisibility());
        // Each of these positions must start nothing and show a dialog. Dismissing it makes the
        // next isShowing check pass only if that tap opened a new one.
        for (int i : new int[]{0, 1, 2, 3, 5}) {
            assertNull(tapGrid(main, i));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(SettingActivity.class.getName(), tapGrid(main, 4).getComponent().getClassName());
        // With no one logged in, the backdrop opens LoginActivity rather than the user info
        // screen.
        main.findViewById(R.id.rl_backdrop).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
