/*
 * Lets the user top up the wallet through WeChat Pay. At start it sets up the payment method list,
 * fetches the available methods from the server and registers a receiver for the pay success
 * broadcast. The selected method's code and description are kept in fields. Pressing recharge
 * checks them and the amount, asks the server for a WeChat prepay order, and hands the signed
 * request to the WeChat SDK. When the success broadcast arrives, RechargeSuccessActivity is
 * opened. The receiver is unregistered in onDestroy.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.huilife.bean.response.WeixinResponseBean;
import com.syrenex.huilife.module.wallet.adapter.RechargeAdapter;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RechargeActivity extends BaseTitleActivity {

    @BindView(R.id.et_recharge_money)
    EditText rechargeMoneyEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_recharge)
    Button rechargeBtn;

    /**
     * Owned by this activity and handed to the adapter. Selection lives in each bean's isSelect
     * flag; after loading or a click in range, at most one flag is true.
     */
    private List<ShoppingCartPaymentMethodResponseBean> paymentMethods;
    private RechargeAdapter adapter;
    private WeixinPaySuccessReceiver payReceiver;
    /**
     * paymentCode and paymentDescription stay empty until a method is loaded or clicked. onClick
     * will not submit while either one is empty.
     */
    private String paymentCode;
    private String paymentDescription;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        super.initData();

        // Creates the adapter that the payment method callback later fills with data.
        initRecyclerView();
        registerPayReceiver();
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.recharge);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The list is created before the request so the success callback has something to append
        // to.
        paymentMethods = new ArrayList<>();
        loadPaymentMethods();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new RechargeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 只选中点击的item
                if (paymentMethods != null && paymentMethods.size() > 0) {
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        ShoppingCartPaymentMethodResponseBean bean = paymentMethods.get(i);
                        if (i == position) {
                            bean.isSelect = true;
                        } else {
                            bean.isSelect = false;
                        }
                    }
                    adapter.setData(paymentMethods);
                }

                // The chosen code and description come from the adapter's item at the clicked
                // position. They stay unchanged if that item is null.
                ShoppingCartPaymentMethodResponseBean item = (ShoppingCartPaymentMethodResponseBean) adapter.getItem(position);
                if (item != null) {
                    paymentCode = ValueUtils.asStringOrDefault(item.code, "");
                    paymentDescription = ValueUtils.asStringOrDefault(item.description, "");
                }
            }
        });
    }

    /**
     * 加载支付方式
     */
    private void loadPaymentMethods() {
        ApiRequests.getPaymentModes(this, new ResultCallback() {

            @Override
            protected void onFailure(int code, String error) {
                showLongToast(error);
            }

            @Override
            protected void onSuccess(String data, String message) {
                List<ShoppingCartPaymentMethodResponseBean> items = GsonUtils.parseList(data, ShoppingCartPaymentMethodResponseBean.class);
                // An empty or unparsable response leaves the list empty and no default method
                // chosen, so the recharge button does nothing.
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        ShoppingCartPaymentMethodResponseBean bean = items.get(i);
                        String code = ValueUtils.asStringOrDefault(bean.code, "");
                        // Entries whose code is "00" are left out of the list, even though the
                        // recharge itself always submits payType "00".
                        if (!code.equals("00")) {
                            paymentMethods.add(bean);
                        }
                    }
                    // 默认第一个item选中
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        ShoppingCartPaymentMethodResponseBean bean = paymentMethods.get(i);
                        if (i == 0) {
                            bean.isSelect = true;
                        } else {
                            bean.isSelect = false;
                        }
                    }
                    // Refreshed here so the preselection appears. Later clicks reuse this same
                    // list object.
                    adapter.setData(paymentMethods);
                    // 默认第一个item的信息
                    if (paymentMethods.size() > 0) {
                        paymentCode = ValueUtils.asStringOrDefault(paymentMethods.get(0).code, "");
                        paymentDescription = ValueUtils.asStringOrDefault(paymentMethods.get(0).description, "");
                    }
                }
            }
        });
    }

    /**
     * Sends the recharge request. onClick fills only totalPrice and payType and passes empty
     * strings for the other order arguments. The checked encoding and crypto exceptions must be
     * handled by the caller; onClick catches them all and only prints the stack trace.
     */
    private void submitRecharge(String goodsBusNo, String totalPrice, String attach, String payType,
                                String addressId, String useScore) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        ApiRequests.payByWeixin(this, goodsBusNo, totalPrice, attach, payType, addressId, useScore,
                new WalletCallback() {
                    @Override
                    protected void onFailure(int code, String error) {
                        showLongToast(error);
                        // The progress dialog opened in onClick is dismissed on both failure and
                        // success.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        dismissProgressDialog();
                        // 解析数据
                        WeixinResponseBean bean = GsonUtils.parse(data, WeixinResponseBean.class);
                        if (bean != null) {
                            // 一个标识是否申请成功
                            String success = ValueUtils.asStringOrDefault(bean.success, "");
                            // 提示信息
                            String retMsg = ValueUtils.asStringOrDefault(bean.retMsg, "");

                            // success is compared as text. A missing value becomes "", and any
                            // value other than "true" or "false" shows nothing.
                            if (success.equals("true")) {
                                // 应用id
                                String appid = ValueUtils.asStringOrDefault(bean.appid, "");

                                // 随机字符串
                                String noncestr = ValueUtils.asStringOrDefault(bean.noncestr, "");

                                // 订单详情
                                String packageValue = ValueUtils.asStringOrDefault(bean.packages, "");

                                // 商家Id
                                String partnerid = ValueUtils.asStringOrDefault(bean.partnerid, "");

                                // 预支付码
                                String prepayid = ValueUtils.asStringOrDefault(bean.prepayid, "");
                                // 签名
                                String sign = ValueUtils.asStringOrDefault(bean.sign, "");
                                // 时间戳
                                String timestamp = ValueUtils.asStringOrDefault(bean.timestamp, "");

                                // 重要参数拼接成PayReq()对象
                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.nonceStr = noncestr;
                                request.packageValue = packageValue;
                                request.partnerId = partnerid;
                                request.prepayId = prepayid;
                                request.sign = sign;
                                request.timeStamp = timestamp;
                                // 保存应用id
                                GoodsCart.getInstance().setWeixinAppId(appid);
                                // 执行微信支付
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                                msgApi.registerApp(appid);
                                msgApi.sendReq(request);
                            } else if (success.equals("false")) {
                                showLongToast(retMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 注册广播接收器
     */
    private void registerPayReceiver() {
        payReceiver = new WeixinPaySuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WEIXIN_PAY_SUCCESS");
        // Registered in initData and unregistered in onDestroy, so it stays active for the whole
        // life of the activity, including while WeChat is in front.
        registerReceiver(payReceiver, filter);
    }

    @OnClick({R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            // 充值
            case R.id.btn_recharge:
                // A selected method and a non-empty trimmed amount are required. A missing method
                // or an empty amount returns silently, and a lone "." is rejected with a toast.
                // Any other text, such as "50" or "0.5", is sent unchanged as totalPrice.
                String moneyText = rechargeMoneyEt.getText().toString().trim();
                if (!TextUtils.isEmpty(paymentCode) && !TextUtils.isEmpty(paymentDescription)) {
                    if (!TextUtils.isEmpty(moneyText)) {
                        if (!moneyText.equals(".")) {
                            // Shown before the request. The callback dismisses it.
                            showProgressDialog(R.string.state_submit);
                            // 微信支付
                            try {
                                submitRecharge("", moneyText, "", "00", "", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showLongToast("金额必须为数字");
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initData registered the receiver.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    private class WeixinPaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // Only this action opens the success screen. This activity is not finished, so
                    // it stays in the back stack.
                    if (action.equals("ACTION_WEIXIN_PAY_SUCCESS")) {
                        Intent successIntent = new Intent(getActivity(), RechargeSuccessActivity.class);
                        startActivity(successIntent);
                    }
                }
            }
        }
    }
}
