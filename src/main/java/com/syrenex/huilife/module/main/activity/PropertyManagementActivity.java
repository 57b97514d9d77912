/*
 * Property-management screen. Its title bar's right action opens FeePaymentRecordActivity.
 * initData fills the name and address from AccountHelper and lists ten fixed service labels, and
 * every item click shows the same toast. initListeners starts a single request for the latest
 * notice, and its callback writes the title, content and date into the notice TextViews that
 * PropertyManagementActivityUnbinder binds.
 */
package com.syrenex.huilife.module.main.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.PropertyManagementResponseBean;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.main.adapter.PropertyManagementAdapter;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.recycleview.divider.DividerDecoration;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 此页面只显示几个快捷（不直接可用）的业务入口，以及缴费记录、通知等。
 */
public class PropertyManagementActivity extends BaseTitleActivity {

    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.tv_notice_title)
    TextView noticeTitleTv;
    @BindView(R.id.tv_notice_content)
    TextView noticeContentTv;
    @BindView(R.id.tv_notice_date)
    TextView noticeDateTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Ten labels in display order; a click's adapter position equals the index here, though the
     * click handler does not use it.
     */
    private static final String[] menuItems = {"物业缴费", "交电费", "交水费", "交电视费", "交天然/煤气费", "公共报修", "个人报修", "停车", "开门", "投诉"};

    private PropertyManagementAdapter adapter;
    private List<String> items;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.property_management);
        titleBar.setRightAction(R.string.fee_payment_record);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeePaymentRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_property_management;
    }

    @Override
    protected void initData() {
        super.initData();

        // Name and address are read once during setup, so a later account change is not shown
        // until the screen is set up again.
        String name = AccountHelper.getNickname();
        String address = AccountHelper.getAddress(); //  获取地址信息

        nameTv.setText(name);
        addressTv.setText(address);

        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // One request per setup; nothing here retries or refreshes it, so the notice stays as
        // first loaded.
        loadNotice();
    }

    private void initRecyclerView() {
        adapter = new PropertyManagementAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        recyclerView.setAdapter(adapter);

        // A fresh list is filled from the static array in the same order and handed to the
        // adapter.
        this.items = new ArrayList<>();
        for (int i = 0; i < menuItems.length; i++) {
            this.items.add(menuItems[i]);
        }

        adapter.setData(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // All ten items give this same toast whatever their position.
                showLongToast("业务洽谈中，敬请期待");
            }
        });
    }

    /** 加载物业管理消息通知。 */
    private void loadNotice() {
        ApiRequests.queryMessages(this, new ResultCallback() {
            @Override
            protected void onFailure(int resultCode, String msg) {
                // Only result code 500 shows the message instead of the default toast. Other failures leave
                // the notice views as laid out.
                if (resultCode == 500) {
                    setFailureToastSuppressed(true);

                    showLongToast(msg);
                }
            }

            @Override
            protected void onSuccess(String models, String msg) {
                // An empty models string only toasts msg. If parsing yields null, the notice views
                // keep whatever the layout gave them.
                if (!TextUtils.isEmpty(models)) {
                    PropertyManagementResponseBean bean = GsonUtils.parse(models, PropertyManagementResponseBean.class);
                    if (bean != null) {
                        // A missing title or content becomes an empty string, and a missing
                        // createTime becomes 0, which the Date below turns into the Unix epoch
                        // start.
                        String title = ValueUtils.asStringOrDefault(bean.title, "");
                        String content = ValueUtils.asStringOrDefault(bean.content, "");
                        long createTime = ValueUtils.asLong(bean.createTime, 0L);

                        noticeTitleTv.setText(title);
                        noticeContentTv.setText(content);

                        Date date = new Date(createTime);
                        // createTime is treated as milliseconds since the epoch, as Date(long)
                        // expects, so a value sent in seconds would show a date close to the
                        // epoch.
                        noticeDateTv.setText(TimeFormats.dateFormat.format(date));
                    }
                } else {
                    showLongToast(msg);
                }
            }
        });
    }

}
