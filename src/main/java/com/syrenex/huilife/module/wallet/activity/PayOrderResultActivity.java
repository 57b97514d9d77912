/*
 * Shows the outcome of paying for or cancelling an order. initData reads the order extras from the
 * launching intent. For a cancellation it fills every field with fixed text. Otherwise it requests
 * the order details and fills the fields when the asynchronous response arrives. isMyOrder, taken
 * from the intent, decides where leaving goes: the main screen's order tab or the store. It also
 * decides whether the shared GoodsCart is emptied when this activity is destroyed.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.OrderDetailsResponseBean;
import com.syrenex.huilife.bean.response.OrderInformationResponseBean;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.store.activity.StoreActivity;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.Date;

/**
 * 支付订单成功
 */

public class PayOrderResultActivity extends BaseTitleActivity {

    @BindView(R.id.tv_pay_order_result)
    TextView payOrderResultTv;
    @BindView(R.id.tv_order_id)
    TextView orderIdTv;
    @BindView(R.id.tv_order_price)
    TextView orderPriceTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.tv_contacts_name)
    TextView contactsNameTv;
    @BindView(R.id.tv_contacts_phone)
    TextView contactsPhoneTv;
    @BindView(R.id.tv_order_date)
    TextView orderDateTv;
    @BindView(R.id.tv_payment_status)
    TextView paymentStatusTv;
    @BindView(R.id.tv_give_integral)
    TextView giveIntegralTv;

    /**
     * Kept in fields because the asynchronous details callback reads orderType and buyType to
     * choose how the price is written.
     */
    private String orderType;
    private int buyType;
    private boolean isCancel = false;
    private String orderDate;
    /**
     * When true, leaving opens MainActivity on ORDER_FRAGMENT and the cart is left untouched. When
     * false, leaving opens StoreActivity and the cart is cleared in onDestroy.
     */
    private boolean isMyOrder  = false;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_order_result;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // With no intent, nothing is filled and the layout's own text stays.
        if (intent != null) {
            String orderId = intent.getStringExtra("EXTRA_ORDER_ID");
            orderType = intent.getStringExtra("EXTRA_GOODS_TYPE");
            buyType = intent.getIntExtra("EXTRA_BUY_TYPE", 0);
            isCancel = intent.getBooleanExtra("EXTRA_IS_CANCEL", false);
            orderDate = intent.getStringExtra("EXTRA_ORDER_DATE");
            isMyOrder = intent.getBooleanExtra("EXTRA_IS_MY_ORDER", false);

            // Cancelled orders make no request. Price, address and contacts show "-", the points
            // given show 0, and the date comes straight from EXTRA_ORDER_DATE.
            if (isCancel) {
                titleBar.setTitle(R.string.cancel_order_success);
                payOrderResultTv.setText("您的订单已成功取消");
                orderIdTv.setText(orderId);
                orderPriceTv.setText("-");
                addressTv.setText("-");
                contactsNameTv.setText("-");
                contactsPhoneTv.setText("-");
                orderDateTv.setText(orderDate);
                paymentStatusTv.setText("已取消");
                giveIntegralTv.setText("0");
            } else {
                titleBar.setTitle(R.string.pay_order_success);
                payOrderResultTv.setText("您的订单支付成功");
                // 加载订单详情
                loadOrderDetails(orderId);
            }
        }
    }

    @Override
    protected void initContent() {
        // Replaces the title bar's left button action with the same destination choice as
        // onBackPressed, then finishes this screen.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyOrder) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_NAME", "ORDER_FRAGMENT");
                    startActivity(intent);
                    finish();
                } else {
                    goToStore();
                    finish();
                }
            }
        });
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单id
     */
    private void loadOrderDetails(String orderId) {
        // The result arrives asynchronously. On failure only a toast is shown, and the fields keep
        // whatever text they had.
        ApiRequests.getDsOrder(this, orderId, new ResultCallback() {
            @Override
            protected void onFailure(int code, String error) {
                showLongToast(error);
            }

            @Override
            protected void onSuccess(String data, String message) {
                // 解析数据
                OrderDetailsResponseBean bean = GsonUtils.parse(data, OrderDetailsResponseBean.class);
                // A null parse leaves every field as laid out.
                if (bean != null) {
                    // 订单号
                    String orderNo = ValueUtils.asStringOrDefault(bean.uuid, "");
                    // 实付金额
                    String payAmount = ValueUtils.asStringOrDefault(bean.payAmount, "");
                    // 使用积分
                    String useScore = ValueUtils.asStringOrDefault(bean.useScore, "");
                    // 下单时间
                    long createTime = ValueUtils.asLong(bean.createTime, 0L);
                    // 订单状态
                    int status = ValueUtils.asInteger(bean.status, -1);
                    // 送积分
                    int gainScore = ValueUtils.asInteger(bean.gainScore, 0);

                    OrderInformationResponseBean.Address address = bean.address;
                    // 收货地址
                    String addressText = ValueUtils.asStringOrDefault(address.address, "");
                    // 联系人名字
                    String contactsName = ValueUtils.asStringOrDefault(address.contactsName, "");
                    // 联系人电话
                    String contactsPhone = ValueUtils.asStringOrDefault(address.contactsPhone, "");

                    // 显示数据到控件
                    orderIdTv.setText(orderNo);
                    // buyType 2：仅积分支付，3：积分支付+付现
                    switch (orderType) {
                        // Price text depends first on orderType and then on buyType. Type "1"
                        // shows money only: payAmount 12.5 gives "￥12.5". Type "2" with buyType 2
                        // shows points only: useScore 300 gives "300积分". With buyType 3 it shows
                        // "￥12.5+300积分". Any other combination leaves the price field unchanged.
                        case "1":
                            orderPriceTv.setText("￥" + payAmount);
                            break;

                        case "2":
                            switch (buyType) {
                                case 2:
                                    orderPriceTv.setText(useScore + "积分");
                                    break;

                                case 3:
                                    orderPriceTv.setText("￥" + payAmount + "+" + useScore + "积分");
                                    break;

                                default:
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                    addressTv.setText(addressText);
                    contactsNameTv.setText(contactsName);
                    contactsPhoneTv.setText(contactsPhone);
                    // 下单时间long型转化成字符串
                    Date date = new Date(createTime);
                    // createTime is treated as milliseconds since the epoch, which is what the
                    // Date(long) constructor expects.
                    orderDateTv.setText(TimeFormats.dateFormat.format(date));
                    paymentStatusTv.setText(DisplayFormatter.getInstance().getPayStatusText(status));
                    giveIntegralTv.setText(String.valueOf(gainScore));
                }
            }
        });
    }

    /**
     * 去商城
     */
    private void goToStore() {
        Intent intent = new Intent(this, StoreActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The destination screen is started after the default back handling. This path uses
        // Navigator.openMain with ORDER_FRAGMENT, while the title bar button builds the
        // MainActivity intent by hand with the same fragment name.
        super.onBackPressed();
        if (isMyOrder) {
            Navigator.openMain(getActivity(), "ORDER_FRAGMENT");
        } else {
            goToStore();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Goods and packages in the GoodsCart singleton are cleared only when isMyOrder is false.
        // On that path the cart is empty once this screen is gone.
        if (!isMyOrder){
            GoodsCart.getInstance().clearGoods();
            GoodsCart.getInstance().clearPackages();
        }
        super.onDestroy();
    }
}
