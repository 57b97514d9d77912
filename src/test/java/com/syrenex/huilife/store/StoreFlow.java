package com.syrenex.huilife.store;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.order.activity.OrderInformationActivity;
import com.syrenex.huilife.module.store.activity.GoodsDetailsActivity;
import com.syrenex.huilife.module.store.activity.GoodsListActivity;
import com.syrenex.huilife.module.store.activity.ShoppingCartActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.widget.SelectAddressDialog;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the store and order tests share: the way through the store's screens, and reading lists. */
public final class StoreFlow {

    private StoreFlow() {
    }

    /** The row at adapter position i, the list laid out on a phone-sized area. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets ButterKnife's click debouncing settle. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods list of a type ("1" cash, "2" credits) opened from the store home, its first tag's goods loaded. */
    static GoodsListActivity goodsList(String type) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        click(store.findViewById("1".equals(type) ? R.id.rl_cash_purchase : R.id.rl_credits_exchange));
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        RecyclerView tags = list.findViewById(R.id.recycler_view_header);
        TestSupport.waitFor("the tags", () -> tags.getAdapter().getItemCount() > 0);
        loaded(list);
        return list;
    }

    /** Waits until the goods list's refresh has its answer. */
    static void loaded(GoodsListActivity list) {
        RecyclerRefreshLayout refresh = list.findViewById(R.id.recycler_refresh_layout);
        TestSupport.waitFor("the goods", () -> !refresh.isRefreshing());
    }

    /** The details of a product of the type, tapped in the goods list on the tag and row given, loaded. */
    static GoodsDetailsActivity details(String type, int tag, int row) {
        GoodsListActivity list = goodsList(type);
        if (tag > 0) {
            click(row(list.findViewById(R.id.recycler_view_header), tag));
            loaded(list);
        }
        click(row(list.findViewById(R.id.recycler_view), row));
        Intent intent = shadowOf(list).getNextStartedActivity();
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TextView inventory = details.findViewById(R.id.tv_inventory);
        TestSupport.waitFor("the details", () -> inventory.getText().length() > 0);
        return details;
    }

    /**
     * Rice (2) is put in the cart from its details, the cart is settled by c-1001 with the registration
     * address; returns the intent that opens the order confirmation.
     */
    public static Intent settle() {
        GoodsCart.getInstance().clearGoods();
        GoodsDetailsActivity details = details("1", 0, 0);
        click(details.findViewById(R.id.rl_increase));
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
        TestSupport.loginAs("c-1001");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("EXTRA_GOODS_TYPE", "1")).setup().get();
        Intent intent = pickAddress(cart);
        assertEquals(OrderInformationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Settles the cart: picks the first address of the dialog; returns the intent of the confirmation, null when refused. */
    static Intent pickAddress(ShoppingCartActivity cart) {
        ShadowToast.reset();
        click(cart.findViewById(R.id.btn_settle_accounts));
        SelectAddressDialog dialog = (SelectAddressDialog) ShadowDialog.getLatestDialog();
        RecyclerView addresses = dialog.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the addresses", () -> addresses.getAdapter().getItemCount() > 0);
        click(row(addresses, 0));
        TestSupport.waitFor("the order", () -> shadowOf(cart).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return shadowOf(cart).getNextStartedActivity();
    }
}
