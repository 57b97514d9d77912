/*
 * Opens recharge from the wallet and checks the mode list, the amount check and the pay request.
 * Only one mode is listed, and it is selected. An empty amount does nothing and a non-numeric one
 * toasts. An amount of 50 sends a WeChat prepay request with operation type "00" and starts no
 * screen.
 */
package com.syrenex.huilife.wallet;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;
import com.syrenex.huilife.module.wallet.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.answered;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge: payment modes from the backend, the amount check, the WeChat pay request. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void modesWithoutWalletAmountCheckedThenWeixinPayRequested() {
        PaymentPlatform platform = Billing.platform();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        answered("accountInfo/checkPayPassword.do");
        wallet.findViewById(R.id.rl_recharge).performClick();
        RechargeActivity recharge = open(wallet, RechargeActivity.class);

        // dictionary zffs without "00" (the wallet itself); the first mode is selected
        RecyclerView modes = recharge.findViewById(R.id.recycler_view);
        // Waits for the modes, then idles so the rows are laid out before getChildAt reads them.
        waitFor("payment modes", () -> modes.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, modes.getAdapter().getItemCount());
        View row = modes.getChildAt(0);
        assertEquals("微信支付", text(row, R.id.tv_payment_method));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());

        TextView amount = recharge.findViewById(R.id.et_recharge_money);
        click(recharge, R.id.btn_recharge);
        // With an empty amount the tap shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A lone dot is not a number, so the tap toasts instead of sending.
        amount.setText(".");
        click(recharge, R.id.btn_recharge);
        assertEquals("金额必须为数字", ShadowToast.getTextOfLatestToast());
        assertTrue(platform.received().isEmpty());

        amount.setText("50");
        recharge.findViewById(R.id.btn_recharge).performClick();
        JsonObject sent = answered("wxPayment/advanceWxPay.do");
        // The amount is sent as typed, as the string "50".
        assertEquals("50", sent.get("paymentPrice").getAsString());
        assertEquals("00", sent.get("operationType").getAsString());
        // unverified: no WeChat request, no result screen
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }
}
