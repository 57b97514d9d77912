/*
 * Covers both registration steps against the stub backend and stub storage. Step one is
 * RegisterActivity: it refuses a registered phone, sends an SMS code and runs a 60-second resend
 * countdown on the main looper. It also requires the agreement box and reads the referee from a
 * scanned QR code, passing everything on as a CustomerRequestBean in the bund_customer_key extra.
 * Step two is UserInfoActivity opened with that extra: it requires a nickname and an address,
 * registers, consumes the SMS code, uploads the portrait afterwards and opens MainActivity on the
 * Me tab. The second test builds the step-one request itself, so the two steps are checked apart.
 */
package com.syrenex.huilife.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrenex.huilife.R;
import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.module.account.activity.RegisterActivity;
import com.syrenex.huilife.module.account.activity.UpdateNameAcitivity;
import com.syrenex.huilife.module.account.activity.UpdateRemarkAcitivity;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.address.activity.AddressEditActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.lib.base2.GsonUtils;
import com.xys.zxinglib.activity.CaptureActivity;
import com.xys.zxinglib.encoding.EncodingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubServers;
import stubs.backend.Backend;
import stubs.storage.Storage;

import static com.syrenex.huilife.TestSupport.back;
import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.pickWheels;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.type;
import static com.syrenex.huilife.TestSupport.waitFor;
import static com.syrenex.huilife.account.Screens.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a new phone, step 1 (RegisterActivity) and step 2 (UserInfoActivity logged out). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Not a seeded customer, unlike 13800000001, which is typed first below to reach the
     * already-registered refusal.
     */
    private static final String PHONE = "13900000009";

    @Test
    public void stepOneSendsTheSmsCodeChecksTheAgreementAndScansTheReferee() throws Exception {
        Backend backend = backend();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.btn_call_sms_verify_code);
        // The refusal arrives asynchronously, so the test waits for the toast.
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_pwd, "abc456");
        type(register, R.id.et_re_pwd, "abc456");

        click(register, R.id.btn_call_sms_verify_code);
        waitFor("the SMS answer", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown starts at 60 seconds once the send has succeeded.
        assertEquals("60秒后重新获取", text(register, R.id.btn_call_sms_verify_code));
        click(register, R.id.btn_call_sms_verify_code);
        // A second click while the countdown runs is refused at once with a toast, and no wait is
        // needed.
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        // idleFor advances the paused main looper's clock and runs the countdown's delayed posts:
        // after 30 s the label reads 30, and after 60 s it is back to its initial text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", text(register, R.id.btn_call_sms_verify_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", text(register, R.id.btn_call_sms_verify_code));
        // The code is read from the row the backend stored under the prefixed phone key, so the
        // test need not know it in advance.
        type(register, R.id.et_sms_verify_code, Backend.str(Backend.find(backend.table("smsCodes"), "key", "dxzc:" + PHONE), "code"));

        click(register, R.id.right_action);
        // While the agreement box is unchecked, the next step is refused and no activity is
        // started.
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        ((CheckBox) register.findViewById(R.id.cb_register_hint)).setChecked(true);

        // The camera permission is granted beforehand so the scan button can open CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 只带一个参数（没有 &）的推荐链接
        Screens.savePicture(EncodingUtils.createQRCode("http://www.community.example/portal/recommended"
                + "?referee=c-1002", 300, 300, null), "qr.png");
        // With only referee in the query, the label falls back to the uuid, giving 推荐人：c-1002.
        click(register, R.id.btn_recommender_code);
        back(register, open(register, CaptureActivity.class));
        assertEquals("推荐人：c-1002", text(register, R.id.tv_recommender_code));
        click(register, R.id.right_action);
        // Even before the second scan, pressing next already carries c-1002 as the referee in the
        // request extra.
        Object first = shadowOf(register).getNextStartedActivity().getSerializableExtra("bund_customer_key");
        assertEquals("c-1002", JsonParser.parseString(GsonUtils.toJson(first)).getAsJsonObject().get("referee").getAsString());
        // 推荐人的二维码：我的二维码（QrCodeDialog）生成的链接，拍在图片目录中
        Screens.savePicture(EncodingUtils.createQRCode("http://www.community.example/portal/recommended"
                + "?referee=c-1001&mobilePhone=13800000001&userName=张三", 300, 300, null), "qr.png");
        click(register, R.id.btn_recommender_code);
        back(register, open(register, CaptureActivity.class));
        assertEquals("推荐人：张三", text(register, R.id.tv_recommender_code));

        click(register, R.id.right_action);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The extra is turned into JSON through GsonUtils so its fields can be checked by name.
        JsonObject request = JsonParser.parseString(GsonUtils.toJson(next.getSerializableExtra("bund_customer_key"))).getAsJsonObject();
        assertEquals(PHONE, request.get("mobilePhone").getAsString());
        assertEquals("abc456", request.get("repassword").getAsString());
        assertEquals("c-1001", request.get("referee").getAsString());
    }

    @Test
    public void stepTwoFillsTheProfileRegistersAndOpensMainOnMe() throws Exception {
        Backend backend = backend();
        Storage storage = StubServers.storage();
        // 第一步交来的请求，验证码是为这个号码发出的
        JsonObject sms = new JsonObject();
        sms.addProperty("key", "dxzc:" + PHONE);
        sms.addProperty("code", "246810");
        backend.table("smsCodes").add(sms);
        // Built by hand the way step one hands it over: phone, both passwords and the code, but no
        // referee.
        CustomerRequestBean request = new CustomerRequestBean();
        request.setMobilePhone(PHONE);
        request.setPassword("abc456");
        request.setRepassword("abc456");
        request.setVerifCode("246810");
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Screens.savePicture(photo, "photo.png");

        // Passing the request extra is what puts the screen in registration mode, as its title
        // shows.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("bund_customer_key", request)).setup().get();
        assertEquals("完善资料", text(info, R.id.tv_title));
        click(info, R.id.right_action);
        // With nothing filled in, the first check is the nickname.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        click(info, R.id.ll_name);
        UpdateNameAcitivity name = open(info, UpdateNameAcitivity.class);
        type(name, R.id.et_name, "王五");
        click(name, R.id.right_action);
        back(info, name);
        click(info, R.id.ll_remark);
        UpdateRemarkAcitivity remark = open(info, UpdateRemarkAcitivity.class);
        type(remark, R.id.et_remark, "新来的邻居");
        click(remark, R.id.right_action);
        back(info, remark);
        click(info, R.id.ll_sex);
        option(R.id.second_option);
        click(info, R.id.right_action);
        // With name, signature and sex set, the next refusal names the address.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        click(info, R.id.ll_privacyLevel);
        option(R.id.third_option);
        click(info, R.id.ll_birthday);
        pickWheels(1995, 6, 15);
        // 地址：选址页（AddressEditActivity 模式 0）交回填好的地址
        click(info, R.id.ll_address);
        AddressBean address = new AddressBean();
        address.setArea("蛇口花园");
        address.setAreaUuid("area-shekou");
        address.setAddress("5栋302");
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult feeds the AddressBean back as if the picker had returned RESULT_OK with it
        // under bund_address_key.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bund_address_key", address));
        // The portrait is picked before registering, but its upload is checked only after the
        // registration below.
        Screens.pickPortrait(info);
        assertEquals("王五", text(info, R.id.tv_name));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("1995-06-15", text(info, R.id.tv_birthday));
        // Area and detail are shown joined with no separator: 蛇口花园 + 5栋302.
        assertEquals("蛇口花园5栋302", text(info, R.id.tv_address));

        click(info, R.id.right_action);
        // The screen finishing marks the end of the registration call.
        waitFor("the registration", info::isFinishing);
        JsonObject customer = Backend.find(backend.table("customers"), "mobilePhone", PHONE);
        assertEquals("abc456", customer.get("password").getAsString());
        assertEquals("王五", customer.get("nickname").getAsString());
        assertEquals("新来的邻居", customer.get("signature").getAsString());
        assertEquals(1, customer.get("sex").getAsInt());
        assertEquals(2, customer.get("privacyLevel").getAsInt());
        assertEquals("1995-06-15", customer.get("birthday").getAsString());
        // The saved address has a district prefix ahead of the area and the detail, though the
        // picked bean held only those two.
        assertEquals("深圳市南山区蛇口花园5栋302", customer.get("address").getAsString());
        // The new customer's uuid becomes the logged-in account.
        assertEquals(customer.get("uuid").getAsString(), AccountHelper.getUuid());
        assertNull("the SMS code is used up", Backend.find(backend.table("smsCodes"), "key", "dxzc:" + PHONE));

        // 头像在注册后上传，地址存入资料
        waitFor("the portrait address", () -> customer.has("headImage"));
        String headImage = customer.get("headImage").getAsString();
        assertTrue(headImage, headImage.startsWith("http://127.0.0.1:18082/headImage/"));
        // Only the storage prefix is checked here; the object must exist under the remaining key.
        assertNotNull(storage.object(headImage.substring("http://127.0.0.1:18082/".length())));

        Intent main = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built fresh and handed the started intent through newIntent, then the
        // main looper is idled so its posted work runs before the tab checks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().navFragment.meTab.isSelected());
        assertEquals("王五", text(controller.get().navFragment.meTab.getFragment().getView(), R.id.tv_name));
        assertFalse(controller.get().isFinishing());
        // The home header shows the same district prefix and the detail as two separate labels.
        assertEquals("深圳市南山区", text(controller.get(), R.id.home_location_city));
        assertEquals("蛇口花园5栋302", text(controller.get(), R.id.home_location_address));
    }
}
