/*
 * Runs the sign-up form. Watchers on the phone, password, confirm-password and SMS-code inputs
 * each keep the last accepted entry in a field, or null while that entry is invalid. The title
 * bar's next action runs the check methods in turn. When all pass, it packs the stored values and
 * any recommender code into a request bean and opens the user-info step. The SMS button starts a
 * countdown and sends the code request, and a QR scan result can fill the recommender code.
 */
package com.syrenex.huilife.module.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.module.account.base.AccountEditActivity;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.utilscode.LogUtils;
import com.syrenex.lib.utilscode.RegexUtils;
import com.xys.zxinglib.activity.CaptureActivity;

public class RegisterActivity extends AccountEditActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.et_phone)
    EditText       mEtPhone;
    @BindView(R.id.et_pwd)
    EditText       mEtPwd;
    @BindView(R.id.et_re_pwd)
    EditText       mEtRepwd;
    @BindView(R.id.tv_recommender_code)
    TextView       mTvRecommenderCode;
    @BindView(R.id.et_sms_verify_code)
    EditText       mEtSmsVerifyCode;
    @BindView(R.id.btn_call_sms_verify_code)
    TextView       mCallSmsVerifyCode;
    @BindView(R.id.cb_register_hint)
    CheckBox       mRegisterHint;
    /**
     * Each of these holds the last accepted entry from its input, or null while that input is
     * invalid or incomplete; the check methods test these fields, not the raw text.
     */
    private String phone;
    private String password;
    private String rePassword;
    private String smsVerifyCode;
    /**
     * Set only from a scanned code in onActivityResult; it stays null when no scan is made and is
     * passed as is to the request bean.
     */
    private String recommenderCode;

    /**
     * Countdown returned by the app context for the SMS button, kept so onDestroy and the failure
     * callback can end it; it is null until the first code request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_register;
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.register_submit);
        titleBar.setRightAction(R.string.btn_next);
        titleBar.setRightOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // onFinish is called by hand before cancel, because cancelling a CountDownTimer does not
        // run its finish callback.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The base setup runs first, then each input gets its watcher and the focus listener.
        super.initData();
        initPhoneInput();
        initPasswordInput();
        initRePasswordInput();
        initSmsCodeInput();
    }

    /**
     * 电话输入框处理
     */
    private void initPhoneInput() {
        mEtPhone.setFocusable(true);
        mEtPhone.setOnFocusChangeListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The number is only tested at exactly 11 characters: 10 characters clear phone
                // without a message, 11 that fail the mobile pattern clear it and show an error,
                // and 12 clear it again silently.
                if (editable.length() == 11) {
                    String phoneNumber = editable.toString().trim();
                    boolean isFormat = RegexUtils.isMobileExact(phoneNumber);
                    if (isFormat) {
                        phone = phoneNumber;
                    } else {
                        phone = null;
                        showLongToastRes(R.string.error_input_phone_num_incorrect);
                    }
                } else {
                    phone = null;
                }
            }
        });
    }

    /**
     * 输入密码处理
     */
    private void initPasswordInput() {
        mEtPwd.setOnFocusChangeListener(this);
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fewer than 6 characters clear password without a message; from 6 on, the trimmed
                // text must pass the password pattern, otherwise it is cleared and the error toast
                // shows again on every further change.
                int length = editable.length();
                if (length < 6) {
                    if (length > 20) {
                        showLongToastRes(R.string.error_input_password_retry);
                        mEtPwd.setText("");
                    }
                    password = null;
                    return;
                }
                String string = editable.toString().trim();
                boolean isFormat = RegexUtils.isPassword(string);
                if (isFormat) {
                    password = string;
                } else {
                    password = null;
                    showLongToastRes(R.string.error_input_password_retry);
                }
            }
        });
    }

    /**
     * 确认密码输入处理
     */
    private void initRePasswordInput() {
        mEtRepwd.setOnFocusChangeListener(this);
        mEtRepwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rules as the password input, applied to the confirmation; checkPassword
                // only requires both values to be non-null, and both are passed to the request
                // bean.
                int length = editable.length();
                if (length < 6) {
                    if (length > 20) {
                        showLongToastRes(R.string.error_input_password_retry);
                        mEtRepwd.setText("");
                    }
                    rePassword = null;
                    return;
                }
                String string = editable.toString().trim();
                boolean isFormat = RegexUtils.isPassword(string);
                if (isFormat) {
                    rePassword = string;
                } else {
                    rePassword = null;
                    showLongToastRes(R.string.error_input_password_retry);
                }
            }
        });
    }

    private void initSmsCodeInput() {
        mEtSmsVerifyCode.setOnFocusChangeListener(this);
        mEtSmsVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any trimmed text of 4 or more characters is accepted with no pattern check: "
                // 123 " trims to 3 characters and gives null, while "12345" is kept.
                String string = editable.toString().trim();
                if (string.length() >= 4) {
                    smsVerifyCode = string;
                } else {
                    smsVerifyCode = null;
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btn_recommender_code, R.id.btn_call_sms_verify_code, R.id.btn_register_hint,
            R.id.right_action})
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.register_container:
                hideKeyboard();
                break;
            case R.id.btn_call_sms_verify_code:
                requestSmsCode();
                break;
            case R.id.btn_recommender_code:
                // Without camera permission the request is made with code 2 and the click ends
                // here; the scanner only opens on a click made while the permission is held.
                if (!hasPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat
                            .requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                                                2);
                    return;
                }
                Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                // The scan result comes back through onActivityResult.
                startActivityForResult(openCameraIntent, 0);
                break;
            case R.id.right_action:
                // The checks short-circuit in this order, so only the first failing one shows its
                // toast; with a bad phone and no agreement tick, only the phone message appears.
                if (checkPhone() && checkPassword() && checkSmsCode() && checkAgreement()) {
                    CustomerRequestBean requestBean = new CustomerRequestBean();
                    requestBean.setReferee(recommenderCode);
                    requestBean.setPassword(password);
                    requestBean.setVerifCode(smsVerifyCode);
                    requestBean.setMobilePhone(phone);
                    requestBean.setRepassword(rePassword);
                    // The bean is handed to the user-info screen rather than sent from here.
                    Navigator.openUserInfo(this, requestBean);
                }
                break;
            case R.id.btn_register_hint:
                Navigator.openWebView(this, R.string.regit_agreement,
                                      "https://static.vendor.example/regit-agreement.html");
                break;
        }
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // Requires a valid phone and a network; a non-null tag on the button blocks a second
        // request and shows a wait message instead.
        if (!checkPhone()) return;

        if (!AppContext.checkNetwork()) return;

        if (mCallSmsVerifyCode.getTag() == null) {
            // The countdown starts before the request is sent, so smsCodeCallback stops it when
            // the request fails.
            countDownTimer = AppContext.getInstance().startSmsCountdown(mCallSmsVerifyCode).start();
            ApiRequests.sendSmsCode(this, phone, 1, smsCodeCallback);
        } else {
            showLongToast(AppContext.getStringRes(R.string.register_get_sms_verify_code_wait));
        }
    }

    private boolean checkPhone() {
        // A null phone gets one of two messages: text present means it failed the length or format
        // rule, empty means nothing was entered.
        if (phone == null) {
            if (mEtPhone.getText().length() > 0) {
                showLongToastRes(R.string.error_input_phone_num_incorrect);
            } else {
                showLongToastRes(R.string.login_input_phone_num);
            }
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        // Fails if either password input has no accepted value; the message depends on whether any
        // text was typed in either box.
        if (password == null || rePassword == null) {
            if (mEtPwd.getText().length() > 0 || mEtRepwd.getText().length() > 0) {
                showLongToastRes(R.string.error_input_password_retry);
            } else {
                showLongToastRes(R.string.error_input_password);
            }
            return false;
        }
        return true;
    }

    private boolean checkSmsCode() {
        if (smsVerifyCode == null) {
            showLongToastRes(R.string.register_input_sms_verify_code);
            return false;
        }
        return true;
    }

    private boolean checkAgreement() {
        if (!mRegisterHint.isChecked()) {
            showLongToastRes(R.string.registert_agreement_hint);
            return false;
        }
        return true;
    }

    /**
     * Any failure stops the countdown. Only error code 800 shows the message instead of the default toast.
     */
    private ResultCallback smsCodeCallback = new ResultCallback() {

        @Override
        protected void onFailure(int errorCode, String errorMsg) {
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            if (errorCode == 800) {
                setFailureToastSuppressed(true);
                showLongToast(errorMsg);
            }
        }

        @Override
        protected void onSuccess(String jsonData, String errorMsg) {
            // On success the server message arrives in errorMsg and is shown as is.
            showLongToast(errorMsg);
        }
    };

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The focused input is marked activated and the other three are cleared, so one field
        // looks active; losing focus changes nothing, and the next field to gain focus does the
        // reset.
        switch (view.getId()) {
            case R.id.et_sms_verify_code:
                if (hasFocus) {
                    mEtSmsVerifyCode.setActivated(true);
                    mEtPhone.setActivated(false);
                    mEtRepwd.setActivated(false);
                    mEtPwd.setActivated(false);
                }
                break;
            case R.id.et_phone:
                if (hasFocus) {
                    mEtPhone.setActivated(true);
                    mEtPwd.setActivated(false);
                    mEtRepwd.setActivated(false);
                    mEtSmsVerifyCode.setActivated(false);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    mEtPwd.setActivated(true);
                    mEtRepwd.setActivated(false);
                    mEtPhone.setActivated(false);
                    mEtSmsVerifyCode.setActivated(false);
                }
                break;
            case R.id.et_re_pwd:
                if (hasFocus) {
                    mEtRepwd.setActivated(true);
                    mEtPwd.setActivated(false);
                    mEtPhone.setActivated(false);
                    mEtSmsVerifyCode.setActivated(false);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scan starting with the recommend URL prefix is used. recommenderCode is the text
        // between the first '=' and the first '&' (or the end when there is no '&'), and the text
        // after the last '=' is shown. For example, "...recommended?a=A1&b=123" gives
        // recommenderCode "A1" and shows "123".
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            LogUtils.d("scanResult: " + scanResult);
            if (scanResult != null && scanResult
                    .startsWith("http://www.community.example/portal/recommended")) {
                // refereeName uses the last '=' and recommenderCode the first, so with a single
                // parameter both get the same text: "...?code=X9" gives X9 for each.
                String refereeName = scanResult.substring(scanResult.lastIndexOf("=") + 1);
                int end = scanResult.indexOf("&");
                recommenderCode = scanResult
                        .substring(scanResult.indexOf("=") + 1, end < 0 ? scanResult.length() : end);
                mTvRecommenderCode.setText(getString(R.string.user_info_referee) + refereeName);
            }
        }
        // The base class still sees every result after the scan handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
