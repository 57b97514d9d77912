/*
 * Shows the recharge success screen, with both the title bar's left button and the back key
 * leading to MyWalletActivity. Back starts the wallet after the default back handling has run. The
 * title button starts the wallet without calling finish.
 */
package com.syrenex.huilife.module.wallet.activity;

import android.content.Intent;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseTitleActivity;

/**
 * 充值成功
 */

public class RechargeSuccessActivity extends BaseTitleActivity {

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.recharge_success);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMyWallet();
            }
        });
    }

    /**
     * 跳到我的钱包界面
     */
    private void goToMyWallet() {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToMyWallet();
    }
}
