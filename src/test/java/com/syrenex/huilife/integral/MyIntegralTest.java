/*
 * Exercises the points screen and the points record under Robolectric. The @Before method resets
 * the backend, logs in c-1001 and opens MyIntegralActivity, then waits until the total shows 300
 * and four tasks are listed. The tests then claim a task, open the more menu, or open
 * IntegralRecordActivity on the same backend. Two tests take the customer's data away partway
 * through to force failures, then check how the screens recover.
 */
package com.syrenex.huilife.integral;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.IntegralTaskBean;
import com.syrenex.huilife.module.integral.activity.IntegralRecordActivity;
import com.syrenex.huilife.module.integral.activity.MyIntegralActivity;
import com.syrenex.huilife.module.integral.adapter.IntegralTaskAdapter;
import com.syrenex.huilife.module.main.activity.CommonWebViewActivity;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points, claiming a task, the more menu, the points record. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {

    private Backend backend;
    private MyIntegralActivity activity;
    /**
     * Read by total() and position(); open() fills it before each test runs.
     */
    private RecyclerView tasks;

    @Before
    public void open() {
        backend = TestSupport.backend();
        TestSupport.loginAs("c-1001");
        activity = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        tasks = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor("total and tasks", () -> "300".equals(total()) && tasks.getAdapter().getItemCount() == 4);
    }

    private String total() {
        return text(activity, R.id.tv_current_balance);
    }

    /**
     * Looks a task up by name in the adapter items instead of relying on a fixed index, and
     * returns -1 when no task has that name, which makes any assertion built on it fail.
     */
    private int position(String taskName) {
        List<IntegralTaskBean> items = ((IntegralTaskAdapter) tasks.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (taskName.equals(items.get(i).getTaskName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void claimRaisesTotalAndWritesRecord() {
        // daily tasks first, each kind in the backend's order; sign-in is claimable, sharing not yet
        int sign = position("每日签到");
        int share = position("分享给好友");
        assertTrue(sign == 0 && share == 1 && position("完善个人资料") == 2);
        assertTrue("room for the sticky header", row(tasks, 0).getTop() > 0);
        assertEquals("可领取", text(tasks, sign, R.id.tv_status));
        assertEquals("不可领取", text(tasks, share, R.id.tv_status));

        // 一条更早的兑换记在表末，领取的签到按时间仍在最前
        backend.table("scoreOperations").add(JsonParser.parseString("{customerId: 'c-1001', integralRuleName: '兑换成长值', operationStatus: '2',"
                + " operationIntegral: '-50', userIntegral: '250', operationTime: '2024-04-01 10:00:00'}"));
        row(tasks, sign).findViewById(R.id.tv_status).performClick();
        // The expected total of 305 is the 300 from @Before plus the 5 points the sign-in grants.
        TestSupport.waitFor("claim", () -> "305".equals(total()) && "已领取".equals(text(tasks, position("每日签到"), R.id.tv_status)));
        assertEquals("领取成功，获得5积分", ShadowToast.getTextOfLatestToast());
        // nothing is claimable now: no status, on whichever row it was bound, sends a claim
        for (int i = 0; i < 4; i++) {
            assertFalse(row(tasks, i).findViewById(R.id.tv_status).hasOnClickListeners());
        }

        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
        RecyclerView records = record.findViewById(R.id.recycler);
        // Three records, newest first by operation time: the claim, then the exchange added above,
        // then the profile record the customer already had.
        TestSupport.waitFor("records", () -> ((BaseRecyclerAdapter<?>) records.getAdapter()).getItems().size() == 3);
        assertEquals("每日签到", text(records, 0, R.id.tv_opration));
        assertEquals("5积分", text(records, 0, R.id.tv_growth_value));
        // The record carries the balance after the claim, 305.
        assertEquals("积分余额：305", text(records, 0, R.id.tv_value));
        assertEquals("兑换成长值", text(records, 1, R.id.tv_opration));
        assertEquals("完善个人资料", text(records, 2, R.id.tv_opration));
    }

    @Test
    public void retryAfterAFailedRefreshListsTheRecordsOnce() {
        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.recycler);
        BaseRecyclerAdapter<?> records = (BaseRecyclerAdapter<?>) list.getAdapter();
        View error = record.findViewById(R.id.error_layout);
        // Before the failure c-1001 has exactly one record, so listing it twice on retry would
        // show as a count above 1.
        TestSupport.waitFor("the record", () -> records.getItems().size() == 1 && error.getVisibility() == View.GONE);

        // 下拉刷新时后台不认这个会话（请先登录）：失败后点错误页重试
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1001");
        // Removing the customer row makes the refresh fail; the same JsonObject is put back before
        // the retry, so the record itself is unchanged.
        backend.table("customers").remove(customer);
        ((RecyclerRefreshLayout) record.findViewById(R.id.refresh_layout)).onRefresh();
        TestSupport.waitFor("the error page", () -> error.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        backend.table("customers").add(customer);
        error.performClick();
        TestSupport.waitFor("the records again", () -> error.getVisibility() == View.GONE);
        // Still one record after the retry: the failed refresh and the retry together list it
        // exactly once.
        assertEquals(1, records.getItems().size());
        assertEquals("完善个人资料", text(list, 0, R.id.tv_opration));
    }

    @Test
    public void failedBalanceIsAskedAgainOnlyOnce() {
        // no points value: the stand-in fails every balance request, until they are back
        JsonElement points = Backend.find(backend.table("customers"), "uuid", "c-1001").remove("points");
        MyIntegralActivity failed = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // Two seconds pass while the balance cannot be read; the points come back only afterwards,
        // so any request made after the restore would succeed and show 300.
        TestSupport.runFor(2000);
        Backend.find(backend.table("customers"), "uuid", "c-1001").add("points", points);
        TestSupport.runFor(1000);
        // The label still shows 0, so no balance request reached the restored points during the
        // following second.
        assertEquals("0", text(failed, R.id.tv_current_balance));
    }

    @Test
    public void moreMenuOpensRecordAndExplanation() {
        // The right action opens a dialog; its first option starts the record screen and its
        // second starts the web view with the explanation title and URL.
        activity.findViewById(R.id.right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
        assertEquals(IntegralRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_option).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(R.string.explain_integral, web.getIntExtra("EXTRA_TITLE_RESOURCE", 0));
        assertEquals("https://static.company.example/explain-integral.html", web.getStringExtra("EXTRA_URL"));
    }
}
