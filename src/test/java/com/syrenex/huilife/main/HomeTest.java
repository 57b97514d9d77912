/*
 * Checks the home tab of MainActivity. When logged in it covers the user block, the address lines
 * and the neighbour card; when logged out, the login block and the login prompts; and in both
 * cases where each tile leads. Most tests just idle the main looper after setup. The last one
 * steps it one task at a time with runUntil to watch the tile animations across pause, resume and
 * destroy.
 */
package com.syrenex.huilife.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.broadband.activity.BroadbandActivity;
import com.syrenex.huilife.module.main.activity.CommonWebViewActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.main.activity.PropertyManagementActivity;
import com.syrenex.huilife.module.neighbours.activity.NeighboursActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.tap;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Builds MainActivity and idles the main looper once, so work posted during setup has run
     * before any assertion.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void loggedInShowsUserAndNeighbourCardAndEveryTileOpensItsScreen() {
        Backend backend = backend();
        // The event belongs to c-1002 but appears on c-1001's home card; its count and its start
        // and end times are what the card's labels are checked against below.
        JsonObject event = new JsonObject();
        event.addProperty("id", "n-home");
        event.addProperty("userid", "c-1002");
        event.addProperty("areaid", "area-shekou");
        event.addProperty("tagid", "tag-sport");
        event.addProperty("title", "楼下象棋赛");
        event.addProperty("status", "0");
        event.addProperty("address", "3栋架空层");
        event.addProperty("content", "三局两胜");
        event.addProperty("scope", "1");
        event.addProperty("count", 4);
        event.addProperty("startTime", 1907000000000L);
        // The end is 7,200,000 ms, two hours, after the start.
        event.addProperty("endTime", 1907007200000L);
        event.addProperty("createTime", System.currentTimeMillis());
        backend.table("neighbourEvents").add(event);
        loginAs("c-1001");
        MainActivity main = main();

        assertEquals(View.GONE, main.findViewById(R.id.ll_user_face).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_user_face).getVisibility());
        assertEquals("深圳市南山区", text(main, R.id.home_location_city));
        assertEquals("蛇口花园3栋201", text(main, R.id.home_location_address));
        waitFor("the neighbour card", () -> "楼下象棋赛".equals(text(main, R.id.tv_activity_theme)));
        assertEquals("李四", text(main, R.id.tv_nickname));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The time label shows both times formatted as year-month-day hour:minute in the default
        // time zone, joined by a tilde and a line break.
        assertEquals(format.format(new Date(1907000000000L)) + "~\n" + format.format(new Date(1907007200000L)),
                text(main, R.id.tv_activity_time));
        assertEquals("3栋架空层", text(main, R.id.tv_activity_area));
        assertEquals("4", text(main, R.id.tv_activity_number_of_people));

        // Tapping the avatar yields no intent when logged in.
        assertNull(tap(main, R.id.home_user_face));
        assertEquals(BroadbandActivity.class.getName(), tap(main, R.id.home_communications).getComponent().getClassName());
        assertEquals(PropertyManagementActivity.class.getName(), tap(main, R.id.home_property_manage).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), tap(main, R.id.home_property_store).getComponent().getClassName());
        assertEquals(NeighboursActivity.class.getName(), tap(main, R.id.ll_neighbours).getComponent().getClassName());
        // Each intro tile opens the web view with its own title resource; the URLs are only
        // checked for the shared intro prefix.
        int[][] intros = {{R.id.home_community_finance, R.string.community_finance}, {R.id.home_smart_life, R.string.smart_home},
                {R.id.home_public_service, R.string.public_service}, {R.id.home_healthy, R.string.big_health}};
        for (int[] intro : intros) {
            Intent web = tap(main, intro[0]);
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(intro[1], web.getIntExtra("EXTRA_TITLE_RESOURCE", 0));
            assertTrue(web.getStringExtra("EXTRA_URL").startsWith("http://test-api.example/static/hui-life/intro-"));
        }

        // an address shorter than six characters goes whole to the city line
        Backend.find(backend.table("customers"), "uuid", "c-1001").addProperty("address", "南山区");
        // Logging in again picks up the changed customer row before a fresh MainActivity is built.
        loginAs("c-1001");
        MainActivity shortAddress = main();
        assertEquals("南山区", text(shortAddress, R.id.home_location_city));
        assertEquals("", text(shortAddress, R.id.home_location_address));
    }

    @Test
    public void loggedOutShowsLoginBlockAndTilesAskForLoginButStore() {
        backend();
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user_face).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_user_face).getVisibility());
        // Logged out, the city line is empty and the avatar block opens the login screen.
        assertEquals("", text(main, R.id.home_location_city));
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.ll_user_face).getComponent().getClassName());

        // These three tiles start nothing and show a dialog instead. Each dialog is dismissed so
        // that the next tile's dialog becomes the latest. The store tile opens without a login.
        for (int id : new int[]{R.id.home_communications, R.id.home_property_manage, R.id.ll_neighbours}) {
            assertNull(tap(main, id));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(StoreActivity.class.getName(), tap(main, R.id.home_property_store).getComponent().getClassName());
    }

    /** Runs the main looper's tasks one at a time, animation frames included, until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) {
        // Stops after 20,000 tasks, so a condition that never holds fails with a message instead
        // of looping forever.
        for (int i = 0; i < 20000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("never reached " + what, condition.getAsBoolean());
    }

    /**
     * Pauses and resumes the home tab halfway through the property pulse: one chain goes on; then
     * destroys it halfway through a later pulse: nothing of the chain runs on its unbound views.
     */
    @Test
    public void animationStopsOnPauseRunsOnceAfterResumeAndNotAfterDestroy() {
        backend();
        loginAs("c-1001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ImageView wifi = main.findViewById(R.id.wifi_view);
        View property = main.findViewById(R.id.iv_property_manage);
        // Holds while the property icon is partly scaled, between 1.2 and 1.8, partway through a
        // pulse.
        BooleanSupplier midPulse = () -> property.getScaleX() > 1.2f && property.getScaleX() < 1.8f;

        // each cycle (about 7 s) starts with a new wifi drawable; each resume asks for the neighbour
        // card, whose answer is awaited, so that none arrives after the destroy
        TextView theme = main.findViewById(R.id.tv_activity_theme);
        waitFor("the neighbour card", () -> theme.length() > 0);
        runUntil("the property pulse", midPulse);
        // Cleared so that the wait below passes only on the answer this resume requested.
        theme.setText("");
        controller.pause().resume();
        waitFor("the neighbour card again", () -> theme.length() > 0);
        // Clock reading at the resume; runUntil moves the clock forward as it runs delayed tasks.
        long resumed = SystemClock.uptimeMillis();
        Set<Drawable> wifiStages = new HashSet<>();
        // Collects every wifi drawable seen over the next 16 s; with cycles of about 7 s, the test
        // expects exactly three distinct ones.
        runUntil("16 s after the resume", () -> {
            wifiStages.add(wifi.getDrawable());
            return SystemClock.uptimeMillis() - resumed > 16000;
        });
        assertEquals(3, wifiStages.size());

        runUntil("a later property pulse", midPulse);
        // Destroyed mid-pulse; the 10 s idle then runs every task due in that span, and the test
        // passes only if none of them throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
