/*
 * Lets the user pick an area from a list sorted by letter with sticky headers, and returns the
 * pick as the activity result. At start, cached areas are shown at once and then replaced by a
 * server fetch; with no cache, the fetch fills the list. Areas from each fetch, or from a city
 * returned by another screen, are gathered in areas, given sort letters and merged into
 * displayedAreas. refreshAreas then either appends displayedAreas to the adapter or, when reload
 * is set, swaps it in and caches it. Typing a keyword filters the adapter by pinyin first letters
 * and scrolls to the match, and PendingScrollListener finishes scrolls to rows that are off
 * screen.
 */
package com.syrenex.huilife.module.address.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.module.account.base.AccountEditActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.address.adapter.AreasAdapter;
import com.syrenex.huilife.utils.cache.CacheManager;
import com.syrenex.huilife.widget.refresh.EmptyLayout;
import com.syrenex.huilife.widget.stickyheaders.StickyRecyclerHeadersDecoration;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.recycleview.divider.DividerDecoration;
import com.syrenex.lib.utilscode.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description ：选择区域
 * project name：huilife
 */
public class SelectAreasActivity extends AccountEditActivity implements SearchView.OnQueryTextListener,
        View.OnClickListener {

    private RecyclerView recyclerView;
    private AreasAdapter adapter;
    private EmptyLayout emptyLayout;

    private SearchView searchView;
    private TextView rightText;

    /**
     * Staging list of newly collected areas; sortAreas copies them into displayedAreas and
     * resetFlags empties it after each refresh.
     */
    private List<CityBean.Areas> areas;
    private SortLetterComparator sortComparator;

    private ResultCallback cityCallback;

    /**
     * scrollToItem sets pendingScroll and targetPosition when the target row is off screen, and
     * PendingScrollListener consumes them on the next scroll.
     */
    private boolean pendingScroll = false;
    private int targetPosition = 0;
    private LinearLayoutManager layoutManager;
    private StickyRecyclerHeadersDecoration headersDecoration;

    /**
     * When true, refreshAreas replaces the adapter rows with displayedAreas and writes them to the
     * cache; when false, it appends them. reloadAreas and onActivityResult set it, and resetFlags
     * clears it.
     */
    private boolean reload = false;
    /**
     * The cache read in initListeners and the save in refreshAreas both use this key, the class's
     * simple name.
     */
    private String cacheKey = getClass().getSimpleName();

    private List<CityBean.Areas> displayedAreas = new ArrayList<>(); // 界面显示的数据源

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.address_areas);

        if (AccountHelper.isLoggedIn()) {
            titleBar.getRight();
            rightText = titleBar.getRightText();
            titleBar.setRightOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_areas;
    }

    @Override
    protected void initData() {
        super.initData();

        initSearchView();
        initRecyclerView();

        emptyLayout = (EmptyLayout) findView(R.id.error_layout);
        emptyLayout.setOnLayoutClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        areas = new ArrayList<>();
        sortComparator = new SortLetterComparator();
        cityCallback = new ResultCallback<List<CityBean>>() {

            // Failure clears areas and reload, so a retry collects into an empty list. The error
            // state is shown only when no rows (e.g. cached ones) are on screen.
            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                setFailureToastSuppressed(true);
                showLongToast(errorMessage);

                if (displayedAreas.isEmpty()) {
                    showEmptyState();
                } else {
                    resetFlags();
                }
            }

            // Server areas are appended to areas. A null or empty city list keeps the rows on
            // screen and only ends the loading state and resets the flags.
            @Override
            protected void onSuccess(String data, String message) {
                List<CityBean> citys = GsonUtils.parseList(data, CityBean.class);
                if (citys != null && citys.size() > 0) {
                    for (CityBean city : citys) { // 获取服务器上最新的区域数据
                        collectAreas(city);
                    }

                    // displayedAreas is cleared first so that the fresh server areas form the
                    // whole list rather than being added to the old rows.
                    displayedAreas.clear();
                    refreshAreas();                     // 重新组装数据，刷新列表
                } else {
                    refreshAreas();                     // 没有新数据，保留当前列表
                }
            }
        };

        // emptyLayout must already have been found in initData; otherwise this call throws a
        // NullPointerException.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // On a cache hit, the stored list is shown first with reload still false, so it is
        // appended to the empty adapter; reloadAreas then sets reload so that the server result
        // replaces it. On a miss, the first fetch runs with reload false and appends.
        areas = CacheManager.readListCache(this, cacheKey, CityBean.Areas.class);
        if (areas == null) {
            areas = new ArrayList<>();
            requestAreas();
        } else {
            refreshAreas();                   // 有缓存，先显示缓存
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            reloadAreas();                  // 然后从服务器获取最新数据
        }
    }

    /**
     * 目标项在可见范围之外时，先滚动到目标项，滚动之后再把目标项对齐到粘性头部下方
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // The flag is cleared before scrollBy, because scrollBy fires onScrolled again and
            // would otherwise align the row a second time.
            if (pendingScroll) {
                pendingScroll = false;

                // targetPosition相对于当前第一个可见item的索引位置
                int childIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                    // 得到指定item相对于y轴(竖直方向)偏移量
                    int top = recyclerView.getChildAt(childIndex).getTop();
                    recyclerView.scrollBy(0, top - headersDecoration.getHeaderHeight()); // 对齐到粘性头部下方
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                hideKeyboard();
            }
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recycler);
        adapter = new AreasAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, long id) {
                // position indexes the adapter's current items, which after a search may be the
                // filtered subset.
                selectArea(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerDecoration(this));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new PendingScrollListener());

        // The sticky header decoration takes header ids and views from the adapter, and its header
        // height is used to align scrolled rows just below the header.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration.getItemDecoration());
    }

    private void initSearchView() {
        searchView = (SearchView) findView(R.id.search);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.address_input_areas));
    }

    private void collectAreas(CityBean city) {
        // Flattens city, then regions, then areas into this.areas. The local areas shadows the
        // field, hence the this. prefix. Null or empty region and area lists are skipped.
        List<CityBean.Region> regions = city.getList();
        if (regions != null && regions.size() > 0) {
            for (CityBean.Region region : regions) {
                List<CityBean.Areas> areas = region.getList();
                if (areas != null && areas.size() > 0) {
                    this.areas.addAll(areas);
                }
            }
        }
    }

    /**
     * 将新获取的区域数据按首字母排序后刷新列表，
     * reload时替换列表数据并缓存，否则追加到列表中
     */
    private void refreshAreas() {
        // sortAreas adds the staged areas to displayedAreas and re-sorts it, so displayedAreas
        // keeps everything already shown unless the caller cleared it first.
        sortAreas(areas);

        if (reload) { // 使用新的数据源来刷新列表数据
            adapter.resetItems(displayedAreas);
            CacheManager.saveListCache(this, cacheKey, displayedAreas); // 缓存数据
        } else { // 追加到列表中
            adapter.addAll(displayedAreas);
        }

        // The item count after the update picks the state: any rows hide the empty layout, and
        // none shows the no-data state.
        if (adapter.getItems().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }

        resetFlags();
    }

    private void sortAreas(List<CityBean.Areas> areas) {
        // 根据名称拼音首字母设置sortLetters，非字母开头的用"#"
        for (CityBean.Areas areaData : areas) {
            // For example, first letters 'CY' start with a letter, so sortLetters becomes 'CY'. A
            // name whose first letter is not A–Z gets '#', which the comparator sorts last.
            String pinyin = PinyinUtils.getPinyinFirstLetters(areaData.getName()).toUpperCase();
            if (pinyin.substring(0, 1).matches("[A-Z]")) {
                areaData.setSortLetters(pinyin);
            } else {
                areaData.setSortLetters("#");
            }
            displayedAreas.add(areaData);
        }
        // Only the first letter is compared and Collections.sort is stable, so areas that share a
        // letter keep their arrival order.
        Collections.sort(displayedAreas, sortComparator);
    }

    private void showEmptyState() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        recyclerView.setVisibility(View.GONE);
        resetFlags();
    }

    /**
     * displayedAreas is kept; only the staging list and the reload flag are reset.
     */
    private void resetFlags() {
        reload = false;
        areas.clear();
    }

    private void selectArea(CityBean.Areas area) {
        Intent data = new Intent();
        // The chosen area is returned under the extra key bund_areas_key with RESULT_OK, and the
        // activity then closes.
        data.putExtra("bund_areas_key", area);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout: // 重新加载
                reloadAreas();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                break;
            default:
                break;
        }
    }

    /**
     * 获取新的数据替换列表数据
     */
    public void reloadAreas() {
        // reload makes the next successful result replace the adapter rows and the cache instead
        // of appending to them.
        reload = true;
        requestAreas();
    }

    protected void requestAreas() {
        ApiRequests.getKdyyqyDictionary(this, cityCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned CityBean replaces the whole list with that city's areas: reload is set and
        // displayedAreas is cleared before refreshAreas, which also caches the result. Results
        // without an Intent also skip the super call.
        if (data != null) {
            if (requestCode == 458) {
                if (resultCode == RESULT_OK) {
                    CityBean city = (CityBean) data.getSerializableExtra("bund_city_key");
                    if (city != null) {
                        collectAreas(city);
                        reload = true;
                        displayedAreas.clear();
                        refreshAreas();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 按sortLetters首字母排序，"@"排在最前，"#"排在最后
     */
    private class SortLetterComparator implements Comparator<CityBean.Areas> {

        @Override
        public int compare(CityBean.Areas left, CityBean.Areas right) {
            // Only the first character of each sortLetters is compared. For example, '#' against
            // 'A': the letters differ, the left is not '@' and the right is not '#', so the '#'
            // branch returns 1 and 'A' sorts first.
            String o1 = left.getSortLetters().substring(0, 1);
            String o2 = right.getSortLetters().substring(0, 1);

            // 这里主要是用来对sortLetters做排序
            if (o1.equals(o2)) {
                return 0;
            } else if (o1.equals("@") || o2.equals("#")) {
                return -1;
            } else if (o1.equals("#") || o2.equals("@")) {
                return 1;
            } else {
                return o1.compareTo(o2);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchView != null) {
            hideKeyboard(searchView);
        }
        // Returning false leaves the submit to SearchView's default handling once the keyboard is
        // hidden.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String keyword) {
        // 每次根据关键字来查找的时候，都是根据所有的数据来查找的
        adapter.resetItems(displayedAreas);
        if (!TextUtils.isEmpty(keyword)) {
            // 关键字的首字母
            String str = PinyinUtils.getPinyinFirstLetters(keyword).toUpperCase();
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // filterByLetter returns -1 only when no row matched; otherwise it returns the index
            // to scroll to among the filtered rows.
            int position = adapter.filterByLetter(str);
            if (position != -1) { // 查找到的情况下，滚动到指定位置
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                scrollToItem(position);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void scrollToItem(int position) {

        // For example, with rows 10–20 visible: row 5 is scrolled to directly; row 15 is aligned
        // by scrolling by child 5's top minus the header height; row 40 is scrolled into view and
        // aligned afterwards by PendingScrollListener.
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (position <= start) { // 在当前显示的第一个之前
            recyclerView.scrollToPosition(position);
        } else if (position <= end) { // 在当前显示的范围之内
            int top = recyclerView.getChildAt(position - start).getTop();
            recyclerView.scrollBy(0, top - headersDecoration.getHeaderHeight()); // 对齐到粘性头部下方
        } else { // 在当前显示的范围之外，滚动后由PendingScrollListener再对齐
            recyclerView.scrollToPosition(position);
            targetPosition = position;
            pendingScroll = true;
        }
    }
}
