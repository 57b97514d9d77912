package com.syrenex.huilife.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.wallet.activity.MoneyRecordActivity;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;
import com.syrenex.huilife.module.wallet.activity.RechargeActivity;
import com.syrenex.huilife.widget.InputPayPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: wallet home, its pay password check and the set-password dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Test
    public void walletChecksPasswordThenSetDialogRefusesUnequalEntries() {
        PaymentPlatform platform = Billing.platform();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navFragment.meTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.navFragment.meTab.getFragment().getView().findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), open.getComponent().getClassName());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, open).setup().get();
        Billing.answered("accountInfo/checkPayPassword.do");
        // unverified: no balance request, the wallet stays open without a password known
        assertTrue(platform.received().isEmpty());
        assertFalse(wallet.isFinishing());
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_current_balance)).getText().toString());

        wallet.findViewById(R.id.rl_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        wallet.findViewById(R.id.rl_money_record).performClick();
        assertEquals(MoneyRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // no password known: the row opens the set-password dialog
        shadowOf(Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.rl_pay_password).performClick();
        InputPayPasswordDialog dialog = (InputPayPasswordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView entry = dialog.findViewById(R.id.pay_password_edit_text);
        entry.setText("12345");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_first_input).getVisibility());
        entry.setText("123456");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_second_input).getVisibility());
        assertEquals("", entry.getText().toString());
        entry.setText("654321");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_input_inconformity).getVisibility());
        assertTrue(dialog.isShowing());
        entry.setText("12345");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_input_inconformity).getVisibility());
        entry.setText("123456");
        assertFalse(dialog.isShowing());

        JsonObject sent = Billing.answered("accountInfo/accountByPasswordSetUp.do");
        assertEquals("123456", sent.get("newPayPassword").getAsString());
        assertEquals("123456", sent.get("confirmPayPassword").getAsString());
        assertFalse(wallet.isFinishing());

        // closing the dialog on its first step closes the wallet
        shadowOf(Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.rl_pay_password).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void unreachablePlatformClosesTheWallet() {
        Billing.platform();
        Billing.unreachable(() -> {
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            waitFor("the wallet to close", wallet::isFinishing);
        });
    }
}
