/*
 * Shows the details of one broadband order. checkArguments reads the order uuid and type, and
 * types 0 and 1 are treated as package orders. initListeners creates one shared callback and then
 * calls requestOrder. The isPackageOrder flag picks both the endpoint and the bean class the
 * response is parsed into. The package path fills the package, bandwidth, price and pay-status
 * rows and makes them visible. The other path fills the account type and number and makes the
 * account section visible.
 */
package com.syrenex.huilife.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.BaseAddress;
import com.syrenex.huilife.bean.response.BroadbandOtherOrderBean;
import com.syrenex.huilife.bean.response.BroadbandPackageOrderBean;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.lib.base2.GsonUtils;

public class BroabandOrderActivity extends BaseTitleActivity {


    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.ll_order_type)
    LinearLayout mLlOrderType;
    /**
     * Bound to the tv_order_price view, but it receives the order-type label from
     * getOrderTypeText.
     */
    @BindView(R.id.tv_order_price)
    TextView mTvOrderType;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_operators)
    TextView mTvOperators;
    @BindView(R.id.ll_packages)
    LinearLayout mLlPackages;
    @BindView(R.id.tv_packages)
    TextView mTvPackages;
    @BindView(R.id.ll_bandwidth)
    LinearLayout mLlBandwidth;
    @BindView(R.id.tv_bandwidth)
    TextView mTvBandwidth;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_pay_status)
    LinearLayout mLlPayStatus;
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.contact_tel)
    TextView mContactTel;
    @BindView(R.id.ll_newspaper_account)
    LinearLayout mLlNewspaperAccount;
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R.id.tv_apply_account)
    TextView mTvApplyAccount;

    /**
     * Read from "bund_order_uuid_key" and passed unchanged to whichever endpoint requestOrder
     * picks.
     */
    private String orderUuid;
    //是否是宽带报装订单
    private boolean isPackageOrder;

    /**
     * Created in initListeners just before requestOrder, so the request always receives a non-null
     * callback. Both endpoints share it.
     */
    private ResultCallback orderCallback;
    private DisplayFormatter formatUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_broaband_order;
    }

    @Override
    protected boolean checkArguments(Bundle bundle)
    {
        orderUuid = bundle.getString("bund_order_uuid_key");
        // Bundle.getInt returns 0 for a missing key, so an absent type is handled as a package
        // order.
        int type = bundle.getInt("bund_order_type_key");
        // This flag drives both requestOrder and onSuccess, so the endpoint and the parsed bean
        // class always match.
        isPackageOrder = (type == 0 || type == 1);
        return super.checkArguments(bundle);
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_my_order);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mLlOrderType.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {

        super.initListeners();
        // Assigned before requestOrder, so both show methods find the formatter set when a
        // response arrives.
        formatUtils = DisplayFormatter.getInstance();

        orderCallback = new ResultCallback() {

            @Override
            protected void onFailure(int code, String message) {
                onOrderFailed();
            }

            @Override
            protected void onSuccess(String result, String resultMsg) {
                if(isPackageOrder)
                {
                    BroadbandPackageOrderBean packageOrder = GsonUtils.parse(result,
                            BroadbandPackageOrderBean.class);
                    // If parsing fails and yields null, nothing on the screen is filled in.
                    if(packageOrder != null)
                    {
                        showPackageOrder(packageOrder);
                    }

                }else
                {
                    BroadbandOtherOrderBean otherOrder = GsonUtils.parse(result,
                            BroadbandOtherOrderBean.class);
                    if(otherOrder != null)
                    {
                        showOtherOrder(otherOrder);
                    }
                }


            }
        };
        requestOrder();
    }

    private void onOrderFailed()
    {

    }

    private void showPackageOrder(BroadbandPackageOrderBean bean)
    {
        mTvOrderId.setText(bean.getUuid());
        mTvOrderTime.setText(formatUtils.formatDateDash(bean.getCreateTime()));
        mTvOrderType.setText(getOrderTypeText(bean.getType()));
        // The state text depends on both the order type and the status, not the status alone.
        mTvOrderState.setText(formatUtils.getOrderStatusText(bean.getType(),
                bean.getStatus()));
        BaseAddress address = bean.getAddress();
        mTvAddress.setText(address.getAddress());
        mTvContactName.setText(address.getContactsName());
        mContactTel.setText(address.getContactsPhone());

        BroadbandPackageOrderBean.BroadbandPackage broadband = bean.getBroadband();
        mTvOperators.setText(broadband.getOperator());
        mTvPackages.setText(broadband.getName());
        // The speed is inserted into the R.string.bandwidth format string.
        mTvBandwidth.setText(getString(R.string.bandwidth, broadband.getSpeed()));
        // The price is formatted together with the billing period.
        mTvPrice.setText(formatUtils.formatInstallmentPrice
                (broadband.getPrice(), broadband.getPeriod()));
        // Uses the same formatter call and arguments as the order-state row, so the two rows show
        // the same text.
        mTvPayStatus.setText(formatUtils.getOrderStatusText(bean.getType(), bean.getStatus()));

        // Only the package path changes these rows; on the other path they keep the visibility set
        // in the layout.
        mLlPackages.setVisibility(View.VISIBLE);
        mLlBandwidth.setVisibility(View.VISIBLE);
        mLlPrice.setVisibility(View.VISIBLE);
        mLlPayStatus.setVisibility(View.VISIBLE);
    }

    private void showOtherOrder(BroadbandOtherOrderBean bean)
    {
        mTvOrderId.setText(bean.getUuid());
        mTvOrderTime.setText(formatUtils.formatDateDash(bean.getCreateTime()));

        // Declared as Integer because getOrderTypeText and getOrderStatusText take the boxed type.
        Integer type = bean.getType();
        mTvOrderType.setText(getOrderTypeText(type));
        mTvOrderState.setText(formatUtils.getOrderStatusText
                (type, bean.getStatus()));
        mTvAddress.setText(bean.getAddress());
        mTvOperators.setText(bean.getOperator());
        mTvContactName.setText(bean.getContactsName());
        mContactTel.setText(bean.getContactsPhone());
        mTvApplyAccount.setText(bean.getIdNumber());
        // Example: an idType equal to the R.string.broadband_account text is labelled as an apply
        // account. Any other value, including null, gets the ID label, because equals with a null
        // argument returns false.
        if(getString(R.string.broadband_account)
                .equals(bean.getIdType()))
        {
            mTvAccountType.setText(getString(R.string.broadband_apply_account));
        }else
        {
            mTvAccountType.setText(getString(R.string.broadband_apply_id));
        }

        // Only the other-order path reveals the account section.
        mLlNewspaperAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Types 0 and 1 share the same label, matching the package-order test in checkArguments. A
     * type outside 0 to 6 returns an empty string.
     */
    private String getOrderTypeText(Integer type)
    {
        String text = "";
        switch (type)
        {
            case 0:
                text = "宽带报装";
                break;
            case 1:
                text = "宽带报装";
                break;
            case 2:
                text = "宽带续费";
                break;
            case 3:
                text = "宽带迁移";
                break;
            case 4:
                text = "宽带变更";
                break;
            case 5:
                text = "宽带报停";
                break;
            case 6:
                text = "宽带报障";
                break;
        }
        return text;
    }

    private void requestOrder()
    {
        // Uses the same flag as onSuccess, so each endpoint's response is parsed into its own
        // bean class.
        if(isPackageOrder)
        {
            // This activity is passed as the request context, and the shared callback receives the
            // result.
            ApiRequests.getKdOrder(this,orderUuid,orderCallback);
        }else
        {
            ApiRequests.getOtherBroadband(this,orderUuid,orderCallback);
        }
    }

}
