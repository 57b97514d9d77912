/*
 * Payment dialog that shows an order's name, price and payment method and charges the order once a
 * six-digit payment password is typed. The password watcher picks a route from paymentName and
 * paymentMethod. A top-up ("充值") goes straight to weixinPay; other orders first go through
 * createOrder, whose success callback passes the server's notice URL on to walletPay or weixinPay.
 * Wallet success opens a result screen chosen by paymentName, and a successful WeChat reply hands
 * a PayReq to the WeChat SDK. The constructor's fields are read later by these asynchronous
 * callbacks, so they must describe the same order throughout.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.PayOrderResponseBean;
import com.syrenex.huilife.bean.response.WalletPayResponseBean;
import com.syrenex.huilife.bean.response.WeixinResponseBean;
import com.syrenex.huilife.module.broadband.activity.BroadbandSuccessActivity;
import com.syrenex.huilife.module.wallet.activity.PayOrderResultActivity;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;
import com.syrenex.lib.utilscode.KeyboardUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PayDialog extends Dialog {

    private String orderId;
    private String paymentName;
    private String paymentMethod;
    /**
     * Points part of the price; empty or null means the price is cash only.
     */
    private String points;
    private String goodsType;
    /**
     * Cash amount as text, taken from the constructor's price argument. When points are present it
     * is compared literally with "0.0" and "0".
     */
    private String amount;
    private int buyType;
    /**
     * Set through setMyOrder. When true, the shop-order result screen also receives
     * EXTRA_IS_MY_ORDER.
     */
    private boolean myOrder = false;
    private OnPaymentMethodClickListener listener;
    private WeixinPayReceiver payReceiver;

    public interface OnPaymentMethodClickListener {

        void onPaymentMethodClick();

    }

    public PayDialog(Context context, String orderId, String paymentMethod,
                     String paymentName, String price, String points, String goodsType, int buyType) {
        super(context, R.style.PayDialogStyle);
        this.orderId = orderId;
        this.paymentMethod = paymentMethod;
        this.paymentName = paymentName;
        this.amount = price;
        this.points = points;
        this.goodsType = goodsType;
        this.buyType = buyType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        Window window = this.getWindow();
        window.setAttributes(layoutParams);
        // Same window setup as the password dialog: centred, keyboard kept shown, and the window
        // panned rather than resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_pay, null);

        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(DensityUtils.dpToPx(
                getContext(), 350f), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setContentView(view, contentParams);

        final ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        final TextView paymentNameView = (TextView) view.findViewById(R.id.tv_payment_name);
        final TextView paymentPriceView = (TextView) view.findViewById(R.id.tv_payment_price);
        final LinearLayout paymentMethodLayout = (LinearLayout) view.findViewById(R.id.ll_payment_method);
        final TextView paymentMethodView = (TextView) view.findViewById(R.id.tv_payment_method);
        final PayPasswordEditText passwordEditText = (PayPasswordEditText) view.findViewById(
                R.id.pay_password_edit_text);

        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                dismiss();
            }

        });

        paymentNameView.setText(paymentName);
        // Examples: empty points with amount "12.5" shows "￥12.5". Points "200" with amount "0"
        // shows "200积分". Points "200" with amount "12.5" shows "￥12.5+200积分". amount must be
        // non-null when points are set, since equals is called on it.
        if (TextUtils.isEmpty(points)) {
            paymentPriceView.setText("￥" + amount);
        } else {
            if (amount.equals("0.0") || amount.equals("0")) {
                paymentPriceView.setText(points + "积分");
            } else {
                paymentPriceView.setText("￥" + amount + "+" + points + "积分");
            }
        }

        // The choice of payment method is passed to the caller through listener, which must be set
        // with setListener before this row is tapped. This handler does not change
        // paymentMethodView itself.
        paymentMethodLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                listener.onPaymentMethodClick();
            }

        });
        paymentMethodView.setText(paymentMethod);

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String password = passwordEditText.getText().toString().trim();
                // The watcher runs on every edit; a request starts only when the trimmed text is
                // exactly six characters.
                if (password.length() == 6) {
                    // A top-up has no order, so weixinPay gets an empty order id, description and
                    // notify URL, with pay type "00".
                    if (paymentName.equals("充值")) {
                        try {
                            weixinPay("", amount, "", "00", password, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 商城订单支付和宽带报装支付
                        try {
                            // The method label selects the payWay code sent to payOrder: "01" for
                            // "微信支付", and "00" for the wallet and points labels. Any other label
                            // sends no request.
                            switch (paymentMethod) {
                                case "钱包支付":
                                    createOrder(orderId, amount, password, "00");
                                    break;
                                case "微信支付":
                                    createOrder(orderId, amount, password, "01");
                                    break;
                                case "积分兑换":
                                    createOrder(orderId, amount, password, "00");
                                    break;
                                case "钱包+积分兑换":
                                    createOrder(orderId, amount, password, "00");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Registers the payment with payOrder first. Only its success response carries the noticeUrl
     * that walletPay and weixinPay forward as the notify URL.
     */
    private void createOrder(final String orderId, final String amount, final String password,
                             final String payWay) {
        ApiRequests.payOrder(getContext(), orderId, payWay, new ResultCallback() {

            @Override
            protected void onFailure(int code, String message) {
                this.setFailureToastSuppressed(true);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String result, String responseId) {
                PayOrderResponseBean response = GsonUtils.parse(result, PayOrderResponseBean.class);
                if (response != null) {
                    String noticeUrl = ValueUtils.asStringOrDefault(response.noticeUrl,"");
                    // Switches on the dialog's paymentMethod field, the same value the watcher
                    // used to pick payWay. The three wallet and points labels share walletPay.
                    // weixinPay gets pay type "01" and the fixed description "订单支付".
                    switch (paymentMethod) {
                        case "钱包支付":
                        case "积分兑换":
                        case "钱包+积分兑换":
                            try {
                                walletPay(orderId, amount, password, noticeUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "微信支付":
                            // 微信支付
                            try {
                                weixinPay(orderId, amount, "订单支付", "01", password, noticeUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * orderId is final because the success callback reads it to build the result-screen intent.
     */
    private void walletPay(final String orderId, String totalFee, String password, String notifyUrl)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.payByWallet(getContext(), totalFee, orderId, password, notifyUrl,
                new WalletCallback() {
            @Override
            protected void onFailure(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String result) {
                WalletPayResponseBean response = GsonUtils.parse(result,
                        WalletPayResponseBean.class);
                if (response != null) {
                    String success = ValueUtils.asStringOrDefault(response.success, "");
                    String retMsg = ValueUtils.asStringOrDefault(response.retMsg, "");
                    // On "true" the next screen depends on paymentName. "商城订单" opens
                    // PayOrderResultActivity with the order id, goods type and buy type. "宽带报装"
                    // opens BroadbandSuccessActivity with the order id and type 1. Any other name
                    // opens nothing. On "false" retMsg is shown.
                    if (success.equals("true")) {
                        // 支付成功
                        if (paymentName.equals("商城订单")) {
                            Intent intent = new Intent(getContext(), PayOrderResultActivity.class);
                            intent.putExtra("EXTRA_ORDER_ID", orderId);
                            intent.putExtra("EXTRA_GOODS_TYPE", goodsType);
                            intent.putExtra("EXTRA_BUY_TYPE", buyType);
                            if (myOrder) {
                                intent.putExtra("EXTRA_IS_MY_ORDER", true);
                            }
                            // This callback does not dismiss the dialog; it only starts the result
                            // screen.
                            getContext().startActivity(intent);
                        } else if (paymentName.equals("宽带报装")) {
                            // 进入宽带报装支付成功页面
                            Intent intent = new Intent(getContext(), BroadbandSuccessActivity.class);
                            intent.putExtra("bund_order_uuid_key", orderId);
                            intent.putExtra("bund_order_type_key", 1);
                            getContext().startActivity(intent);
                        }
                    } else if (success.equals("false")) {
                        Toast.makeText(getContext(), retMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Asks the server to prepare a WeChat payment, sending the password and notify URL with it.
     * The final payment outcome is not delivered to this callback.
     */
    private void weixinPay(String orderId, String totalFee, String desc, String payType,
                           String password, String notifyUrl) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.payByWeixin(getContext(), orderId, totalFee, desc, payType, password, notifyUrl,
                new WalletCallback() {

                    @Override
                    protected void onFailure(int code, String message) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(String result) {
                        WeixinResponseBean response = GsonUtils.parse(result, WeixinResponseBean.class);
                        if (response != null) {
                            String success = ValueUtils.asStringOrDefault(response.success, "");
                            String retMsg = ValueUtils.asStringOrDefault(response.retMsg, "");
                            if (success.equals("true")) {
                                // Each signing field is copied from the response into the PayReq,
                                // and missing values become "". The app id is also stored in
                                // GoodsCart and registered with the WeChat API before sendReq
                                // hands the request to WeChat.
                                String appId = ValueUtils.asStringOrDefault(response.appid, "");
                                String nonceStr = ValueUtils.asStringOrDefault(response.noncestr, "");
                                String packageValue = ValueUtils.asStringOrDefault(response.packages, "");
                                String partnerId = ValueUtils.asStringOrDefault(response.partnerid, "");
                                String prepayId = ValueUtils.asStringOrDefault(response.prepayid, "");
                                String sign = ValueUtils.asStringOrDefault(response.sign, "");
                                String timeStamp = ValueUtils.asStringOrDefault(response.timestamp, "");
                                PayReq request = new PayReq();
                                request.appId = appId;
                                request.nonceStr = nonceStr;
                                request.packageValue = packageValue;
                                request.partnerId = partnerId;
                                request.prepayId = prepayId;
                                request.sign = sign;
                                request.timeStamp = timeStamp;
                                GoodsCart.getInstance().setWeixinAppId(appId);
                                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
                                api.registerApp(appId);
                                api.sendReq(request);
                            } else if (success.equals("false")) {
                                Toast.makeText(getContext(), retMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public void setListener(OnPaymentMethodClickListener listener) {
        this.listener = listener;
    }

    public void setMyOrder(boolean myOrder) {
        this.myOrder = myOrder;
    }

    /**
     * Unregisters payReceiver when the window detaches, but only if it is non-null, since the
     * field starts out null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (payReceiver != null) {
            getContext().unregisterReceiver(payReceiver);
        }
    }

    /**
     * Reacts only to the "ACTION_WEIXIN_PAY_SUCCESS" action by opening PayOrderResultActivity with
     * the order id, goods type and buy type read from dialog.
     */
    private class WeixinPayReceiver extends BroadcastReceiver {

        /**
         * Dialog whose order fields fill the result intent; it must be non-null before a matching
         * broadcast arrives.
         */
        PayDialog dialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and null actions are ignored, and other actions fall through without
            // effect.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("ACTION_WEIXIN_PAY_SUCCESS")) {
                        // 微信支付成功
                        Intent resultIntent = new Intent(dialog.getContext(),
                                PayOrderResultActivity.class);
                        resultIntent.putExtra("EXTRA_ORDER_ID", dialog.orderId);
                        resultIntent.putExtra("EXTRA_GOODS_TYPE", dialog.goodsType);
                        resultIntent.putExtra("EXTRA_BUY_TYPE", dialog.buyType);
                        dialog.getContext().startActivity(resultIntent);
                    }
                }
            }
        }

    }

}
