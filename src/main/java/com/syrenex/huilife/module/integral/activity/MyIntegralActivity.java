/*
 * Points screen that shows the current balance and a task list; tapping a task's status sends an
 * exchange for that task. Balance queries and exchanges share balanceCallback, and operationType,
 * set just before each send, tells that callback which request replied. A successful exchange
 * shows the new balance, reloads the tasks and shows the message. Task replies go through
 * taskCallback, which sorts them with TaskComparator before showing them. A failed balance or task
 * query is sent once more, guarded by the retried flags, and the right title action opens a menu
 * leading to the records or an explanation page.
 */
package com.syrenex.huilife.module.integral.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.IntegralTaskBean;
import com.syrenex.huilife.module.integral.adapter.IntegralTaskAdapter;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.BottomOptionDialog;
import com.syrenex.huilife.widget.TitleBar;
import com.syrenex.huilife.widget.stickyheaders.StickyRecyclerHeadersDecoration;
import com.syrenex.lib.base.activity.BaseActivity;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.recycleview.divider.DividerDecoration;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current_balance)
    TextView mTvCurrentBalance;
    @BindView(R.id.tv_available)
    TextView mTvAvailable;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    // 1: querying the balance, 3: exchanging a task
    private int operationType;
    /**
     * Used only by queryTasks.
     */
    private ResultCallback taskCallback;
    /**
     * Shared by queryBalance and exchangeTask; how a reply is read depends on operationType at the
     * moment the reply arrives.
     */
    private ResultCallback balanceCallback;
    /** Whether a failed balance query, or task query, has been sent again; cleared by a reply. */
    private boolean balanceRetried;
    private boolean tasksRetried;

    /**
     * Built in initRecyclerView; it also supplies the data for the sticky header decoration.
     */
    private IntegralTaskAdapter taskAdapter;
    /**
     * Created once in initData; its options and listener are set again on every showMoreMenu.
     */
    private BottomOptionDialog moreMenu;
    private TaskComparator taskComparator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        mTvAvailable.setText(R.string.integral_available);
        moreMenu = new BottomOptionDialog(this);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.user_my_integral);
        mTitleBar.setBackground(R.color.transparent);
        mTitleBar.setRightActionIcon(R.mipmap.icon_more);
        mTitleBar.setLeftAction(R.string.btn_return, R.mipmap.icon_return_normal);
        mTitleBar.setLeftOnClickListener(this);
        mTitleBar.setRightOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Runs before the queries below, so taskAdapter exists when the first task reply arrives.
        initRecyclerView();
        // Created before queryTasks for the same reason: showTasks sorts with it.
        taskComparator = new TaskComparator();
        balanceCallback = new ResultCallback() {
            @Override
            protected void onFailure(int errno, String error) {
                // Reissues the request that matches operationType; a failed balance query only once,
                // so that it is not repeated endlessly while it keeps failing. After a failed
                // exchange, only the task list is reloaded, not the exchange.
                setFailureToastSuppressed(true);
                switch (operationType) {
                    case 1:
                        if (!balanceRetried) {
                            balanceRetried = true;
                            // Example: the first failure sets the flag and sends again. A second
                            // failure sees the flag and stops, until a successful balance reply
                            // clears it.
                            queryBalance();
                        }
                        break;
                    case 3:
                        queryTasks();
                        break;
                }
            }

            @Override
            protected void onSuccess(String info, String msg) {
                // A null info ignores the reply. For an exchange this also skips the task reload
                // and the toast.
                if (info != null) {
                    switch (operationType) {
                        case 1:
                            balanceRetried = false;
                            mTvCurrentBalance.setText(info);
                            break;
                        case 3:
                            // For an exchange, the reply's info is read as the new balance.
                            mTvCurrentBalance.setText(info);
                            queryTasks();
                            showLongToast(msg);
                            break;
                    }
                }
            }
        };
        taskCallback = new ResultCallback() {
            @Override
            protected void onFailure(int errno, String error) {
                // Sent again once, so that it is not repeated endlessly while it keeps failing.
                setFailureToastSuppressed(true);
                if (!tasksRetried) {
                    tasksRetried = true;
                    queryTasks();
                }
            }

            @Override
            protected void onSuccess(String info, String msg) {
                // Any successful reply, even an empty one, allows one retry again.
                tasksRetried = false;
                List<IntegralTaskBean> list = GsonUtils.parseList(info, IntegralTaskBean.class);
                // A null or empty list keeps the rows already shown.
                if (list != null && list.size() > 0) {
                    showTasks(list);
                }

            }
        };
        queryBalance();
        queryTasks();
    }

    private void initRecyclerView() {
        taskAdapter = new IntegralTaskAdapter(this);
        // Registered through setStatusClickListener; the tapped position is mapped back to its
        // task with getItem.
        taskAdapter.setStatusClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                onTaskClick(taskAdapter.getItem(position));
            }
        });
        mRecyclerView.setAdapter(taskAdapter);
        mRecyclerView.addItemDecoration(new DividerDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built from the same adapter, so the headers follow the same items the rows show.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(taskAdapter).getItemDecoration());

    }

    private void queryBalance() {
        // Set before sending, so balanceCallback reads the reply as a balance query.
        operationType = 1;
        ApiRequests.getScoreTotal(this, balanceCallback);
    }

    private void queryTasks() {
        // Leaves operationType alone, so reloading tasks never changes how balanceCallback reads
        // its replies.
        ApiRequests.selectScoreTaskList(this, taskCallback);
    }

    private void exchangeTask(String operationId) {
        // Set before sending, so a reply or failure is handled as an exchange.
        operationType = 3;
        ApiRequests.gainScore(this, operationId, balanceCallback);
    }

    public void showTasks(List<IntegralTaskBean> dataList) {
        // Sorts the given list in place, so the caller's list is reordered too.
        Collections.sort(dataList, taskComparator);
        taskAdapter.setItems(dataList);
        // Full refresh, because sorting can move every row.
        taskAdapter.notifyDataSetChanged();
    }

    private void onTaskClick(IntegralTaskBean taskBean) {
        exchangeTask(taskBean.getOperationId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.right_action:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        moreMenu.setCancelVisible(true);
        moreMenu.setOptionTexts(getResources().getStringArray(R.array.integral));
        // The listener is replaced each time the menu opens. The first option opens the point
        // records and the second opens the explanation page.
        moreMenu.setDialogClickListener(new BottomOptionDialog.OnOptionClickListener() {
            @Override
            public void onFirstOption(View view) {
                Navigator.openIntegralRecord(MyIntegralActivity.this);
            }

            @Override
            public void onSecondOption(View view) {
                Navigator.openWebView(MyIntegralActivity.this, R.string.explain_integral, "https://static.company.example/explain-integral.html");
            }

            @Override
            public void onCancel(View view) {
                moreMenu.dismiss();
            }
        });
        moreMenu.show();
    }

    // Tasks of type "0" come first, tasks of type "1" last, the rest by type
    private class TaskComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            // This is a raw Comparator, so the casts throw ClassCastException if the list holds
            // anything other than IntegralTaskBean.
            return compareTaskType((IntegralTaskBean) first, (IntegralTaskBean) second);
        }

        public int compareTaskType(IntegralTaskBean first, IntegralTaskBean second) {
            String firstType = first.getTaskType();
            String secondType = second.getTaskType();
            // Example: ("0","1") gives -1; ("2","0") gives 1 because the second type is "0";
            // ("2","3") falls through to compareTo and gives -1. A null first type throws
            // NullPointerException.
            if (firstType.equals(secondType)) {
                return 0;
            } else if (firstType.equals("0") || secondType.equals("1")) {
                return -1;
            } else if (firstType.equals("1") || secondType.equals("0")) {
                return 1;
            } else {
                return firstType.compareTo(secondType);
            }
        }

    }
}
