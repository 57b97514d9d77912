/*
 * Login screen for a phone number and password. Two text watchers check the input as it is typed
 * and store it in phone and password, leaving each null while its text is not valid. Submit checks
 * those fields again, sends them with ApiRequests.loginCustomer, and on success saves the returned
 * User through AccountHelper. It then remembers the phone number for the next visit and finishes
 * with RESULT_OK. The remembered number is put back into the phone field when listeners are set
 * up, and focus changes mark which of the two fields is active.
 */
package com.syrenex.huilife.module.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.request.BaseRequest;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.base.AccountEditActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.base.bean.ResultBean;
import com.syrenex.lib.utilscode.RegexUtils;

public class LoginActivity extends AccountEditActivity implements View.OnClickListener, View.OnFocusChangeListener {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_login_submit)
    Button mBtnLoginSubmit;
    @BindView(R.id.login_quick)
    RelativeLayout mLoginQuick;
    @BindView(R.id.btn_login_wx)
    ImageView mBtnLoginWX;
    @BindView(R.id.btn_login_qq)
    ImageView mBtnLoginQQ;
    /**
     * Set only by the phone watcher; it stays null unless the field holds exactly 11 characters
     * whose trimmed text RegexUtils.isMobileExact accepts.
     */
    private String phone;
    /**
     * Set only by the password watcher; it stays null unless the field has at least six characters
     * whose trimmed text RegexUtils.isPassword accepts.
     */
    private String password;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_login;
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.login_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        initPhoneInput();

        initPasswordInput();
    }

    /**
     * 初始化手机号码输入监听
     */
    private void initPhoneInput() {
        mEtPhone.setFocusable(true);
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
                // The length is taken before trimming, so the regex runs only when exactly 11
                // characters are present. For example, ten typed digits clear phone with no toast,
                // and the eleventh digit triggers the check.
                int len = s.length();
                if (len == 11) {
                    String str = s.toString().trim();
                    if (RegexUtils.isMobileExact(str)) {
                        phone = str;
                    } else {
                        // Clearing the field here keeps an earlier valid number from being
                        // submitted after an edit makes the text invalid.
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
     * 初始化密码输入监听
     */
    private void initPasswordInput() {
        mEtPwd.setOnFocusChangeListener(this);
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Below six characters, password stays null and no toast appears, so partial
                // typing is not flagged. From the sixth character on, every change is checked
                // again.
                if (len >= 6) {
                    String str = s.toString().trim();
                    if (RegexUtils.isPassword(str)) {
                        password = str;
                    } else {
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

    @Override
    protected void initListeners() {
        super.initListeners();
        // Reads the number written by saveHeldAccount, which is null on first use. Because setText
        // fires the phone watcher, a saved valid 11-digit number also fills phone, so the user
        // only has to enter the password.
        String userAcc = AppContext.getPrefString("hold_account", "hold_user_account_key", null);
        mEtPhone.setText(userAcc);
    }

    @Override
    @OnClick({R.id.login_container, R.id.btn_login_submit, R.id.btn_login_find_pwd, R.id.btn_login_register, R.id.btn_login_wx, R.id.btn_login_qq})
    public void onClick(View v) {
        // Reached through the @OnClick id list. The WeChat and QQ buttons only close the keyboard.
        switch (v.getId()) {
            case R.id.login_container:
                hideKeyboard();
                break;
            case R.id.btn_login_submit:
                hideKeyboard();
                submitLogin();
                break;
            case R.id.btn_login_find_pwd:
                hideKeyboard();
                Navigator.openUpdatePassword(LoginActivity.this);
                break;
            case R.id.btn_login_wx:
                hideKeyboard();
                break;
            case R.id.btn_login_qq:
                hideKeyboard();
                break;
            case R.id.btn_login_register:
                hideKeyboard();
                Navigator.openRegister(LoginActivity.this);
                break;
            default:
                break;
        }
    }

    private void submitLogin() {
        // The phone check runs first and short-circuits, so at most one error toast appears per
        // tap.
        if (checkPhoneInput() && checkPasswordInput()) {
            ApiRequests.loginCustomer(this, phone, password, new ResultCallback<User>() {

                @Override
                protected void onRequestStart(BaseRequest request) {
                    super.onRequestStart(request);
                    // The progress dialog shown here is dismissed in onResult.
                    showSubmitDialog();
                }

                @Override
                protected void onResult(ResultBean<User> resultBean, Exception e) {
                    super.onResult(resultBean, e);
                    dismissProgressDialog();
                }

                @Override
                protected void onFailure(int code, String error) {
                    setFailureToastSuppressed(true);
                    showLongToast(error);
                    // When the server returns code 802, the user is also sent to registration
                    // after the error toast.
                    if (code == 802) {
                        Navigator.openRegister(LoginActivity.this);
                    }
                }

                @Override
                protected void onSuccess(String data, String message) {
                    User user = GsonUtils.parse(data, User.class);
                    // saveUserWithRetry writes the user to ObjectStore and, once that succeeds,
                    // starts token refresh. A null parse result or a failed save shows login_error
                    // and keeps this screen open.
                    if (user != null && AccountHelper.saveUserWithRetry(user)) {
                        onLoginSuccess();
                    } else {
                        showLongToastRes(R.string.login_error);
                    }
                }
            });
        }
    }


    private void onLoginSuccess() {
        hideKeyboard();

        showLongToastRes(R.string.login_succeed);

        // Set before finish so that a caller using AccountNavigator.startLoginForResult receives
        // RESULT_OK in its onActivityResult.
        setResult(RESULT_OK);
        saveHeldAccount();
        finish();
    }


    private void saveHeldAccount() {
        // Only a phone that passed validation can be written, so the next visit is prefilled with
        // the number that just logged in.
        if (!TextUtils.isEmpty(phone)) {
            AppContext.putPrefString("hold_account", "hold_user_account_key", phone);
        }
    }

    private boolean checkPhoneInput() {
        if (phone == null) {
            // With phone null, the raw text length picks the message: "138" gives the
            // incorrect-number toast, while an empty field asks for a number.
            int len = mEtPhone.getText().length();
            if (len > 0) {
                showLongToastRes(R.string.error_input_phone_num_incorrect);
            } else {
                showLongToastRes(R.string.login_input_phone_num);
            }
            return false;
        }
        return true;
    }

    private boolean checkPasswordInput() {
        if (password == null) {
            // Same split for the password: some text gives the retry message, and an empty field
            // asks for a password.
            int len = mEtPwd.getText().length();
            if (len > 0) {
                showLongToastRes(R.string.error_input_password_retry);
            } else {
                showLongToastRes(R.string.error_input_password);
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus changes state, so after the user moves between fields exactly one of
        // them is activated. Losing focus alone changes nothing.
        switch (v.getId()) {
            case R.id.et_phone:
                if (hasFocus) {
                    mEtPhone.setActivated(true);
                    mEtPwd.setActivated(false);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    mEtPwd.setActivated(true);
                    mEtPhone.setActivated(false);
                }
                break;
        }
    }

}
