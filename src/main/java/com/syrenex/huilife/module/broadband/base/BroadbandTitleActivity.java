/*
 * Abstract base for titled screens in the broadband module; it only turns on the back action.
 */
package com.syrenex.huilife.module.broadband.base;

import com.syrenex.huilife.base.activity.BaseTitleActivity;

public abstract class BroadbandTitleActivity extends BaseTitleActivity {

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

}
