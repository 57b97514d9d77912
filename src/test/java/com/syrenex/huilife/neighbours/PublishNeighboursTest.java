/*
 * Drives the neighbours event screens against fresh backend data under Robolectric. One test
 * publishes an event from the list through the publish form and the tag picker, then checks that
 * the list refreshes with it first and that a second customer finds it under its tag. The other
 * test walks the publish form's checks in the order they refuse. Activities do not really start
 * each other here: each step reads the intent the shadow recorded, builds the next activity from
 * it, and hands results back with receiveResult. Backend calls finish asynchronously, so every
 * read after a load waits with TestSupport.waitFor.
 */
package com.syrenex.huilife.neighbours;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.neighbours.activity.NeighboursActivity;
import com.syrenex.huilife.module.neighbours.activity.PublishNeighboursActivity;
import com.syrenex.huilife.module.neighbours.activity.SelectNeighboursTagActivity;
import com.syrenex.huilife.module.neighbours.adapter.NeighboursAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.pickWheels;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Publish an event from the list's more menu, with the tag picked on its screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishNeighboursTest {

    /**
     * Next calendar year, so every start time picked with it lies in the future whenever the suite
     * runs; YEAR - 2 gives a start in the past.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void publishedEventListedAndFoundUnderItsTagByNeighbour() {
        // Fresh backend data: the list below expects exactly two events before anything is
        // published.
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        NeighboursActivity list = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        NeighboursAdapter adapter = (NeighboursAdapter) rows.getAdapter();
        TestSupport.waitFor("the events", () -> adapter.getItems().size() == 2);

        // The more button opens a dialog whose publish entry starts the form for a result;
        // toPublish is kept both to build the form and, later, to hand its result back to the
        // list.
        list.findViewById(R.id.right_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish_neighbours).performClick();
        ShadowActivity.IntentForResult toPublish = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, toPublish.requestCode);
        PublishNeighboursActivity publish = Robolectric.buildActivity(PublishNeighboursActivity.class, toPublish.intent).setup().get();
        // The location line is already filled when the form is set up, before anything is typed.
        assertEquals("深圳市南山区蛇口花园3栋201", text(publish, R.id.tv_location));

        publish.<EditText>findViewById(R.id.et_activity_theme).setText("周日亲子手工");
        // Start 9:30 and end 11:00 on the same day, so the end-after-start check passes.
        pickTime(publish.findViewById(R.id.rl_activity_start_time), YEAR, 6, 7, 9, 30);
        pickTime(publish.findViewById(R.id.rl_activity_end_time), YEAR, 6, 7, 11, 0);
        publish.<EditText>findViewById(R.id.et_activity_number_of_people).setText("3");
        publish.<EditText>findViewById(R.id.et_activity_content).setText("一起做风筝");

        // 标签页：点一行带回标签 id 和名字
        click(publish.findViewById(R.id.rl_select_activity_label));
        // The tag picker is started for a result too; its recorded intent is needed to deliver the
        // pick back to the form.
        ShadowActivity.IntentForResult toTags = shadowOf(publish).getNextStartedActivityForResult();
        SelectNeighboursTagActivity tags = Robolectric.buildActivity(SelectNeighboursTagActivity.class, toTags.intent).setup().get();
        RecyclerView tagRows = tags.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the tags", () -> tagRows.getAdapter().getItemCount() == 3);
        // Row 2 of the three tags is tag-kids; clicking it ends the picker with result code 100
        // and the id in EXTRA_TAG_ID.
        row(tagRows, 2).performClick();
        assertEquals(100, shadowOf(tags).getResultCode());
        Intent picked = shadowOf(tags).getResultIntent();
        assertEquals("tag-kids", picked.getStringExtra("EXTRA_TAG_ID"));
        // The form shows the tag name only after this result is delivered by hand.
        shadowOf(publish).receiveResult(toTags.intent, 100, picked);
        assertEquals("亲子", text(publish, R.id.tv_select_activity_label));

        publish.findViewById(R.id.right_action).performClick();
        // Publishing is asynchronous: the form finishes only after the backend accepts, then
        // toasts and sets result code 100.
        TestSupport.waitFor("the publish", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(publish).getResultCode());

        // 回到列表后刷新，新活动在最前
        shadowOf(list).receiveResult(toPublish.intent, 100, null);
        TestSupport.waitFor("the refreshed list", () -> adapter.getItems().size() == 3);
        View first = row(rows, 0);
        assertEquals("周日亲子手工", text(first, R.id.tv_theme));
        // Start and end share a day, so the range shows the same date twice,
        // YEAR-06-07~YEAR-06-07; the hours are not shown.
        assertEquals(YEAR + "-06-07~" + YEAR + "-06-07", text(first, R.id.tv_time));
        assertEquals("3", text(first, R.id.tv_activity_number_of_people));
        assertEquals("亲子", text(first, R.id.tv_tag_name));

        // 另一位邻居在“亲子”标签下看到它
        TestSupport.loginAs("c-1002");
        NeighboursActivity other = Robolectric.buildActivity(NeighboursActivity.class).setup().get();
        RecyclerView otherRows = other.findViewById(R.id.recycler_view);
        RecyclerView strip = other.findViewById(R.id.recycler_view_header);
        NeighboursAdapter otherAdapter = (NeighboursAdapter) otherRows.getAdapter();
        TestSupport.waitFor("all events", () -> otherAdapter.getItems().size() == 3);
        // Row 3 of the header strip filters to the kids tag, leaving only the event just
        // published.
        row(strip, 3).performClick();
        TestSupport.waitFor("the kids' events", () -> otherAdapter.getItems().size() == 1);
        assertEquals("周日亲子手工", text(row(otherRows, 0), R.id.tv_theme));
        // Nobody has signed up yet, so the count on the apply button is 0.
        assertEquals("我要报名（已报名0", text(row(otherRows, 0), R.id.btn_apply));
    }

    @Test
    public void publishRefusedByEachCheckWithItsToast() {
        // The table starts with three events; it is read at the end to prove no refused publish
        // added one.
        JsonArray events = TestSupport.backend().table("neighbourEvents");
        TestSupport.loginAs("c-1001");
        // Built without an intent. Each publish click below is refused by the first check that
        // still fails, in the order theme, end time, people count, tag.
        PublishNeighboursActivity publish = Robolectric.buildActivity(PublishNeighboursActivity.class).setup().get();
        View publishButton = publish.findViewById(R.id.right_action);

        publishButton.performClick();
        assertEquals("活动主题必填", ShadowToast.getTextOfLatestToast());
        publish.<EditText>findViewById(R.id.et_activity_theme).setText("夜跑");
        // With no start time yet the end picker does not take a time; a toast asks for the start
        // first.
        click(publish.findViewById(R.id.rl_activity_end_time));
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // A start two years back is refused and the start field stays empty.
        pickTime(publish.findViewById(R.id.rl_activity_start_time), YEAR - 2, 6, 7, 9, 30);
        assertEquals("开始时间要大于现在的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(publish, R.id.tv_activity_start_time));

        // 结束早于开始：不收下，发布时结束时间仍是空的
        pickTime(publish.findViewById(R.id.rl_activity_start_time), YEAR, 6, 7, 9, 30);
        // 8:00 ends before the 9:30 start, so the end is not kept; publishing then fails on the
        // missing end time.
        pickTime(publish.findViewById(R.id.rl_activity_end_time), YEAR, 6, 7, 8, 0);
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(publish, R.id.tv_activity_end_time));
        publishButton.performClick();
        assertEquals("结束时间必选", ShadowToast.getTextOfLatestToast());

        // End 10:00 is accepted here, only to be cleared when the start moves to 10:30, after it.
        pickTime(publish.findViewById(R.id.rl_activity_end_time), YEAR, 6, 7, 10, 0);
        // 开始改到结束之后：结束时间清空，须重选
        pickTime(publish.findViewById(R.id.rl_activity_start_time), YEAR, 6, 7, 10, 30);
        assertEquals("", text(publish, R.id.tv_activity_end_time));
        pickTime(publish.findViewById(R.id.rl_activity_end_time), YEAR, 6, 7, 11, 0);
        // The text "05" is refused with the people-count toast while "5" below passes, leaving the
        // missing tag as the last check.
        publish.<EditText>findViewById(R.id.et_activity_number_of_people).setText("05");
        publishButton.performClick();
        assertEquals("活动人数不能为0", ShadowToast.getTextOfLatestToast());
        publish.<EditText>findViewById(R.id.et_activity_number_of_people).setText("5");
        publishButton.performClick();
        assertEquals("标签必填", ShadowToast.getTextOfLatestToast());

        // No click got through: the form is still open and the table still holds three events.
        assertFalse(publish.isFinishing());
        assertEquals(3, events.size());
    }

    /** Picks a time on the DateTimePicker that the view opens and confirms it. */
    private static void pickTime(View opener, int year, int month, int day, int hour, int minute) {
        click(opener);
        // Month is the calendar month as shown, as the list's YEAR-06-07 for month 6 bears out.
        pickWheels(year, month, day, hour, minute);
    }
}
