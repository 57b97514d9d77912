/*
 * Checks that heartbeat requests follow the logged-in customer and stop after logout. The test
 * does not wait out the timer's real minute; it posts the timer's message straight to AppContext's
 * private handler and reads the scheduled period out of the Timer by reflection. Each heartbeat
 * lands as a row in the backend's heartbeats table, which the test counts.
 */
package com.syrenex.huilife.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The heartbeat while logged in. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    /** What the refresh timer sends every 60 s (a java.util.Timer runs in real time). */
    private static void timerTick() throws Exception {
        ((Handler) field(AppContext.class, "handler").get(AppContext.getInstance())).sendEmptyMessage(101);
    }

    /**
     * Returns a declared field made accessible, for reading the private state of AppContext, Timer
     * and TimerTask.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void heartbeatFollowsTheLoggedInUserAndStopsOnLogout() throws Exception {
        Backend backend = backend();
        // AppContext began with a heartbeat for the user an earlier test left saved: let it land, forget it
        Thread.sleep(500);
        backend.reset();
        JsonArray beats = backend.table("heartbeats");
        loginAs("c-1001");
        AppContext.getInstance().startTokenRefresh();
        waitFor("first heartbeat", () -> beats.size() == 1);
        // Reads the Timer's internal task queue; its heap starts at index 1, which holds the task
        // due first, here the refresh task.
        Object queue = field(Timer.class, "queue").get(field(AppContext.class, "refreshTimer").get(AppContext.getInstance()));
        assertEquals("the timer repeats every 60 s (a fixed delay is kept negative)", -60000L, field(TimerTask.class, "period").get(((Object[]) field(queue.getClass(), "queue").get(queue))[1]));
        timerTick();
        waitFor("second heartbeat", () -> beats.size() == 2);
        assertEquals("c-1001", Backend.str(beats.get(1).getAsJsonObject(), "customerUuid"));

        // another account logged in meanwhile: the refresh starts again for it
        loginAs("c-1002");
        // The first tick after the switch is expected to send a heartbeat for c-1002, the third
        // row.
        timerTick();
        waitFor("heartbeat of c-1002", () -> beats.size() == 3);
        assertEquals("c-1002", Backend.str(beats.get(2).getAsJsonObject(), "customerUuid"));

        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logs out with an empty continuation; the idle lets the logout finish on the main looper
        // before the tick.
        AccountHelper.logoutThen(activity.getWindow().getDecorView(), () -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        timerTick();
        // The sleep gives any background heartbeat request time to reach the backend before the
        // count is checked, and the count must still be 3.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, beats.size());
    }
}
