/*
 * Robolectric tests of the area picker. The first test adds areas to one region of the backend's
 * areas tree. It checks the order by pinyin initials, with non-letter names last in insertion
 * order, and a header drawn as top decoration only above the first item of each letter group. It
 * then checks search and the empty state, and that picking an item returns the area as the
 * activity result. The second test empties the tree to get the error layout, retries, and then
 * opens the picker again twice. Those later openings check that earlier loaded areas show at once
 * and are replaced by fresh data, or kept when the refresh fails.
 */
package com.syrenex.huilife.address;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.module.address.activity.SelectAreasActivity;
import com.syrenex.huilife.module.address.adapter.AreasAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area picker: pinyin order with sticky headers, search by initials, error retry, cache. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreasTest {

    @Test
    public void sortedByInitialsWithHeadersAndSearchPicksAnArea() {
        // Walks the tree: the first top-level entry, then its child with uuid region-ft, then that
        // child's list of areas, which is appended to below.
        JsonArray futian = Backend.find(TestSupport.backend().table("areas").get(0).getAsJsonObject().getAsJsonArray("children"), "uuid", "region-ft")
                .getAsJsonArray("children");
        // 不以字母开头的两个区域（"#" 组）排在最后，保持原来的先后
        for (String[] a : new String[][]{{"area-sjhy", "世纪花园"}, {"area-1hgg", "1号公馆"}, {"area-2hgg", "2号公馆"}}) {
            JsonObject area = new JsonObject();
            area.addProperty("uuid", a[0]);
            area.addProperty("name", a[1]);
            area.addProperty("description", "福田区" + a[1]);
            futian.add(area);
        }
        SelectAreasActivity activity = Robolectric.buildActivity(SelectAreasActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        AreasAdapter adapter = (AreasAdapter) list.getAdapter();
        // 7 is the four seeded areas plus the three appended here.
        TestSupport.waitFor("the areas", () -> adapter.getItemCount() == 7);
        TestSupport.layOut(list);
        // Letter names sort by initials (K, S, S, X, Z); the two digit names follow in the order
        // they were added.
        assertEquals(Arrays.asList("科技园社区", "蛇口花园", "世纪花园", "香蜜湖社区", "珠江新城", "1号公馆", "2号公馆"), names(adapter));

        // 每组第一项上方留出字母头部，同组的第二项没有
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // After layOut, child indexes match adapter positions from 0. Child 1 is the first S item
        // and gets a header; child 2 is the second S item and gets none.
        int header = layout.getTopDecorationHeight(list.getChildAt(1));
        assertTrue(header > 0);
        assertEquals(0, layout.getTopDecorationHeight(list.getChildAt(2)));
        // The header view is built directly from the adapter, and binding position 2 gives the
        // letter of that item's group.
        RecyclerView.ViewHolder holder = adapter.createHeaderViewHolder(list);
        adapter.bindHeaderViewHolder(holder, 2);
        assertEquals("S", ((TextView) holder.itemView).getText().toString());

        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("w", false);
        // The helper reads the error layout's second child, which here shows the empty-result
        // text.
        assertEquals("暂无数据", text(activity.findViewById(R.id.error_layout)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        // 首字母 S、J 的区域留下，定位到以 "SJ" 开头的世纪花园
        search.setQuery("sj", false);
        assertEquals(Arrays.asList("蛇口花园", "世纪花园"), names(adapter));
        // The filtered rows are polled as laid-out children before one is tapped, since the click
        // needs a view holder at position 1.
        TestSupport.waitFor("the filtered rows", () -> list.getChildCount() == 2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked area travels back as a Serializable extra under bund_areas_key.
        CityBean.Areas picked = (CityBean.Areas) shadowOf(activity).getResultIntent().getSerializableExtra("bund_areas_key");
        assertEquals("area-sjhy", picked.getUuid());
        assertEquals("世纪花园", picked.getName());
    }

    @Test
    public void errorLayoutRetriesAndTheCacheShowsFirst() {
        JsonArray areas = TestSupport.backend().table("areas");
        // Always removing index 0 empties the array, since each removal shifts the rest down.
        while (areas.size() > 0) {
            areas.remove(0);
        }
        SelectAreasActivity activity = Robolectric.buildActivity(SelectAreasActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_layout);
        TestSupport.waitFor("the error", () -> "网络异常，点击重新加载".equals(text(error)));
        // The empty dictionary gives both the error layout and a toast.
        assertEquals("暂无区域数据", ShadowToast.getTextOfLatestToast());

        // Called for its effect alone: the reload below expects the four areas back, and this call
        // is relied on to bring them back.
        TestSupport.backend();
        error.performClick();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestSupport.waitFor("the reload", () -> list.getAdapter().getItemCount() == 4);
        // A good load hides the error layout again and shows the list.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // 再次打开：先显示缓存(4项)，字典到达后换成最新的(去掉广州的 1 项)
        TestSupport.backend().table("areas").remove(1);
        // Only create() runs before the count is read, so the four rows must come from what the
        // previous picker left, not from a new fetch.
        ActivityController<SelectAreasActivity> second = Robolectric.buildActivity(SelectAreasActivity.class).create();
        RecyclerView secondList = second.get().findViewById(R.id.recycler);
        assertEquals(4, secondList.getAdapter().getItemCount());
        second.start().resume().visible();
        // After start and resume, the fresh data arrives and replaces the four rows with three.
        TestSupport.waitFor("the fresh dictionary", () -> secondList.getAdapter().getItemCount() == 3);

        // 再次打开，这次更新失败：缓存的 3 项仍然显示
        areas = TestSupport.backend().table("areas");
        while (areas.size() > 0) {
            areas.remove(0);
        }
        // Resetting makes the poll below wait for this picker's own toast rather than the one
        // shown earlier.
        ShadowToast.reset();
        SelectAreasActivity third = Robolectric.buildActivity(SelectAreasActivity.class).setup().get();
        TestSupport.waitFor("the refusal", () -> "暂无区域数据".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView thirdList = third.findViewById(R.id.recycler);
        assertEquals(3, thirdList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, thirdList.getVisibility());
        // A failed refresh keeps the list shown and the error layout hidden.
        assertEquals(View.GONE, third.findViewById(R.id.error_layout).getVisibility());
    }

    /**
     * Reads the adapter's current items in order, so it reflects any search filter in force.
     */
    private static List<String> names(AreasAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (CityBean.Areas a : adapter.getItems()) {
            names.add(a.getName());
        }
        return names;
    }

    /**
     * Expects a ViewGroup whose second child is a TextView, as in the error layout; any other view
     * throws ClassCastException.
     */
    private static String text(View emptyLayout) {
        return ((TextView) ((android.view.ViewGroup) emptyLayout).getChildAt(1)).getText().toString();
    }
}
