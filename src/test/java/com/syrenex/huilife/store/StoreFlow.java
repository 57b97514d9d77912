/*
 * Drives the store screens under Robolectric so store and order tests can reach a given state
 * without repeating the taps. goodsList opens the store home, taps the cash or credits entry and
 * waits for the tags and the goods. details builds on it to tap a tag and a row, then waits for
 * the inventory text. settle builds on details: it adds goods to the cart, logs in and settles
 * through pickAddress. payUnreachable stops the payment platform around one tap and always
 * restarts it; ordersTab and ordersList reach the order pages of the main screen. Each helper
 * returns only once the awaited data is shown, so callers can assert at once.
 */
package com.syrenex.huilife.store;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.order.activity.OrderInformationActivity;
import com.syrenex.huilife.module.order.fragment.OrderVpFragment;
import com.syrenex.huilife.module.store.activity.GoodsDetailsActivity;
import com.syrenex.huilife.module.store.activity.GoodsListActivity;
import com.syrenex.huilife.module.store.activity.ShoppingCartActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.widget.SelectAddressDialog;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the store and order tests share: the way through the store's screens and to the orders tab. */
public final class StoreFlow {

    /**
     * Private constructor, so the class is used only through its static helpers.
     */
    private StoreFlow() {
    }

    /** The goods list of a type ("1" cash, "2" credits) opened from the store home, its first tag's goods loaded. */
    static GoodsListActivity goodsList(String type) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Any type other than "1" takes the credits-exchange entry, so "2" and any unknown value
        // both open the credits list.
        click(store.findViewById("1".equals(type) ? R.id.rl_cash_purchase : R.id.rl_credits_exchange));
        GoodsListActivity list = open(store, GoodsListActivity.class);
        RecyclerView tags = list.findViewById(R.id.recycler_view_header);
        // The tags arrive first; loaded then waits for the goods refresh to stop, so the returned
        // list already shows goods.
        TestSupport.waitFor("the tags", () -> tags.getAdapter().getItemCount() > 0);
        loaded(list);
        return list;
    }

    /** Waits until the goods list's refresh has its answer. */
    static void loaded(GoodsListActivity list) {
        RecyclerRefreshLayout refresh = list.findViewById(R.id.recycler_refresh_layout);
        // Loaded means the refresh spinner has stopped; it is called after opening and again after
        // each tag tap.
        TestSupport.waitFor("the goods", () -> !refresh.isRefreshing());
    }

    /** The details of a product of the type, tapped in the goods list on the tag and row given, loaded. */
    static GoodsDetailsActivity details(String type, int tag, int row) {
        GoodsListActivity list = goodsList(type);
        // Tag 0 is the one goodsList already loaded, so only another tag needs a tap and a second
        // wait.
        if (tag > 0) {
            click(row(list.findViewById(R.id.recycler_view_header), tag));
            loaded(list);
        }
        click(row(list.findViewById(R.id.recycler_view), row));
        GoodsDetailsActivity details = open(list, GoodsDetailsActivity.class);
        TextView inventory = details.findViewById(R.id.tv_inventory);
        // An empty inventory text means the details have not arrived yet; waiting on it keeps
        // callers from reading blank fields.
        TestSupport.waitFor("the details", () -> inventory.getText().length() > 0);
        return details;
    }

    /**
     * Rice (2) is put in the cart from its details, the cart is settled by c-1001 with the registration
     * address; returns the intent that opens the order confirmation.
     */
    public static Intent settle() {
        // Cash type, first tag, first row: the product this settle flow is built on.
        GoodsDetailsActivity details = details("1", 0, 0);
        // One tap on the increase control before adding gives the count of 2 that the method's
        // comment names.
        click(details.findViewById(R.id.rl_increase));
        click(details.findViewById(R.id.btn_add_to_shopping_cart));
        // The login comes just before the cart screen is built, so that screen is created for
        // c-1001.
        TestSupport.loginAs("c-1001");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("EXTRA_GOODS_TYPE", "1")).setup().get();
        Intent intent = pickAddress(cart);
        // Only the accepted case is checked: settle is meant for flows that go on to the
        // confirmation screen.
        assertEquals(OrderInformationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Settles the cart: picks the first address of the dialog; returns the intent of the confirmation, null when refused. */
    static Intent pickAddress(ShoppingCartActivity cart) {
        // Clearing toasts first lets the wait below react only to a toast caused by this settle
        // tap.
        ShadowToast.reset();
        click(cart.findViewById(R.id.btn_settle_accounts));
        // Settling is expected to show the address dialog; the cast fails if the latest dialog is
        // of another type.
        SelectAddressDialog dialog = (SelectAddressDialog) ShadowDialog.getLatestDialog();
        RecyclerView addresses = dialog.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the addresses", () -> addresses.getAdapter().getItemCount() > 0);
        click(row(addresses, 0));
        // Either outcome ends the wait: a started activity when accepted, or any toast when
        // refused.
        TestSupport.waitFor("the order", () -> shadowOf(cart).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        // peek leaves the intent queued for the wait; get consumes it, giving the confirmation
        // intent or null on a refusal.
        return shadowOf(cart).getNextStartedActivity();
    }

    /**
     * Taps the pay button while the payment platform can't be reached (its stand-in stopped, then
     * started again): returns the progress dialog shown on the tap, once the failure was toasted.
     */
    public static Dialog payUnreachable(View pay) {
        PaymentPlatform platform = TestSupport.payment();
        // Stopped before the tap, so the pay request cannot reach the platform.
        platform.stop();
        try {
            ShadowToast.reset();
            click(pay);
            // Read right after the tap and before the failure is awaited, so this is the progress
            // dialog the tap opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitFor("the failure", () -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            return progress;
        } finally {
            try {
                // Restarted in finally, so a failed wait still leaves the platform up for the next
                // test.
                platform.start(StubServers.PAYMENT_PORT);
            } catch (Exception e) {
                // A start failure becomes unchecked; it replaces any exception thrown in the try
                // block.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Main opened on its orders tab. */
    public static MainActivity ordersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shopTab is the tab whose child pages ordersList reads.
        click(main.navFragment.shopTab);
        return main;
    }

    /** The list of the orders tab's page of the type (1 store, 2 broadband). */
    public static RecyclerView ordersList(MainActivity main, int type) {
        // Scans the tab fragment's child pages and matches each one's type argument; the pages
        // need created views, so call ordersTab first.
        for (Fragment page : main.navFragment.shopTab.getFragment().getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt(OrderVpFragment.EXTRA_TYPE) == type) {
                return page.getView().findViewById(R.id.recycler);
            }
        }
        // Reached when no child page carries that type argument.
        throw new AssertionError("no page of type " + type);
    }
}
