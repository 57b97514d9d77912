/*
 * Abstract base for editing screens in the broadband module; it only turns on the back action.
 */
package com.syrenex.huilife.module.broadband.base;

import com.syrenex.huilife.base.activity.BaseEditActivity;

public abstract class BroadbandEditActivity extends BaseEditActivity {

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

}
