/*
 * Screen with a back-enabled title bar, titled from fee_payment_record, that shows the
 * activity_fee_payment_record layout and loads no data of its own.
 */
package com.syrenex.huilife.module.main.activity;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseTitleActivity;

/**
 * 缴费记录
 */
public class FeePaymentRecordActivity extends BaseTitleActivity {
    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.fee_payment_record);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_payment_record;
    }
}
