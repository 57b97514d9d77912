/*
 * Robolectric test of logging out from the profile screen. It checks that logout removes the saved
 * user, empties both cart lists and cancels AppContext's heartbeat timer. It also checks that
 * logout broadcasts the logout action and sends the user to Main's ME tab.
 */
package com.syrenex.huilife.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.lib.base2.ObjectStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the profile clears the user and the cart, stops the heartbeat, shows Main. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutClearsUserAndCartStopsTheHeartbeatAndShowsMain() throws Exception {
        backend();
        loginAs("c-1001");
        // The heartbeat is started explicitly here, because backend() stopped any earlier one.
        AppContext.getInstance().startTokenRefresh();
        GoodsListBean goods = new GoodsListBean();
        // Result is an inner class, so it is created through a GoodsListBean instance; one entry
        // goes into each cart list.
        GoodsCart.getInstance().addGoods(goods.new Result());
        GoodsCart.getInstance().addPackage(goods.new Result());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.login_logout).getVisibility());
        // A plain performClick, with the follow-up work run by idling the looper for half a
        // second.
        info.findViewById(R.id.login_logout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(info.isFinishing());
        assertFalse(AccountHelper.isLoggedIn());
        // The user must be gone from storage too, not only from memory.
        assertNull(ObjectStore.load(RuntimeEnvironment.getApplication(), User.class));
        assertTrue(GoodsCart.getInstance().getGoodsList().isEmpty());
        assertTrue(GoodsCart.getInstance().getPackageList().isEmpty());
        Intent main = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ME_FRAGMENT", main.getStringExtra("EXTRA_FRAGMENT_NAME"));
        // refreshTimer is read by reflection. java.util.Timer rejects schedule with
        // IllegalStateException once it is cancelled, so scheduling serves as the probe, and the
        // 60 s delay keeps the empty task from running if the timer were still live.
        Field timer = AppContext.class.getDeclaredField("refreshTimer");
        timer.setAccessible(true);
        try {
            ((Timer) timer.get(AppContext.getInstance())).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            fail("the heartbeat timer still runs");
        } catch (IllegalStateException cancelled) {
            // Timer already cancelled
        }
        // At least one broadcast with the logout action must have been sent from the Application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.syrenex.huilife.action.logout".equals(intent.getAction())));
    }
}
