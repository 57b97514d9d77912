/*
 * Second step of setting a new pay password. The user re-enters six characters. On a match the
 * fragment sends either a change request carrying the old password or a reset request carrying the
 * phone number and operation code, depending on the flow type. A mismatch shows the inconformity
 * text, which stays hidden while the entry is not six characters long. Both request callbacks
 * parse a CommonWalletEncryptResponseBean. On success "true" the callback opens MyWalletActivity
 * and finishes the host, on "false" it toasts retMsg, and a request failure toasts the error
 * string.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.bean.response.CommonWalletEncryptResponseBean;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;
import com.syrenex.huilife.widget.PayPasswordEditText;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class InputNewPayPasswordSecondStepFragment extends BaseFragment {

    @BindView(R.id.pay_password_edit_text)
    PayPasswordEditText payPasswordEditText ;
    /**
     * This text is visible only while a full six-character entry differs from the first step's
     * entry.
     */
    @BindView(R.id.tv_pay_password_inconformity)
    TextView payPasswordInconformityTv ;

    private String newPayPassword ;
    private String payPasswordType ;
    private String oldPayPassword ;
    private String firstNewPayPassword ;
    private String operationCode ;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_new_pay_password_second_step;
    }

    @Override
    protected void setListeners(View rootView) {
        super.setListeners(rootView);

        // Missing keys become empty strings. A missing first password can never equal a
        // six-character entry, so the mismatch text would always appear. A missing type means a
        // matching entry sends nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payPasswordType = bundle.getString("EXTRA_TYPE","");
            oldPayPassword = bundle.getString("EXTRA_OLD_PAY_PASSWORD","");
            firstNewPayPassword = bundle.getString("EXTRA_FIRST_NEW_PAY_PASSWORD","");
            operationCode = bundle.getString("EXTRA_OPERATION_CODE","");
        }

        payPasswordEditText.setFocusable(true);
        payPasswordEditText.requestFocus();

        payPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The entry is trimmed before comparing, so surrounding spaces do not affect the
                // length check or the match.
                newPayPassword = payPasswordEditText.getText().toString().trim();
                if (newPayPassword.length() == 6) {
                    // Example: first entry "123456" and second entry "123457" show the mismatch
                    // text. Deleting one character gives length five and hides it again, and
                    // retyping "6" sends the request.
                    if (firstNewPayPassword.equals(newPayPassword)) {

                        try {
                            // An empty or unknown type sends no request even when the entries
                            // match.
                            switch (payPasswordType) {

                                case "TYPE_CHANGE_PAY_PASSWORD":    //修改交易密码
                                    changePayPassword(oldPayPassword,firstNewPayPassword,newPayPassword);
                                    break;
                                case "TYPE_FORGET_PAY_PASSWORD":    //找回交易密码
                                    resetPayPassword(operationCode,firstNewPayPassword,newPayPassword);
                                    break;
                            }

                        } catch (Exception e) {
                            // The helpers declare encoding and cipher exceptions. These, and any
                            // other exception thrown while starting a request, are only printed,
                            // and the screen stays as it is with no message.
                            e.printStackTrace();
                        }

                    } else {
                        payPasswordInconformityTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any length other than six hides the mismatch text, so it clears as soon as
                    // the user deletes a character.
                    payPasswordInconformityTv.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * 修改交易密码
     */
    private void changePayPassword(String oldPayPassword, String firstNewPayPassword, String newPayPassword) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The new password goes in twice, as the first entry and as its confirmation. They are
        // known to be equal at this point.
        ApiRequests.changePayPassword(getAttachedContext(), oldPayPassword, firstNewPayPassword, newPayPassword, new WalletCallback() {
            @Override
            protected void onFailure(int errorCode, String errorStr) {
                // The server-side or network failure text is shown as it is, and the user stays on
                // this step to try again.
                Toast.makeText(getAttachedContext(), errorStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String responseString) {

                // A null parse result ends the callback with no message.
                CommonWalletEncryptResponseBean responseBean = GsonUtils.parse(responseString, CommonWalletEncryptResponseBean.class);
                if (responseBean != null) {

                    String success = ValueUtils.asStringOrDefault(responseBean.success, "");   //修改交易密码额成功标识
                    String retMsg = ValueUtils.asStringOrDefault(responseBean.retMsg, "");     //修改交易密码的提示信息

                    // success is compared as text. "true" leaves for the wallet and "false" shows
                    // retMsg. Any other value, including the empty default for a missing field,
                    // shows nothing.
                    if (success.equals("true")) {
                        Toast.makeText(getAttachedContext(), "修改支付密码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getAttachedContext(), MyWalletActivity.class);
                        startActivity(intent);
                        // Finishing the host removes the password screens after MyWalletActivity
                        // has started.
                        getActivity().finish();
                    } else if (success.equals("false")) {
                        Toast.makeText(getAttachedContext(), retMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    /**
     * 忘记交易密码——重置交易密码
     */
    private void resetPayPassword(String operationCode, String firstNewPayPassword, String newPayPassword) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The reset request names the account by the phone number held in AccountHelper, together
        // with the operation code passed through from the first step.
        String mobilePhone = AccountHelper.getMobilePhone();

        ApiRequests.resetPayPassword(getAttachedContext(), mobilePhone, operationCode, firstNewPayPassword, newPayPassword, new WalletCallback() {
            @Override
            protected void onFailure(int errorCode, String errorStr) {
                // Failure handling matches changePayPassword: the error text is toasted and the
                // step stays open.
                Toast.makeText(getAttachedContext(), errorStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String responseString) {

                CommonWalletEncryptResponseBean responseBean = GsonUtils.parse(responseString, CommonWalletEncryptResponseBean.class);
                if (responseBean != null) {

                    String success = ValueUtils.asStringOrDefault(responseBean.success, "");   //找回交易密码的成功标识符
                    String retMsg = ValueUtils.asStringOrDefault(responseBean.retMsg, "");     //找回交易密码的提示信息

                    // Same outcome handling as the change flow, with a reset success message
                    // instead.
                    if (success.equals("true")) {
                        Toast.makeText(getAttachedContext(), "重置支付密码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getAttachedContext(),MyWalletActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (success.equals("false")) {
                        Toast.makeText(getAttachedContext(), retMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

}
