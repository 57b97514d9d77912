package com.syrenex.lib.utilscode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 软键盘工具
 */
public final class KeyboardUtils {

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void hideSoftInput(Activity activity) {
        hideSoftInput(activity, (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public static void hideSoftInput(Activity activity, InputMethodManager imm) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view, imm);
    }

    public static void hideSoftInput(View view) {
        hideSoftInput(view, (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public static void hideSoftInput(View view, InputMethodManager imm) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
