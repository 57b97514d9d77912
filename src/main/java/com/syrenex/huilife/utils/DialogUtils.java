/*
 * Builds the app's stock dialogs. The login prompt's confirm button opens the login page, with the
 * result going back to either an activity or a fragment. There are also progress dialogs with a
 * choice of cancelable. HintDialog is a CommonMessageDialog subclass whose public methods each
 * forward to one of the parent's show helpers.
 */
package com.syrenex.huilife.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syrenex.huilife.widget.CommonMessageDialog;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 打开登录页的请求码，与 HomeFragment、UserFragment 等打开登录页时相同
     */
    private static final int REQUEST_LOGIN = 450;

    private static final String LOGIN_HINT = "您还没有登录，请先登录";

    /**
     * Each call builds a new dialog; because HintDialog's constructor is package-private, this is
     * how outside callers get one.
     */
    public static HintDialog createLoginHintDialog(Context context) {
        return new HintDialog(context);
    }

    /**
     * 提示登录，确认后打开登录页（结果回到 activity）
     */
    public static void showLoginHintForActivity(final Activity activity) {
        showLoginHint(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAccountLogin(activity, REQUEST_LOGIN);
            }
        });
    }

    /**
     * 提示登录，确认后打开登录页（结果回到 fragment）
     */
    public static void showLoginHintForFragment(final Fragment fragment) {
        // The dialog is built on the fragment's activity, while the login result goes to the
        // fragment itself. getActivity() is null when the fragment is detached, so call this only
        // while it is attached.
        showLoginHint(fragment.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAccountLogin(fragment, REQUEST_LOGIN);
            }
        });
    }

    // 登录提示带取消按钮，取消只关闭对话框
    private static void showLoginHint(Context context, View.OnClickListener loginListener) {
        HintDialog dialog = createLoginHintDialog(context);
        dialog.showCancelButton();
        dialog.showMessageWithConfirm(LOGIN_HINT, loginListener);
    }

    public static ProgressDialog createCancelableProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        // Touches outside never dismiss it; cancelable controls only the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createProgressDialogWithMessage(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = createCancelableProgressDialog(context, cancelable);
        // The message is set before the dialog is shown, so callers only need to call show().
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * 提示对话框：点击任一按钮后关闭
     */
    public static class HintDialog extends CommonMessageDialog {

        HintDialog(Context context) {
            super(context);
        }

        /**
         * 消息和两个按钮（文字与点击事件）
         */
        public void show(int messageResId, int cancelResId, View.OnClickListener cancelListener,
                         int confirmResId, View.OnClickListener confirmListener) {
            showWithCancelAndConfirm(messageResId, cancelResId, cancelListener, confirmResId, confirmListener);
        }

        /**
         * 只有确认按钮的消息
         */
        public void showMessage(String message, View.OnClickListener confirmListener) {
            showMessageWithConfirm(message, confirmListener);
        }

        public void showConfirmDialog(int messageResId, View.OnClickListener confirmListener) {
            showResourceWithConfirm(messageResId, confirmListener);
        }

        public void showConfirmDialog(int messageResId, int cancelResId, int confirmResId, View.OnClickListener confirmListener) {
            showWithMessageAndButtons(messageResId, cancelResId, confirmResId, confirmListener);
        }
    }
}
