/*
 * Shows the result page after a broadband request has been submitted. checkArguments reads the
 * order uuid and type code from the launch bundle and derives two things: the screen title, and
 * whether the order is a package order (codes 0 and 1). initListeners builds the one shared
 * callback and calls requestOrderDetail, which uses the packageOrder flag to pick the endpoint.
 * The callback uses the same flag to pick the bean class and the show method that fills the
 * matching rows. Both the title bar's left button and system back send the finish-all broadcast
 * and then open the broadband screen.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.BaseAddress;
import com.syrenex.huilife.bean.response.BroadbandOtherOrderBean;
import com.syrenex.huilife.bean.response.BroadbandPackageOrderBean;
import com.syrenex.huilife.module.broadband.base.BroadbandTitleActivity;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;

/**
 * Description：申请宽带成功界面
 */
public class BroadbandSuccessActivity extends BroadbandTitleActivity {
    /**
     * The ll_ rows are switched to visible only by the show method that fills them, so which rows
     * appear depends on the kind of order.
     */
    @BindView(R.id.apply_state)
    TextView mApplyState; // 申请状态
    @BindView(R.id.tv_address)
    TextView mTvAddress; // 服务地址
    @BindView(R.id.contact_tel)
    TextView mContactTel; // 联系方式
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName; // 联系人
    @BindView(R.id.ll_packages)
    LinearLayout mLlPackages; // 套餐包
    @BindView(R.id.ll_bandwidth)
    LinearLayout mLlBandwidth; // 带宽
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice; // 费用
    @BindView(R.id.ll_pay_status)
    LinearLayout mLlPayStatus; // 缴费状态
    @BindView(R.id.tv_packages)
    TextView mTvPackages; // 套餐包
    @BindView(R.id.tv_operators)
    TextView mTvOperators; // 运营商
    @BindView(R.id.tv_bandwidth)
    TextView mTvBandwidth; // 带宽
    @BindView(R.id.tv_price)
    TextView mTvPrice; // 费用
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus; // 缴费状态
    @BindView(R.id.ll_newspaper_account)
    LinearLayout mLlNewspaperAccount; // 账号信息
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType; // 账号类型

    @BindView(R.id.tv_apply_account)
    TextView mTvApplyAccount; // 账号
    /**
     * Order-type label from getOrderTypeText, used both as the title bar text and inside the
     * apply-state message.
     */
    private String title;
    private String orderUuid;
    /**
     * True only for type codes 0 and 1; it decides both the request endpoint and the bean the
     * response is parsed into.
     */
    private boolean packageOrder;
    /**
     * Built in initListeners and passed to whichever of the two detail requests is made.
     */
    private ResultCallback orderCallback;
    private DisplayFormatter formatter;

    @Override
    protected void initContent() {
        // An unknown type code gives an empty title, because getOrderTypeText returns "" for it.
        titleBar.setTitle(title);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed, so leaving by the title bar or by the back key ends
                // on the broadband screen.
                sendFinishAllBroadcast();
                Navigator.openBroadband(BroadbandSuccessActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broadband_reporting_4;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            orderUuid = bundle.getString("bund_order_uuid_key");
            // Bundle.getInt returns 0 when the key is absent, so a missing type is treated as a
            // package order titled "宽带报装".
            int orderType = bundle.getInt("bund_order_type_key");
            title = getOrderTypeText(orderType);
            // For example, code 1 gives true and code 2 (renewal) gives false, so a renewal's
            // detail is fetched with getOtherBroadband.
            packageOrder = orderType == 0 || orderType == 1;
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title is inserted into the broadband_apply_ok format string, for example "宽带迁移" for
        // type 3.
        mApplyState.setText(getString(R.string.broadband_apply_ok, title));
        formatter = DisplayFormatter.getInstance();
        orderCallback = new ResultCallback() {
            @Override
            protected void onSuccess(String response, String msg) {
                // Inside this branch the local packageOrder shadows the field; the if condition
                // itself reads the boolean field.
                if (packageOrder) {
                    BroadbandPackageOrderBean packageOrder = GsonUtils.parse(response, BroadbandPackageOrderBean.class);
                    // A null parse result leaves every view as it was.
                    if (packageOrder != null) {
                        showPackageOrder(packageOrder);
                    }
                } else {
                    BroadbandOtherOrderBean otherOrderBean = GsonUtils.parse(response, BroadbandOtherOrderBean.class);
                    if (otherOrderBean != null) {
                        showOtherOrder(otherOrderBean);
                    }
                }
            }

            // A failed request changes nothing on screen.
            @Override
            protected void onFailure(int statusCode, String msg) {
            }
        };
        // Must come after orderCallback is assigned, since both requests deliver their result to
        // it.
        requestOrderDetail();
    }

    private void showPackageOrder(BroadbandPackageOrderBean packageOrder) {
        BaseAddress address = packageOrder.getAddress();
        mTvAddress.setText(address.getAddress());
        mTvContactName.setText(address.getContactsName());
        mContactTel.setText(address.getContactsPhone());

        BroadbandPackageOrderBean.BroadbandPackage broadband = packageOrder.getBroadband();
        mTvOperators.setText(broadband.getOperator());
        mTvPackages.setText(broadband.getName());
        // The speed value fills the placeholder in the bandwidth format string.
        mTvBandwidth.setText(getString(R.string.bandwidth, broadband.getSpeed()));
        // The formatter combines price and period into one installment-price text.
        mTvPrice.setText(formatter.formatInstallmentPrice(broadband.getPrice(), broadband.getPeriod()));

        // The status text depends on both the order type and the status, so the same status can
        // read differently for different types.
        mTvPayStatus.setText(formatter.getOrderStatusText(packageOrder.getType(), packageOrder.getStatus()));
        mLlPackages.setVisibility(View.VISIBLE);
        mLlBandwidth.setVisibility(View.VISIBLE);
        mLlPrice.setVisibility(View.VISIBLE);
        mLlPayStatus.setVisibility(View.VISIBLE);

    }

    private void showOtherOrder(BroadbandOtherOrderBean otherOrder) {
        mTvAddress.setText(otherOrder.getAddress());
        mTvOperators.setText(otherOrder.getOperator());
        mTvContactName.setText(otherOrder.getContactsName());
        mContactTel.setText(otherOrder.getContactsPhone());
        mTvApplyAccount.setText(otherOrder.getIdNumber());
        // The id type is compared with the localized broadband_account string; a match labels the
        // number as an account, and any other value, null included, labels it as an ID.
        if (getString(R.string.broadband_account).equals(otherOrder.getIdType())) {
            mTvAccountType.setText(getString(R.string.broadband_apply_account));
        } else {
            mTvAccountType.setText(getString(R.string.broadband_apply_id));
        }
        mLlNewspaperAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Codes 0 and 1 share the installation label, codes 2 to 6 each have their own label, and any
     * other code returns "".
     */
    private String getOrderTypeText(Integer orderType) {
        switch (orderType) {
            case 0:
            case 1:
                return "宽带报装";
            case 2:
                return "宽带续费";
            case 3:
                return "宽带迁移";
            case 4:
                return "宽带变更";
            case 5:
                return "宽带报停";
            case 6:
                return "宽带报障";
        }
        return "";
    }

    /**
     * Must use the same packageOrder flag as the parse in onSuccess, or the response is read as
     * the wrong bean.
     */
    private void requestOrderDetail() {
        // Package orders are fetched with getKdOrder and all others with getOtherBroadband, both
        // keyed by orderUuid.
        if (packageOrder) {
            ApiRequests.getKdOrder(getActivity(), orderUuid, orderCallback);
        } else {
            ApiRequests.getOtherBroadband(getActivity(), orderUuid, orderCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and then the broadcast is sent and the broadband screen is opened.
        super.onBackPressed();
        sendFinishAllBroadcast();
        Navigator.openBroadband(getActivity());
    }
}
