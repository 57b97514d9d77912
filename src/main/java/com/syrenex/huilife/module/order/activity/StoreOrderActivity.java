/*
 * Shows one store order, loaded by the uuid passed in the launch bundle, and lets the user cancel
 * it or pay for it while its status allows. A single shared ResultCallback handles both the detail
 * and cancel requests and tells them apart by requestType, which must be set just before each
 * request. Loading the detail fills orderId, buyType, payAmount, useScore, goodsType and payMode,
 * which the payment flow reads later. Payment runs from the submit button to a pay-password check,
 * then either a fixed score dialog or the payment-method list, then payOrder and a Weixin PayReq.
 * The outcome returns as a broadcast that opens PayOrderResultActivity and finishes this screen.
 */
package com.syrenex.huilife.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.PayOrderResponseBean;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.huilife.bean.response.StoreOrderBean;
import com.syrenex.huilife.bean.response.WalletCheckPayPasswordExistBean;
import com.syrenex.huilife.bean.response.WeixinResponseBean;
import com.syrenex.huilife.module.order.adapter.GoodsListAdapter;
import com.syrenex.huilife.module.wallet.activity.PayOrderResultActivity;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.widget.InputPayPasswordDialog;
import com.syrenex.huilife.widget.PayDialog;
import com.syrenex.huilife.widget.ShoppingCartPaymentMethodDialog;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 商城订单
 */
public class StoreOrderActivity extends BaseTitleActivity
        implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Uuid from the launch bundle, used by the detail and cancel requests; payment uses orderId,
     * which is taken from the loaded order instead.
     */
    private String orderUuid;

    private StoreOrderBean order;

    private GoodsListAdapter goodsAdapter;

    /**
     * One callback is shared by the detail and cancel requests; it branches on requestType as it
     * stands when the response arrives.
     */
    private ResultCallback callback;

    /**
     * True only when the loaded status is 0, 1 or 2; decides whether the cancel action and the
     * submit button are shown.
     */
    private boolean canPay;

    /**
     * 0 for the detail request and 3 for cancel; each request method sets it immediately before
     * sending so the shared callback takes the right branch.
     */
    private int requestType;

    private WeixinPayReceiver payReceiver;

    private PayDialog payDialog;

    /**
     * -1 lets the user choose among the server's payment methods; 0 is score-only exchange and 1
     * is wallet plus score, set from buyType 2 and 3 respectively.
     */
    private int payMode = -1;

    /**
     * Code and display name of the chosen method; loadPaymentMethods preselects the first server
     * entry, and a pick in the method list replaces both.
     */
    private String paymentCode;
    private String paymentName;

    private ShoppingCartPaymentMethodDialog paymentMethodDialog;

    /**
     * Filled when the detail loads: orderId from the order's uuid, buyType from its type (0 if
     * absent), payAmount and useScore as strings defaulting to empty. goodsType is set only for
     * buyType 1, 2 or 3.
     */
    private String orderId;
    private String goodsType;
    private int buyType;
    private String payAmount;
    private String useScore;

    private InputPayPasswordDialog tipDialog;//没有设置密码提示框

    @Override
    protected void initContent() {
        // The cancel action starts hidden and appears only once bindOrder finds a payable status.
        titleBar.setTitle(R.string.user_my_order);
        titleBar.setRightAction(R.string.order_cance);
        titleBar.hideRightAction();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing bundle or key leaves orderUuid null, and it is passed to getDsOrder
            // unchanged.
            orderUuid = bundle.getString("bund_order_uuid_key");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_store_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // The RecyclerView needs a layout manager to lay out the goods rows that bindOrder
        // attaches.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registered here so a Weixin success broadcast reaches this screen while a payment is in
        // progress.
        registerPayReceiver();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        callback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String errMsg) {
                // Failures of both request types are ignored; neither branch does anything.
                switch (requestType) {
                    case 0:
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            protected void onSuccess(String response, String errMsg) {
                switch (requestType) {
                    case 0:
                        // A null parse result leaves all order fields as they were and skips
                        // binding.
                        StoreOrderBean bean = GsonUtils.parse(response, StoreOrderBean.class);
                        if (bean != null) {
                            StoreOrderActivity.this.order = bean;
                            StoreOrderActivity.this.orderId = ValueUtils.asStringOrDefault(
                                    StoreOrderActivity.this.order.getUuid(), "");
                            StoreOrderActivity.this.buyType = ValueUtils.asInteger(
                                    StoreOrderActivity.this.order.getType(), 0);
                            StoreOrderActivity.this.payAmount = ValueUtils.asStringOrDefault(
                                    StoreOrderActivity.this.order.getPayAmount(), "");
                            StoreOrderActivity.this.useScore = ValueUtils.asStringOrDefault(
                                    StoreOrderActivity.this.order.getUseScore(), "");

                            // Maps order type to goods type and payment mode. For example, type 3
                            // gives goodsType "2" and payMode 1, so the pay dialog shows payAmount
                            // plus useScore. Type 1 gives goodsType "1" and leaves payMode
                            // unchanged; any other type sets neither.
                            switch (StoreOrderActivity.this.buyType) {
                                case 1:
                                    StoreOrderActivity.this.goodsType = "1";
                                    break;
                                case 2:
                                    StoreOrderActivity.this.goodsType = "2";
                                    StoreOrderActivity.this.payMode = 0;
                                    break;
                                case 3:
                                    StoreOrderActivity.this.goodsType = "2";
                                    StoreOrderActivity.this.payMode = 1;
                                    break;
                            }

                            bindOrder(bean);
                        }
                        break;
                    case 3:
                        // After a successful cancel, the actions are hidden at once, RESULT_OK is
                        // reported to the caller, and the detail reloads; requestOrderDetail
                        // switches requestType back to 0 for that reload.
                        showLongToast(errMsg);
                        StoreOrderActivity.this.canPay = false;
                        refreshActions();
                        setResult(RESULT_OK);
                        requestOrderDetail();
                        break;
                }
            }
        };
        // The first detail request is sent only after the callback has been created, because the
        // callback is passed along with the request.
        requestOrderDetail();
    }

    private void bindOrder(StoreOrderBean bean) {
        // Statuses 0, 1 and 2 count as payable; any other value hides the actions.
        int status = bean.getStatus();
        if (status == 0 || status == 1 || status == 2) {
            this.canPay = true;
        } else {
            this.canPay = false;
        }
        refreshActions();
        // The adapter is created on the first load and reused on later loads, so the refresh after
        // a cancel updates the same list.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsListAdapter(getActivity(), bean);
            mRecyclerView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setOrder(bean);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    private void refreshActions() {
        // Both the title action and the submit button route to this activity's onClick. When the
        // order is not payable, the views are only hidden; listeners set earlier stay attached.
        if (canPay) {
            titleBar.showRightAction();
            titleBar.setRightOnClickListener(this);
            mBtnSubmit.setVisibility(View.VISIBLE);
            mBtnSubmit.setOnClickListener(this);
        } else {
            titleBar.hideRightAction();
            mBtnSubmit.setVisibility(View.GONE);
        }
    }

    private void requestOrderDetail() {
        requestType = 0;
        ApiRequests.getDsOrder(getActivity(), orderUuid, callback);
    }

    private void cancelOrder() {
        requestType = 3;
        ApiRequests.cancelOrder(getActivity(), orderUuid, callback);
    }

    /**
     * Asks the server whether a pay password exists. On "true", payMode -1 loads the method list,
     * 0 opens the pay dialog with amount "0" and the score, and 1 opens it with payAmount and the
     * score. On "false", it shows the set-password prompt. Each of these paths closes the progress
     * dialog opened in onClick; in the -1 case that happens in loadPaymentMethods.
     */
    private void checkPayPassword() throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.checkPayPassword(getActivity(), new WalletCallback() {
            @Override
            protected void onFailure(int errorCode, String errMsg) {
                showLongToast(errMsg);
                dismissProgressDialog();
            }

            @Override
            protected void onSuccess(String response) {
                WalletCheckPayPasswordExistBean bean = GsonUtils.parse(response, WalletCheckPayPasswordExistBean.class);
                if (bean != null) {
                    String result = ValueUtils.asStringOrDefault(bean.success, "");
                    if (result.equals("true")) {
                        if (payMode == -1) {
                            loadPaymentMethods();
                        } else {
                            dismissProgressDialog();
                            switch (payMode) {
                                case 0:
                                    paymentName = "积分兑换";
                                    showPayDialog(orderId, paymentName, "0", useScore, goodsType, buyType);
                                    break;
                                case 1:
                                    paymentName = "钱包+积分兑换";
                                    showPayDialog(orderId, paymentName, payAmount, useScore, goodsType, buyType);
                                    break;
                            }
                        }
                    } else if (result.equals("false")) {
                        dismissProgressDialog();
                        //弹框
                        showSetPayPasswordDialog();
                    }
                }
            }
        });
    }

    /**
     * The dialog is kept in tipDialog so its close listener can dismiss it; the layout params
     * center it on screen.
     */
    private void showSetPayPasswordDialog() {
        tipDialog = new InputPayPasswordDialog(this);
        Window dialogWindow = tipDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        tipDialog.show();

        tipDialog.setCloseListener(new InputPayPasswordDialog.OnCloseListener() {
            @Override
            public void onClose() {
                tipDialog.dismiss();
            }
        });
    }

    private void showPayDialog(String orderId, String subject, String amount, String scoreNumber,
                               String goodsType, int buyType) {
        // A new PayDialog is built on every call and marked as a my-order payment; the subject is
        // the payment name, and the fixed label names the order kind.
        payDialog = new PayDialog(getActivity(), orderId,
                subject, "商城订单", amount, scoreNumber, goodsType, buyType);
        Window dialogWindow = payDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        payDialog.setMyOrder(true);
        payDialog.show();

        // Tapping the payment method opens the method list only when payMode is -1; in the score
        // modes the method is fixed, and the tap does nothing.
        payDialog.setListener(new PayDialog.OnPaymentMethodClickListener() {
            @Override
            public void onPaymentMethodClick() {
                //显示支付方式的选择Dialog
                if (payMode == -1) {
                    showPaymentMethodDialog();
                    payDialog.dismiss();
                }
            }
        });
    }

    /**
     * Lists the server's payment methods so the user can pick a different one from the pay dialog.
     */
    private void showPaymentMethodDialog() {
        paymentMethodDialog = new ShoppingCartPaymentMethodDialog(this);
        Window dialogWindow = paymentMethodDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        paymentMethodDialog.show();

        paymentMethodDialog.setPaymentMethodListener(new ShoppingCartPaymentMethodDialog.PaymentMethodListener() {
            @Override
            public void onCloseClicked(View view) {
                paymentMethodDialog.dismiss();
                showPayDialog(orderId, paymentName, payAmount, "", goodsType, buyType);
            }

            @Override
            public void onItemClicked(View view, int position, ShoppingCartPaymentMethodResponseBean paymentMethod) {
                paymentCode = ValueUtils.asStringOrDefault(paymentMethod.code, "");
                paymentName = ValueUtils.asStringOrDefault(paymentMethod.description, "");

                // Code "01" skips the pay dialog and goes straight to payOrder with an empty
                // password, which then starts the Weixin request; any other code reopens the pay
                // dialog showing the new name.
                if (paymentCode.equals("01")) {
                    requestOrderPay(orderId, payAmount, "", "01");
                } else {
                    showPayDialog(orderId, paymentName, payAmount, "", goodsType, buyType);
                }
                paymentMethodDialog.dismiss();
            }
        });
    }

    private void loadPaymentMethods() {
        // Fetches the payment methods and opens the pay dialog with the first one preselected; an
        // empty or unparsable list opens nothing.
        ApiRequests.getPaymentModes(StoreOrderActivity.this, new ResultCallback() {
            @Override
            protected void onResult(ResultBean result, Exception e) {
                // Closes the progress dialog that checkPayPassword left open for the payMode -1
                // case.
                dismissProgressDialog();
            }

            @Override
            protected void onFailure(int code, String errMsg) {
                setFailureToastSuppressed(true);
                showLongToast(errMsg);
            }

            @Override
            protected void onSuccess(String response, String errMsg) {
                List<ShoppingCartPaymentMethodResponseBean> paymentMethods = GsonUtils.parseList(
                        response, ShoppingCartPaymentMethodResponseBean.class);
                if (paymentMethods != null && paymentMethods.size() > 0) {
                    paymentCode = ValueUtils.asStringOrDefault(paymentMethods.get(0).code, "");
                    paymentName = ValueUtils.asStringOrDefault(paymentMethods.get(0).description, "");
                    showPayDialog(orderId, paymentName, payAmount, "", goodsType, buyType);
                }
            }
        });
    }

    /**
     * Registers the payment with the server, then starts the Weixin request with the noticeUrl
     * from the reply and the same order, amount and password. payAmount is not sent to payOrder;
     * it is only passed on to the Weixin request.
     */
    private void requestOrderPay(String orderId, String payAmount, String payPassword, String paymentCode) {
        ApiRequests.payOrder(StoreOrderActivity.this, orderId, paymentCode, new ResultCallback() {
            @Override
            protected void onFailure(int code, String errMsg) {
                setFailureToastSuppressed(true);
                showLongToast(errMsg);
            }

            @Override
            protected void onSuccess(String response, String errMsg) {
                PayOrderResponseBean payOrderResponseBean = GsonUtils.parse(response, PayOrderResponseBean.class);
                if (payOrderResponseBean != null) {
                    String noticeUrl = ValueUtils.asStringOrDefault(payOrderResponseBean.noticeUrl, "");
                    try {
                        // The checked crypto and encoding exceptions declared by requestWeixinPay
                        // are caught and printed here.
                        requestWeixinPay(orderId, payAmount, "订单支付", "01", payPassword, noticeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for Weixin prepay data and hands it to the Weixin SDK. The payment result
     * arrives later, only through the broadcast that WeixinPayReceiver listens for.
     */
    private void requestWeixinPay(String orderNo, String payAmount, String describe,
                                  String paymentType, String payPassword, String noticeUrl) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.payByWeixin(StoreOrderActivity.this, orderNo, payAmount, describe,
                paymentType, payPassword, noticeUrl, new WalletCallback() {
                    @Override
                    protected void onFailure(int errorCode, String errMsg) {
                        showLongToast(errMsg);
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // The progress dialog is dismissed before parsing, so it closes even when
                        // the body cannot be parsed.
                        dismissProgressDialog();
                        WeixinResponseBean weixinResponseBean = GsonUtils.parse(response, WeixinResponseBean.class);

                        if (weixinResponseBean != null) {
                            String success = ValueUtils.asStringOrDefault(weixinResponseBean.success, "");
                            String retMsg = ValueUtils.asStringOrDefault(weixinResponseBean.retMsg, "");

                            if (success.equals("true")) {
                                String appid = ValueUtils.asStringOrDefault(weixinResponseBean.appid, "");
                                String noncestr = ValueUtils.asStringOrDefault(weixinResponseBean.noncestr, "");
                                String packages = ValueUtils.asStringOrDefault(weixinResponseBean.packages, "");
                                String partnerid = ValueUtils.asStringOrDefault(weixinResponseBean.partnerid, "");
                                String prepayid = ValueUtils.asStringOrDefault(weixinResponseBean.prepayid, "");
                                String sign = ValueUtils.asStringOrDefault(weixinResponseBean.sign, "");
                                String timestamp = ValueUtils.asStringOrDefault(weixinResponseBean.timestamp, "");

                                // Each server field maps to the matching PayReq field, and missing
                                // fields become empty strings.
                                PayReq req = new PayReq();
                                req.appId = appid;
                                req.nonceStr = noncestr;
                                req.packageValue = packages;
                                req.partnerId = partnerid;
                                req.prepayId = prepayid;
                                req.sign = sign;
                                req.timeStamp = timestamp;

                                // The appid is stored in the GoodsCart singleton; the API is
                                // created without an app id and registered with this one before
                                // the request is sent.
                                GoodsCart.getInstance().setWeixinAppId(appid);
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
                                wxapi.registerApp(appid);
                                wxapi.sendReq(req);
                            } else if (success.equals("false")) {
                                showLongToast(retMsg);
                            }
                        }
                    }
                });
    }

    private void registerPayReceiver() {
        payReceiver = new WeixinPayReceiver();
        IntentFilter filter = new IntentFilter();
        // Only the success action is in the filter, so other payment outcomes do not reach this
        // receiver.
        filter.addAction("ACTION_WEIXIN_PAY_SUCCESS");
        registerReceiver(payReceiver, filter);
    }

    private class WeixinPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with an action closes the method list if it is showing; only the
            // success action goes further.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (paymentMethodDialog != null) {
                        if (paymentMethodDialog.isShowing()) {
                            paymentMethodDialog.dismiss();
                        }
                    }
                    if (action.equals("ACTION_WEIXIN_PAY_SUCCESS")) {
                        // Passes the order id, goods type, buy type and a my-order flag to the
                        // result screen, then reports RESULT_OK and closes this screen.
                        Intent resultIntent = new Intent(getActivity(), PayOrderResultActivity.class);
                        resultIntent.putExtra("EXTRA_ORDER_ID", orderId);
                        resultIntent.putExtra("EXTRA_GOODS_TYPE", goodsType);
                        resultIntent.putExtra("EXTRA_BUY_TYPE", buyType);
                        resultIntent.putExtra("EXTRA_IS_MY_ORDER", true);
                        startActivity(resultIntent);

                        getActivity().setResult(RESULT_OK);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both values come from the loaded order, so a tap before the detail arrives does
                // nothing. The progress dialog opens before the check and is closed in that
                // check's callbacks.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payAmount)) {
                    try {
                        showProgressDialog(R.string.state_submit);
                        checkPayPassword();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.right_action:
                // Cancelling needs a second confirmation; cancelOrder runs only from the confirm
                // button.
                DialogUtils.createLoginHintDialog(getActivity())
                        .showConfirmDialog(R.string.store_order_cance_hint, R.string.store_order_cance_btn, R.string.store_order_confirm_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder();
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, and the null check covers an
        // activity destroyed before initData registered it.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }
}
