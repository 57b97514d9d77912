/*
 * Robolectric tests of NeighboursActivity. A tag strip in the header filters the event list, and
 * each event's button either opens ApplyNeighboursDialog or cancels an application already made. A
 * later page that comes back empty must not clear what is loaded. Tests change the backend's JSON
 * tables for events, applies and tags before or during a run, and wait on the adapter's items
 * because loading is asynchronous. addCopies also serves MyNeighboursTest for paging.
 */
package com.syrenex.huilife.neighbours;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.module.neighbours.activity.MyNeighboursActivity;
import com.syrenex.huilife.module.neighbours.activity.NeighboursActivity;
import com.syrenex.huilife.module.neighbours.adapter.NeighboursAdapter;
import com.syrenex.huilife.module.neighbours.dialog.ApplyNeighboursDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The events by tag; apply for places within those left, then cancel. */
@RunWith(RobolectricTestRunner.class)
public class NeighboursTest {

    @Test
    public void applyForTwoPlacesUnderATagThenCancel() {
        JsonArray applies = TestSupport.backend().table("neighbourApplies");
        TestSupport.loginAs("c-1002");
        NeighboursActivity activity = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        NeighboursAdapter adapter = (NeighboursAdapter) list.getAdapter();
        // Before any tag is chosen, the list holds both events.
        TestSupport.waitFor("all events", () -> adapter.getItems().size() == 2);

        // 标签“美食”下只有张三的百家宴（6 个名额）
        row(activity.findViewById(R.id.recycler_view_header), 2).performClick();
        // The chosen tag shows its chip with a width above zero, and the list reloads with only
        // that tag's event.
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
        // Seven is more than the six places left, so confirming is refused with a toast and the
        // dialog stays open; two is then accepted.
        places.setText("7");
        dialog.findViewById(R.id.btn_confirm_apply).performClick();
        assertEquals("报名人数不能超过可报名人数", ShadowToast.getTextOfLatestToast());
        places.setText("2");
        dialog.findViewById(R.id.btn_confirm_apply).performClick();
        // The dialog closes only once the application is saved, so waiting for it marks the end of
        // the request.
        TestSupport.waitFor("the application", () -> !dialog.isShowing());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名（已报名2", apply.getText().toString());
        // The new application is appended after the one already in neighbourApplies, so it sits at
        // index 1 with the event id and the place count.
        JsonObject application = applies.get(1).getAsJsonObject();
        assertEquals("n-2", application.get("nid").getAsString());
        assertEquals(2, application.get("count").getAsInt());

        // 已报名的按钮取消报名，之后又能报名
        apply.performClick();
        // Cancelling removes the application from the table, leaving only the earlier one, and the
        // button text then resets.
        TestSupport.waitFor("the cancel", () -> applies.size() == 1);
        TestSupport.waitFor("the button", () -> apply.getText().toString().equals("我要报名（已报名0"));
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        // Applying again opens a new dialog instance while the earlier one stays closed.
        apply.performClick();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tagWithoutColourShownInTheStripTheListAndMyNeighbours() {
        Backend backend = TestSupport.backend();
        // Removing css leaves the sport tag with no colour. Its name must still show in the strip,
        // in the list and in both tabs of my neighbours.
        Backend.find(backend.table("neighbourTags"), "id", "tag-sport").remove("css");
        TestSupport.loginAs("c-1002");
        NeighboursActivity activity = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor("all events", () -> ((NeighboursAdapter) list.getAdapter()).getItems().size() == 2);
        assertEquals("运动", text(activity.findViewById(R.id.recycler_view_header), 1, R.id.tv_tag_name));
        assertEquals("运动", text(list, 1, R.id.tv_tag_name));

        // 我的邻里：我发布的夜跑、我报名的羽毛球都是“运动”
        activity.findViewById(R.id.right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_neighbours).performClick();
        MyNeighboursActivity mine = TestSupport.open(activity, MyNeighboursActivity.class);
        // The applications tab is clicked before the loop reads the list of each fragment.
        TestSupport.click(mine.findViewById(R.id.btn_my_apply));
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = tab.getView().findViewById(R.id.recycler_view);
            TestSupport.waitFor("my events", () -> ((BaseRecyclerAdapter) rows.getAdapter()).getItems().size() == 1);
            assertEquals("运动", text(rows, 0, R.id.tv_tag_name));
        }
    }

    @Test
    public void emptyNextPageKeepsTheLoadedEvents() {
        JsonArray events = TestSupport.backend().table("neighbourEvents");
        // Nine copies plus the two events make eleven, one more than a first page of ten.
        addCopies(events, "n-2", 9);
        TestSupport.loginAs("c-1002");
        NeighboursActivity activity = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        NeighboursAdapter adapter = (NeighboursAdapter) list.getAdapter();
        TestSupport.waitFor("the first page", () -> adapter.getItems().size() == 10);

        // 第二页之前有一个活动被删掉，第二页是空的
        events.remove(events.size() - 1);
        // Removing the last copy leaves exactly ten, so the second page request returns nothing.
        // The large scroll reaches the end and asks for that page.
        list.scrollBy(0, 100000);
        // Row 10 is the footer after the ten items, and its second child holds the no-more-data
        // text.
        TestSupport.waitFor("the second page", () -> "没有更多数据了".equals(((TextView) ((ViewGroup) row(list, 10)).getChildAt(1)).getText().toString()));
        // An empty later page must not switch to the empty layout or drop the ten loaded events.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_refresh_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(10, adapter.getItems().size());
    }

    /** Adds count copies of the event with this id, each its own id and an older time than the last. */
    static void addCopies(JsonArray events, String id, int count) {
        // Copies come from the event found by id, and deepCopy leaves the original untouched. Copy
        // i gets the id id-i and a createTime that is i below a fixed value. For count 3 from n-2
        // this gives n-2-0, n-2-1 and n-2-2, each one below the last, so the copies have a strict
        // order. They are added at the end of the array, so removing the last element drops the
        // oldest copy.
        JsonObject event = Backend.find(events, "id", id);
        for (int i = 0; i < count; i++) {
            JsonObject copy = event.deepCopy();
            copy.addProperty("id", id + "-" + i);
            copy.addProperty("createTime", 1714000000000L - i);
            events.add(copy);
        }
    }
}
