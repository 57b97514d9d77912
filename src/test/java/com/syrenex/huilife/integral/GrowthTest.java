/*
 * Drives the growth-value screens under Robolectric against the Backend tables. One test follows a
 * conversion of points into growth value from the Me tab through the level screen and the
 * conversion screen and back again, and each screen's result reloads the screen that opened it.
 * The other tests check the input rules and a server refusal on the conversion screen, and the
 * paging and pull-to-refresh of the growth record. Every test calls TestSupport.backend() and
 * loginAs before it builds any activity, so each screen's first load already sees that customer's
 * data.
 */
package com.syrenex.huilife.integral;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.GrowthValueRecordBean;
import com.syrenex.huilife.module.integral.activity.ConvertGrowthValueActivity;
import com.syrenex.huilife.module.integral.activity.GrowthValueRecordActivity;
import com.syrenex.huilife.module.integral.activity.MyGrowthLevelActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.tap;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Growth level, converting points, the growth record. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

    /**
     * Only openConvert sets this field, and conversionBeyondThePointsRefusedWithTheServersMessage
     * depends on it to read the customers table after the refusal.
     */
    private Backend backend;

    /**
     * Resets the backend and logs in before building the activity, then waits until the
     * available-points label is filled, so callers act only after the first load has answered.
     */
    private ConvertGrowthValueActivity openConvert(String customer) {
        backend = TestSupport.backend();
        TestSupport.loginAs(customer);
        ConvertGrowthValueActivity convert = Robolectric.buildActivity(ConvertGrowthValueActivity.class).setup().get();
        TestSupport.waitFor("available points", () -> !text(convert, R.id.tv_available).isEmpty());
        return convert;
    }

    /**
     * Types the amount and presses the convert button; waiting for any outcome is left to the
     * caller.
     */
    private static void convert(ConvertGrowthValueActivity convert, String amount) {
        ((EditText) convert.findViewById(R.id.et_growth_value)).setText(amount);
        click(convert, R.id.btn_buy_growth_value);
    }

    @Test
    public void convertRaisesGrowthAndLevelUpToTheMeTab() {
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.navFragment.meTab);
        TextView meLevel = main.navFragment.meTab.getFragment().getView().findViewById(R.id.tv_level);
        // The Me tab loads the level asynchronously; the label is kept so it can be read again
        // after the conversion to see it change.
        TestSupport.waitFor("level on the Me tab", () -> "白银会员".equals(meLevel.getText().toString()));
        RecyclerView grid = main.navFragment.meTab.getFragment().getView().findViewById(R.id.recycler_view);
        // Row 1 of the Me tab grid opens the level screen; its intent is kept because
        // receiveResult near the end hands that same intent back.
        click(row(grid, 1));
        Intent openLevel = shadowOf(main).getNextStartedActivity();

        MyGrowthLevelActivity level = Robolectric.buildActivity(MyGrowthLevelActivity.class, openLevel).setup().get();
        TestSupport.waitFor("level", () -> "白银会员".equals(text(level, R.id.tv_current_balance)));
        // Starting values for c-1001 are growth value 120 and 300 points (checked on the
        // conversion screen); converting 200 turns them into 320 and 100.
        assertEquals("120", text(level, R.id.tv_growth_value));
        assertEquals("积分兑换, 生日礼包", text(level, R.id.tv_privileges));
        assertEquals("https://static.company.example/explain-member.html", tap(level, R.id.btn_level_state).getStringExtra("EXTRA_URL"));
        Intent openRecord = tap(level, R.id.btn_growth_record);
        assertEquals(GrowthValueRecordActivity.class.getName(), openRecord.getComponent().getClassName());

        click(level, R.id.btn_buy_growth_value);
        // The level screen starts the conversion screen for a result with request code 450; the
        // intent captured here is replayed to the level screen below.
        ShadowActivity.IntentForResult started = shadowOf(level).getNextStartedActivityForResult();
        assertEquals(450, started.requestCode);
        ConvertGrowthValueActivity convert = Robolectric.buildActivity(ConvertGrowthValueActivity.class, started.intent).setup().get();
        TestSupport.waitFor("available points", () -> "300积分".equals(text(convert, R.id.tv_available)));
        convert(convert, "200");
        TestSupport.waitFor("conversion", () -> "100积分".equals(text(convert, R.id.tv_available)));
        assertEquals("兑换成功，成长值增加200", ShadowToast.getTextOfLatestToast());
        // After a successful conversion the input is cleared and the screen sets RESULT_OK for its
        // caller.
        assertEquals("", text(convert, R.id.et_growth_value));
        assertEquals(Activity.RESULT_OK, shadowOf(convert).getResultCode());

        // back on the level screen, then on the Me tab
        shadowOf(level).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The level screen reloads once RESULT_OK arrives: 120 + 200 = 320 now shows the next
        // level. The level screen then sets its own RESULT_OK, and passing that to MainActivity
        // refreshes the Me tab label.
        TestSupport.waitFor("level reloaded", () -> "黄金会员".equals(text(level, R.id.tv_current_balance)));
        assertEquals("320", text(level, R.id.tv_growth_value));
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        shadowOf(main).receiveResult(openLevel, Activity.RESULT_OK, null);
        TestSupport.waitFor("Me tab level", () -> "黄金会员".equals(meLevel.getText().toString()));

        // The record screen is built from the intent captured earlier from btn_growth_record; row
        // 0 holds the newest entry, the 200 conversion.
        GrowthValueRecordActivity record = Robolectric.buildActivity(GrowthValueRecordActivity.class, openRecord).setup().get();
        RecyclerView records = record.findViewById(R.id.recycler);
        TestSupport.waitFor("growth records", () -> ((BaseRecyclerAdapter<?>) records.getAdapter()).getItems().size() == 3);
        assertEquals("200成长值", text(records, 0, R.id.tv_growth_value));
    }

    @Test
    public void emptyOrLeadingZeroAmountRefusedByTheCode() {
        ConvertGrowthValueActivity convert = openConvert("c-1002");
        convert(convert, "");
        assertEquals(convert.getString(R.string.growth_input_convert_hitn), ShadowToast.getTextOfLatestToast());
        // Clears the toast so that the next assertion can pass only on a toast raised by the "05"
        // attempt.
        ShadowToast.reset();
        convert(convert, "05");
        assertEquals(convert.getString(R.string.growth_input_convert_hitn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversionBeyondThePointsRefusedWithTheServersMessage() {
        ConvertGrowthValueActivity convert = openConvert("c-1002");
        // c-1002 starts with 50 points, so 80 is 30 more than the customer has.
        assertEquals("50积分", text(convert, R.id.tv_available));
        convert(convert, "80");
        // The refusal arrives from the server asynchronously, so the test waits for any toast
        // before it compares the text, which is the server's own message.
        TestSupport.waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("积分不足，当前可用50积分", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(convert).getResultCode());
        // The customers row still holds 50 points, so the refused request changed nothing.
        assertEquals(50, Backend.find(backend.table("customers"), "uuid", "c-1002").get("points").getAsInt());
    }

    @Test
    public void growthRecordLoadsMoreOnScrollAndRefreshes() {
        Backend backend = TestSupport.backend();
        TestSupport.loginAs("c-1001");
        // Ten new rows on top of the customer's existing records, enough to fill the first page of
        // 10.
        for (int i = 0; i < 10; i++) {
            addRecord(backend, "签到" + i);
        }
        GrowthValueRecordActivity record = Robolectric.buildActivity(GrowthValueRecordActivity.class).setup().get();
        RecyclerView records = record.findViewById(R.id.recycler);
        List<?> items = ((BaseRecyclerAdapter<?>) records.getAdapter()).getItems();
        TestSupport.waitFor("first page", () -> items.size() == 10);

        // Scrolling far past the end loads the next page. The total of 12 means c-1001 already had
        // two records, and the oldest of them, 注册赠送, comes last because the list runs newest
        // first.
        records.scrollBy(0, 100000);
        TestSupport.waitFor("second page", () -> items.size() == 12);
        assertEquals("注册赠送", ((GrowthValueRecordBean) items.get(11)).getOprationName());

        // A refresh replaces the loaded pages with the first page: the count drops from 12 back to
        // 10, and the record added here leads the list.
        addRecord(backend, "新的记录");
        ((RecyclerRefreshLayout) record.findViewById(R.id.refresh_layout)).onRefresh();
        TestSupport.waitFor("refreshed", () -> items.size() == 10 && "新的记录".equals(((GrowthValueRecordBean) items.get(0)).getOprationName()));
    }

    /**
     * Appends a growth operation of 1 for c-1001 straight to the levelOperations table, without
     * going through any screen.
     */
    private static void addRecord(Backend backend, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("customerId", "c-1001");
        row.addProperty("oprationName", name);
        row.addProperty("operationGrowthValue", "1");
        backend.table("levelOperations").add(row);
    }
}
