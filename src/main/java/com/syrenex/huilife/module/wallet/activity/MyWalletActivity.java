/*
 * Wallet home screen: it first asks the server whether a pay password exists, and only on a yes
 * does it load the account balance. initListeners starts that check and onNewIntent repeats it.
 * hasPayPassword holds the answer and decides whether the pay-password row opens
 * ChangePayPasswordActivity or the set-password dialog. A failed check, closing the dialog, or
 * pressing back in the dialog each finish the activity.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.WalletCallback;
import com.syrenex.huilife.bean.response.WalletAccountInfoResponseBean;
import com.syrenex.huilife.bean.response.WalletCheckPayPasswordExistBean;
import com.syrenex.huilife.widget.InputPayPasswordDialog;
import com.syrenex.huilife.widget.TitleBar;
import com.syrenex.lib.base.activity.BaseActivity;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MyWalletActivity extends BaseActivity {

  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.ll_header)
  LinearLayout headerLL;
  @BindView(R.id.tv_current_balance)
  TextView currentBalanceTv;
  @BindView(R.id.rl_recharge)
  RelativeLayout rechargeRL;
  @BindView(R.id.rl_money_record)
  RelativeLayout moneyRecordRL;
  @BindView(R.id.rl_pay_password)
  RelativeLayout payPasswordRL;
  @BindView(R.id.tv_pay_password)
  TextView payPasswordTv;

  private InputPayPasswordDialog passwordDialog;
  /**
   * Stays false until checkPayPassword receives a "true" answer; onClick reads it for the
   * pay-password row.
   */
  private boolean hasPayPassword = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_my_wallet;
  }

  @Override protected void initData() {
    super.initData();
    initTitleBar();
  }

  @Override protected void initListeners() {
    super.initListeners();
    try {
      // Checked exceptions are only printed, and in that case neither the balance nor the dialog
      // appears.
      checkPayPassword();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initTitleBar() {
    titleBar.setBackground(R.color.transparent);
    titleBar.setTitle(R.string.my_wallet);
    titleBar.setLeftAction(R.string.btn_return,R.mipmap.icon_return_normal);
    titleBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  private void loadAccountInfo()
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Called only after the pay-password check answers "true". On a "true" response the balance
    // text is shown as sent, or as an empty string if it is missing; on "false" the message is
    // toasted.
    ApiRequests.queryAccountInfo(this, new WalletCallback() {
      @Override protected void onFailure(int code, String message) {
        showLongToast(message);
      }

      @Override protected void onSuccess(String result) {
        WalletAccountInfoResponseBean bean = GsonUtils.parse(result, WalletAccountInfoResponseBean.class);
        if (bean != null) {
          String success = ValueUtils.asStringOrDefault(bean.success, "");
          String msg = ValueUtils.asStringOrDefault(bean.retMsg, "");
          if (success.equals("true")) {
            String balance = ValueUtils.asStringOrDefault(bean.accountPrice, "");
            currentBalanceTv.setText(balance);
          }else if (success.equals("false")) {
            showLongToast(msg);
          }
        }
      }
    });
  }

  private void checkPayPassword()
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    ApiRequests.checkPayPassword(this, new WalletCallback() {

      @Override protected void onFailure(int code, String message) {
        // A failed balance load only toasts, but a failed check also closes the screen.
        showLongToast(message);
        finish();
      }

      @Override protected void onSuccess(String result) {
        WalletCheckPayPasswordExistBean bean = GsonUtils.parse(result, WalletCheckPayPasswordExistBean.class);
        if (bean != null) {
          String success = ValueUtils.asStringOrDefault(bean.success, "");
          // Only the exact strings "true" and "false" are acted on. A null bean or any other value
          // leaves hasPayPassword unchanged and shows neither the balance nor the dialog.
          if (success.equals("true")) {
            hasPayPassword = true;
            try {
              loadAccountInfo();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }else if (success.equals("false")) {
            hasPayPassword = false;
            showPayPasswordDialog();
          }

        }
      }

    });
  }

  @OnClick({ R.id.rl_recharge, R.id.rl_money_record, R.id.rl_pay_password })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_recharge:
        startActivity(new Intent(this, RechargeActivity.class));
        break;
      case R.id.rl_money_record:
        startActivity(new Intent(this, MoneyRecordActivity.class));
        break;
      case R.id.rl_pay_password:
        // Uses the last check's answer. Before the first answer arrives the flag is false, so the
        // dialog opens.
        if (hasPayPassword) {
          startActivity(new Intent(this, ChangePayPasswordActivity.class));
        } else {
          showPayPasswordDialog();
        }
        break;
      default:
        break;
    }
  }

  private void showPayPasswordDialog() {
    // Each call builds a new dialog and replaces the stored reference.
    passwordDialog = new InputPayPasswordDialog(this);
    Window window = passwordDialog.getWindow();
    // A fresh default LayoutParams with only its gravity set to center replaces the window's
    // attributes.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.CENTER;
    window.setAttributes(params);

    passwordDialog.show();
    // The listeners are set after show(). Closing the dialog ends the whole wallet screen.
    passwordDialog.setCloseListener(new InputPayPasswordDialog.OnCloseListener() {
      @Override public void onClose() {
        finish();
      }
    });

    passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is consumed, so the dialog's default dismissal does not run and the activity
        // finishes instead. Other keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          finish();
          return true;
        }
        return false;
      }

    });

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Re-running initListeners, including its super call, repeats the pay-password check, so
    // hasPayPassword and the balance are fetched again for the new intent.
    initListeners();
  }

}
