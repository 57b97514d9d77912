/*
 * Robolectric tests of PropertyManagementActivity with a logged-in customer. The header shows the
 * saved user's name and address, and the notice area fills from the newest enabled notice of the
 * customer's area. The services list holds ten entries. The first test checks a service tap that
 * only toasts and the link to fee records; the second moves a customer to an area with no notice
 * and checks the toast and the empty title.
 */
package com.syrenex.huilife.main;

import android.support.v7.widget.RecyclerView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.module.main.activity.FeePaymentRecordActivity;
import com.syrenex.huilife.module.main.activity.PropertyManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.backend;
import static com.syrenex.huilife.TestSupport.loginAs;
import static com.syrenex.huilife.TestSupport.text;
import static com.syrenex.huilife.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Property management. */
@RunWith(RobolectricTestRunner.class)
public class PropertyManagementTest {

    @Test
    public void showsUserLatestNoticeServicesAndFeeRecords() {
        backend();
        loginAs("c-1001");
        PropertyManagementActivity activity = Robolectric.buildActivity(PropertyManagementActivity.class).setup().get();
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("深圳市南山区蛇口花园3栋201", text(activity, R.id.tv_address));
        // the newest enabled notice of the user's area
        waitFor("the notice", () -> !text(activity, R.id.tv_notice_title).isEmpty());
        assertEquals("电梯保养", text(activity, R.id.tv_notice_title));
        assertEquals("3栋、5栋电梯6月12日保养，请走楼梯。", text(activity, R.id.tv_notice_content));
        assertEquals("2024-06-11", text(activity, R.id.tv_notice_date));

        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The entry at position 1 answers with a toast rather than starting a screen.
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.getChildAt(1).performClick();
        assertEquals("业务洽谈中，敬请期待", ShadowToast.getTextOfLatestToast());

        // The title bar's right action opens the fee payment record screen.
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(FeePaymentRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void areaWithoutNoticeToastsTheAnswer() {
        // The area is changed before loginAs, so the customer row used for the login already
        // carries it. No notice exists for that area in the backend data.
        Backend.find(backend().table("customers"), "uuid", "c-1002").addProperty("areaUuid", "area-xmh");
        loginAs("c-1002");
        PropertyManagementActivity activity = Robolectric.buildActivity(PropertyManagementActivity.class).setup().get();
        // The empty answer arrives asynchronously, so the test waits for any toast. The notice
        // title must stay empty.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无通知", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_notice_title));
    }
}
