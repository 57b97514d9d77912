/*
 * Robolectric tests of the launch flow. The splash screen starts the guide on first use and Main
 * afterwards, and a left swipe on the last guide page opens Main. Main's tabs, its tab switch by
 * intent and its back presses are also checked. Time is driven by idling the shadow main looper,
 * and touches reach the activity as raw motion events.
 */
package com.syrenex.huilife;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.module.main.activity.GuideActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.main.activity.StartActivity;
import com.syrenex.huilife.module.main.navhost.HomeFragment;
import com.syrenex.huilife.module.main.navhost.UserFragment;
import com.syrenex.huilife.widget.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, guide, main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Nothing is started during setup; advancing the main looper by one second runs the screen's
     * delayed step, after which it must be finishing, and the intent it started is returned.
     */
    private Intent startAndWait() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensGuideOnceThenMain() {
        // First use holds at the start; once the guide has been shown the flag is cleared, so the
        // second launch goes to Main.
        assertTrue(AppContext.isFirstUse());
        assertEquals(GuideActivity.class.getName(), startAndWait().getComponent().getClassName());
        assertFalse(AppContext.isFirstUse());
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void flingLeftOnLastGuidePageOpensMain() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(guide.<CircleIndicator>findViewById(R.id.circle_indicator));

        // A swipe from x 600 to x 100 on the first page must start nothing.
        fling(guide, 600, 100);
        assertNull("not on the last page yet", shadowOf(guide).getNextStartedActivity());
        // Jumps without animation to page index 2, the last of three, so the next swipe is made on
        // the last page.
        pager.setCurrentItem(2, false);
        fling(guide, 600, 100);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Sends down, move and up at y 300, 20 ms apart, with the move at the midpoint: 600, then 350,
     * then 100. Dispatching through the activity sends them along the same path as real touches.
     */
    private static void fling(GuideActivity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void mainTabsSwitchAndOrdersNeedLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Runs the work posted while the screen was set up, so the first tab's fragment is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.navFragment.homeTab.getFragment() instanceof HomeFragment);
        assertTrue(main.navFragment.homeTab.isSelected());

        // With no one logged in, the shop tab gets no fragment and a dialog is shown instead,
        // which is then dismissed.
        TestSupport.click(main.navFragment.shopTab);
        assertNull(main.navFragment.shopTab.getFragment());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        TestSupport.click(main.navFragment.meTab);
        assertTrue(main.navFragment.meTab.getFragment() instanceof UserFragment);
        assertTrue(main.navFragment.meTab.getFragment().isVisible());
        assertFalse(main.navFragment.homeTab.getFragment().isVisible());

        // A new intent whose extra names the home fragment switches the selected tab back to home.
        controller.newIntent(new Intent().putExtra("EXTRA_FRAGMENT_NAME", "HOME_FRAGMENT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.navFragment.homeTab.isSelected());

        // Five seconds are idled before the two presses; the first press only keeps Main open, and
        // the second finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
