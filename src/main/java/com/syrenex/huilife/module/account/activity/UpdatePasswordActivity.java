/*
 * Lets a user set a new password, either while logged in (phone taken from the account and shown
 * masked) or while logged out (phone typed in), confirmed by an SMS code. Text watchers on each
 * field check the input as it is typed. They store accepted values in phone, password, rePassword
 * and smsVerifyCode and leave them null otherwise, and submit and requestSmsCode only read those
 * fields. Both actions set pendingAction before calling ApiRequests with the shared apiCallback,
 * which uses it to decide how to react to success. initContent and initData need checkArguments to
 * have set isLoggedIn first, since it picks the mode.
 */
package com.syrenex.huilife.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.utilscode.RegexUtils;

/**
 * 修改密码页面
 * 注意：登录状态下修改密码和非登录状态下修改密码使用的是一个Activity
 */
public class UpdatePasswordActivity extends AccountEditActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_re_pwd)
    EditText mEtRepwd;
    @BindView(R.id.et_sms_verify_code)
    EditText mEtSmsVerifyCode;

    @BindView(R.id.btn_call_sms_verify_code)
    TextView mCallSmsVerifyCode;
    @BindView(R.id.password_again)
    TextView mPasswordAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private int requestType; // 请求类型(2-登录状态下修改密码,3-非登录状态下修改密码)
    private boolean isLoggedIn; // 是否已登录
    private int pendingAction; // 请求时的待处理行为(2-提交修改,4-获取验证码)
    /**
     * These four hold a value only after their watcher accepted the input and are null otherwise;
     * in logged-in mode phone is filled directly from the account. The check methods test them for
     * null instead of reading the text fields again.
     */
    private String phone;
    private String password;
    private String rePassword;
    private String smsVerifyCode;
    /**
     * Kept so onDestroy and a failed request can stop a countdown started by requestSmsCode.
     */
    private CountDownTimer smsTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_password;
    }

    @Override
    protected void initContent() {
        // isLoggedIn must already be set by checkArguments; if it was not, it is false and the
        // page opens as the logged-out find-password flow with requestType 3.
        if (isLoggedIn) {
            titleBar.setTitle(R.string.update_password);
            requestType = 2;
        } else {
            titleBar.setTitle(R.string.login_find_password);
            requestType = 3;
        }
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Login state is read once, when arguments are checked, so logging in or out while this
        // page is open does not switch its mode.
        isLoggedIn = AccountHelper.isLoggedIn();
        return super.checkArguments(bundle);
    }

    @Override
    protected void onDestroy() {
        // cancel does not run onFinish, so onFinish is called directly first to let the timer's
        // finish handling run before further ticks are stopped.
        if (smsTimer != null) {
            smsTimer.onFinish();
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // Logged-in users cannot edit the phone, while logged-out users get a phone watcher
        // instead; the other three watchers are bound in both modes.
        if (isLoggedIn) showMaskedPhone();
        else bindPhoneInput();

        bindPasswordInput();
        bindRePasswordInput();
        bindSmsCodeInput();
    }

    // 登录状态展示电话号码
    private void showMaskedPhone() {
        mEtPhone.setEnabled(false);
        mEtPhone.setFocusable(false);
        phone = AccountHelper.getMobilePhone().trim();
        // Keeps the first three characters and everything from index 9, so an 11-digit number such
        // as 12345678901 shows as 123****01; the stored number must have at least 9 characters for
        // substring to succeed.
        String maskPhoneNum = phone.substring(0, 3) + "****" + phone.substring(9);
        mEtPhone.setText(maskPhoneNum);
    }

    // 未登录状态输入电话号码
    private void bindPhoneInput() {
        mEtPhone.setFocusable(true);
        mEtPhone.setOnFocusChangeListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Only a complete 11-character entry is validated. Any other length clears phone,
                // so adding or deleting a digit drops a previously accepted number, and checkPhone
                // reports it on submit.
                if (len == 11) {
                    String inputPhone = s.toString().trim();
                    boolean isPhoneOk = RegexUtils.isMobileExact(inputPhone);
                    if (isPhoneOk) phone = inputPhone;
                    else {
                        phone = null;
                        // A wrong 11-character number is rejected right away with a toast, not
                        // only on submit.
                        showLongToastRes(R.string.error_input_phone_num_incorrect);
                    }
                } else phone = null;
            }
        });
    }

    // 监听密码是否正确
    private void bindPasswordInput() {
        mEtPwd.setOnFocusChangeListener(this);
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Six characters is the minimum before the regex is consulted; shorter input
                // leaves password null.
                if (len >= 6) {
                    String pwd = s.toString().trim();
                    if (RegexUtils.isPassword(pwd)) {
                        password = pwd;
                        // 校验两次输入密码是否相等，确认密码随之保留或清除
                        String rePwd = mEtRepwd.getText().toString().trim();
                        // Re-checks the confirmation when the first field changes after it was
                        // filled, so rePassword never keeps a value that no longer matches. For
                        // example, password abc123 and confirmation abc123, then password edited
                        // to abc124, clears rePassword and shows the mismatch hint.
                        if (mEtRepwd.length() >= 6) rePassword = checkPasswordsMatch(pwd, rePwd) ? rePwd : null;
                    } else {
                        // rePassword is left as it is here, but checkPassword still fails because
                        // password is null.
                        password = null;
                        showLongToastRes(R.string.error_input_password_retry);
                    }
                } else {
                    if (len > 20) {
                        showLongToastRes(R.string.error_input_password_retry);
                        mEtPwd.setText("");
                    }
                    password = null;
                }
            }
        });
    }

    // 监听两次密码输入是否一致
    private void bindRePasswordInput() {
        mEtRepwd.setOnFocusChangeListener(this);
        mEtRepwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len >= 6) {
                    String rePwd = s.toString().trim();
                    // The confirmation is accepted only against an already accepted password; if
                    // the first field is still invalid, rePassword stays null even when both texts
                    // are equal.
                    if (password != null && checkPasswordsMatch(password, rePwd)) rePassword = rePwd;
                    else rePassword = null;
                } else {
                    if (len > 20) {
                        showLongToastRes(R.string.error_input_password_retry);
                        mEtRepwd.setText("");
                    }
                    rePassword = null;
                }
            }
        });
    }

    // 监听验证码输入，至少4位
    private void bindSmsCodeInput() {
        mEtSmsVerifyCode.setOnFocusChangeListener(this);
        mEtSmsVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String smsCode = s.toString().trim();
                int len = smsCode.length();
                // Four trimmed characters is the only local rule; the content of the code is not
                // checked here.
                if (len >= 4) smsVerifyCode = smsCode;
                else smsVerifyCode = null;
            }
        });
    }

    // 查看两次输入密码时候相等
    private boolean checkPasswordsMatch(String pwd, String rePwd){
        // Besides returning the result, it shows or hides the mismatch hint; INVISIBLE keeps the
        // hint's layout space, so the form does not shift.
        boolean match = pwd.equals(rePwd);
        if (match) mPasswordAgain.setVisibility(View.INVISIBLE);
        else mPasswordAgain.setVisibility(View.VISIBLE);
        return match;
    }

    private boolean checkPhone() {
        boolean check = true;
        if (phone == null) {
            check = false;
            // Tells a typed but invalid or incomplete number apart from an empty field; for
            // example, 10 digits gives the incorrect-number toast.
            if (mEtPhone.getText().length() > 0) showLongToastRes(R.string.error_input_phone_num_incorrect);
            else showLongToastRes(R.string.login_input_phone_num);
        }
        return check;
    }

    private boolean checkPassword() {
        boolean check = true;
        // Both values must be present. Since rePassword is only set while it equals password and
        // is re-checked when password changes, this also means the two match at submit.
        if (password != null && rePassword != null) return check;
        // Text in either field means it was rejected or mismatched, so the retry message is shown;
        // if both are empty, the user is asked to enter a password.
        if (mEtPwd.getText().length() > 0 || mEtRepwd.getText().length() > 0) showLongToastRes(R.string.error_input_password_retry);
        else showLongToastRes(R.string.error_input_password);
        check = false;
        return check;
    }

    private boolean checkSmsCode(){
        boolean check = true;
        if (smsVerifyCode == null) {
            showLongToastRes(R.string.register_input_sms_verify_code);
            check = false;
        }
        return check;
    }

    @OnClick({R.id.btn_submit, R.id.password_container, R.id.btn_call_sms_verify_code})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every bound click; tapping password_container does nothing
        // else.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;

            case R.id.password_container:
                hideKeyboard();
                break;

            case R.id.btn_call_sms_verify_code:
                requestSmsCode();
                break;
        }
    }

    private void submit(){
        // Because of short-circuiting, only the first failing check shows its toast, in the order
        // phone, passwords, then SMS code.
        if (!checkPhone() || !checkPassword() || !checkSmsCode()) return;
        // With no network nothing is sent, and pendingAction keeps its previous value.
        if (AppContext.checkNetwork()){
            CustomerRequestBean requestBean = new CustomerRequestBean();
            requestBean.setPassword(password);
            requestBean.setRepassword(rePassword);
            requestBean.setMobilePhone(phone);
            requestBean.setVerifCode(smsVerifyCode);
            // Set before the call so apiCallback.onSuccess knows to show the login dialog.
            pendingAction = 2;
            switch (requestType){
                case 2:
                    // Both modes make the same call; requestType is passed along so the request
                    // carries the mode.
                    ApiRequests.changeCustomerPassword(this, requestBean, requestType, apiCallback);
                    break;

                case 3:
                    ApiRequests.changeCustomerPassword(this, requestBean, requestType, apiCallback);
                    break;
            }
        }
    }

    private void requestSmsCode(){
        if (!checkPhone() || !AppContext.checkNetwork()) return;
        // A non-null tag on the button is taken to mean a countdown from an earlier request is
        // still running, so a second code is refused with a wait message.
        if (mCallSmsVerifyCode.getTag() != null) showLongToast(getResources().getString(R.string.register_get_sms_verify_code_wait));
        else {
            // The countdown starts before the request is sent, and apiCallback.onFailure stops it
            // if the request fails.
            smsTimer = AppContext.getInstance().startSmsCountdown(mCallSmsVerifyCode).start();
            // Marks the reply as an SMS request, so onSuccess only shows the server message as a
            // toast.
            pendingAction = 4;
            switch (requestType){
                case 2:
                    ApiRequests.sendSmsCode(this, phone, requestType, apiCallback);
                    break;

                case 3:
                    ApiRequests.sendSmsCode(this, phone, requestType, apiCallback);
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone:
                // 非登录状态 输入电话
                if (!isLoggedIn && hasFocus) {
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
                    mEtRepwd.setActivated(false);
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
                break;

            // There is no break after this case; it falls through to default, which only breaks.
            case R.id.et_sms_verify_code:
                if (hasFocus) {
                    mEtSmsVerifyCode.setActivated(true);
                    mEtPhone.setActivated(false);
                    mEtPwd.setActivated(false);
                    mEtRepwd.setActivated(false);
                }

            default:
                break;
        }
    }

    /**
     * Shared by both requests. It can tell them apart only through pendingAction, so a reply is
     * handled according to whichever action was set last.
     */
    private ResultCallback apiCallback = new ResultCallback() {
        @Override
        protected void onFailure(int status, String msg) {
            // 请求时发生错误
            if (smsTimer != null) {
                // Stops the countdown on any failure, whichever request failed.
                smsTimer.onFinish();
                smsTimer.cancel();
            }
            setFailureToastSuppressed(true);
            showLongToast(msg);
        }

        @Override
        protected void onSuccess(String data, String message) {
            switch (pendingAction){
                case 2:
                    // After a successful password change the user must log in again. The dialog's
                    // button opens login with request code 450, which onActivityResult handles.
                    DialogUtils.createLoginHintDialog(getActivity()).showMessage(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openAccountLogin(getActivity(), 450);
                        }
                    });
                    break;
            }
            if (pendingAction == 4) showLongToast(message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login started from the success dialog sends the finish-all broadcast.
        if (requestCode == 450 && resultCode == RESULT_OK) {
            sendFinishAllBroadcast();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
