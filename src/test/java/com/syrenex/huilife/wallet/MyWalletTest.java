/*
 * Drives the wallet from the me tab. After the pay password check the wallet shows a zero balance,
 * sends nothing more and routes the recharge and money-record rows. It also opens the set-password
 * dialog, which takes six digits twice. A different second entry shows a note and keeps the dialog
 * open; a matching one closes it and sends a set-up with both fields. A platform that cannot be
 * reached closes the wallet.
 */
package com.syrenex.huilife.wallet;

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

import static com.syrenex.huilife.TestSupport.answered;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.tap;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallet home, its pay password check and the set-password dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Test
    public void walletChecksPasswordThenSetDialogRefusesUnequalEntries() {
        PaymentPlatform platform = Billing.platform();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.navFragment.meTab);
        RecyclerView grid = main.navFragment.meTab.getFragment().getView().findViewById(R.id.recycler_view);
        // The first row of the me tab's grid opens the wallet.
        click(row(grid, 0));
        MyWalletActivity wallet = open(main, MyWalletActivity.class);
        answered("accountInfo/checkPayPassword.do");
        // unverified: no balance request, the wallet stays open without a password known
        assertTrue(platform.received().isEmpty());
        assertFalse(wallet.isFinishing());
        // The balance stays at its default text because no balance request follows the check.
        assertEquals("0.00", text(wallet, R.id.tv_current_balance));

        // tap returns the intent each row starts.
        assertEquals(RechargeActivity.class.getName(), tap(wallet, R.id.rl_recharge).getComponent().getClassName());
        assertEquals(MoneyRecordActivity.class.getName(), tap(wallet, R.id.rl_money_record).getComponent().getClassName());

        // no password known: the row opens the set-password dialog
        click(wallet, R.id.rl_pay_password);
        InputPayPasswordDialog dialog = (InputPayPasswordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView entry = dialog.findViewById(R.id.pay_password_edit_text);
        // Five digits leave the dialog on its first entry.
        entry.setText("12345");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_first_input).getVisibility());
        // The sixth digit moves to the second entry and clears the field for it.
        entry.setText("123456");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_second_input).getVisibility());
        assertEquals("", entry.getText().toString());
        // A full second entry that differs shows the note and keeps the dialog open.
        entry.setText("654321");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_input_inconformity).getVisibility());
        assertTrue(dialog.isShowing());
        // Shortening the entry hides the note again.
        entry.setText("12345");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_input_inconformity).getVisibility());
        // A matching entry closes the dialog and sends the set-up.
        entry.setText("123456");
        assertFalse(dialog.isShowing());

        JsonObject sent = answered("accountInfo/accountByPasswordSetUp.do");
        assertEquals("123456", sent.get("newPayPassword").getAsString());
        assertEquals("123456", sent.get("confirmPayPassword").getAsString());
        assertFalse(wallet.isFinishing());

        // closing the dialog on its first step closes the wallet
        click(wallet, R.id.rl_pay_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void unreachablePlatformClosesTheWallet() {
        Billing.platform();
        Billing.unreachable(() -> {
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            // The wait runs inside the action, so the platform is restarted only after the wallet
            // has finished.
            waitFor("the wallet to close", wallet::isFinishing);
        });
    }
}
