/*
 * Drives AddressEditActivity in its three modes, chosen by the bund_edit_or_add_key extra: 1 adds,
 * 2 updates, and no extra gives 0, which only picks an area and detail and returns them in
 * bund_address_key. Adding and editing start from AddressManageActivity. Its controller is paused
 * and stopped while the edit screen is up, then restarted so the list reloads from the live
 * addresses table. The second test checks the input checks, some shown as the text changes and
 * some on submit.
 */
package com.syrenex.huilife.address;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.module.address.activity.AddressEditActivity;
import com.syrenex.huilife.module.address.activity.AddressManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.pickArea;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, update and pick-for-caller (AddressEditActivity modes 1, 2, 0). */
@RunWith(RobolectricTestRunner.class)
public class AddressEditTest {

    @Test
    public void addTwoAddressesThenEditOneFromTheList() {
        // The live table of the stub backend: rows the app adds or updates appear here directly.
        JsonArray addresses = TestSupport.backend().table("addresses");
        TestSupport.loginAs("c-1001");
        ActivityController<AddressManageActivity> controller = Robolectric.buildActivity(AddressManageActivity.class).setup();
        AddressManageActivity manage = controller.get();
        RecyclerView list = manage.findViewById(R.id.recycler);
        // The list shows one item more than the table has rows: 1 item with no rows, 3 items with
        // two rows.
        TestSupport.waitFor("the address list", () -> list.getAdapter().getItemCount() == 1);

        add(controller, "王五", "13912345678", 0, "1栋101");
        add(controller, "赵六", "13712345678", 2, "2栋202");
        TestSupport.waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(2, addresses.size());
        // Area row 0 in the picker gives area-kjy.
        JsonObject first = addresses.get(0).getAsJsonObject();
        assertEquals("area-kjy", first.get("areaUuid").getAsString());
        assertEquals("王五", first.get("contactsName").getAsString());

        // 点第二行编辑：带着地址进入，区域不变时发送 "old"，保留原区域
        row(list, 1).performClick();
        // Row 1 of the list is the first address, addresses[0], because position 0 is the extra
        // item.
        Intent intent = shadowOf(manage).getNextStartedActivity();
        // Mode 2 means update.
        assertEquals(2, intent.getIntExtra("bund_edit_or_add_key", -1));
        // Pausing and stopping the list mirrors leaving it for the edit screen; restarting it
        // afterwards makes it reload.
        controller.pause().stop();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        assertEquals("科技园社区", text(edit, R.id.tv_areas));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小五");
        edit.findViewById(R.id.right_action).performClick();
        TestSupport.waitFor("the update", edit::isFinishing);
        assertEquals("王小五", first.get("contactsName").getAsString());
        // Area and detail keep their old values when only the name changes.
        assertEquals("area-kjy", first.get("areaUuid").getAsString());
        assertEquals("1栋101", first.get("address").getAsString());
        controller.restart().resume();
        TestSupport.waitFor("the edited row", () -> list.findViewHolderForAdapterPosition(1) != null
                && "王小五".equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name)));
    }

    /** Opens the add screen from the list, fills it, picks the area at the given row, submits, returns to the list. */
    private static void add(ActivityController<AddressManageActivity> controller, String name, String phone, int areaRow, String detail) {
        controller.get().findViewById(R.id.btn_add_address).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The list is paused and stopped while the edit screen is built from the captured intent,
        // as a real screen change would do.
        controller.pause().stop();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_detailed_address)).setText(detail);
        // The area row decides the saved areaUuid: row 0 gives area-kjy, and row 3 gives
        // area-zjxc.
        pickArea(edit, 457, areaRow);
        edit.findViewById(R.id.right_action).performClick();
        TestSupport.waitFor("the add", edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Restarting the list triggers its reload, which the caller's list wait counts on.
        controller.restart().resume();
    }

    @Test
    public void checksRefuseWrongEntriesAndPickModeReturnsTheArea() {
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        AddressEditActivity add = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("bund_edit_or_add_key", 1)).setup().get();
        // Submitting an empty form reports the contact name first.
        add.findViewById(R.id.right_action).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("12345678901");
        // The phone format is checked as the text changes, with no submit needed, so 12345678901
        // is refused.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
        add.findViewById(R.id.right_action).performClick();
        // With a name and a valid phone, the area is asked for next, and the screen stays open.
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // 模式0：只要区域和详细地址，结果放在 "bund_address_key"
        AddressEditActivity pick = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        // The contact name row is hidden in mode 0.
        assertEquals(android.view.View.GONE, pick.findViewById(R.id.name).getVisibility());
        ((EditText) pick.findViewById(R.id.et_detailed_address)).setText("3栋#201");
        // The # is refused as the text changes.
        assertEquals("详细地址不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.right_action).performClick();
        // Submitting then asks for the detail, so the refused text was not kept as one.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) pick.findViewById(R.id.et_detailed_address)).setText("3栋201");
        pickArea(pick, 457, 3);
        pick.findViewById(R.id.right_action).performClick();
        assertTrue(pick.isFinishing());
        AddressBean bean = (AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("bund_address_key");
        assertEquals("珠江新城", bean.getArea());
        assertEquals("area-zjxc", bean.getAreaUuid());
        assertEquals("3栋201", bean.getAddress());
        // The contact name stays null, since mode 0 hides that field.
        assertNull(bean.getContactsName());
    }
}
