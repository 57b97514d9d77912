/*
 * Helpers shared by the Robolectric tests. backend and payment return the stub servers, and
 * backend also undoes app state that singletons carry over from earlier tests. waitFor and runFor
 * pump the main looper in real time while the stubs' HTTP answers arrive. The rest tap, type and
 * read views, open started screens, hand results back and work picker dialogs. Most helpers idle
 * the main looper after acting, so posted work has run before the caller asserts.
 */
package com.syrenex.huilife;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.address.activity.SelectAreasActivity;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.lib.base2.GsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.StubServers;
import stubs.backend.Backend;
import stubs.payment.PaymentPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-ins, waiting for the app's asynchronous work, and reaching the screens' views. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The AppContext from the previous backend call, kept so its heartbeat can be stopped once the
     * next test's Application replaces it.
     */
    private static AppContext lastApp;

    /** The backend stand-in, started once, with its data read again from the data files; the app logged out. */
    public static Backend backend() {
        Backend backend = started();
        try {
            // Reloading the data on every call keeps changes made by one test, such as a new
            // password, from reaching the next.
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
     * The cart is a singleton too: empty it.
     */
    private static void forgetEarlierTests() throws Exception {
        // Clearing the static instance field by reflection makes the following init build a new
        // helper on this test's Application.
        Field instance = AccountHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountHelper.init(RuntimeEnvironment.getApplication());
        // Null only on the first call; after that, the previous test's AppContext stops its timer
        // before the current one's is stopped too.
        if (lastApp != null) {
            lastApp.stopTokenRefresh();
        }
        lastApp = AppContext.getInstance();
        lastApp.stopTokenRefresh();
        // Both cart lists are cleared, since the cart outlives a single test.
        GoodsCart.getInstance().clearGoods();
        GoodsCart.getInstance().clearPackages();
        // ButterKnife re-enables clicks through a posted runnable, which an earlier test may have left unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static Backend started() {
        try {
            // StartServers.start is called on every use, and any checked failure is wrapped as
            // IllegalStateException so callers need not declare it.
            return StubServers.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the customer of the data files in, as a login answer would (the user saved by AccountHelper). */
    public static User loginAs(String uuid) {
        // The customer row is copied before the password is removed, so the stub's own table keeps
        // the password for later logins.
        JsonObject customer = Backend.find(started().table("customers"), "uuid", uuid).deepCopy();
        customer.remove("password");
        User user = GsonUtils.parse(customer.toString(), User.class);
        // saveUser must report success, otherwise the test fails here.
        assertTrue(AccountHelper.saveUser(user));
        return user;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive through it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 seconds of real time; the final assert then fails with a message
        // naming what was awaited, or passes if the condition turned true on the last round.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives other threads, such as those answering HTTP calls, time
                // between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs the main looper for about the given real time (HTTP answers arrive through it). */
    public static void runFor(long millis) {
        // Unlike waitFor, it has no condition and always runs the full time, idling every 10 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends a create call with a callback that keeps the answer's uuid; returns it once answered. */
    public static String created(Consumer<ResultCallback> call) {
        // A one-element array lets the anonymous callback store the uuid, which a captured local
        // variable could not hold.
        String[] uuid = new String[1];
        call.accept(new ResultCallback() {
            @Override
            protected void onSuccess(String info, String msg) {
                // info must be a JSON object with a uuid string field.
                uuid[0] = JsonParser.parseString(info).getAsJsonObject().get("uuid").getAsString();
            }

            @Override
            protected void onFailure(int state, String error) {
            }
        });
        waitFor("the created uuid", () -> uuid[0] != null);
        return uuid[0];
    }

    /** The payment platform's billing stand-in (started with the others). */
    public static PaymentPlatform payment() {
        try {
            return StubServers.payment();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the payment platform received a request on path and the app handled its answer: the
     * unsigned answer fails WalletCallback's RSA check, which toasts "RSA验证失败". Returns the decrypted
     * request data (after checking the WalletRequestBean fields and that c-1001 is the platform user) and
     * forgets what was received and toasted.
     */
    public static JsonObject answered(String path) {
        PaymentPlatform platform = payment();
        // Both conditions are needed, because the request arrives before the app has handled the
        // answer, and the RSA failure toast is what marks that handling.
        waitFor(path, () -> platform.last(path) != null && "RSA验证失败".equals(ShadowToast.getTextOfLatestToast()));
        PaymentPlatform.Received received = platform.last(path);
        // Checks the fixed envelope fields: pid, the charset, the RSA sign type and a non-empty
        // tranSid.
        assertEquals("huilife", received.request.get("pid").getAsString());
        assertEquals("utf-8", received.request.get("inputCharset").getAsString());
        assertEquals("RSA", received.request.get("signType").getAsString());
        assertFalse(received.request.get("tranSid").getAsString().isEmpty());
        assertEquals("13800000001", received.data.get("platformUser").getAsString());
        // Clearing the platform and the toasts makes the next call wait for a fresh request and a
        // fresh toast instead of matching these.
        platform.clear();
        ShadowToast.reset();
        return received.data;
    }

    /**
     * A tap on a view bound by ButterKnife, whose click listeners share one switch that drops every tap
     * until the main looper has run: it is run here, so that no later tap (nor test) is dropped.
     */
    public static void click(View view) {
        // performClick runs the listener directly, without touch events; idling then runs the
        // posted re-enable so the next tap is accepted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Taps the view and returns the screen it started, or null. */
    public static Intent tap(Activity screen, int id) {
        click(screen, id);
        // Takes the next entry of the screen's started-activity queue, so a tap that starts
        // nothing may return an intent an earlier tap left there.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setText fires the field's text watchers, so checks the screen makes while typing run here.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** Lays the list out on a phone-sized area, as a screen would. */
    public static void layOut(RecyclerView list) {
        // Exact specs of 480 by 2000 pixels make the list create and bind view holders for the
        // rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** The row at the adapter position, the list laid out. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a position outside the rows laid out in
        // those 2000 pixels, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the caller started last, created from its intent. */
    public static <T extends Activity> T open(Activity caller, Class<T> type) {
        // Takes the next started intent, checks that it targets type, then creates and resumes the
        // screen from that exact intent so its extras arrive.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    public static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // Delivers to the caller the intent the screen was started with, together with its result
        // code and data, then idles so the work posted in response runs.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the area at the position of SelectAreasActivity, which the screen's area row opens for a
     * result with the request code, and hands it back; the four areas of the data files listed.
     */
    public static void pickArea(Activity screen, int requestCode, int position) {
        click(screen, R.id.btn_select_areas);
        // The area row must start a screen for a result, with the expected request code.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, pick.requestCode);
        // The same start also sits in the plain started queue; taking it out stops a later tap or
        // open from getting this intent.
        shadowOf(screen).getNextStartedActivity();
        SelectAreasActivity areas = Robolectric.buildActivity(SelectAreasActivity.class, pick.intent).setup().get();
        RecyclerView list = areas.findViewById(R.id.recycler);
        // The areas load asynchronously, and the four rows expected are the ones the data files
        // hold.
        waitFor("the areas", () -> list.getAdapter().getItemCount() == 4);
        click(row(list, position));
        back(screen, areas);
    }

    /** Turns the wheels of the picker dialog shown last to the values, in their order, and confirms. */
    public static void pickWheels(int... values) {
        // Wheels are matched to values in depth-first view order, so there must be no more values
        // than wheels.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(root, NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (TextView view : find(root, TextView.class)) {
            // Every TextView whose text is 确定 is clicked, not only the first.
            if ("确定".contentEquals(view.getText())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values of the wheels of the picker dialog shown last. */
    public static List<Integer> wheelValues() {
        List<Integer> values = new ArrayList<>();
        for (NumberPicker wheel : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)) {
            values.add(wheel.getValue());
        }
        return values;
    }

    /**
     * Searches depth-first in child order; a matching view is taken without searching inside it,
     * and a plain view that does not match yields an empty list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
