/*
 * Robolectric tests of the non-sign-up broadband services. The change() helper logs in, opens
 * BroadbandActivity and waits until the tapped button shows the name from the broadband services
 * dictionary. It then opens BroadbandChangeActivity, whose form fill() completes through
 * dictionary dialogs and the area picker. Submitting validates in order and, on success, swaps the
 * form panel for a result panel. It also saves an order of otype KD whose type matches the
 * service.
 */
package com.syrenex.huilife.broadband;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.broadband.activity.BroadbandActivity;
import com.syrenex.huilife.module.broadband.activity.BroadbandChangeActivity;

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
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;

/** The other services (types 2-6, named by the kdyw dictionary) from the broadband entry through BroadbandChangeActivity to their result. */
@RunWith(RobolectricTestRunner.class)
public class OtherServicesTest {

    @Test
    public void renewalIsCheckedAndShowsItsResult() {
        Backend backend = TestSupport.backend();
        // Renaming the kdyw-2 entry proves the button label and the page title are read from the
        // dictionary.
        Backend.find(backend.table("broadbandServices"), "uuid", "kdyw-2").addProperty("name", "续费办理");
        BroadbandChangeActivity change = change(R.id.btn_broadband_renew, "续费办理");
        assertEquals("续费办理", text(change, R.id.tv_title));
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_title).getVisibility());
        click(change.findViewById(R.id.btn_submit));
        // With nothing filled, the first check that fails is the account type.
        assertEquals("请选择账号类型", ShadowToast.getTextOfLatestToast());
        // Type index 0 of the account dictionary is the broadband account.
        fill(change, 0);
        assertEquals("宽带账号", text(change, R.id.btn_select_account));
        assertEquals("中国电信", text(change, R.id.btn_select_operators));
        assertEquals("蛇口花园", text(change, R.id.areas));
        ((EditText) change.findViewById(R.id.et_contact_tel)).setText("1330000000");
        click(change.findViewById(R.id.btn_submit));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_contact_tel)).setText("13300000001");
        click(change.findViewById(R.id.btn_submit));

        // The result panel appears only after the request returns, so it is polled.
        TestSupport.waitFor("the result", () -> change.findViewById(R.id.second).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, change.findViewById(R.id.first).getVisibility());
        assertEquals("续费办理申请成功", text(change, R.id.apply_state));
        // The address joins city, district and the picked area with the entered detail.
        assertEquals("深圳市南山区蛇口花园5栋101", text(change, R.id.newspaper_address));
        assertEquals("中国电信", text(change, R.id.operators));
        assertEquals("宽带账号", text(change, R.id.account_id));
        assertEquals("0755001234", text(change, R.id.apply_account));
        assertEquals("王五", text(change, R.id.contact_name));
        assertEquals("13300000001", text(change, R.id.contact_tel));
        JsonObject order = backend.table("orders").get(0).getAsJsonObject();
        assertEquals("KD", order.get("otype").getAsString());
        // The renewal is saved as type 2, matching its kdyw-2 entry.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("c-1001", order.get("customerUuid").getAsString());
    }

    @Test
    public void faultReportWithAnIdNumberShowsItsResult() {
        Backend backend = TestSupport.backend();
        BroadbandChangeActivity change = change(R.id.btn_broadband_fault, "宽带报障");
        assertEquals("宽带报障", text(change, R.id.tv_title));
        // Type index 1 of the account dictionary is the ID number.
        fill(change, 1);
        click(change.findViewById(R.id.btn_submit));
        TestSupport.waitFor("the result", () -> change.findViewById(R.id.second).getVisibility() == View.VISIBLE);
        assertEquals("宽带报障申请成功", text(change, R.id.apply_state));
        assertEquals("身份证号", text(change, R.id.account_id));
        // The fault report is saved as type 6.
        assertEquals(6, backend.table("orders").get(0).getAsJsonObject().get("type").getAsInt());
    }

    /** c-1001 logged in opens the broadband entry and taps the service's button, named by the kdyw dictionary. */
    private static BroadbandChangeActivity change(int button, String name) {
        TestSupport.loginAs("c-1001");
        BroadbandActivity entry = Robolectric.buildActivity(BroadbandActivity.class).setup().get();
        // The names arrive asynchronously, so tapping earlier could open the service before its
        // name is known.
        TestSupport.waitFor("the service names", () -> name.equals(text(entry, button)));
        click(entry.findViewById(button));
        return open(entry, BroadbandChangeActivity.class);
    }

    /** Fills the form: the account type at idType of its dictionary, 中国电信, 蛇口花园 5栋101, 王五 13300000001. */
    private static void fill(BroadbandChangeActivity change, int idType) {
        // Account type first, then account number, operator, area, detail and contact, all of
        // which the submit checks need.
        pick(change, R.id.btn_select_account, idType);
        ((EditText) change.findViewById(R.id.et_account)).setText("0755001234");
        pick(change, R.id.btn_select_operators, 0);
        // Picks the second area the picker shows, which the assertions expect to be 蛇口花园.
        pickArea(change, 458, 1);
        ((EditText) change.findViewById(R.id.et_detailed_address)).setText("5栋101");
        ((EditText) change.findViewById(R.id.et_contact_name)).setText("王五");
        ((EditText) change.findViewById(R.id.et_contact_tel)).setText("13300000001");
    }

    /** Taps the dictionary button and picks the item at the position of the list it shows. */
    private static void pick(BroadbandChangeActivity change, int button, int position) {
        // Clearing the record makes getLatestDialog return only the dialog this tap opens, not one
        // from an earlier pick.
        ShadowDialog.reset();
        click(change.findViewById(button));
        TestSupport.waitFor("the dictionary", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the position matters to the list's item listener here, so a null view and id 0 are
        // passed.
        dialog.getListView().performItemClick(null, position, 0);
    }
}
