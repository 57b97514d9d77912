/*
 * Member level screen. On start it fetches the level info, parses it into a GrowthLevelBean and
 * shows the level name, privileges and growth value. Its buttons open an explanation page, the
 * convert screen with request code 450, or the record list, and the title bar's left action
 * finishes the screen. When the convert screen returns RESULT_OK for code 450, the screen reloads
 * the level and sets RESULT_OK itself, so its own caller also learns of the change.
 */
package com.syrenex.huilife.module.integral.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.GrowthLevelBean;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.TitleBar;
import com.syrenex.lib.base.activity.BaseActivity;
import com.syrenex.lib.base2.GsonUtils;

public class MyGrowthLevelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current_balance)
    TextView mTvCurrentBalance;
    @BindView(R.id.tv_available)
    TextView mTvAvailable;
    @BindView(R.id.tv_privileges)
    TextView mTvPrivileges;
    @BindView(R.id.tv_growth_value)
    TextView mTvGrowthValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_growth_level;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        mTvAvailable.setText(R.string.growth_available_level);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.user_my_member);
        // This activity is the left listener, so the left_action case in onClick handles the back
        // tap.
        mTitleBar.setLeftOnClickListener(this);
        mTitleBar.setBackground(R.color.transparent);
        mTitleBar.setLeftAction(R.string.btn_return, R.mipmap.icon_return_normal);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loadGrowthLevel();
    }

    @OnClick({R.id.btn_level_state, R.id.btn_buy_growth_value, R.id.btn_growth_record})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_level_state:
                Navigator.openWebView(this, R.string.explain_member, "https://static.company.example/explain-member.html");
                break;
            case R.id.btn_buy_growth_value:
                // 450 must match the request code checked in onActivityResult, or the reload after
                // a conversion never happens.
                Navigator.openConvertGrowth(this, 450);
                break;
            case R.id.btn_growth_record:
                Navigator.openGrowthRecord(this);
                break;
            case R.id.left_action:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadGrowthLevel() {
        ApiRequests.getLevelInfo(this, new ResultCallback() {
            @Override
            protected void onSuccess(String info, String msg) {
                GrowthLevelBean bean = GsonUtils.parse(info, GrowthLevelBean.class);
                // A null bean leaves the values already shown in place.
                if (bean != null) {
                    showGrowthLevel(bean);
                }
            }

            @Override
            protected void onFailure(int errno, String error) {

            }
        });
    }

    private void showGrowthLevel(GrowthLevelBean bean) {
        mTvCurrentBalance.setText(bean.getLevelName());
        // For a standard List, toString gives "[a, b]", and stripping the brackets leaves "a, b".
        // Brackets inside a privilege's own text are removed as well.
        mTvPrivileges.setText(bean.getLevelPrivilegeList().toString()
                .replace("[", "")
                .replace("]", ""));
        mTvGrowthValue.setText(bean.getGrowthValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 450) {
            if (resultCode == RESULT_OK) {
                // Passes RESULT_OK on to the screen that opened this one, so that screen can
                // refresh too.
                setResult(RESULT_OK);
                loadGrowthLevel();
            }
        }
    }

}
