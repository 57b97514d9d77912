/*
 * Walks the reset path: the change screen's right action opens the forget screen, whose mobile
 * step sends a code on entry. That step runs a countdown held in the get-code view's tag and
 * checks a code only once one is typed. The test then opens the first new-password step itself
 * with an operation code. Matching entries send a reset carrying the mobile, that code and the new
 * password twice. It shares current with ChangePayPasswordTest and the setup with Billing.
 */
package com.syrenex.huilife.wallet;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.wallet.activity.ChangePayPasswordActivity;
import com.syrenex.huilife.module.wallet.activity.ForgetPayPasswordActivity;
import com.syrenex.huilife.module.wallet.fragment.InputNewPayPasswordFirstStepFragment;
import com.syrenex.huilife.module.wallet.fragment.InputNewPayPasswordSecondStepFragment;
import com.syrenex.huilife.module.wallet.fragment.VerifyMobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.payment.PaymentPlatform;

import static com.syrenex.huilife.TestSupport.answered;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.wallet.ChangePayPasswordTest.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset the pay password: SMS code, then the new one twice. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPayPasswordTest {

    @Test
    public void smsCodeIsSentAndCheckedThenNewPasswordReset() {
        PaymentPlatform platform = Billing.platform();
        ChangePayPasswordActivity change = Robolectric.buildActivity(ChangePayPasswordActivity.class).setup().get();
        change.findViewById(R.id.right_action).performClick();
        // open yields the forget screen that the right-action tap started.
        ForgetPayPasswordActivity activity = open(change, ForgetPayPasswordActivity.class);
        assertTrue(current(activity) instanceof VerifyMobileFragment);

        // entering sends the code and starts the 60 s countdown
        assertEquals("13800000001", answered("sendMessage/sendVerifyCode.do").get("mobile").getAsString());
        // The number the code was sent to is also the one shown on the step.
        assertEquals("13800000001", text(activity, R.id.tv_mobile));
        TextView getCode = activity.findViewById(R.id.tv_get_sms_identify_code);
        // A non-null tag marks the countdown as running.
        assertNotNull(getCode.getTag());
        // 61 s of looper time runs one second past the 60 s countdown, so the tag is cleared and
        // the label is back to its get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(getCode.getTag());
        assertEquals(activity.getString(R.string.register_get_sms_verify_code), getCode.getText().toString());

        // "next" without a code sends nothing
        activity.findViewById(R.id.right_action).performClick();
        // The empty code field stops next before any request is made.
        assertTrue(platform.received().isEmpty());
        ((TextView) activity.findViewById(R.id.et_sms_identify_code)).setText("4321");
        // With "4321" typed, next sends the check with the mobile and that code.
        activity.findViewById(R.id.right_action).performClick();
        JsonObject check = answered("sendMessage/checkVerifyCode.do");
        assertEquals("13800000001", check.get("mobile").getAsString());
        assertEquals("4321", check.get("verifyCode").getAsString());
        // The check's reply alone does not advance the step.
        assertTrue(current(activity) instanceof VerifyMobileFragment);

        // the step a verified "true" opens, with the operation code it passes
        Bundle args = new Bundle();
        args.putString("EXTRA_TYPE", "TYPE_FORGET_PAY_PASSWORD");
        args.putString("EXTRA_OPERATION_CODE", "op-1");
        // "op-1" is the operation code the reset request must carry later.
        activity.showFragment(InputNewPayPasswordFirstStepFragment.class.getName(), true, args);
        // Idling runs the transaction before current is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) current(activity).getView().findViewById(R.id.pay_password_edit_text)).setText("555555");
        // Six digits on the first step advance to the second step after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof InputNewPayPasswordSecondStepFragment);
        View second = current(activity).getView();
        ((TextView) second.findViewById(R.id.pay_password_edit_text)).setText("555556");
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_pay_password_inconformity).getVisibility());
        ((TextView) second.findViewById(R.id.pay_password_edit_text)).setText("555555");
        JsonObject reset = answered("accountInfo/accountByPasswordReset.do");
        assertEquals("13800000001", reset.get("mobile").getAsString());
        assertEquals("op-1", reset.get("operationCode").getAsString());
        assertEquals("555555", reset.get("newPayPassword").getAsString());
        assertEquals("555555", reset.get("confirmPayPassword").getAsString());
    }
}
