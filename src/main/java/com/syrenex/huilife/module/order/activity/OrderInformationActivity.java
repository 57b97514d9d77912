/*
 * Shows an already placed shop order's goods and drives payment or cancellation for it. The order
 * bean comes from the launching intent. initData builds the list adapter and registers a broadcast
 * receiver. initListeners then copies the order id, amount, score and creation date into fields
 * that every later callback reads. Tapping pay shows a progress dialog and asks the server whether
 * a pay password exists, which leads to a fixed exchange confirmation, a server-supplied payment
 * method, or a prompt about the missing password. Picking Weixin chains an order-payment request,
 * a Weixin prepay request and an SDK call, and a success broadcast opens the result screen.
 */
package com.syrenex.huilife.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.api.TimeFormats;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.OrderInformationResponseBean;
import com.syrenex.huilife.bean.response.PayOrderResponseBean;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.huilife.bean.response.WalletCheckPayPasswordExistBean;
import com.syrenex.huilife.bean.response.WeixinResponseBean;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.order.adapter.OrderInformationAdapter;
import com.syrenex.huilife.module.wallet.activity.PayOrderResultActivity;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.widget.InputPayPasswordDialog;
import com.syrenex.huilife.widget.PayDialog;
import com.syrenex.huilife.widget.ShoppingCartPaymentMethodDialog;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OrderInformationActivity extends BaseTitleActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_pay_now)
    Button payNowBtn;
    private OrderInformationAdapter adapter;
    /**
     * Null when the extra is missing; orderId and payAmount then stay null, so neither the pay
     * button nor cancel does anything.
     */
    private OrderInformationResponseBean orderInfo;
    private InputPayPasswordDialog noPayPasswordDialog;
    private PayDialog payConfirmDialog;
    private ShoppingCartPaymentMethodDialog paymentMethodDialog;
    private String addressId;
    private String goodsType;
    private WeixinPayReceiver payReceiver;

    /**
     * Filled only in initListeners, defaulting to "" when the bean lacks a value; the dialogs,
     * requests and result screens all read these fields rather than the bean.
     */
    private String orderId;
    private String payAmount;
    /**
     * Holds the last method picked in the method dialog, or the first one the server returned; the
     * description is reused whenever the confirm dialog is rebuilt.
     */
    private String paymentCode;
    private String paymentDescription;
    /**
     * Creation time formatted with TimeFormats.dateFormat; it is only forwarded to the result
     * screen after a cancellation.
     */
    private String orderDate;
    private String useScore;
    //0：代表积分兑换，1代表钱包+积分
    private int exchangeMethodType = -1;
    /**
     * -1 when the extra is absent; passed unchanged to the adapter, the confirm dialog and the
     * result screen.
     */
    private int buyType;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_information;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            addressId = intent.getStringExtra("EXTRA_ADDRESS_ID");
            goodsType = intent.getStringExtra("EXTRA_GOODS_TYPE");
            buyType = intent.getIntExtra("EXTRA_BUY_TYPE", -1);
            exchangeMethodType = intent.getIntExtra("EXTRA_EXCHANGE_METHOD_TYPE", -1);
            orderInfo = (OrderInformationResponseBean) intent.getSerializableExtra("EXTRA_ORDER_INFORMATION_RESPONSE_BEAN");
        }
        // Must run before initListeners, because initListeners calls adapter.setInfo and would
        // dereference a null adapter otherwise.
        initRecyclerView();
        // Registered while the activity is created so a success broadcast sent while the Weixin
        // app is in front is still received; onDestroy unregisters it.
        registerPayReceiver();
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.order_information);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button does not finish this screen; it starts MainActivity with
                // the order fragment selected, the same target onBackPressed uses.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_NAME", "ORDER_FRAGMENT");
                startActivity(intent);
            }
        });
        titleBar.setRightAction(R.string.cancel_order);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderId is empty until initListeners has read a non-null bean, so with no order
                // this button does nothing.
                if (!TextUtils.isEmpty(orderId)) {
                    cancelOrder(orderId, orderDate);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (orderInfo != null) {
            adapter.setInfo(orderInfo);
            orderId = ValueUtils.asStringOrDefault(orderInfo.uuid, "");
            payAmount = ValueUtils.asStringOrDefault(orderInfo.payAmount, "");
            useScore = ValueUtils.asStringOrDefault(orderInfo.useScore, "");
            // A missing createTime becomes 0, which formats as the epoch date rather than failing.
            long createTime = ValueUtils.asLong(orderInfo.createTime, 0L);
            orderDate = TimeFormats.dateFormat.format(new Date(createTime));
            List<OrderInformationResponseBean.Goods> data = orderInfo.goods;
            // With null or empty goods the adapter keeps whatever data it already had; only the
            // header info set above changes.
            if (data != null && data.size() > 0) {
                adapter.setData(data);
            }
        }
    }

    private void initRecyclerView() {
        adapter = new OrderInformationAdapter(this, goodsType, buyType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void cancelOrder(final String orderId, final String orderDate) {
        ApiRequests.cancelGoodsOrder(this, orderId, new ResultCallback() {
            @Override
            protected void onSuccess(String result, String message) {
                // A successful cancel reuses the payment result screen with EXTRA_IS_CANCEL set to
                // true and the order date, instead of the goods and buy types used after a
                // payment.
                Intent intent = new Intent(getActivity(), PayOrderResultActivity.class);
                intent.putExtra("EXTRA_ORDER_ID", orderId);
                intent.putExtra("EXTRA_IS_CANCEL", true);
                intent.putExtra("EXTRA_ORDER_DATE", orderDate);
                startActivity(intent);
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }
        });
    }

    private void checkPayPasswordAndPay() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The progress dialog opened by onClick stays visible across this call; each branch below
        // dismisses it, or hands that job to loadPaymentMethods in the -1 case.
        ApiRequests.checkPayPassword(this, new WalletCallback() {
            @Override
            protected void onSuccess(String result) {
                WalletCheckPayPasswordExistBean walletCheckPayPasswordExistBean = GsonUtils.parse(result, WalletCheckPayPasswordExistBean.class);
                if (walletCheckPayPasswordExistBean != null) {
                    String existType = ValueUtils.asStringOrDefault(walletCheckPayPasswordExistBean.success, "");
                    // The server returns the flag as a string, so only the exact texts "true" and
                    // "false" are acted on.
                    if (existType.equals("true")) {//存在
                        if (exchangeMethodType == -1) {
                            loadPaymentMethods();
                        } else {
                            dismissProgressDialog();
                            // Case 0 passes "0" as the amount so only the score is spent. For
                            // example, with payAmount "25.00" and useScore "300", case 0 shows 0
                            // and 300, while case 1 shows 25.00 and 300.
                            switch (exchangeMethodType) {
                                case 0://积分兑换
                                    paymentDescription = "积分兑换";
                                    showPayConfirmDialog(orderId, paymentDescription, "0", useScore, goodsType, buyType);
                                    break;
                                case 1://钱包+积分
                                    paymentDescription = "钱包+积分兑换";
                                    showPayConfirmDialog(orderId, paymentDescription, payAmount, useScore, goodsType, buyType);
                                    break;
                            }
                        }
                    } else if (existType.equals("false")) {//不存在
                        dismissProgressDialog();
                        showNoPayPasswordDialog();
                    }
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                showLongToast(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 弹出没有支付密码对话框
     */
    private void showNoPayPasswordDialog() {
        // Each call builds a new dialog. The fresh LayoutParams only center the window, and the
        // field is kept so the close listener can dismiss this instance.
        noPayPasswordDialog = new InputPayPasswordDialog(this);
        Window dialogWindow = noPayPasswordDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        noPayPasswordDialog.show();
        noPayPasswordDialog.setCloseListener(new InputPayPasswordDialog.OnCloseListener() {
            @Override
            public void onClose() {
                noPayPasswordDialog.dismiss();
            }
        });
    }

    private void showPayConfirmDialog(String id, String paymentMethodDescription, String payAmount, String useScore, String goodsType, int buyType) {
        // A new PayDialog replaces the field on each call, so the listener below always dismisses
        // the dialog it was created with.
        payConfirmDialog = new PayDialog(this, id, paymentMethodDescription, "商城订单", payAmount, useScore, goodsType, buyType);
        Window dialogWindow = payConfirmDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        payConfirmDialog.show();
        payConfirmDialog.setListener(new PayDialog.OnPaymentMethodClickListener() {
            @Override
            public void onPaymentMethodClick() {
                // Switching methods is only allowed in the normal flow. The method dialog is
                // opened first and the confirm dialog closed after, and the method dialog later
                // rebuilds a confirm dialog.
                if (exchangeMethodType == -1) {
                    showPaymentMethodDialog();
                    payConfirmDialog.dismiss();
                }
            }
        });
    }

    /**
     * 请求支付订单
     *
     * @param payCode   支付代号
     */
    private void requestPayOrder(final String orderId, final String payAmount, final String payPassword, String payCode) {
        // Only orderId and payCode go to the server here; payAmount and payPassword are held for
        // the Weixin prepay call that follows, together with the noticeUrl from this response.
        ApiRequests.payOrder(this, orderId, payCode, new ResultCallback() {
            @Override
            protected void onSuccess(String response, String message) {
                // If the response does not parse, nothing further happens and no message is shown.
                PayOrderResponseBean payOrderResponseBean = GsonUtils.parse(response, PayOrderResponseBean.class);
                if (payOrderResponseBean != null) {
                    String noticeUrl = ValueUtils.asStringOrDefault(payOrderResponseBean.noticeUrl, "");
                    try {
                        // The payMethod argument is always "01" on this path, since the only
                        // caller reaches here after the "01" branch.
                        payWithWeixin(orderId, payAmount, "订单支付", "01", payPassword, noticeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                setFailureToastSuppressed(true);
                showLongToast(message);
            }
        });
    }

    /**
     * 显示支付方式对话框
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
            public void onCloseClicked(View v) {
                paymentMethodDialog.dismiss();
                // Closing the method dialog without a choice reopens the confirm dialog with the
                // previously held description and no score.
                showPayConfirmDialog(orderId, paymentDescription, payAmount, "", goodsType, buyType);
            }

            @Override
            public void onItemClicked(View view, int position, ShoppingCartPaymentMethodResponseBean bean) {
                paymentCode = ValueUtils.asStringOrDefault(bean.code, "");
                paymentDescription = ValueUtils.asStringOrDefault(bean.description, "");
                // Code "01" skips the confirm dialog and starts the payment at once; any other
                // code only updates the confirm dialog's description.
                if (paymentCode.equals("01")) {//微信支付
                    requestPayOrder(orderId, payAmount, "", "01");
                } else {
                    showPayConfirmDialog(orderId, paymentDescription, payAmount, "", goodsType, buyType);
                }
                // Dismissed after either branch, so the confirm dialog or the payment request
                // started above is not affected by the order of these calls.
                paymentMethodDialog.dismiss();
            }
        });
    }

    /**
     * 加载支付方式
     */
    private void loadPaymentMethods() {
        ApiRequests.getPaymentModes(this, new ResultCallback() {
            @Override
            protected void onSuccess(String response, String message) {
                // The first returned method becomes the default. For example, a list of A then B
                // preselects A's code and description; an empty or unparsable list shows no
                // confirm dialog.
                List<ShoppingCartPaymentMethodResponseBean> responseBeans = GsonUtils.parseList(response, ShoppingCartPaymentMethodResponseBean.class);
                if (responseBeans != null && responseBeans.size() > 0) {
                    paymentCode = ValueUtils.asStringOrDefault(responseBeans.get(0).code, "");
                    paymentDescription = ValueUtils.asStringOrDefault(responseBeans.get(0).description, "");
                    showPayConfirmDialog(orderId, paymentDescription, payAmount, "", goodsType, buyType);
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                showLongToast(message);
                dismissProgressDialog();
            }

            @Override
            protected void onResult(ResultBean resultBean, Exception ex) {
                // Dismissing here as well as in onFailure ensures the progress dialog from onClick
                // closes even when the success branch shows nothing.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信支付
     */
    private void payWithWeixin(String id, String payAmount, String body, String payMethod, String payPassword, String noticeUrl) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.payByWeixin(this, id, payAmount, body, payMethod, payPassword, noticeUrl, new WalletCallback() {
            @Override
            protected void onSuccess(String result) {
                // Dismissed before parsing so the spinner is gone whether or not the Weixin
                // request is sent.
                dismissProgressDialog();
                WeixinResponseBean weixinResponseBean = GsonUtils.parse(result, WeixinResponseBean.class);
                if (weixinResponseBean != null) {
                    String success = ValueUtils.asStringOrDefault(weixinResponseBean.success, "");
                    String retMsg = ValueUtils.asStringOrDefault(weixinResponseBean.retMsg, "");
                    if (success.equals("true")) {//生成成功
                        String appid = ValueUtils.asStringOrDefault(weixinResponseBean.appid, "");
                        String noncestr = ValueUtils.asStringOrDefault(weixinResponseBean.noncestr, "");
                        String packages = ValueUtils.asStringOrDefault(weixinResponseBean.packages, "");
                        String partnerid = ValueUtils.asStringOrDefault(weixinResponseBean.partnerid, "");
                        String prepayid = ValueUtils.asStringOrDefault(weixinResponseBean.prepayid, "");
                        String sign = ValueUtils.asStringOrDefault(weixinResponseBean.sign, "");
                        String timestamp = ValueUtils.asStringOrDefault(weixinResponseBean.timestamp, "");

                        // The server-signed prepay fields are copied one to one into the SDK
                        // request; a missing field becomes "" rather than null.
                        PayReq req = new PayReq();
                        req.appId = appid;
                        req.nonceStr = noncestr;
                        req.packageValue = packages;
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.sign = sign;
                        req.timeStamp = timestamp;
                        // The app id is also stored in the GoodsCart singleton so it is kept
                        // beyond this callback.
                        GoodsCart.getInstance().setWeixinAppId(appid);
                        // 调用微信支付
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                        // 将该app注册到微信
                        msgApi.registerApp(appid);
                        msgApi.sendReq(req);
                    } else if (success.equals("false")) {//生成失败
                        // Only an explicit "false" shows the server's retMsg; any other value of
                        // success is ignored silently.
                        showLongToast(retMsg);
                    }
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                showLongToast(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 注册支付结果接收对象
     */
    private void registerPayReceiver() {
        payReceiver = new WeixinPayReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this action is delivered, and the sender must use exactly the same action string.
        filter.addAction("ACTION_WEIXIN_PAY_SUCCESS");
        registerReceiver(payReceiver, filter);
    }

    /**
     * 微信支付结果接收
     */
    private class WeixinPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // The method dialog is closed for any non-null action before the action is
                    // checked, so a dialog left open behind the Weixin app does not reappear.
                    if (paymentMethodDialog != null && paymentMethodDialog.isShowing()) {
                        paymentMethodDialog.dismiss();
                    }
                    if (action.equals("ACTION_WEIXIN_PAY_SUCCESS")) {
                        // A paid order's result screen gets the order id, goods type and buy type,
                        // with no cancel flag; compare cancelOrder.
                        Intent resultIntent = new Intent(getActivity(), PayOrderResultActivity.class);
                        resultIntent.putExtra("EXTRA_ORDER_ID", orderId);
                        resultIntent.putExtra("EXTRA_GOODS_TYPE", goodsType);
                        resultIntent.putExtra("EXTRA_BUY_TYPE", buyType);
                        startActivity(resultIntent);
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_pay_now)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_now:
                // Both values come from initListeners. If either is empty, no progress dialog is
                // shown and no request starts.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payAmount)) {
                    try {
                        showProgressDialog(R.string.state_submit);
                        // The checked crypto exceptions declared by the request chain are caught
                        // below and only printed.
                        checkPayPasswordAndPay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then MainActivity is started on the order
        // fragment, the same as the title back button.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_NAME", "ORDER_FRAGMENT");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // payReceiver is set in initData, so this check only skips the call when initData never
        // ran.
        if (payReceiver != null)
            unregisterReceiver(payReceiver);
        super.onDestroy();
    }
}
