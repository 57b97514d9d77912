/*
 * Screen for changing the pay password: after the base setup it configures the title bar and adds
 * the old-password input fragment as its first content. The left action and the back key both
 * finish the screen. The right action opens ForgetPayPasswordActivity on top of it.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseFragmentActivity;
import com.syrenex.huilife.module.wallet.fragment.InputOldPayPasswordFragment;
import com.syrenex.huilife.widget.TitleBar;

public class ChangePayPasswordActivity extends BaseFragmentActivity {

  @BindView(R.id.title_bar) public TitleBar titleBar;

  @Override protected int getLayoutId() {
    return R.layout.activity_change_pay_password;
  }

  @Override protected void initData() {
    super.initData();
    initTitleBar();
    // The title bar is configured before the first fragment is added, and both happen in initData
    // after the superclass setup.
    showOldPasswordFragment();
  }

  private void initTitleBar() {
    titleBar.setTitle(R.string.change_pay_password);
    titleBar.setLeftAction(R.string.btn_return,R.mipmap.icon_return_normal);
    titleBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    titleBar.setRightAction(R.string.forget_password);
    titleBar.setRightOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Starts the forgot-password screen without finishing this one.
        Intent intent = new Intent(getActivity(), ForgetPayPasswordActivity.class);
        startActivity(intent);
      }
    });
  }

  private void showOldPasswordFragment() {
    addFragment(InputOldPayPasswordFragment.class.getName(),true,null);
  }

  /**
   * Skips super.onBackPressed and finishes at once, so the superclass back handling, including any
   * fragment popping, never runs.
   */
  @Override public void onBackPressed() {
    this.finish();
  }

}
