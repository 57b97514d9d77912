/*
 * First step of setting a new pay password: it collects six characters and hands them to the
 * second step for confirmation. The arguments give the flow type, the old password and an
 * operation code. The type decides which host activity is assumed, ChangePayPasswordActivity or
 * ForgetPayPasswordActivity, and so which one is asked to show the next fragment. When the trimmed
 * entry reaches exactly six characters, the text watcher builds the next step's arguments and
 * passes control on.
 */
package com.syrenex.huilife.module.wallet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.module.wallet.activity.ChangePayPasswordActivity;
import com.syrenex.huilife.module.wallet.activity.ForgetPayPasswordActivity;
import com.syrenex.huilife.widget.PayPasswordEditText;

public class InputNewPayPasswordFirstStepFragment extends BaseFragment {

    @BindView(R.id.pay_password_edit_text)
    PayPasswordEditText payPasswordEditText ;

    private String payPasswordType ;
    private String firstNewPayPassword ;
    private String oldPayPassword ;
    private String operationCode ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_new_pay_password_first_step;
    }

    @Override
    protected void setListeners(View rootView) {
        super.setListeners(rootView);

        // Arguments are read in setListeners. Any missing key falls back to an empty string, which
        // matches neither flow type below, so nothing is adjusted or shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payPasswordType = bundle.getString("EXTRA_TYPE","");
            oldPayPassword = bundle.getString("EXTRA_OLD_PAY_PASSWORD","");
            operationCode = bundle.getString("EXTRA_OPERATION_CODE","");
        }

        // The casts tie each type to its host: the change type must run inside
        // ChangePayPasswordActivity and the forget type inside ForgetPayPasswordActivity, or
        // ClassCastException is thrown. Both cases set the host title bar's right action to 0.
        switch (payPasswordType) {
            case "TYPE_CHANGE_PAY_PASSWORD" :
                ((ChangePayPasswordActivity) getActivity()).titleBar.setRightAction(0);
                break;
            case "TYPE_FORGET_PAY_PASSWORD" :
                ((ForgetPayPasswordActivity) getActivity()).titleBar.setRightAction(0);
                break;
        }

        // Focus is requested so typing goes into the password field as soon as the step appears.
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

                // The entry is trimmed, so spaces do not count toward the six characters.
                firstNewPayPassword = payPasswordEditText.getText().toString().trim();
                // This runs after every edit. Typing the sixth character moves on, and any shorter
                // entry does nothing.
                if (firstNewPayPassword.length() == 6) {

                    Bundle args = new Bundle();
                    args.putString("EXTRA_TYPE",payPasswordType);
                    args.putString("EXTRA_OLD_PAY_PASSWORD", oldPayPassword);
                    args.putString("EXTRA_FIRST_NEW_PAY_PASSWORD",firstNewPayPassword);

                    switch (payPasswordType) {

                        case "TYPE_CHANGE_PAY_PASSWORD":    //修改交易密码
                            ((ChangePayPasswordActivity) getActivity()).showFragment(InputNewPayPasswordSecondStepFragment.class.getName(), true, args);
                            break;
                        case "TYPE_FORGET_PAY_PASSWORD":    //找回交易密码
                            // Only the forget flow forwards the operation code, which the second
                            // step needs for its reset request. In the change flow that key is
                            // absent and the second step reads it as an empty string.
                            args.putString("EXTRA_OPERATION_CODE",operationCode);
                            ((ForgetPayPasswordActivity) getActivity()).showFragment(InputNewPayPasswordSecondStepFragment.class.getName(), true, args);
                            break;
                    }

                }

            }
        });

    }
}
