/*
 * Checks the logged-in profile screen field by field against the stub backend. Each edit is
 * expected to reach the live customer row on its own, with no separate save, and to update both
 * the screen and the cached user. The first test walks nickname, signature, sex, privacy level and
 * birthday for a fully filled customer. The second strips sex and privacy level and blanks the
 * birthday, to show that empty fields can still be set and that the date wheels then start from
 * today.
 */
package com.syrenex.huilife.account;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.module.account.activity.UpdateNameAcitivity;
import com.syrenex.huilife.module.account.activity.UpdateRemarkAcitivity;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.address.activity.AddressManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.back;
import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.pickWheels;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.type;
import static com.syrenex.huilife.TestSupport.waitFor;
import static com.syrenex.huilife.TestSupport.wheelValues;
import static com.syrenex.huilife.account.Screens.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The profile of a logged-in user, each field saved at once (customer/update.h). */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void eachFieldIsSavedAtOnce() {
        Backend backend = backend();
        loginAs("c-1001");
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The expected values are those seeded for c-1001 in the stub backend.
        assertEquals("个人资料", text(info, R.id.tv_title));
        assertEquals("13800000001", text(info, R.id.tv_account));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("所有人可见", text(info, R.id.tv_privacyLevel));

        // 昵称页带着原昵称打开，空白的昵称不交回
        click(info, R.id.ll_name);
        UpdateNameAcitivity name = open(info, UpdateNameAcitivity.class);
        assertEquals("张三", text(name, R.id.et_name));
        // Two spaces count as blank, so the save is refused with a toast and the screen stays open
        // for another try.
        type(name, R.id.et_name, "  ");
        click(name, R.id.right_action);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.et_name, "张小三");
        click(name, R.id.right_action);
        back(info, name);
        // After returning to the profile screen, the nickname reaches the row asynchronously,
        // hence the wait.
        waitFor("the nickname", () -> "张小三".equals(Backend.str(customer, "nickname")));

        click(info, R.id.ll_remark);
        UpdateRemarkAcitivity remark = open(info, UpdateRemarkAcitivity.class);
        assertEquals("热爱生活", text(remark, R.id.et_remark));
        type(remark, R.id.et_remark, "爱好摄影");
        click(remark, R.id.right_action);
        back(info, remark);
        waitFor("the signature", () -> "爱好摄影".equals(Backend.str(customer, "signature")));
        // 清空的签名交回 null
        click(info, R.id.ll_remark);
        remark = open(info, UpdateRemarkAcitivity.class);
        type(remark, R.id.et_remark, " ");
        click(remark, R.id.right_action);
        back(info, remark);
        // The empty label is checked at once, with no wait, so the cleared signature must show as
        // soon as the remark screen returns.
        assertEquals("", text(info, R.id.tv_remark));

        click(info, R.id.ll_sex);
        // The first option maps to sex 0, which is later shown as the female label; the second
        // option in the other test maps to 1, shown as male.
        option(R.id.first_option);
        waitFor("the sex", () -> customer.get("sex").getAsInt() == 0);
        click(info, R.id.ll_privacyLevel);
        // Privacy levels follow option order from 0: the second option gives 1 here, and the third
        // gives 2 in the other test.
        option(R.id.second_option);
        waitFor("the privacy level", () -> customer.get("privacyLevel").getAsInt() == 1);

        // 生日选择器从原生日开始
        click(info, R.id.ll_birthday);
        // The wheels hold year, month and day as 1-based numbers, seeded from the stored birthday.
        assertEquals(Arrays.asList(1990, 5, 1), wheelValues());
        pickWheels(1991, 2, 3);
        // The picked values 1991, 2, 3 must be saved zero-padded as 1991-02-03.
        waitFor("the birthday", () -> "1991-02-03".equals(Backend.str(customer, "birthday")));
        assertEquals("1991-02-03", text(info, R.id.tv_birthday));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        assertEquals("张小三", AccountHelper.getUser().getNickname());
        assertEquals(Integer.valueOf(1), AccountHelper.getUser().getPrivacyLevel());
        assertEquals("女", text(info, R.id.tv_sex));
        // 登录后地址一行打开收货地址管理
        click(info, R.id.ll_address);
        // Only the next started intent is read; the address screen itself is never built.
        assertEquals(AddressManageActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileWithoutSexPrivacyLevelOrBirthdayTakesThem() {
        Backend backend = backend();
        JsonObject customer = Backend.find(backend.table("customers"), "uuid", "c-1002");
        // Stripping these before loginAs means the profile is loaded with no sex, no privacy level
        // and an empty birthday.
        customer.remove("sex");
        customer.remove("privacyLevel");
        customer.addProperty("birthday", "");
        loginAs("c-1002");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        click(info, R.id.ll_sex);
        option(R.id.second_option);
        // has() is checked first because the property is absent until the app saves it, and Gson's
        // get() returns null for an absent member.
        waitFor("the sex", () -> customer.has("sex") && customer.get("sex").getAsInt() == 1);
        click(info, R.id.ll_privacyLevel);
        option(R.id.third_option);
        waitFor("the privacy level", () -> customer.has("privacyLevel") && customer.get("privacyLevel").getAsInt() == 2);
        // 没有生日时选择器从今天开始
        click(info, R.id.ll_birthday);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month wheel.
        assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), wheelValues());
        pickWheels(1992, 8, 15);
        waitFor("the birthday", () -> "1992-08-15".equals(Backend.str(customer, "birthday")));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("1992-08-15", text(info, R.id.tv_birthday));
    }
}
