/*
 * Robolectric tests of the address management screen for a logged-in customer. The backend's
 * address table is seeded first, and the screen loads it asynchronously, so each test polls for
 * the row count before asserting. The customer's registration address always shows at position 0,
 * marked as default and not swipeable, followed only by that customer's own rows. The right title
 * action switches delete mode: it opens every deletable row and blocks adding. A delete goes
 * through a confirm dialog and shrinks the same backend table. The second test checks that
 * recycled row views keep these rules.
 */
package com.syrenex.huilife.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.address.activity.AddressManageActivity;
import com.syrenex.huilife.widget.swipe.SwipeItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list, delete mode and delete with confirm. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    @Test
    public void registrationAddressFirstDeleteModeAndDeleteWithConfirm() {
        // This JsonArray is the backend's live table, so rows added here are what the screen loads
        // and what the delete later removes.
        JsonArray addresses = TestSupport.backend().table("addresses");
        addresses.add(address("a-1", "c-1001", "王五"));
        addresses.add(address("a-2", "c-1001", "赵六"));
        // a-3 belongs to another customer, so the expected count of 3 is the registration address
        // plus the two rows of c-1001.
        addresses.add(address("a-3", "c-1002", "钱七"));
        TestSupport.loginAs("c-1001");
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The adapter fills after the load returns, so the count is polled rather than asserted at
        // once.
        TestSupport.waitFor("the address list", () -> list.getAdapter().getItemCount() == 3);

        // 注册地址在前，标为默认，不能左滑；其后是本人添加的地址
        assertEquals("张三", text(list, 0, R.id.tv_name));
        // This text comes from the customer's registration record; every seeded row has the detail
        // 1栋101.
        assertEquals("广东省深圳市南山区蛇口花园3栋201", text(list, 0, R.id.tv_address));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.default_address).getVisibility());
        assertEquals("王五", text(list, 1, R.id.tv_name));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.default_address).getVisibility());
        // A positive height shows the delete button is laid out on a swipeable row.
        assertTrue(row(list, 1).findViewById(R.id.tv_delete).getHeight() > 0);

        // Tapping the registration row only toasts; it opens no edit page.
        row(list, 0).performClick();
        assertEquals("注册地址不能修改或删除", ShadowToast.getTextOfLatestToast());

        // 删除状态：可删除的行全部打开，标题按钮变为“完成”，不能新增
        activity.findViewById(R.id.right_action).performClick();
        assertEquals("完成", text(activity, R.id.tv_right));
        // Child 1 of a SwipeItemLayout is the sliding content, and a negative left means it is
        // shifted open to show the delete button; the registration row stays at 0.
        assertTrue(((SwipeItemLayout) row(list, 1)).getChildAt(1).getLeft() < 0);
        assertEquals(0, ((SwipeItemLayout) row(list, 0)).getChildAt(1).getLeft());
        activity.findViewById(R.id.btn_add_address).performClick();
        assertEquals("删除状态下不能新增地址", ShadowToast.getTextOfLatestToast());
        // No edit page is started while in delete mode.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        // The delete only happens after the dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor("the delete", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, addresses.size());
        // a-1 is gone and a-2 is now first; the other customer's a-3 is kept, so the table holds
        // 2.
        assertEquals("a-2", addresses.get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void aRowScrolledBackAsTheDefaultIsNotOpenedInDeleteMode() {
        JsonArray addresses = TestSupport.backend().table("addresses");
        // With 60 own rows plus the registration row (61 in all), the list cannot lay out every
        // row, so views get recycled while scrolling.
        for (int i = 1; i <= 60; i++) {
            addresses.add(address("a-" + i, "c-1001", "邻居" + i));
        }
        TestSupport.loginAs("c-1001");
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.waitFor("the address list", () -> list.getAdapter().getItemCount() == 61);
        // 滑到底再回到顶部：默认地址一行用的是回收来的可左滑的行
        TestSupport.layOut(list);
        // A layout pass is needed between scrolls, so that views scrolled out really get recycled
        // and rebound.
        list.scrollToPosition(60);
        TestSupport.layOut(list);
        list.scrollToPosition(0);
        TestSupport.layOut(list);

        activity.findViewById(R.id.right_action).performClick();
        assertEquals("张三", text(list, 0, R.id.tv_name));
        // The default row stays closed in delete mode, even though its view was recycled from a
        // swipeable row.
        assertEquals(0, ((SwipeItemLayout) row(list, 0)).getChildAt(1).getLeft());
        assertTrue(((SwipeItemLayout) row(list, 1)).getChildAt(1).getLeft() < 0);

        // 删除状态下再滑到底又回到顶部：回收来的打开的行成了默认地址，点它的“删除”不删别的地址
        list.scrollToPosition(60);
        TestSupport.layOut(list);
        list.scrollToPosition(0);
        TestSupport.layOut(list);
        assertEquals("张三", text(list, 0, R.id.tv_name));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // No confirm dialog appears, so tapping delete on the recycled default row deletes
        // nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Builds an address row of type 1 in area-kjy with a fixed detail and phone; only the uuid,
     * the owner and the contact name vary.
     */
    private static JsonObject address(String uuid, String customer, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("uuid", uuid);
        a.addProperty("customerUuid", customer);
        a.addProperty("type", 1);
        a.addProperty("areaUuid", "area-kjy");
        a.addProperty("address", "1栋101");
        a.addProperty("contactsName", name);
        a.addProperty("contactsPhone", "13912345678");
        return a;
    }
}
