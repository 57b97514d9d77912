/*
 * Base for account edit screens; it reports the back action as enabled.
 */
package com.syrenex.huilife.module.account.base;

import com.syrenex.huilife.base.activity.BaseEditActivity;

public abstract class AccountEditActivity extends BaseEditActivity {

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
