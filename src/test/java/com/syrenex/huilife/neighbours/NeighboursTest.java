package com.syrenex.huilife.neighbours;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.neighbours.activity.NeighboursActivity;
import com.syrenex.huilife.module.neighbours.adapter.NeighboursAdapter;
import com.syrenex.huilife.module.neighbours.dialog.ApplyNeighboursDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Job 45: the events by tag; apply for places within those left, then cancel. */
@RunWith(RobolectricTestRunner.class)
public class NeighboursTest {

    @Test
    public void applyForTwoPlacesUnderATagThenCancel() {
        JsonArray applies = TestSupport.backend().table("neighbourApplies");
        TestSupport.loginAs("c-1002");
        NeighboursActivity activity = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        NeighboursAdapter adapter = (NeighboursAdapter) list.getAdapter();
        TestSupport.waitFor("all events", () -> adapter.getItems().size() == 2);

        // 标签“美食”下只有张三的百家宴（6 个名额）
        row(activity.findViewById(R.id.recycler_view_header), 2).performClick();
        assertTrue("the tag's chip", row(activity.findViewById(R.id.recycler_view_header), 2).findViewById(R.id.round_corner_view).getWidth() > 0);
        TestSupport.waitFor("the food events", () -> adapter.getItems().size() == 1);
        View event = row(list, 0);
        assertEquals("小区百家宴", text(event, R.id.tv_theme));
        assertEquals("美食", text(event, R.id.tv_tag_name));
        Button apply = event.findViewById(R.id.btn_apply);
        assertEquals("我要报名（已报名0", apply.getText().toString());

        apply.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApplyNeighboursDialog);
        EditText places = dialog.findViewById(R.id.et_number_of_people);
        places.setText("7");
        dialog.findViewById(R.id.btn_confirm_apply).performClick();
        assertEquals("报名人数不能超过可报名人数", ShadowToast.getTextOfLatestToast());
        places.setText("2");
        dialog.findViewById(R.id.btn_confirm_apply).performClick();
        TestSupport.waitFor("the application", () -> !dialog.isShowing());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名（已报名2", apply.getText().toString());
        JsonObject application = applies.get(1).getAsJsonObject();
        assertEquals("n-2", application.get("nid").getAsString());
        assertEquals(2, application.get("count").getAsInt());

        // 已报名的按钮取消报名，之后又能报名
        apply.performClick();
        TestSupport.waitFor("the cancel", () -> applies.size() == 1);
        TestSupport.waitFor("the button", () -> apply.getText().toString().equals("我要报名（已报名0"));
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        apply.performClick();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dialog.isShowing());
    }
}
