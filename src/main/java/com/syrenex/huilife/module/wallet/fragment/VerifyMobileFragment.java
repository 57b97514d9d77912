/*
 * Verifies the account's mobile number before a forgotten pay password is reset. When listeners
 * are set, it reads the stored mobile number, starts the shared SMS countdown on the code button
 * and, depending on that button's tag, requests a code. The title bar's right button then checks
 * the typed code, and on success opens InputNewPayPasswordFirstStepFragment with an operation
 * code. The countdown timer is kept so onDestroy can cancel it.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.bean.response.CheckIdentifyCodeResponseBean;
import com.syrenex.huilife.bean.response.CommonWalletEncryptResponseBean;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.wallet.activity.ForgetPayPasswordActivity;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class VerifyMobileFragment extends BaseFragment {

    @BindView(R.id.tv_mobile)
    TextView mobileTv;

    @BindView(R.id.et_sms_identify_code)
    EditText smsIdentifyCodeEt;

    @BindView(R.id.tv_get_sms_identify_code)
    TextView getSmsIdentifyCodeTv;

    /**
     * Read once from AccountHelper in setListeners; both the code request and the code check use
     * it.
     */
    private String mobile;

    /**
     * Returned by the shared countdown so that onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_mobile;
    }

    @Override
    protected void setListeners(View v) {

        super.setListeners(v);

        mobile = AccountHelper.getMobilePhone();

        // Runs right after the mobile number is read, so the title bar listener and the code
        // request both see it.
        startSmsVerification();
    }

    private void startSmsVerification() {

        setTitleBarListener();

        // The number is displayed exactly as stored, with no formatting.
        mobileTv.setText(mobile);

        // The countdown is started first, and only then is the button's tag read: a non-null tag
        // sends a code request, while a null tag shows the wait message and sends nothing.
        countDownTimer = AppContext.getInstance().startSmsCountdown(getSmsIdentifyCodeTv).start();
        if (getSmsIdentifyCodeTv.getTag() != null) {
            try {
                sendIdentifyCode(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getAttachedContext(), R.string.register_get_sms_verify_code_wait,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast below needs the host to be ForgetPayPasswordActivity, whose title bar right button
     * submits this step.
     */
    private void setTitleBarListener() {
        ((ForgetPayPasswordActivity) getActivity()).titleBar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String smsIdentifyCode = smsIdentifyCodeEt.getText().toString().trim();

                // If either the mobile number or the trimmed code is empty, the tap does nothing
                // and gives no message.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smsIdentifyCode)) {
                    try {
                        verifyIdentifyCode(mobile, smsIdentifyCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the given number and reports the outcome with a
     * toast; no state in the fragment changes.
     */
    private void sendIdentifyCode(String mobile) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        ApiRequests.sendVerifyCode(getAttachedContext(), mobile, new WalletCallback() {

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(getAttachedContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String response) {

                CommonWalletEncryptResponseBean bean = GsonUtils.parse(response,
                        CommonWalletEncryptResponseBean.class);
                // Unparseable replies are ignored without a message.
                if (bean == null) {
                    return;
                }

                // Missing fields become empty strings, so a reply with a success value other than
                // "true" or "false" shows nothing.
                String success = ValueUtils.asStringOrDefault(bean.success, "");
                String retMsg = ValueUtils.asStringOrDefault(bean.retMsg, "");

                if (success.equals("true")) {
                    Toast.makeText(getAttachedContext(), "发送验证码成功", Toast.LENGTH_SHORT).show();
                } else if (success.equals("false")) {
                    Toast.makeText(getAttachedContext(), retMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void verifyIdentifyCode(final String mobile, final String identifyCode)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Sends the number and the typed code for checking; only a "true" reply moves on to
        // entering the new password.
        ApiRequests.checkVerifyCode(getAttachedContext(), mobile, identifyCode, new WalletCallback() {

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(getAttachedContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String response) {

                CheckIdentifyCodeResponseBean bean = GsonUtils.parse(response,
                        CheckIdentifyCodeResponseBean.class);
                if (bean == null) {
                    return;
                }

                String success = ValueUtils.asStringOrDefault(bean.success, "");
                String retMsg = ValueUtils.asStringOrDefault(bean.retMsg, "");

                if (success.equals("true")) {
                    // A missing operation code is passed on as an empty string instead of stopping
                    // the flow.
                    String operationCode = ValueUtils.asStringOrDefault(bean.operationCode, "");
                    Bundle args = new Bundle();
                    // EXTRA_TYPE tells the next step this is the forget flow, which carries an
                    // operation code where the change flow carries the old password.
                    args.putString("EXTRA_TYPE", "TYPE_FORGET_PAY_PASSWORD");
                    args.putString("EXTRA_OPERATION_CODE", operationCode);
                    ((ForgetPayPasswordActivity) getActivity()).showFragment(InputNewPayPasswordFirstStepFragment.class.getName(),
                            true, args);
                } else if (success.equals("false")) {
                    Toast.makeText(getAttachedContext(), retMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cancelling before super.onDestroy stops further ticks from reaching the code button once the
     * fragment is gone; the null check covers a fragment destroyed before setListeners ran.
     */
    @Override
    public void onDestroy() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }
}
