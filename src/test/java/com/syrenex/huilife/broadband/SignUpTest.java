/*
 * Robolectric tests of broadband sign-up. The flow goes from the home entry through
 * BroadbandActivity to the three ReportingOne/Two/Three steps. Step one takes the area and detail
 * address and asks the backend for packages. Step two picks an operator and one of its packages.
 * Step three takes the contact and shows BroadbandOrderDialog: its cancel saves an unpaid order
 * (type 0) and opens the success page, and its confirm saves a pay-now order (type 1) and calls
 * the payment platform. Other tests start single steps directly from intents to cover the
 * validation toasts and the empty-package cases.
 */
package com.syrenex.huilife.broadband;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.bean.BroadbandList;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.module.broadband.activity.BroadbandActivity;
import com.syrenex.huilife.module.broadband.activity.BroadbandSuccessActivity;
import com.syrenex.huilife.module.broadband.activity.ReportingOneActivity;
import com.syrenex.huilife.module.broadband.activity.ReportingThreeActivity;
import com.syrenex.huilife.module.broadband.activity.ReportingTwoActivity;
import com.syrenex.huilife.module.broadband.dialog.BroadbandOrderDialog;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.lib.base2.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.pickArea;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broadband entry, the three sign-up steps, the order dialog and the success page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpInAPickedAreaSubmitsAndTheSuccessPageShowsTheOrder() throws Exception {
        Backend backend = TestSupport.backend();
        TestSupport.loginAs("c-1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.home_communications));
        BroadbandActivity entry = open(main, BroadbandActivity.class);
        click(entry.findViewById(R.id.btn_broadband_reporting));
        ReportingOneActivity one = open(entry, ReportingOneActivity.class);
        // Step one starts with the customer's registration address.
        assertEquals("深圳市南山区蛇口花园3栋201", text(one, R.id.areas));
        pickArea(one, 458, 0);
        // After a pick, only the area name shows; the detail is typed below.
        assertEquals("科技园社区", text(one, R.id.areas));
        ((EditText) one.findViewById(R.id.et_detailed_address)).setText("5栋101");
        click(one.findViewById(R.id.right_action));
        // Going on needs the packages from the backend, so the test waits for the next activity to
        // start.
        TestSupport.waitFor("the packages", () -> shadowOf(one).peekNextStartedActivity() != null);

        // 第一个运营商及其第一个套餐已选中；换成联通的第二个套餐
        ReportingTwoActivity two = open(one, ReportingTwoActivity.class);
        RecyclerView operators = two.findViewById(R.id.operators);
        RecyclerView packages = two.findViewById(R.id.operators_package);
        // Step two shows the picked area joined with the entered detail.
        assertEquals("科技园社区5栋101", text(two, R.id.address));
        assertTrue(checked(operators, 0, "中国电信"));
        assertTrue(checked(packages, 0, "电信100M包年"));
        assertEquals("100M", text(two, R.id.broadband_bandwidth));
        // Switching operator selects that operator's first package.
        click(row(operators, 1));
        assertTrue(checked(operators, 1, "中国联通"));
        assertTrue(checked(packages, 0, "联通100M包年"));
        click(row(packages, 1));
        assertTrue(checked(packages, 1, "联通300M包年"));
        // Bandwidth, price and introduction follow the selected package.
        assertEquals("300M", text(two, R.id.broadband_bandwidth));
        assertEquals("￥1500/12个月", text(two, R.id.broadband_price));
        assertEquals("300M光纤，含IPTV", text(two, R.id.packages_introduction));
        click(two.findViewById(R.id.right_action));

        ReportingThreeActivity three = open(two, ReportingThreeActivity.class);
        assertEquals("中国联通", text(three, R.id.operators));
        assertEquals("联通300M包年", text(three, R.id.packages));
        assertEquals("￥1500/12个月", text(three, R.id.price));
        ((EditText) three.findViewById(R.id.et_name)).setText("王五");
        ((EditText) three.findViewById(R.id.et_tel)).setText("13300000001");
        click(three.findViewById(R.id.btn_submit));
        // Cancelling the dialog still saves the order, unpaid, and opens the success page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        TestSupport.waitFor("the order", () -> shadowOf(three).peekNextStartedActivity() != null);

        BroadbandSuccessActivity success = open(three, BroadbandSuccessActivity.class);
        // The success page fills its rows from the order after a request, so the test waits for
        // the address.
        TestSupport.waitFor("the order's rows", () -> text(success, R.id.tv_address).length() > 0);
        assertEquals("宽带报装申请成功", text(success, R.id.apply_state));
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_title).getVisibility());
        assertEquals("深圳市南山区科技园社区5栋101", text(success, R.id.tv_address));
        assertEquals("中国联通", text(success, R.id.tv_operators));
        assertEquals("联通300M包年", text(success, R.id.tv_packages));
        assertEquals("￥1500/12个月", text(success, R.id.tv_price));
        assertEquals("王五", text(success, R.id.tv_contact_name));
        assertEquals("13300000001", text(success, R.id.contact_tel));
        assertEquals("待付款", text(success, R.id.tv_pay_status));
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_pay_status).getVisibility());
        JsonObject order = backend.table("orders").get(0).getAsJsonObject();
        assertEquals("KD", order.get("otype").getAsString());
        // An order saved without paying has type 0; pay now gives type 1.
        assertEquals(0, order.get("type").getAsInt());
        // The saved order records the package picked in step two.
        assertEquals("bb-cu-300", order.getAsJsonObject("broadband").get("uuid").getAsString());

        // 返回：报装的各页都关闭，重新打开宽带入口
        success.onBackPressed();
        // Idling the main looper runs the work posted by the back press before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BroadbandActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // Back from the success page finishes every sign-up page and the old entry, and starts
        // BroadbandActivity anew.
        for (Activity a : new Activity[]{entry, one, two, three, success}) {
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void detailedAddressIsCheckedAndAnAreaWithoutPackagesGetsTheToast() {
        Backend backend = TestSupport.backend();
        // Moving the customer to area-xmh gives step one an area for which the backend has no
        // packages.
        Backend.find(backend.table("customers"), "uuid", "c-1001").addProperty("areaUuid", "area-xmh");
        TestSupport.loginAs("c-1001");
        ReportingOneActivity one = Robolectric.buildActivity(ReportingOneActivity.class).setup().get();
        click(one.findViewById(R.id.right_action));
        // An empty detail is refused before any request.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        EditText address = one.findViewById(R.id.et_detailed_address);
        address.setText("5栋#101");
        // The toast comes on typing, and the next tap still reports no detail, so text with a
        // special character is not taken as an address.
        assertEquals("详细地址不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        click(one.findViewById(R.id.right_action));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        address.setText("5栋101");
        // Resetting lets the poll see only the toast caused by this tap.
        ShadowToast.reset();
        click(one.findViewById(R.id.right_action));
        TestSupport.waitFor("the answer", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("该区域暂不支持宽带报装", ShadowToast.getTextOfLatestToast());
        // Without packages no step two is started.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void contactNameAndPhoneAreCheckedWithTheChinaMobileSecondNumber() {
        Backend backend = TestSupport.backend();
        TestSupport.loginAs("c-1001");
        // Package index 2 with the operator that needs its own phone numbers.
        ReportingThreeActivity three = three(backend, "中国移动", 2);
        click(three.findViewById(R.id.btn_submit));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        EditText tel = three.findViewById(R.id.et_tel);
        // An 11-digit number outside the accepted formats is refused as soon as it is typed and
        // again on submit.
        tel.setText("12345678901");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        click(three.findViewById(R.id.btn_submit));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // 中国移动宽带要移动号码：另一家的号码打开第二个号码行
        tel.setText("13300000001");
        assertEquals("办理中国移动宽带需填写中国移动手机号码", ShadowToast.getTextOfLatestToast());
        // A number from another operator keeps going but shows a second number row for this
        // operator's number.
        assertEquals(View.VISIBLE, three.findViewById(R.id.phone).getVisibility());
        EditText phone = three.findViewById(R.id.et_phone);
        phone.setText("13300000002");
        // The second number must belong to this operator; until then submit still reports a bad
        // format.
        assertEquals("请输入正确的中国移动手机号码", ShadowToast.getTextOfLatestToast());
        click(three.findViewById(R.id.btn_submit));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");

        click(three.findViewById(R.id.btn_submit));
        // With both numbers valid, the next check is the contact name.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) three.findViewById(R.id.et_name)).setText("王");
        click(three.findViewById(R.id.btn_submit));
        // A one-character name is refused, and no order dialog opens.
        assertEquals("联系人姓名格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BroadbandOrderDialog);
        ((EditText) three.findViewById(R.id.et_name)).setText("王五");
        click(three.findViewById(R.id.btn_submit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BroadbandOrderDialog);
    }

    @Test
    public void payNowOrdersAndReachesThePaymentPlatform() {
        Backend backend = TestSupport.backend();
        // Clearing the payment record means only this test's calls are seen.
        TestSupport.payment().clear();
        TestSupport.loginAs("c-1001");
        ReportingThreeActivity three = three(backend, "中国电信", 0);
        ((EditText) three.findViewById(R.id.et_name)).setText("王五");
        ((EditText) three.findViewById(R.id.et_tel)).setText("13300000001");
        click(three.findViewById(R.id.btn_submit));
        BroadbandOrderDialog dialog = (BroadbandOrderDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        // Confirming closes the dialog and places a pay-now order.
        assertFalse(dialog.isShowing());

        // 支付平台的答复验不过签名(计费替身)，应用照它的代码提示
        TestSupport.answered("accountInfo/checkPayPassword.do");
        JsonObject order = backend.table("orders").get(0).getAsJsonObject();
        assertEquals(1, order.get("type").getAsInt());
        // The pay amount is the price of package index 0.
        assertEquals("960", order.get("payAmount").getAsString());
        assertEquals("13300000001", order.getAsJsonObject("address").get("contactsPhone").getAsString());
        // The payment answer fails, so the app stays on step three.
        assertNull(shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void anOperatorWithoutPackagesLeavesNoPackageSelected() {
        Backend backend = TestSupport.backend();
        BroadbandList list = new BroadbandList();
        // Builds step two's input by hand: the first operator with the first package from the
        // table, and a second operator with an empty list.
        list.setList(GsonUtils.parseList("[{\"name\": \"中国电信\", \"broadbands\": [" + backend.table("broadbands").get(0)
                + "]}, {\"name\": \"中国移动\", \"broadbands\": []}]", BroadbandBean.class));
        ReportingTwoActivity two = Robolectric.buildActivity(ReportingTwoActivity.class,
                new Intent().putExtra("bund_broadband_operator_key", list)).setup().get();
        RecyclerView operators = two.findViewById(R.id.operators);
        RecyclerView packages = two.findViewById(R.id.operators_package);
        assertTrue(checked(packages, 0, "电信100M包年"));

        // 没有套餐的运营商：上一个运营商的套餐不再显示，下一步不打开
        click(row(operators, 1));
        assertTrue(checked(operators, 1, "中国移动"));
        // Picking the operator without packages empties the package list rather than keeping the
        // previous operator's packages.
        assertEquals(0, packages.getAdapter().getItemCount());
        assertEquals("", text(two, R.id.broadband_bandwidth));
        assertEquals("", text(two, R.id.broadband_price));
        click(two.findViewById(R.id.right_action));
        // With no package selected, next opens nothing.
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    /** Step three for c-1001's own area (蛇口花园, 3栋201) and the package at index i of broadband.json. */
    private static ReportingThreeActivity three(Backend backend, String operator, int i) {
        // Fills only what step three reads from its intent: the address, the operator name and the
        // package parsed from the broadbands table at index i.
        AddressBean address = new AddressBean();
        address.setArea("蛇口花园");
        address.setAreaUuid("area-shekou");
        address.setAddress("3栋201");
        BroadbandBean.Broadbands broadband = GsonUtils.parse(backend.table("broadbands").get(i).toString(), BroadbandBean.Broadbands.class);
        Intent intent = new Intent().putExtra("bund_address_key", address).putExtra("bund_broadband_operator_key", operator)
                .putExtra("bund_broadband_package_key", broadband);
        return Robolectric.buildActivity(ReportingThreeActivity.class, intent).setup().get();
    }

    /** Whether the radio button of the row is checked, after checking its text. */
    private static boolean checked(RecyclerView list, int position, String name) {
        // The text is asserted first, so a wrong row fails here rather than passing on its checked
        // state.
        RadioButton button = row(list, position).findViewById(R.id.button);
        assertEquals(name, button.getText().toString());
        return button.isChecked();
    }
}
