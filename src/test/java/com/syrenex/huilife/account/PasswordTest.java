/*
 * Robolectric tests of the password screen in its two modes: changing the password from Settings
 * as a logged-in user, and resetting it from Login. Each test asks the stub backend for an SMS
 * code, reads the code the stub stored and checks the refusals made on the client. It then
 * submits, confirms the success dialog and logs in with the new password, which then appears in
 * the stub's customer row.
 */
package com.syrenex.huilife.account;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.account.activity.UpdatePasswordActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.back;
import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.type;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the password (from Settings) and reset it (from Login) with an SMS code, then log in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** Asks for the SMS code and answers the one the stand-in sent. */
    private static String smsCode(Backend backend, UpdatePasswordActivity screen, String purpose, String phone) {
        // The stub keeps the codes it sends in its smsCodes table under purpose:phone, for example
        // dxxgmm:13800000001, so the test reads the code from there instead of receiving a
        // message.
        click(screen, R.id.btn_call_sms_verify_code);
        waitFor("the SMS answer", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return Backend.str(Backend.find(backend.table("smsCodes"), "key", purpose + ":" + phone), "code");
    }

    /** Submits, confirms the answer's dialog and logs in on the login screen it opens. */
    private static void submitAndLogIn(UpdatePasswordActivity screen, String phone, String password) {
        click(screen, R.id.btn_submit);
        // Waits for the success dialog, which appears only after the stub answers.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Opens the login screen that the confirm button started, logs in, and hands the result
        // back to this screen.
        back(screen, LoginTest.logIn(open(screen, LoginActivity.class), phone, password));
        assertTrue("finished by the finish-all broadcast", screen.isFinishing());
    }

    @Test
    public void changedFromSettingsThenLoginWithTheNewPassword() {
        Backend backend = backend();
        // The customer row is the stub's own object, so a password change made by the stub shows
        // up in it.
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1001");
        loginAs("c-1001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btn_update_password);
        UpdatePasswordActivity change = open(settings, UpdatePasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.tv_title));
        // When the user is logged in, the phone is filled in masked.
        assertEquals("138****01", text(change, R.id.et_phone));

        String code = smsCode(backend, change, "dxxgmm", "13800000001");
        type(change, R.id.et_pwd, "new789");
        // This value differs from the first field, so the mismatch warning shows and the submit is
        // refused with the password toast.
        type(change, R.id.et_re_pwd, "new788");
        assertEquals(View.VISIBLE, change.findViewById(R.id.password_again).getVisibility());
        click(change, R.id.btn_submit);
        assertEquals("密码为6-20位字母或数字，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_re_pwd, "new789");
        // Once the fields match again, the warning is hidden.
        assertEquals(View.INVISIBLE, change.findViewById(R.id.password_again).getVisibility());
        // 确认后又改了第一栏：两次不一致，不能提交；改回后又一致
        type(change, R.id.et_pwd, "new780");
        assertEquals(View.VISIBLE, change.findViewById(R.id.password_again).getVisibility());
        click(change, R.id.btn_submit);
        assertEquals("密码为6-20位字母或数字，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_pwd, "new789");
        assertEquals(View.INVISIBLE, change.findViewById(R.id.password_again).getVisibility());
        // The SMS code goes in last, after both password fields agree.
        type(change, R.id.et_sms_verify_code, code);
        submitAndLogIn(change, "13800000001", "new789");
        // The stub now stores the new password for c-1001.
        assertEquals("new789", customer.get("password").getAsString());
        assertEquals("c-1001", AccountHelper.getUuid());
    }

    @Test
    public void resetFromLoginWithTheSmsCodeThenLoginWithTheNewPassword() {
        Backend backend = backend();
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_find_pwd);
        UpdatePasswordActivity reset = open(login, UpdatePasswordActivity.class);
        assertEquals("找回密码", text(reset, R.id.tv_title));
        // With no phone typed, the request for a code is refused at once.
        click(reset, R.id.btn_call_sms_verify_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_phone, "13800000002");
        String code = smsCode(backend, reset, "dxczmm", "13800000002");
        type(reset, R.id.et_pwd, "reset66");
        type(reset, R.id.et_re_pwd, "reset66");
        // Picks a code sure to differ from the one sent: 222222 if the stub sent 111111, otherwise
        // 111111.
        type(reset, R.id.et_sms_verify_code, code.equals("111111") ? "222222" : "111111");
        click(reset, R.id.btn_submit);
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit leaves the stored password as the data files had it.
        assertEquals("abc123", customer.get("password").getAsString());

        // With the right code, the reset now goes through and the login as c-1002 follows.
        type(reset, R.id.et_sms_verify_code, code);
        submitAndLogIn(reset, "13800000002", "reset66");
        assertEquals("reset66", customer.get("password").getAsString());
        assertEquals("c-1002", AccountHelper.getUuid());
    }
}
