/*
 * Checks the main screen's orders tab. Orders are created through the same API call the cart uses,
 * and each list is read after its asynchronous load: store orders from ordersList index 1,
 * broadband from index 2. The second test follows a store order into its detail screen, checks a
 * pay attempt that cannot reach the payment platform, cancels the order and returns RESULT_OK so
 * the tab reloads. order() logs in before creating, so the customer of the last order is the one
 * logged in when the tab opens.
 */
package com.syrenex.huilife.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.bean.request.OrderInformationRequestBean;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.order.activity.StoreOrderActivity;
import com.syrenex.huilife.store.StoreFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.store.StoreFlow.ordersList;
import static com.syrenex.huilife.store.StoreFlow.ordersTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Main's order tab with its store and broadband lists, the store order detail and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

    @Test
    public void bothListsShowTheUsersOrdersNewestFirst() {
        Backend backend = TestSupport.backend();
        // Another customer's order first, then two of c-1001's; c-1001 is logged in last, and the
        // second of these is the newest.
        String others = order("c-1002");
        String first = order("c-1001");
        String second = order("c-1001");
        // 宽带订单由宽带部分存入同一张表
        JsonObject broadband = new JsonObject();
        broadband.addProperty("uuid", "kd-1");
        broadband.addProperty("otype", "KD");
        broadband.addProperty("customerUuid", "c-1001");
        broadband.addProperty("createTime", 1700000000000L);
        broadband.addProperty("type", 1);
        broadband.addProperty("status", 0);
        backend.table("orders").add(broadband);

        MainActivity main = ordersTab();
        RecyclerView store = ordersList(main, 1);
        // Each list counts one more row than the customer's orders: two store orders give 3 here,
        // one broadband order gives 2 below.
        TestSupport.waitFor("the store orders", () -> store.getAdapter().getItemCount() == 3);
        // Newest first: the second order is row 0, the first order row 1.
        assertEquals(second, text(store, 0, R.id.tv_order_id));
        assertEquals(first, text(store, 1, R.id.tv_order_id));
        assertEquals("待付款", text(store, 0, R.id.tv_order_state));
        RecyclerView kd = ordersList(main, 2);
        TestSupport.waitFor("the broadband orders", () -> kd.getAdapter().getItemCount() == 2);
        assertEquals("kd-1", text(kd, 0, R.id.tv_order_id));
        assertEquals("待付款", text(kd, 0, R.id.tv_order_state));
        // The table still holds all four orders with the other customer's first; only the lists
        // filter by customer.
        assertEquals(4, backend.table("orders").size());
        assertEquals(others, backend.table("orders").get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void storeOrderOpensAndIsCancelledAndTheListShowsIt() {
        TestSupport.backend();
        String uuid = order("c-1001");
        MainActivity main = ordersTab();
        RecyclerView store = ordersList(main, 1);
        // One order gives a count of 2 here.
        TestSupport.waitFor("the store orders", () -> store.getAdapter().getItemCount() == 2);

        click(row(store, 0));
        // The detail is started for a result; opened is kept to hand RESULT_OK back to the main
        // screen after the cancel.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StoreOrderActivity.class.getName(), opened.intent.getComponent().getClassName());
        StoreOrderActivity detail = Robolectric.buildActivity(StoreOrderActivity.class, opened.intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // The adapter is set only once the order has loaded.
        TestSupport.waitFor("the order", () -> rows.getAdapter() != null);
        assertEquals(uuid, text(rows, 0, R.id.tv_order_id));
        // Two rice at ￥59 each make ￥118.
        assertEquals("￥118", text(rows, 0, R.id.tv_order_price));
        assertEquals("待付款", text(rows, 0, R.id.tv_pay_status));
        assertEquals("东北大米5kg", text(rows, 1, R.id.tv_title));
        assertEquals("2", text(rows, 1, R.id.tv_count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_submit).getVisibility());
        // 支付平台连不上：提示失败，进度框关闭
        assertFalse(StoreFlow.payUnreachable(detail.findViewById(R.id.btn_submit)).isShowing());

        // The right action asks for confirmation; confirming cancels on the backend, after which
        // the pay button and the cancel action are hidden and the result is RESULT_OK.
        click(detail.findViewById(R.id.right_action));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TestSupport.waitFor("the cancel", () -> "已取消".equals(text(rows, 0, R.id.tv_pay_status)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.right_action).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Delivering RESULT_OK makes the tab reload; row 0 then shows the order cancelled.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor("the list reloaded", () -> "已取消".equals(text(store, 0, R.id.tv_order_state)));
    }

    /** The customer logs in and orders two of the rice, cash, to the registration address, as the cart does; returns its uuid. */
    private static String order(String customer) {
        // Logging in first makes the order this customer's and leaves them logged in afterwards.
        TestSupport.loginAs(customer);
        OrderInformationRequestBean.Goods rice = new OrderInformationRequestBean.Goods();
        rice.uuid = "g-rice";
        rice.count = 2;
        // TestSupport.created runs the request with its callback and returns the new order's uuid.
        return TestSupport.created(cb -> ApiRequests.createGoodsOrder(RuntimeEnvironment.getApplication(),
                Collections.singletonList(rice), "reg-" + customer, 1, cb));
    }
}
