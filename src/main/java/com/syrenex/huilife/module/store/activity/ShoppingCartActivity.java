/*
 * Shows the cart for one goods type and turns it into an order. goodsType "1" reads the goods list
 * from the GoodsCart singleton and "2" reads the package list, with the exchange method starting
 * at 0. The adapter reports deletions and exchange-method choices back into exchangeType and the
 * settle button's visibility. Settling requires login, then an address chosen in a bottom dialog.
 * That address and a buy type derived from exchangeType create the order from the cart's items.
 * The response opens OrderInformationActivity. initData builds the adapter, which initListeners
 * then fills, so that order is required.
 */
package com.syrenex.huilife.module.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.request.OrderInformationRequestBean;
import com.syrenex.huilife.bean.response.GoodsListBean;
import com.syrenex.huilife.bean.response.OrderInformationResponseBean;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.order.activity.OrderInformationActivity;
import com.syrenex.huilife.module.store.adapter.ShoppingCartAdapter;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.widget.SelectAddressDialog;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_settle_accounts)
    Button  settleAccountsBtn;

    private ShoppingCartAdapter cartAdapter;
    private String goodsType;
    /**
     * The cart list shown in the adapter. The delete listener reads its size to show or hide the
     * settle button.
     */
    private List<GoodsListBean.Result> cartGoods;
    /**
     * -1 means no exchange method, which is the goods case; package carts start at 0. It maps to
     * buy type -1→1, 0→2, 1→3.
     */
    private int exchangeType = -1; //兑换方式
    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.shopping_cart);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            goodsType = intent.getStringExtra("EXTRA_GOODS_TYPE");
            // The adapter is created only when an intent exists; initListeners calls cartAdapter
            // without a null check.
            initAdapter();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // goodsType must not be null here, since switching on a null String throws
        // NullPointerException. Any value other than "1" or "2" leaves cartGoods null, so the
        // settle button is hidden.
        switch(goodsType){
            case "1":
                cartGoods = GoodsCart.getInstance().getGoodsList();
                break;
            case "2":
                cartGoods = GoodsCart.getInstance().getPackageList();
                // Package carts default to exchange method 0, so they order with buy type 2 unless
                // another option is picked.
                exchangeType = 0;
                break;
        }
        // The settle button is shown only when the cart has at least one item.
        if(cartGoods != null && cartGoods.size()>0){
            cartAdapter.setData(cartGoods);
            settleAccountsBtn.setVisibility(View.VISIBLE);
        }else{
            settleAccountsBtn.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this,goodsType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cartAdapter);

        cartAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsListBean.Result result = (GoodsListBean.Result) cartAdapter.getItem(position);
                if(result != null){
                    String goodsId = ValueUtils.asStringOrDefault(result.uuid,"");

                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("EXTRA_GOODS_ID",goodsId);
                    intent.putExtra("EXTRA_GOODS_RESULT",result);
                    intent.putExtra("EXTRA_GOODS_TYPE",goodsType);
                    startActivity(intent);
                }
            }
        });

        cartAdapter.setExchangeSelectListener(new ShoppingCartAdapter.OnExchangeSelectListener() {
            @Override
            public void onExchangeSelected(int position) {
                // The adapter's selected option position is stored directly as the exchange
                // method.
                exchangeType = position;
            }
        });

        cartAdapter.setOnCartItemDeletedListener(new ShoppingCartAdapter.OnCartItemDeletedListener() {
            @Override
            public void onItemDeleted() {
                // The cart list's size, read after a deletion, decides whether settling is still
                // offered.
                if(cartGoods.size() == 0){
                    settleAccountsBtn.setVisibility(View.GONE);
                }else{
                    settleAccountsBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showAddressDialog() {
        SelectAddressDialog dialog = new SelectAddressDialog(ShoppingCartActivity.this);
        // Fresh window attributes with bottom gravity anchor the dialog to the bottom of the
        // screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.setListener(new SelectAddressDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String addressId) {
                // A buy type of 0 means no order: an exchangeType other than -1, 0 or 1, such as
                // 2, leaves it 0 and createOrder is skipped.
                int buyType = 0;
                /* 根据兑换方式确定购买类型 */
                if(exchangeType == -1){
                    buyType = 1;
                }else{
                    switch (exchangeType){
                        case 0:
                            buyType = 2;
                            break;
                        case 1:
                            buyType = 3;
                            break;
                    }
                }
                if(buyType != 0){
                    createOrder(addressId,buyType);
                }
            }
        });
    }

    /**
     * Rereads the cart from GoodsCart for goodsType instead of using cartGoods. An unknown type or
     * an empty cart sends no request.
     */
    private void createOrder(String addressId,int buyType) {
        List<GoodsListBean.Result> goodsList = null;
        switch(goodsType){
            case "1":
                goodsList = GoodsCart.getInstance().getGoodsList();
                break;
            case "2":
                goodsList = GoodsCart.getInstance().getPackageList();
                break;
        }
        if(goodsList != null && goodsList.size()>0){
            List<OrderInformationRequestBean.Goods> orderGoods = new ArrayList<>();
            for(int i=0;i<goodsList.size();i++){
                OrderInformationRequestBean.Goods goods = new OrderInformationRequestBean.Goods();
                goods.uuid = goodsList.get(i).uuid;
                // Each cart item becomes one order line with its uuid and its selected amount.
                goods.count = goodsList.get(i).selectGoodsAmount;

                orderGoods.add(goods);
            }
            /* 提交订单，获取订单信息 */
            submitOrder(orderGoods,addressId,buyType);
        }
    }

    private void submitOrder(List<OrderInformationRequestBean.Goods> goodsList,final String addressId,int buyType) {
        ApiRequests.createGoodsOrder(this, goodsList,addressId, buyType, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String response, String message) {
                if(!TextUtils.isEmpty(response)){
                    OrderInformationResponseBean bean = GsonUtils.parse(response,OrderInformationResponseBean.class);
                    // If the response cannot be parsed into a bean, nothing happens.
                    if(bean != null){
                        Intent intent = new Intent(getActivity(), OrderInformationActivity.class);
                        /* 传递收货地址id */
                        intent.putExtra("EXTRA_ADDRESS_ID",addressId);
                        intent.putExtra("EXTRA_GOODS_TYPE",goodsType);
                        // Same exchangeType to buy type mapping as in showAddressDialog; keep the
                        // two in step. The exchange method extra is added only when exchangeType
                        // is not -1.
                        if(exchangeType == -1){
                            intent.putExtra("EXTRA_BUY_TYPE",1);
                        }else{
                            switch (exchangeType){
                                case 0:
                                    intent.putExtra("EXTRA_BUY_TYPE",2);
                                    break;
                                case 1:
                                    intent.putExtra("EXTRA_BUY_TYPE",3);
                                    break;
                            }
                            intent.putExtra("EXTRA_EXCHANGE_METHOD_TYPE",exchangeType);
                        }

                        // The whole order response is forwarded, so the next screen does not
                        // request it again.
                        intent.putExtra("EXTRA_ORDER_INFORMATION_RESPONSE_BEAN", bean);
                        startActivity(intent);
                    }
                }else{
                    showLongToast(message);
                }
            }
        });
    }

    @OnClick({R.id.btn_settle_accounts})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btn_settle_accounts:
                // Logged-out users are only sent to LoginActivity. They must tap settle again
                // after logging in to reach the address dialog.
                if (AccountHelper.isLoggedIn()) { //如果已经登陆
                    showAddressDialog();
                }else{
                    startActivity(new Intent(ShoppingCartActivity.this, LoginActivity.class));
                }
                break;
        }
    }
}
