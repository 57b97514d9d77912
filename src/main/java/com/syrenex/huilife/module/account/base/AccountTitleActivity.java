/*
 * Base for account title screens; it reports the back action as enabled.
 */
package com.syrenex.huilife.module.account.base;

import com.syrenex.huilife.base.activity.BaseTitleActivity;

public abstract class AccountTitleActivity extends BaseTitleActivity {

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
