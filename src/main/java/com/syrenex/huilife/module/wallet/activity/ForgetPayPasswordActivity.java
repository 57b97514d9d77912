/*
 * Screen for recovering a forgotten pay password: after the base setup it configures the title bar
 * and adds the mobile-verification fragment as its first content. The left action finishes the
 * screen. The right action only gets its next-step label in this class.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseFragmentActivity;
import com.syrenex.huilife.module.wallet.fragment.VerifyMobileFragment;
import com.syrenex.huilife.widget.TitleBar;

public class ForgetPayPasswordActivity extends BaseFragmentActivity {

  @BindView(R.id.title_bar) public TitleBar titleBar;

  @Override protected int getLayoutId() {
    return R.layout.activity_forget_pay_password;
  }

  @Override protected void initData() {
    super.initData();
    initTitleBar();
    addFragment(VerifyMobileFragment.class.getName(),true,null);
  }

  private void initTitleBar() {
    titleBar.setTitle(R.string.forget_pay_password);
    titleBar.setLeftAction(R.string.btn_return,R.mipmap.icon_return_normal);
    titleBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }

    });
    titleBar.setRightAction(R.string.next_step);
  }

  /**
   * Runs the superclass back handling first and then finishes, so the screen closes even when that
   * handling would only pop a fragment.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

}
