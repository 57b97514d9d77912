package com.syrenex.huilife;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.lib.base2.GsonUtils;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.StubServers;
import stubs.backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-ins, and waiting for the app's asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    private static AppContext lastApp;

    /** The backend stand-in, started once, with its data read again from the data files; the app logged out. */
    public static Backend backend() {
        Backend backend = started();
        try {
            backend.reset();
            forgetEarlierTests();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /**
     * AccountHelper is a singleton that keeps the first test's Application and reloads the user an
     * earlier test saved there: bind it to this test's Application, which has no user, and stop the
     * heartbeat AppContext started for that user, and the last test's (its Timer outlives the test).
     */
    private static void forgetEarlierTests() throws Exception {
        Field instance = AccountHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountHelper.init2(RuntimeEnvironment.getApplication());
        if (lastApp != null) {
            lastApp.stopTokenRefresh();
        }
        lastApp = AppContext.getInstance();
        lastApp.stopTokenRefresh();
        // ButterKnife re-enables clicks through a posted runnable, which an earlier test may have left unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static Backend started() {
        try {
            return StubServers.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the customer of the data files in, as a login answer would (the user saved by AccountHelper). */
    public static User loginAs(String uuid) {
        JsonObject customer = Backend.find(started().table("customers"), "uuid", uuid).deepCopy();
        customer.remove("password");
        User user = GsonUtils.parse(customer.toString(), User.class);
        assertTrue(AccountHelper.saveUser(user));
        return user;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive through it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
