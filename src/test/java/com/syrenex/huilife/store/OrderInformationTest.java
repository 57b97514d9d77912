/*
 * Checks the order confirmation screen built from the intent StoreFlow.settle returns for two
 * rice. One test cancels the order, checks the result screen, where each back action leads, and
 * that a cancelled order cannot be cancelled again. The other checks paying: an unreachable
 * platform, the pay password request, and a wallet payment whose trade the recording
 * PaymentPlatform receives while the order stays unpaid. Backend rows are read with Backend.find
 * by the order id shown in row 0.
 */
package com.syrenex.huilife.store;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.order.activity.OrderInformationActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.module.wallet.activity.PayOrderResultActivity;
import com.syrenex.huilife.widget.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order confirmation, cancel and its result, paying (the payment platform's stand-in never pays). */
@RunWith(RobolectricTestRunner.class)
public class OrderInformationTest {

    @Test
    public void confirmationShowsTheAmountAndCancelShowsTheCancelledResult() {
        Backend backend = TestSupport.backend();
        OrderInformationActivity info = Robolectric.buildActivity(OrderInformationActivity.class, StoreFlow.settle()).setup().get();
        RecyclerView rows = info.findViewById(R.id.recycler_view);
        // Two rice at 59 each make 118, shown here without the ￥ sign.
        assertEquals("118", text(rows, 0, R.id.tv_order_price));
        assertEquals("待付款", text(rows, 0, R.id.tv_pay_status));
        // The address is shown with its province before the city.
        assertEquals("广东省深圳市南山区蛇口花园3栋201", text(rows, 0, R.id.tv_address));
        assertEquals("东北大米5kg", text(rows, 1, R.id.tv_goods_name));
        assertEquals("2", text(rows, 1, R.id.tv_amount));
        String orderId = text(rows, 0, R.id.tv_order_id);

        click(info.findViewById(R.id.right_action));
        // The cancel is asynchronous; it is done once the result screen has been started.
        TestSupport.waitFor("the cancel", () -> shadowOf(info).peekNextStartedActivity() != null);
        PayOrderResultActivity result = open(info, PayOrderResultActivity.class);
        // A cancelled order is stored with status 4; a new one has status 0, as checked further
        // down.
        assertEquals(4, Backend.find(backend.table("orders"), "uuid", orderId).get("status").getAsInt());
        assertEquals("您的订单已成功取消", text(result, R.id.tv_pay_order_result));
        assertEquals(orderId, text(result, R.id.tv_order_id));
        assertEquals("已取消", text(result, R.id.tv_payment_status));
        // 返回：结果页回商城，确认页回主页的订单页
        click(result.findViewById(R.id.left_action));
        assertEquals(StoreActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.left_action));
        assertEquals("ORDER_FRAGMENT", shadowOf(info).getNextStartedActivity().getStringExtra("EXTRA_FRAGMENT_NAME"));

        // 已取消的订单不能再取消
        click(info.findViewById(R.id.right_action));
        TestSupport.waitFor("the refusal", () -> "订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payNowReachesThePaymentPlatformAndTheOrderStaysUnpaid() {
        Backend backend = TestSupport.backend();
        PaymentPlatform platform = TestSupport.payment();
        // Cleared so that last() sees only this test's requests.
        platform.clear();
        OrderInformationActivity info = Robolectric.buildActivity(OrderInformationActivity.class, StoreFlow.settle()).setup().get();
        String orderId = text(info.findViewById(R.id.recycler_view), 0, R.id.tv_order_id);

        // 支付平台连不上：提示失败，进度框关闭
        assertFalse(StoreFlow.payUnreachable(info.findViewById(R.id.btn_pay_now)).isShowing());

        click(info.findViewById(R.id.btn_pay_now));
        // Pay now first asks for the pay password through accountInfo/checkPayPassword.do; waiting
        // for its answer leaves the order at status 0.
        TestSupport.answered("accountInfo/checkPayPassword.do");
        assertEquals(0, Backend.find(backend.table("orders"), "uuid", orderId).get("status").getAsInt());

        // 钱包支付：order/pay.h 记下支付方式，支付平台收到这笔订单，订单仍待付款
        PayDialog pay = new PayDialog(info, orderId, "钱包支付", "商城订单", "118", "", "1", 1);
        pay.show();
        ((EditText) pay.findViewById(R.id.pay_password_edit_text)).setText("123456");
        TestSupport.waitFor("the wallet payment", () -> platform.last("trade/tradeByPayment.do") != null);
        JsonObject order = Backend.find(backend.table("orders"), "uuid", orderId);
        assertEquals("00", order.get("payCode").getAsString());
        JsonObject trade = platform.last("trade/tradeByPayment.do").data;
        assertEquals(orderId, trade.get("consumeOrderId").getAsString());
        assertEquals("118", trade.get("tradePrice").getAsString());
        // The trade names order/payNotice.h for the payment's outcome; nothing in this test calls
        // it, so status is still 0.
        assertTrue(trade.get("notifyUrl").getAsString().endsWith("order/payNotice.h"));
        assertEquals(0, order.get("status").getAsInt());
    }
}
