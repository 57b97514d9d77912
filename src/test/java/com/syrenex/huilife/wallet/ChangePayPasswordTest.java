/*
 * Checks the change-pay-password screen. Six digits of the old password send one verification
 * request and nothing else, and the right action opens the forget screen. The new-password steps
 * compare two entries before sending a single update. Because the verification reply does not move
 * the screen on, the test opens the first new-password step itself, with the arguments the
 * verified path would pass. current reads the fragment in the shared container and is reused by
 * ForgetPayPasswordTest.
 */
package com.syrenex.huilife.wallet;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.wallet.activity.ChangePayPasswordActivity;
import com.syrenex.huilife.module.wallet.activity.ForgetPayPasswordActivity;
import com.syrenex.huilife.module.wallet.fragment.InputNewPayPasswordFirstStepFragment;
import com.syrenex.huilife.module.wallet.fragment.InputNewPayPasswordSecondStepFragment;
import com.syrenex.huilife.module.wallet.fragment.InputOldPayPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the pay password: the old one, then the new one twice. */
@RunWith(RobolectricTestRunner.class)
public class ChangePayPasswordTest {

    @Test
    public void oldPasswordIsCheckedThenNewOneMustMatch() {
        PaymentPlatform platform = Billing.platform();
        // the wallet's pay password row opens it once the platform confirms a password exists
        ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
        assertTrue(current(activity) instanceof InputOldPayPasswordFragment);

        TextView old = activity.findViewById(R.id.pay_password_edit_text);
        // Five digits is too short, so nothing is sent; the sixth digit below triggers the
        // verification.
        old.setText("11111");
        assertTrue(platform.received().isEmpty());
        old.setText("111111");
        assertEquals("111111", answered("accountInfo/verificationPayPassword.do").get("payPassword").getAsString());
        // unverified: the screen stays on the old password
        assertTrue(current(activity) instanceof InputOldPayPasswordFragment);

        // On the old-password step the right action leads to the reset screen.
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(ForgetPayPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the step a verified "true" opens, with the arguments it passes
        Bundle args = new Bundle();
        args.putString("EXTRA_TYPE", "TYPE_CHANGE_PAY_PASSWORD");
        args.putString("EXTRA_OLD_PAY_PASSWORD", "111111");
        // The arguments carry the type and the old password that the later update must send.
        activity.showFragment(InputNewPayPasswordFirstStepFragment.class.getName(), true, args);
        // Idling runs the fragment transaction, so current sees the new step.
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden on the new-password step, so the forget link belongs only to the old-password
        // step.
        assertEquals(View.GONE, activity.findViewById(R.id.right_action).getVisibility());
        ((TextView) current(activity).getView().findViewById(R.id.pay_password_edit_text)).setText("222222");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof InputNewPayPasswordSecondStepFragment);

        View second = current(activity).getView();
        TextView entry = second.findViewById(R.id.pay_password_edit_text);
        // A full but different entry shows the mismatch note and sends nothing.
        entry.setText("333333");
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_pay_password_inconformity).getVisibility());
        assertTrue(platform.received().isEmpty());
        // Removing a digit hides the note again, so the note reflects only a complete entry that
        // differs.
        entry.setText("22222");
        assertEquals(View.GONE, second.findViewById(R.id.tv_pay_password_inconformity).getVisibility());
        // The matching entry sends the update: the old password from the arguments and the new one
        // twice.
        entry.setText("222222");
        JsonObject sent = answered("accountInfo/accountByPasswordUpdate.do");
        assertEquals("111111", sent.get("payPassword").getAsString());
        assertEquals("222222", sent.get("newPayPassword").getAsString());
        assertEquals("222222", sent.get("confirmPayPassword").getAsString());
        // The activity stays open right after the update is sent.
        assertFalse(activity.isFinishing());
    }

    /**
     * The fragment now in fragment_container, or null when none is there.
     */
    static Fragment current(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
