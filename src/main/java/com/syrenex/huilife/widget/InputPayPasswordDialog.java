/*
 * Two-step dialog for setting a six-digit payment password: the user types it once, then again to
 * confirm, and a matching pair is sent to the server. The firstInput flag holds the active step
 * and is shared by the close button and the text watcher. password keeps the first entry while the
 * field is cleared for the second. The server's reply is reported as a toast.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.SetPasswordResponseBean;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;
import com.syrenex.lib.utilscode.KeyboardUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class InputPayPasswordDialog extends Dialog {

    /**
     * First complete entry, kept after the field is reset so the confirm entry can be compared to
     * it.
     */
    private String password;
    private String confirmPassword;
    /**
     * True while the first entry is being typed. It turns false once six characters are captured
     * and back to true when the return icon is tapped.
     */
    private boolean firstInput = true;
    private OnCloseListener closeListener;

    public interface OnCloseListener {

        void onClose();

    }

    public InputPayPasswordDialog(Context context) {
        super(context, R.style.InputPayPasswordDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not close it, so a stray tap does not throw away a
        // half-typed password.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        Window window = this.getWindow();
        window.setAttributes(layoutParams);
        // Keeps the soft keyboard shown while the dialog has focus, and pans the window rather
        // than resizing it, so the fixed-width box keeps its layout above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_input_pay_password, null);

        // 350 dp is converted to pixels for the current screen; the height follows the content.
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(DensityUtils.dpToPx(
                getContext(), 350f), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setContentView(view, contentParams);

        final ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        final LinearLayout firstInputLayout = (LinearLayout) view.findViewById(R.id.ll_first_input);
        final TextView secondInputView = (TextView) view.findViewById(R.id.tv_second_input);
        final TextView inconformityView = (TextView) view.findViewById(R.id.tv_input_inconformity);
        final PayPasswordEditText passwordEditText = (PayPasswordEditText) view.findViewById(
                R.id.pay_password_edit_text);

        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // On step one the icon only notifies closeListener; this handler does not dismiss
                // the dialog itself. On step two the same icon, now a return arrow, clears both
                // stored entries and the field and goes back to step one.
                if (firstInput) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                } else {
                    firstInput = true;
                    closeView.setImageResource(R.mipmap.icon_close);
                    passwordEditText.reset();
                    password = "";
                    confirmPassword = "";
                }
            }

        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only a full six-character entry after trimming moves the flow on. Shorter text
                // just restores the views for the current step and hides the mismatch notice.
                // Example: the fifth digit takes the else branch and the sixth takes this one.
                if (passwordEditText.getText().toString().trim().length() == 6) {
                    if (firstInput) {
                        password = passwordEditText.getText().toString().trim();
                        passwordEditText.reset();
                        closeView.setImageResource(R.mipmap.icon_return_pressed);
                        firstInputLayout.setVisibility(View.GONE);
                        secondInputView.setVisibility(View.VISIBLE);
                        firstInput = false;
                    } else {
                        confirmPassword = passwordEditText.getText().toString().trim();
                        // On a match the request is sent and the dialog closes without waiting for
                        // the server; the callback's toast reports the outcome. On a mismatch the
                        // notice appears and the step stays on confirm.
                        if (password.equals(confirmPassword)) {
                            try {
                                submitPayPassword(password, confirmPassword);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        } else {
                            inconformityView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (firstInput) {
                        firstInputLayout.setVisibility(View.VISIBLE);
                        secondInputView.setVisibility(View.GONE);
                    } else {
                        firstInputLayout.setVisibility(View.GONE);
                        secondInputView.setVisibility(View.VISIBLE);
                    }
                    inconformityView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Declares the encoding and crypto exceptions listed for ApiRequests.setUpPayPassword and
     * leaves handling them to the caller.
     */
    private void submitPayPassword(String newPassword, String againPassword)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        ApiRequests.setUpPayPassword(getContext(), newPassword, againPassword,new WalletCallback() {

            @Override
            protected void onFailure(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String result) {
                SetPasswordResponseBean response = GsonUtils.parse(result,
                        SetPasswordResponseBean.class);
                // success is compared as text. "true" shows a fixed success toast and "false"
                // shows retMsg. Any other value, or a body that does not parse, shows nothing.
                if (response != null) {
                    String success = ValueUtils.asStringOrDefault(response.success, "");
                    String retMsg = ValueUtils.asStringOrDefault(response.retMsg, "");
                    if (success.equals("true")) {
                        Toast.makeText(getContext(), "设置支付密码成功", Toast.LENGTH_SHORT).show();
                    } else if (success.equals("false")) {
                        Toast.makeText(getContext(), retMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

}
