package com.syrenex.huilife.broadband;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.request.BroadbandOrderRequestBean;
import com.syrenex.huilife.bean.request.BroadbandOtherOrderRequestBean;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.order.activity.BroabandOrderActivity;
import com.syrenex.huilife.module.order.fragment.OrderVpFragment;
import com.syrenex.huilife.store.StoreFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import static com.syrenex.huilife.broadband.SignUpTest.open;
import static com.syrenex.huilife.broadband.SignUpTest.text;
import static com.syrenex.huilife.store.StoreFlow.click;
import static com.syrenex.huilife.store.StoreFlow.row;
import static org.junit.Assert.assertEquals;

/** Job 32: the broadband orders in the orders tab's "KD" list, each opening BroabandOrderActivity. */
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
        String first = created(cb -> ApiRequests.createBroadbandOrder(RuntimeEnvironment.getApplication(), signUp, cb));
        BroadbandOtherOrderRequestBean fault = new BroadbandOtherOrderRequestBean();
        fault.setType(6);
        fault.setIdType("身份证号");
        fault.setIdNumber("440300199001011234");
        fault.setOperator("中国电信");
        fault.setAreaUuid("area-shekou");
        fault.setAddress("3栋201");
        fault.setContactsName("王五");
        fault.setContactsPhone("13300000001");
        String second = created(cb -> ApiRequests.createOtherBroadband(RuntimeEnvironment.getApplication(), fault, cb));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.navFragment.shopTab);
        RecyclerView list = broadbandList(main);
        TestSupport.waitFor("the broadband orders", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(second, StoreFlow.text(list, 0, R.id.tv_order_id));
        assertEquals("待处理", StoreFlow.text(list, 0, R.id.tv_order_state));
        assertEquals("待付款", StoreFlow.text(list, 1, R.id.tv_order_state));

        click(row(list, 0));
        BroabandOrderActivity other = open(main, BroabandOrderActivity.class);
        TestSupport.waitFor("the fault report", () -> text(other, R.id.tv_order_id).equals(second));
        assertEquals("宽带报障", text(other, R.id.tv_order_price));
        assertEquals("待处理", text(other, R.id.tv_order_state));
        assertEquals("深圳市南山区蛇口花园3栋201", text(other, R.id.tv_address));
        assertEquals("身份证号", text(other, R.id.tv_account_type));
        assertEquals("440300199001011234", text(other, R.id.tv_apply_account));
        assertEquals(View.GONE, other.findViewById(R.id.ll_packages).getVisibility());

        click(row(list, 1));
        BroabandOrderActivity package0 = open(main, BroabandOrderActivity.class);
        TestSupport.waitFor("the sign-up", () -> text(package0, R.id.tv_order_id).equals(first));
        assertEquals("宽带报装", text(package0, R.id.tv_order_price));
        assertEquals("电信100M包年", text(package0, R.id.tv_packages));
        assertEquals("100M", text(package0, R.id.tv_bandwidth));
        assertEquals("￥960/12个月", text(package0, R.id.tv_price));
        assertEquals("待付款", text(package0, R.id.tv_pay_status));
        assertEquals("王五", text(package0, R.id.tv_contact_name));
        assertEquals(View.GONE, package0.findViewById(R.id.ll_newspaper_account).getVisibility());
    }

    /** Sends a create call with a callback that keeps the answer's uuid; returns it. */
    private static String created(Consumer<ResultCallback> call) {
        String[] uuid = new String[1];
        call.accept(new ResultCallback() {
            @Override
            protected void onSuccess2(String info, String msg) {
                uuid[0] = JsonParser.parseString(info).getAsJsonObject().get("uuid").getAsString();
            }

            @Override
            protected void onFailure(int state, String error) {
            }
        });
        TestSupport.waitFor("the order", () -> uuid[0] != null);
        return uuid[0];
    }

    private static RecyclerView broadbandList(MainActivity main) {
        for (Fragment page : main.navFragment.shopTab.getFragment().getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt(OrderVpFragment.EXTRA_TYPE) == 2) {
                return page.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no broadband page");
    }
}
