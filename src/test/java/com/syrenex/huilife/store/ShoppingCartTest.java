/*
 * Checks the shopping cart screen for one goods type: amounts, swipe delete, settling only when
 * logged in, and a stock check at order time. Goods enter the cart through the details screen, as
 * a user adds them, and are held in the GoodsCart singleton the cart screen reads.
 * StoreFlow.pickAddress settles, picks a delivery address and returns the confirmation intent, or
 * null when the order is refused. The second test shows that the exchange method picked for a
 * credits product sets the buy type and the price on the confirmation.
 */
package com.syrenex.huilife.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.bean.response.OrderInformationResponseBean;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.order.activity.OrderInformationActivity;
import com.syrenex.huilife.module.store.activity.GoodsDetailsActivity;
import com.syrenex.huilife.module.store.activity.ShoppingCartActivity;
import com.syrenex.huilife.utils.GoodsCart;

import stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cart's amounts, swipe delete, and settling with a delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Test
    public void amountsDeleteAndSettleWithAnAddress() {
        Backend backend = TestSupport.backend();
        JsonArray orders = backend.table("orders");
        // Rice from the first tag and paper from the second, both cash goods.
        addToCart("1", 0);
        addToCart("1", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("EXTRA_GOODS_TYPE", "1")).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("抽纸24包", text(rows, 1, R.id.tv_goods_name));

        // The rice row goes from 1 to 2, the amount the order below carries.
        click(row(rows, 0).findViewById(R.id.rl_increase));
        assertEquals("2", text(rows, 0, R.id.tv_amount));
        // Deleting the paper row removes it from both the adapter and GoodsCart.
        click(row(rows, 1).findViewById(R.id.tv_delete));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, GoodsCart.getInstance().getGoodsList().size());

        // 未登录时结算打开登录页
        click(cart.findViewById(R.id.btn_settle_accounts));
        assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, orders.size());

        // 库存在下单时再查一次
        TestSupport.loginAs("c-1001");
        JsonObject rice = Backend.find(backend.table("goods"), "uuid", "g-rice");
        rice.addProperty("inventory", 1);
        assertNull(StoreFlow.pickAddress(cart));
        assertEquals("东北大米5kg库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders.size());
        // Stock restored so the next settle goes through.
        rice.addProperty("inventory", 20);

        Intent confirmation = StoreFlow.pickAddress(cart);
        // The progress dialog is closed once the order is created.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        OrderInformationResponseBean order = (OrderInformationResponseBean) confirmation.getSerializableExtra("EXTRA_ORDER_INFORMATION_RESPONSE_BEAN");
        // 2 × ￥59 = 118.
        assertEquals("118", order.payAmount);
        // Cash goods settle with buy type 1.
        assertEquals(1, confirmation.getIntExtra("EXTRA_BUY_TYPE", 0));
        JsonObject stored = orders.get(0).getAsJsonObject();
        assertEquals(order.uuid, stored.get("uuid").getAsString());
        assertEquals("c-1001", stored.get("customerUuid").getAsString());
        assertEquals(0, stored.get("status").getAsInt());
        // The stored order keeps the customer, status 0, the count of 2 and the picked address's
        // contact.
        assertEquals(2, stored.getAsJsonArray("goods").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("张三", stored.getAsJsonObject("address").get("contactsName").getAsString());
    }

    @Test
    public void creditsExchangeMethodDecidesWhatTheOrderCosts() {
        TestSupport.backend();
        // Credits type "2", second tag, first product; logged in only afterwards.
        addToCart("2", 1);
        TestSupport.loginAs("c-1001");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("EXTRA_GOODS_TYPE", "2")).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recycler_view);
        // The product's content lists both ways to pay: 300 credits, or ￥20 with 100 credits.
        assertEquals("300积分/￥20+100积分", text(rows, 0, R.id.tv_goods_content));
        // Clicking row 1 opens the exchange-method dialog; the wallet-and-credits choice then
        // shows on that row.
        click(row(rows, 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wallet_and_credits_exchange));
        assertEquals("钱包+积分兑换", text(rows, 1, R.id.tv_exchange_method));

        Intent confirmation = StoreFlow.pickAddress(cart);
        // The wallet-and-credits choice gives buy type 3, and the confirmation's price becomes
        // 20+100.
        assertEquals(3, confirmation.getIntExtra("EXTRA_BUY_TYPE", 0));
        OrderInformationActivity info = Robolectric.buildActivity(OrderInformationActivity.class, confirmation).setup().get();
        assertEquals("20+100", text(info.findViewById(R.id.recycler_view), 0, R.id.tv_order_price));
    }

    /** The first product of the tag, of the type ("1" cash, "2" credits), added from its details. */
    private static void addToCart(String type, int tag) {
        // Opens the product's details and adds it with the default amount.
        GoodsDetailsActivity details = StoreFlow.details(type, tag, 0);
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
    }
}
