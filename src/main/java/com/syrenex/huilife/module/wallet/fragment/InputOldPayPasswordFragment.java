/*
 * Holds the first step of changing the pay password: the user types the current six-digit
 * password, which is sent for checking as soon as it is complete. The text watcher drives the
 * flow. Each time the text reaches six characters, verifyOldPassword posts it, and the server
 * reply either opens InputNewPayPasswordFirstStepFragment with the old password in its arguments
 * or shows the wrong-password hint. The password field is shared between the watcher and the
 * callback.
 */
package com.syrenex.huilife.module.wallet.fragment;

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
import com.syrenex.huilife.module.wallet.activity.ChangePayPasswordActivity;
import com.syrenex.huilife.widget.PayPasswordEditText;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class InputOldPayPasswordFragment extends BaseFragment {

    @BindView(R.id.pay_password_edit_text)
    PayPasswordEditText payPasswordEditText;

    @BindView(R.id.tv_wrong_password)
    TextView wrongPasswordTv;

    /**
     * Last trimmed input read by the watcher; verifyOldPassword is given its own copy, and that
     * copy is what ends up in the next step's arguments.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_old_pay_password;
    }

    @Override
    protected void setListeners(View v) {

        super.setListeners(v);

        payPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                password = payPasswordEditText.getText().toString().trim();

                // The old password is checked as soon as all six digits are entered
                if (password.length() == 6) {
                    // Checked exceptions declared by verifyOldPassword are only printed, so the
                    // user sees no message when the request cannot be built.
                    try {
                        verifyOldPassword(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any length other than six hides the hint, so deleting a digit after a
                    // rejected attempt clears the wrong-password message.
                    wrongPasswordTv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Sends the password through ApiRequests.verifyOldPayPassword and handles the reply on the
     * callback; the declared checked exceptions are left for the caller to handle.
     */
    private void verifyOldPassword(final String password) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        ApiRequests.verifyOldPayPassword(getAttachedContext(), password, new WalletCallback() {

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(getAttachedContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String response) {

                // A reply that does not parse into the bean is dropped without any message,
                // leaving the screen as it was.
                CommonWalletEncryptResponseBean bean = GsonUtils.parse(response,
                        CommonWalletEncryptResponseBean.class);
                if (bean == null) {
                    return;
                }

                // Missing fields default to empty strings, so the equals calls below cannot hit
                // null; a success value other than "true" or "false" changes nothing.
                String success = ValueUtils.asStringOrDefault(bean.success, "");
                String retMsg = ValueUtils.asStringOrDefault(bean.retMsg, "");

                if (success.equals("true")) {
                    // EXTRA_TYPE marks the change flow, and the next step receives the verified
                    // old password; the forget flow in VerifyMobileFragment sends an operation
                    // code instead. The cast below needs the host activity to be
                    // ChangePayPasswordActivity.
                    Bundle args = new Bundle();
                    args.putString("EXTRA_TYPE", "TYPE_CHANGE_PAY_PASSWORD");
                    args.putString("EXTRA_OLD_PAY_PASSWORD", password);
                    ((ChangePayPasswordActivity) getActivity()).showFragment(InputNewPayPasswordFirstStepFragment.class.getName(),
                            true, args);
                } else if (success.equals("false")) {
                    // The hint stays visible until the input length drops below six, when the
                    // watcher hides it.
                    wrongPasswordTv.setVisibility(View.VISIBLE);
                    Toast.makeText(getAttachedContext(), retMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
