/*
 * Hides the soft keyboard on editing screens, using the InputMethodManager fetched in
 * initListeners whenever the activity pauses or the title-bar back action runs.
 */
package com.syrenex.huilife.base.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrenex.lib.utilscode.KeyboardUtils;

/**
 * des:编辑页面维护键盘用Activity
 */

public abstract class BaseEditActivity extends BaseTitleActivity {
    private InputMethodManager inputMethodManager;

    @Override
    protected void initListeners() {
        super.initListeners();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Both overloads do nothing until initListeners has stored the manager; this one hides from
     * the activity, the other from the given view.
     */
    protected void hideKeyboard() {
        if (inputMethodManager != null) {
            KeyboardUtils.hideSoftInput(getActivity(), inputMethodManager);
        }
    }

    protected void hideKeyboard(View view) {
        if (inputMethodManager != null) {
            KeyboardUtils.hideSoftInput(view, inputMethodManager);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onBeforeFinish() {
        super.onBeforeFinish();
        hideKeyboard();
    }
}
