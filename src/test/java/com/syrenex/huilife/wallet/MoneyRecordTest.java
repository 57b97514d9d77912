/*
 * Checks that the money-record screen asks for the first page of ten on open, on refresh and on
 * load more. It also checks that a platform failure toasts, stops the spinner and leaves a failure
 * footer until a refresh asks again. assertPage holds the page fields that both tests check.
 */
package com.syrenex.huilife.wallet;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.wallet.activity.MoneyRecordActivity;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.answered;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money records, paged, with refresh, load more and retry. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRecordTest {

    @Test
    public void recordsAreRequestedByPageOnOpenRefreshAndLoadMore() {
        Billing.platform();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The wallet's password check is read off first, so the next read is the records request.
        answered("accountInfo/checkPayPassword.do");
        wallet.findViewById(R.id.rl_money_record).performClick();
        MoneyRecordActivity records = open(wallet, MoneyRecordActivity.class);
        assertPage(answered("trade/queryTradeInfoByPage.do"));

        // pull to refresh
        RecyclerRefreshLayout refresh = records.findViewById(R.id.recycler_refresh_layout);
        // onRefresh is called directly in place of a pull gesture; the spinner is on until the
        // reply.
        refresh.onRefresh();
        assertTrue(refresh.isRefreshing());
        assertPage(answered("trade/queryTradeInfoByPage.do"));

        // load more (the layout calls it at the bottom) asks for the page after the last verified
        // one: still the first
        records.onLoadMore();
        assertPage(answered("trade/queryTradeInfoByPage.do"));
    }

    @Test
    public void unreachablePlatformShowsNetworkErrorThenRefreshRetries() {
        Billing.platform();
        // The one-element array lets the lambda hand the activity out, since a lambda captures
        // only effectively final locals.
        MoneyRecordActivity[] records = new MoneyRecordActivity[1];
        Billing.unreachable(() -> {
            records[0] = Robolectric.buildActivity(MoneyRecordActivity.class).setup().get();
            // Opening the screen while the platform is down ends in the network-failure toast.
            waitFor("the failure", () -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            // a pull to refresh that fails stops its spinner
            RecyclerRefreshLayout refresh = records[0].findViewById(R.id.recycler_refresh_layout);
            // Reset so the wait below sees the refresh's own toast, not the one from opening.
            ShadowToast.reset();
            refresh.onRefresh();
            assertTrue(refresh.isRefreshing());
            waitFor("the refresh's failure", () -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(refresh.isRefreshing());
        });
        // After the restart, idling runs pending looper work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = records[0].findViewById(R.id.recycler_view);
        // The list's first child holds the footer text as its second child.
        TextView footer = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals("网络异常，加载失败", footer.getText().toString());

        ((RecyclerRefreshLayout) records[0].findViewById(R.id.recycler_refresh_layout)).onRefresh();
        // With the platform back, a refresh asks for page 1 again.
        assertPage(answered("trade/queryTradeInfoByPage.do"));
    }

    /**
     * Every request in these tests is page 1 with 10 rows.
     */
    private static void assertPage(JsonObject sent) {
        assertEquals(1, sent.get("pageNum").getAsInt());
        assertEquals(10, sent.get("pageSize").getAsInt());
    }
}
