/*
 * Checks the store home and the goods list by tag. The store home's two entries open the goods
 * list with types "2" and "1". The list test edits backend rows first (a tag without a
 * description, a product without a price), then checks the tag strip and goods, that a refresh
 * keeps the selected tag, that a goods row opens its details, and that a failed load stops the
 * refresh and marks the footer. Loads are asynchronous, so StoreFlow.loaded or waitFor comes
 * before each read.
 */
package com.syrenex.huilife.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.module.store.activity.GoodsDetailsActivity;
import com.syrenex.huilife.module.store.activity.GoodsListActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static com.syrenex.huilife.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store home and the goods list by tag. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Test
    public void storeBannerAndTypes() {
        TestSupport.backend();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        LinearLayout banner = store.findViewById(R.id.ll_banner_pager_view);
        // The banner fills asynchronously; the test data holds one page.
        TestSupport.waitFor("the banner", () -> banner.getChildCount() == 1);

        // Each entry starts the goods list, and only EXTRA_GOODS_TYPE tells them apart.
        click(store.findViewById(R.id.rl_credits_exchange));
        assertEquals("2", shadowOf(store).getNextStartedActivity().getStringExtra("EXTRA_GOODS_TYPE"));
        click(store.findViewById(R.id.rl_cash_purchase));
        assertEquals("1", shadowOf(store).getNextStartedActivity().getStringExtra("EXTRA_GOODS_TYPE"));
    }

    @Test
    public void goodsByTagKeepTheirTagOnRefreshAndOpenDetails() {
        Backend backend = TestSupport.backend();
        // 第二个标签没有颜色，它的第一个商品没有价格
        Backend.find(backend.table("goodsTags"), "uuid", "tag-daily").remove("description");
        Backend.find(backend.table("goods"), "uuid", "g-paper").remove("price");
        GoodsListActivity list = StoreFlow.goodsList("1");
        RecyclerView tags = list.findViewById(R.id.recycler_view_header);
        RecyclerView goods = list.findViewById(R.id.recycler_view);
        assertEquals("粮油食品", text(tags, 0, R.id.tv_tag_name));
        // A measured width above 0 shows the chip behind the first tag was laid out.
        assertTrue("the chip behind the tag", row(tags, 0).findViewById(R.id.round_corner_view).getWidth() > 0);
        // The first tag is selected on opening, so only its two goods are listed.
        assertEquals(Arrays.asList("东北大米5kg", "花生油5L"), names(goods));
        // The oil's price keeps its decimal, ￥89.9.
        assertEquals("￥89.9", text(goods, 1, R.id.tv_goods_content));

        // 下拉刷新仍是第一个标签的商品
        list.onRefresh();
        StoreFlow.loaded(list);
        assertEquals(Arrays.asList("东北大米5kg", "花生油5L"), names(goods));

        assertEquals("日用百货", text(tags, 1, R.id.tv_tag_name));
        click(row(tags, 1));
        StoreFlow.loaded(list);
        // Selecting the second tag lists its goods; the paper has no price, so its price text is
        // empty.
        assertEquals(Arrays.asList("抽纸24包", "纯棉毛巾"), names(goods));
        assertEquals("", text(goods, 0, R.id.tv_goods_content));
        assertEquals("￥12.5", text(goods, 1, R.id.tv_goods_content));

        click(row(goods, 0));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the clicked product's uuid, g-paper.
        assertEquals("g-paper", details.getStringExtra("EXTRA_GOODS_ID"));

        // 商品请求失败(一件商品缺了标签，后台出错)：刷新停下，底部行显示加载失败
        Backend.find(backend.table("goods"), "uuid", "g-rice").remove("tags");
        // Cleared so the wait below sees only toasts from this refresh.
        ShadowToast.reset();
        list.onRefresh();
        TestSupport.waitFor("the failure", () -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("服务器异常"));
        assertFalse(((RecyclerRefreshLayout) list.findViewById(R.id.recycler_refresh_layout)).isRefreshing());
        // The footer is still row 2 behind the two goods shown; its second child holds the load
        // state text.
        assertEquals("加载失败", ((TextView) ((ViewGroup) row(goods, 2)).getChildAt(1)).getText().toString());
    }

    /** The goods names of the list (the last row is the footer). */
    private static List<String> names(RecyclerView goods) {
        List<String> names = new ArrayList<>();
        // Stops one short of the item count to skip the footer; a list with only the footer gives
        // an empty list.
        for (int i = 0; i < goods.getAdapter().getItemCount() - 1; i++) {
            names.add(text(goods, i, R.id.tv_goods_name));
        }
        return names;
    }
}
