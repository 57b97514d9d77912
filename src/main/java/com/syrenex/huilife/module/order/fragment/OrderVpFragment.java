/*
 * Shows one pageable list of orders whose kind comes from the EXTRA_TYPE argument: 1 for store
 * orders, 2 for broadband orders. The type selects what the request asks for, which adapter
 * variant renders items and which detail screen a tapped item opens. A RESULT_OK result delivered
 * to this fragment reloads the list.
 */
package com.syrenex.huilife.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.fragments.BaseRecyclerViewFragment;
import com.syrenex.huilife.bean.response.OrderBean;
import com.syrenex.huilife.module.order.adapter.MyOrderAdapter;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base.bean.PageBean;

import java.lang.reflect.Type;
import java.util.List;

public class OrderVpFragment extends BaseRecyclerViewFragment<OrderBean> {
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Stays 0 when no arguments or no EXTRA_TYPE are given; with 0, tapping an item opens nothing.
     */
    private int orderType = 0;

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            orderType = bundle.getInt(EXTRA_TYPE, 0);
        }
        super.initArgs(bundle);
    }

    @Override
    protected void requestData() {
        // Asks for the page after the last one loaded, as tracked by mPageBean, and sends the
        // response to the shared mRequestCallback.
        ApiRequests.queryOrders(getAttachedContext(), orderType, mPageBean.getNextPage(), mRequestCallback);
    }

    @Override
    protected void onItemSelected(OrderBean orderBean, int position) {
        switch (orderType) {
            case 1:
                Navigator.openStoreOrder(this, 500, orderBean.getUuid(), orderBean.getStatus());
                break;
            case 2:
                Navigator.openBroadbandOrder(getActivity(), orderBean.getUuid(), orderBean.getType());
                break;
        }
    }

    @Override
    protected BaseRecyclerAdapter<OrderBean> createAdapter() {
        return new MyOrderAdapter(getAttachedContext(), orderType);
    }

    /**
     * An anonymous TypeToken subclass keeps the full generic type PageBean<List<OrderBean>>, which
     * erasure would drop from a plain class literal.
     */
    @Override
    protected Type getBeanType() {
        return new TypeToken<PageBean<List<OrderBean>>>() {
        }.getType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on RESULT_OK whatever the request code.
        if (resultCode == Activity.RESULT_OK)
            onRefresh();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
