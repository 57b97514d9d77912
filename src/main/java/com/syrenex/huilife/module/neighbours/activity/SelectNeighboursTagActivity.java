/*
 * Shows a list of neighbourhood tags fetched from the server and hands the tapped tag back to the
 * calling screen. initData creates the adapter and attaches it to the list, and initListeners
 * starts the request whose success callback fills that same adapter, so the adapter has to exist
 * before the response arrives. A tap puts the tag's id and name into an Intent, sets result code
 * 100 and closes the screen.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.NeighboursTagsBean;
import com.syrenex.huilife.module.neighbours.adapter.SelectNeighboursTagAdapter;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.List;

public class SelectNeighboursTagActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SelectNeighboursTagAdapter adapter;


    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.select_neighbours_tag);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_neighbours_tag;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        setupRecyclerView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The request starts here and its callback uses the adapter built by setupRecyclerView in
        // initData.
        loadTags();
    }

    private void setupRecyclerView() {
        adapter = new SelectNeighboursTagAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                NeighboursTagsBean bean = (NeighboursTagsBean) adapter.getItem(position);
                // A null item is ignored and the screen stays open.
                if (bean != null) {
                    // Missing id or name fall back to an empty string, so the caller always
                    // receives both extras.
                    String tagId = ValueUtils.asStringOrDefault(bean.id, "");
                    String tagName = ValueUtils.asStringOrDefault(bean.name, "");
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TAG_ID", tagId);
                    intent.putExtra("EXTRA_TAG_NAME", tagName);
                    // The caller reads EXTRA_TAG_ID and EXTRA_TAG_NAME from the result delivered
                    // with code 100.
                    setResult(100, intent);
                    finish();
                }
            }
        });
    }

    private void loadTags() {
        ApiRequests.selectNeighborhoodTags(this, new ResultCallback() {

            @Override
            protected void onFailure(int error_code, String error_message) {
                // setFailureToastSuppressed(true) is called before this screen shows the server's
                // error message itself as a long toast.
                setFailureToastSuppressed(true);
                showLongToast(error_message);
            }

            @Override
            protected void onSuccess(String data, String extra) {
                List<NeighboursTagsBean> beans = GsonUtils.parseList(data, NeighboursTagsBean.class);
                // A null or empty list leaves the adapter's current data unchanged instead of
                // clearing it.
                if (beans != null && beans.size() > 0) {
                    adapter.setData(beans);
                }
            }
        });
    }
}
