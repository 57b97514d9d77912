/*
 * Robolectric test of broadband orders as shown in the orders tab. It creates a package sign-up
 * and a fault report (type 6) for c-1001 through ApiRequests and keeps the returned order ids. It
 * then opens list 2 of the orders tab and checks the rows newest first. Tapping each row must open
 * BroabandOrderActivity with the fields that fit its kind. Package details appear only for the
 * sign-up, and the identity fields and hidden package section appear for the fault report.
 */
package com.syrenex.huilife.broadband;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.bean.request.BroadbandOrderRequestBean;
import com.syrenex.huilife.bean.request.BroadbandOtherOrderRequestBean;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.order.activity.BroabandOrderActivity;
import com.syrenex.huilife.store.StoreFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.open;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;

/** The broadband orders in the orders tab's "KD" list, each opening BroabandOrderActivity. */
@RunWith(RobolectricTestRunner.class)
public class BroadbandOrderTest {

    @Test
    public void ordersTabListsTheBroadbandOrdersAndOpensEach() {
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        BroadbandOrderRequestBean signUp = new BroadbandOrderRequestBean();
        signUp.setAreaUuid("area-shekou");
        signUp.setAddress("3栋201");
        signUp.setBroadbandUuid("bb-ct-100");
        signUp.setContactsName("王五");
        signUp.setContactsPhone("13300000001");
        // TestSupport.created runs the request with a callback and returns the id of the new
        // order.
        String first = TestSupport.created(cb -> ApiRequests.createBroadbandOrder(RuntimeEnvironment.getApplication(), signUp, cb));
        BroadbandOtherOrderRequestBean fault = new BroadbandOtherOrderRequestBean();
        fault.setType(6);
        fault.setIdType("身份证号");
        fault.setIdNumber("440300199001011234");
        fault.setOperator("中国电信");
        fault.setAreaUuid("area-shekou");
        fault.setAddress("3栋201");
        fault.setContactsName("王五");
        fault.setContactsPhone("13300000001");
        String second = TestSupport.created(cb -> ApiRequests.createOtherBroadband(RuntimeEnvironment.getApplication(), fault, cb));

        MainActivity main = StoreFlow.ordersTab();
        RecyclerView list = StoreFlow.ordersList(main, 2);
        // Two orders are created but three rows are expected, so the backend already holds one
        // more broadband order for this customer. Newest come first: the fault report is row 0 and
        // the sign-up is row 1.
        TestSupport.waitFor("the broadband orders", () -> list.getAdapter().getItemCount() == 3);
        // Row 0 must carry the fault report's id.
        assertEquals(second, text(list, 0, R.id.tv_order_id));
        assertEquals("待处理", text(list, 0, R.id.tv_order_state));
        assertEquals("待付款", text(list, 1, R.id.tv_order_state));

        click(row(list, 0));
        // open returns the activity that the tap started from main.
        BroabandOrderActivity other = open(main, BroabandOrderActivity.class);
        TestSupport.waitFor("the fault report", () -> text(other, R.id.tv_order_id).equals(second));
        // For these orders this field holds the service name, not a price.
        assertEquals("宽带报障", text(other, R.id.tv_order_price));
        assertEquals("待处理", text(other, R.id.tv_order_state));
        // The address joins city, district and area name with the detail entered at creation.
        assertEquals("深圳市南山区蛇口花园3栋201", text(other, R.id.tv_address));
        assertEquals("身份证号", text(other, R.id.tv_account_type));
        assertEquals("440300199001011234", text(other, R.id.tv_apply_account));
        // A fault report has no package, so the package section is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.ll_packages).getVisibility());

        // The same list is reused, so row 1 still refers to the sign-up order.
        click(row(list, 1));
        BroabandOrderActivity packageOrder = open(main, BroabandOrderActivity.class);
        TestSupport.waitFor("the sign-up", () -> text(packageOrder, R.id.tv_order_id).equals(first));
        assertEquals("宽带报装", text(packageOrder, R.id.tv_order_price));
        assertEquals("电信100M包年", text(packageOrder, R.id.tv_packages));
        assertEquals("100M", text(packageOrder, R.id.tv_bandwidth));
        // The price reads amount, then period in months, following the package chosen at sign-up.
        assertEquals("￥960/12个月", text(packageOrder, R.id.tv_price));
        assertEquals("待付款", text(packageOrder, R.id.tv_pay_status));
        assertEquals("王五", text(packageOrder, R.id.tv_contact_name));
        // The newspaper account row is hidden for a package order.
        assertEquals(View.GONE, packageOrder.findViewById(R.id.ll_newspaper_account).getVisibility());
    }
}
