/*
 * Checks the goods detail screen opened through StoreFlow.details: the amount stepper bounded by
 * stock, adding to the GoodsCart singleton with its badge, and the jump to the cart. freshData
 * gives each test fresh backend data.
 */
package com.syrenex.huilife.store;

import android.content.Intent;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.module.store.activity.GoodsDetailsActivity;
import com.syrenex.huilife.module.store.activity.ShoppingCartActivity;
import com.syrenex.huilife.utils.GoodsCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, the amount within stock, the cart and its badge. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    @Before
    public void freshData() {
        TestSupport.backend();
    }

    @Test
    public void amountWithinStockGoesToTheCart() {
        // Cash type "1", first tag, first product: the rice, ￥59 with 20 in stock.
        GoodsDetailsActivity details = StoreFlow.details("1", 0, 0);
        assertEquals("东北大米5kg", text(details, R.id.tv_goods_name));
        assertEquals("￥59", text(details, R.id.tv_goods_content));
        assertEquals("当前库存：20", text(details, R.id.tv_inventory));

        // Increase twice and decrease once take the amount from 1 to 2 to 3 and back to 2, which
        // is what is added.
        click(details.findViewById(R.id.rl_increase));
        click(details.findViewById(R.id.rl_increase));
        click(details.findViewById(R.id.rl_decrease));
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The badge shows 1 after the first add.
        assertEquals("1", text(details, R.id.tv_shopping_cart_amount));
        // 同一商品再次加入时合并数量
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
        List<GoodsListBean.Result> cart = GoodsCart.getInstance().getGoodsList();
        assertEquals(1, cart.size());
        assertEquals("g-rice", cart.get(0).uuid);
        assertEquals(4, cart.get(0).selectGoodsAmount);

        click(details.findViewById(R.id.rl_shopping_cart));
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
        // The cart opens for the goods type "1" the details came from.
        assertEquals("1", intent.getStringExtra("EXTRA_GOODS_TYPE"));
    }

    @Test
    public void productWithoutStockIsRefused() {
        // Second tag, second product: the towel, which has no stock.
        GoodsDetailsActivity details = StoreFlow.details("1", 1, 1);
        assertEquals("纯棉毛巾", text(details, R.id.tv_goods_name));
        // With no stock the increase is not taken and the amount stays 1.
        click(details.findViewById(R.id.rl_increase));
        assertEquals("1", text(details, R.id.tv_amount));
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
        assertEquals("商品没有库存，不能加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(GoodsCart.getInstance().getGoodsList().isEmpty());
    }
}
