/*
 * Collects and checks the contact name and phone for a broadband installation order, shows the
 * chosen address, operator and package, and submits the order, carrying it through payment when
 * needed. checkArguments reads the address, operator and package from the launch bundle, and
 * initListeners fills the summary and builds orderCallback, which sends a created order to the
 * success screen or into the payment chain. Text watchers keep contactName and contactPhone null
 * until the input is valid, and the submit button needs both before it shows the order dialog.
 * Payment runs checkPayPasswordExist, then either loadPaymentMethods or the set-password dialog,
 * then the confirm and method dialogs, createPayOrder and requestWeixinPay. A receiver registered
 * in initData and unregistered in onDestroy opens the success screen when the pay-success
 * broadcast arrives.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.request.BroadbandOrderRequestBean;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BaseAddress;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.bean.response.BroadbandPackageOrderBean;
import com.syrenex.huilife.bean.response.PayOrderResponseBean;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.huilife.bean.response.WalletCheckPayPasswordExistBean;
import com.syrenex.huilife.bean.response.WeixinResponseBean;
import com.syrenex.huilife.module.broadband.dialog.BroadbandOrderDialog;
import com.syrenex.huilife.module.broadband.base.BroadbandEditActivity;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.GoodsCart;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.huilife.widget.InputPayPasswordDialog;
import com.syrenex.huilife.widget.PayDialog;
import com.syrenex.huilife.widget.ShoppingCartPaymentMethodDialog;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;
import com.syrenex.lib.utilscode.RegexUtils;
import com.syrenex.lib.utilscode.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ReportingThreeActivity extends BroadbandEditActivity implements View.OnClickListener, View.OnFocusChangeListener{
    @BindView(R.id.packages)
    TextView mPackages;
    @BindView(R.id.bandwidth)
    TextView mBandwidth;
    @BindView(R.id.operators)
    TextView mOperators;
    @BindView(R.id.newspaper_address)
    TextView mNewspaperAddress;
    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.et_tel) EditText mEtTel;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.phone)
    LinearLayout mPhonell;
    @BindView(R.id.btn_submit) Button mBtnSubmit;
    @BindView(R.id.reporting_three)
    LinearLayout mReportingThree;
    /**
     * Built once in initListeners and passed to every submitOrder call, so a create-order response
     * from either dialog button is handled by the same branch on the returned type.
     */
    private ResultCallback orderCallback;
    /**
     * Read from the bundle in checkArguments; fillSummary and the order dialog use it without null
     * checks, so the caller must supply it along with the package.
     */
    private AddressBean address;
    private BroadbandBean.Broadbands broadband;
    private String operatorName;
    /**
     * Validated name, or null while the field is empty or invalid; validateName reports an error
     * whenever it is null.
     */
    private String contactName;
    /**
     * Validated phone, set by either the tel watcher or the second phone watcher; any non-matching
     * length or failed regex resets it to null.
     */
    private String contactPhone;
    /**
     * Contact details echoed back by the last created order; onPayNowClick compares against them
     * to decide whether that order can be paid instead of creating a new one.
     */
    private String savedContactName;
    private String savedContactPhone;
    private boolean submitting;
    /**
     * Set the first time the second phone field is revealed, so its text watcher is attached only
     * once however often the tel check fails.
     */
    private boolean phoneWatched;
    //弹窗
    private InputPayPasswordDialog setPasswordDialog;
    private PayDialog confirmDialog;
    private ShoppingCartPaymentMethodDialog payMethodDialog;

    /**
     * Uuid of the most recent order created here; the payment dialogs, pay request and success
     * broadcast all work on this order.
     */
    private String orderUuid;
    //下单判断
    private String paymentCode;
    private String paymentDescription;
    private String payType;
    /**
     * payType and payMode are set to "1" and 1 when a created order comes back with type 1, and
     * are passed to every confirm dialog shown afterwards.
     */
    private int payMode;
    private String payAmount;

    private WeixinPayResultReceiver weixinPayReceiver;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.broadband_reporting);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broadband_reporting_3;
    }

    @Override
    protected boolean checkArguments(Bundle args) {
        if (args != null) {
            address = (AddressBean) args.getSerializable("bund_address_key");
            operatorName = args.getString("bund_broadband_operator_key");
            broadband = (BroadbandBean.Broadbands) args.getSerializable("bund_broadband_package_key");
        }

        return super.checkArguments(args);
    }

    @Override
    protected void initData() {
        super.initData();
        mReportingThree.setOnClickListener(this);
        setupNameWatcher();
        setupTelWatcher();
        registerWeixinReceiver();
    }

    //姓名
    private void setupNameWatcher(){
        mEtName.setFocusable(true);
        mEtName.setOnFocusChangeListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                // The trimmed name must have at least two characters and pass RegexUtils.isName;
                // for example "  A " trims to "A", length 1, so contactName becomes null.
                if (!StringUtils.isEmpty(name) && name.length() >= 2 && RegexUtils.isName(name)) {
                    contactName = name;
                } else {
                    contactName = null;
                }
            }
        });
    }

    //移动
    private void setupTelWatcher(){
        mEtTel.setOnFocusChangeListener(this);
        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an entry of exactly 11 characters is checked; typing one digit at a time
                // clears contactPhone at every shorter length and sets it only when the eleventh
                // digit completes a valid number.
                if (s.length() == 11) {
                    String phone = s.toString().trim();
                    if (RegexUtils.isMobileExact(phone)) {
                        // For the fixed operator string, a number that passes isMobileExact but
                        // fails isMobilePhoneExact is not accepted here; the second phone field is
                        // shown instead and must supply contactPhone.
                        if ("中国移动".equals(operatorName) && !RegexUtils.isMobilePhoneExact(phone)) {
                            showLongToastRes(R.string.broadband_contact_tel_hint);
                            mPhonell.setVisibility(View.VISIBLE);
                            setupPhoneWatcher();
                        } else {
                            contactPhone = phone;
                            hideKeyboard();
                        }
                    } else {
                        contactPhone = null;
                        showLongToastRes(R.string.error_input_phone_num_incorrect);
                    }
                } else {
                    contactPhone = null;
                }
            }
        });
    }

    private void setupPhoneWatcher(){
        // Focus moves to the second field every time it is revealed, even when the listener is
        // already attached and the early return follows.
        mEtPhone.requestFocus();
        if (phoneWatched) return;//监听只加一次
        phoneWatched = true;
        mEtPhone.setOnFocusChangeListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    String phone = s.toString().trim();
                    // This field applies only isMobilePhoneExact, the stricter of the two checks
                    // used by the tel watcher.
                    if (RegexUtils.isMobilePhoneExact(phone)) {
                        contactPhone = phone;
                        hideKeyboard();
                    } else {
                        contactPhone = null;
                        showLongToastRes(R.string.error_contact_tel_hint);
                    }
                } else {
                    contactPhone = null;
                }
            }
        });
    }


    @Override
    protected void initListeners() {
        // The summary is filled here, after the superclass listeners, using the values
        // checkArguments has already read from the bundle.
        super.initListeners();
        fillSummary();
        orderCallback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
            }

            @Override
            protected void onSuccess(String response, String message) {
                BroadbandPackageOrderBean orderBean = GsonUtils.parse(response, BroadbandPackageOrderBean.class);

                if (orderBean != null) {

                    // A missing type defaults to 0, so the order goes to the success page; type 1
                    // starts payment, and any other type only updates the saved contact.
                    int type = ValueUtils.asInteger(orderBean.getType(), 0);
                    orderUuid = ValueUtils.asStringOrDefault(orderBean.getUuid(), "");
                    BaseAddress orderAddress = orderBean.getAddress();

                    // Without a uuid no navigation or payment happens, but the echoed contact is
                    // still saved below.
                    if (!TextUtils.isEmpty(orderUuid)) {
                        switch (type) {
                            case 0://跳转至详情页
                                Navigator.openBroadbandSuccess(ReportingThreeActivity.this, orderUuid, type);
                                break;
                            case 1://跳转至支付页

                                payAmount = ValueUtils.asStringOrDefault(orderBean.getPayAmount(), "");
                                payType = "1";
                                payMode = 1;
                                // The payment chain starts only when the server supplies a pay
                                // amount; an empty amount leaves the user on this screen.
                                if(!TextUtils.isEmpty(payAmount)){
                                    try {
                                        checkPayPasswordExist();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                        }
                    }

                    if (orderAddress != null) {
                        // Remembering the contact lets a later pay-now tap with unchanged details
                        // pay this order instead of creating another.
                        savedContactName = ValueUtils.asString(orderAddress.getContactsName());
                        savedContactPhone = ValueUtils.asString(orderAddress.getContactsPhone());
                    }

                }
            }
        };


    }

    private void fillSummary() {
        // Area and street address are joined with no separator between them.
        mNewspaperAddress.setText(address.getArea()+address.getAddress());

        mOperators.setText(operatorName);
        mPackages.setText(broadband.getName());
        mBandwidth.setText(getString(R.string.bandwidth,broadband.getSpeed()));
        // The price and its period are formatted together by DisplayFormatter as an installment
        // price.
        mPrice.setText(DisplayFormatter.getInstance().formatInstallmentPrice(broadband.getPrice(),broadband.getPeriod()));
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:
                // validatePhone runs first and && short-circuits, so when both fields are empty
                // only the phone error toast appears.
                if (validatePhone() && validateName()){
                    // The validated contact is written into the address object because both order
                    // dialog buttons build their requests from it.
                    address.setContactsPhone(contactPhone);
                    address.setContactsName(contactName);
                    createOrderDialog().show();
                }

                break;
            case R.id.reporting_three:
                hideKeyboard();
                break;
        }
    }
    /**
     * The dialog's pay-now button sends request type 1 and its submit button sends request type 0;
     * both use buy type 0 and the same address, contact and package uuid.
     */
    private Dialog createOrderDialog() {
         BroadbandOrderDialog dialog = new BroadbandOrderDialog(this);
         dialog.setDialogClickListener(new BroadbandOrderDialog.DialogClickListener() {
             @Override
             public void onPayNowClick(View v) {
                 // When the contact matches the last created order, that order is paid directly by
                 // starting the password check; otherwise a new type 1 order is created and
                 // orderCallback decides what follows.
                 if (contactName.equals(savedContactName) && contactPhone.equals(savedContactPhone)) {
                     try {
                         checkPayPasswordExist();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 } else {
                     BroadbandOrderRequestBean orderRequestBean = new BroadbandOrderRequestBean();
                     orderRequestBean.setType(1);
                     orderRequestBean.setBuyType(0);
                     orderRequestBean.setAddress(address.getAddress());
                     orderRequestBean.setAreaUuid(address.getAreaUuid());
                     orderRequestBean.setContactsName(address.getContactsName());
                     orderRequestBean.setContactsPhone(address.getContactsPhone());
                     orderRequestBean.setBroadbandUuid(broadband.getUuid());
                     ReportingThreeActivity.this.submitOrder(orderRequestBean);
                 }

             }

             @Override
             public void onSubmitClick(View v) {

                 BroadbandOrderRequestBean orderRequestBean = new BroadbandOrderRequestBean();
                 orderRequestBean.setType(0);
                 orderRequestBean.setBuyType(0);
                 orderRequestBean.setAddress(address.getAddress());
                 orderRequestBean.setAreaUuid(address.getAreaUuid());
                 orderRequestBean.setContactsName(address.getContactsName());
                 orderRequestBean.setContactsPhone(address.getContactsPhone());
                 orderRequestBean.setBroadbandUuid(broadband.getUuid());
                 ReportingThreeActivity.this.submitOrder(orderRequestBean);

             }
         });

        return dialog;
    }

    /**
     * The server's success field is compared as a string: "true" loads payment methods, "false"
     * opens the set-password dialog, and any other value or an unparseable response does nothing.
     */
    private void checkPayPasswordExist() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.checkPayPassword(ReportingThreeActivity.this, new WalletCallback() {
            @Override
            protected void onFailure(int code, String message) {
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String response) {
                WalletCheckPayPasswordExistBean bean = GsonUtils.parse(response,WalletCheckPayPasswordExistBean.class);
                if(bean != null){
                    String exists = ValueUtils.asStringOrDefault(bean.success,"");
                    if(exists.equals("true")){
                        //支付密码已设置
                        loadPaymentMethods();
                    }else if(exists.equals("false")){
                        //未设置
                        showSetPayPasswordDialog();
                    }

                }
            }
        });
    }

    //1.设置支付密码
    private void showSetPayPasswordDialog(){
        // Each dialog here is centered by giving its window fresh LayoutParams with CENTER gravity
        // before it is shown.
        setPasswordDialog = new InputPayPasswordDialog(this);
        Window window = setPasswordDialog.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        setPasswordDialog.show();
        setPasswordDialog.setCloseListener(new InputPayPasswordDialog.OnCloseListener() {
            @Override
            public void onClose() {
                setPasswordDialog.dismiss();
            }
        });
    }

    //2.弹出确定支付信息
    private void showConfirmDialog(String uuid, String paymentMethod, String amount, String points, String payType, int payMode){
        // Shows the order uuid, chosen method, amount and pay mode under a fixed title; tapping
        // the method row swaps this dialog for the method list.
        confirmDialog = new PayDialog(this, uuid,paymentMethod,"宽带报装", amount, points, payType, payMode);
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        confirmDialog.show();
        confirmDialog.setListener(new PayDialog.OnPaymentMethodClickListener() {
            @Override
            public void onPaymentMethodClick() {
                showPayMethodDialog();
                confirmDialog.dismiss();
            }
        });
    }

    //2.弹出支付方式
    private void showPayMethodDialog(){
        // Closing the method list reopens the confirm dialog with the current description, so the
        // user always returns to confirmation.
        payMethodDialog = new ShoppingCartPaymentMethodDialog(this);
        Window payWindow = payMethodDialog.getWindow();
        WindowManager.LayoutParams payl = new WindowManager.LayoutParams();
        payl.gravity = Gravity.CENTER;
        payWindow.setAttributes(payl);
        payMethodDialog.show();
        payMethodDialog.setPaymentMethodListener(new ShoppingCartPaymentMethodDialog.PaymentMethodListener() {
            @Override
            public void onCloseClicked(View v) {
                payMethodDialog.dismiss();
                showConfirmDialog(orderUuid, paymentDescription,payAmount,"",payType,payMode);
            }

            @Override
            public void onItemClicked(View v, int position, ShoppingCartPaymentMethodResponseBean bean) {
                paymentCode = ValueUtils.asStringOrDefault(bean.code,"");
                paymentDescription = ValueUtils.asStringOrDefault(bean.description,"");
                // Only code "01" continues to createPayOrder and the WeChat request; any other
                // code just returns to the confirm dialog showing the newly chosen description.
                if(paymentCode.equals("01")){
                    //请求支付接口
                    createPayOrder(orderUuid,payAmount,"",paymentCode);
                }else{
                    showConfirmDialog(orderUuid, paymentDescription,payAmount,"",payType,payMode);
                }
                payMethodDialog.dismiss();
            }
        });

    }

    //3.请求支付方式接口
    private void loadPaymentMethods(){
        // The first method in the returned list becomes the default code and description for the
        // confirm dialog; an empty or missing list shows nothing further.
        ApiRequests.getPaymentModes(ReportingThreeActivity.this, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                // Shows the server message instead of the default toast.
                setFailureToastSuppressed(true);
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String response, String message) {
                List<ShoppingCartPaymentMethodResponseBean> list = GsonUtils.parseList(response,ShoppingCartPaymentMethodResponseBean.class);
                if(list != null && list.size()>0){
                    paymentCode = ValueUtils.asStringOrDefault(list.get(0).code,"");
                    paymentDescription = ValueUtils.asStringOrDefault(list.get(0).description,"");
                    showConfirmDialog(orderUuid, paymentDescription,payAmount,"",payType,payMode);
                }
            }
        });
    }

    //4.生成订单
    private void createPayOrder(String uuid, String payAmount, String payPassword, String payCode){
        // Asks the server to create the pay order for the given uuid and code, then passes the
        // returned notice URL, with a fixed "01" mode, to requestWeixinPay.
        ApiRequests.payOrder(ReportingThreeActivity.this, uuid, payCode, new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                showLongToast(message);
            }

            @Override
            protected void onSuccess(String response, String message) {
                PayOrderResponseBean bean = GsonUtils.parse(response,PayOrderResponseBean.class);
                if(bean != null){
                    String noticeUrl = ValueUtils.asStringOrDefault(bean.noticeUrl,"");
                    try {
                        requestWeixinPay(uuid,payAmount,"订单支付",
                                "01",payPassword,noticeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //5.调用微信支付接口
    private void requestWeixinPay(String uuid, String payAmount, String description, String mode, String payPassword, String url) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                // On success "true" the response fields are copied into a PayReq and sent through
                // the WeChat SDK; on "false" the server's message is shown, and the progress
                // dialog is dismissed on every reply.
                ApiRequests.payByWeixin(ReportingThreeActivity.this , uuid, payAmount, description, mode, payPassword, url, new WalletCallback() {
                    @Override
                    protected void onFailure(int code, String message) {
                        showLongToast(message);
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        dismissProgressDialog();
                        WeixinResponseBean responseBean = GsonUtils.parse(response,WeixinResponseBean.class);
                        if(responseBean != null){
                            String success = ValueUtils.asStringOrDefault(responseBean.success,"");
                            String retMsg = ValueUtils.asStringOrDefault(responseBean.retMsg,"");
                            if(success.equals("true")){
                                String appId = ValueUtils.asStringOrDefault(responseBean.appid,"");
                                String noncestr = ValueUtils.asStringOrDefault(responseBean.noncestr,"");
                                String packages = ValueUtils.asStringOrDefault(responseBean.packages,"");
                                String partnerid = ValueUtils.asStringOrDefault(responseBean.partnerid,"");
                                String prepayid = ValueUtils.asStringOrDefault(responseBean.prepayid,"");
                                String sign = ValueUtils.asStringOrDefault(responseBean.sign,"");
                                String timestamp = ValueUtils.asStringOrDefault(responseBean.timestamp,"");

                                PayReq req = new PayReq();
                                req.appId = appId;
                                req.nonceStr = noncestr;
                                req.packageValue = packages;
                                req.partnerId = partnerid;
                                req.prepayId = prepayid;
                                req.sign = sign;
                                req.timeStamp = timestamp;

                                // The app id is kept in the GoodsCart singleton and also used to
                                // register the SDK instance that sends the request.
                                GoodsCart.getInstance().setWeixinAppId(appId);
                                //调用微信支付
                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                                api.registerApp(appId);
                                api.sendReq(req);

                            }else if(success.equals("false")){
                                showLongToast(retMsg);
                            }
                        }
                    }
                });

    }


    private void submitOrder(BroadbandOrderRequestBean orderRequestBean) {
        // Every call sends a new create-order request whose reply goes to orderCallback.
        submitting = false;
        ApiRequests.createBroadbandOrder(this, orderRequestBean, orderCallback);
    }

    /**
     * The error text depends on whether either phone field holds any text: some text means an
     * invalid number, none means the number is missing.
     */
    private boolean validatePhone() {
        boolean correct = true;
        if (contactPhone == null) {
            correct = false;
            if (mEtTel.getText().length() > 0 || mEtPhone.getText().length() > 0) {
                showLongToastRes(R.string.error_input_phone_num_incorrect);
            } else {
                showLongToastRes(R.string.login_input_phone_num);
            }

        }
        return correct;
    }

    /**
     * Same pattern as validatePhone: text present means an invalid name, an empty field means the
     * name is missing.
     */
    private boolean validateName() {
        boolean correct = true;
        if (contactName == null) {
            correct = false;

            if (mEtName.getText().length() > 0) {
                showLongToastRes(R.string.broadband_contact_name_hint);
            } else {
                showLongToastRes(R.string.error_input_address_contacts);
            }

        }
        return correct;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_name:
                if (hasFocus){
                    mEtName.setActivated(true);
                    mEtTel.setActivated(false);
                    mEtPhone.setActivated(false);
                }
                break;
            case R.id.et_tel:
                if (hasFocus){
                    mEtTel.setActivated(true);
                    mEtPhone.setActivated(false);
                    mEtName.setActivated(false);
                }
                break;
            case R.id.et_phone:
                if (hasFocus){
                    mEtPhone.setActivated(true);
                    mEtName.setActivated(false);
                    mEtTel.setActivated(false);
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private class WeixinPayResultReceiver extends BroadcastReceiver{
        /**
         * Any broadcast with an action dismisses an open method list, but only the pay-success
         * action opens the success screen, passing type 1 for the current order.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String action = intent.getAction();
                if(action != null){
                    if(payMethodDialog != null && payMethodDialog.isShowing()){
                        payMethodDialog.dismiss();
                    }
                    if(action.equals("ACTION_WEIXIN_PAY_SUCCESS")) {
                        Navigator.openBroadbandSuccess(getActivity(),orderUuid,1);
                    }
                }
            }
        }
    }

    private void registerWeixinReceiver(){
        weixinPayReceiver = new WeixinPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WEIXIN_PAY_SUCCESS");
        // The three-argument form with RECEIVER_NOT_EXPORTED exists from API 33 and keeps other
        // apps from delivering this action; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weixinPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weixinPayReceiver, filter);
        }
    }
    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the superclass teardown; the null check covers an
        // activity destroyed before initData ran.
        if(weixinPayReceiver != null) {
            unregisterReceiver(weixinPayReceiver);
        }
        super.onDestroy();
    }
}
