/*
 * Sets up a city screen on BaseRecyclerActivity typed to CityBean. initContent gives it a title
 * and a right action whose click handler has no body, and getBeanClass names CityBean to the base
 * class.
 */
package com.syrenex.huilife.module.address.activity;

import android.content.Intent;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseRecyclerActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.CityBean;

/**
 * description ：选择城市界面
 * project name：huilife
 */
public class SelectCityActivity extends BaseRecyclerActivity<CityBean> {

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.address_city);
        titleBar.setRightAction(R.string.btn_complete);
        titleBar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BaseRecyclerAdapter<CityBean> createAdapter() {
        return null;
    }

    @Override
    protected Class<CityBean> getBeanClass() {
        return CityBean.class;
    }

    /**
     * Results with a null Intent return here without reaching the base class's handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
