/*
 * Robolectric tests of the login screen against the backend stub. A good login saves user c-1001
 * and fills in the phone on the next login screen. Empty, malformed and wrong input is refused
 * with toasts, and an unregistered phone leads to registration.
 */
package com.syrenex.huilife.account;

import android.app.Activity;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.account.activity.RegisterActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.type;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Login with the code's checks; the phone is remembered; an unknown phone opens register. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Logs in on a new login screen and waits for it to close; used by the password tests too. */
    static LoginActivity logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login_submit);
        // The login answer arrives asynchronously; the screen finishes only after handling it, and
        // must report RESULT_OK.
        waitFor("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return login;
    }

    @Test
    public void loginSavesTheUserAndRemembersThePhone() {
        // Resets the stub data and the app singletons before logging in.
        backend();
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("c-1001", AccountHelper.getUuid());
        assertEquals("张三", AccountHelper.getNickname());

        // A new login screen shows the phone that the previous login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", text(again, R.id.et_phone));
    }

    @Test
    public void emptyPhoneAndWrongPasswordAreRefusedAndAnUnknownPhoneOpensRegister() {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is filled in, so the phone check is the one that fires.
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login_submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The format toast is expected from typing alone, with no tap.
        type(login, R.id.et_phone, "12800000001");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000001");
        // Five characters, one short of the six the password rule needs.
        type(login, R.id.et_pwd, "abc12");
        click(login, R.id.btn_login_submit);
        assertEquals("密码为6-20位字母或数字，请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "abc124");
        click(login, R.id.btn_login_submit);
        // The stub checks the password, so the refusal toast arrives asynchronously and the screen
        // stays open.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountHelper.isLoggedIn());
        assertFalse(login.isFinishing());

        // This phone is absent from the stub data; the app shows the register prompt and starts
        // RegisterActivity without logging in.
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.btn_login_submit);
        waitFor("the unknown phone", () -> "该手机号未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountHelper.isLoggedIn());
    }
}
