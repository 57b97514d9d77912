/*
 * A centered message dialog with a confirm button and an optional cancel button; its views are
 * inflated in the constructor, so every setter works before show(). The cancel button and its
 * spacer start hidden and get a click handler only through showCancelButton(), which each cancel
 * setter calls. Both buttons route to onClick, which runs the caller's listener if one is set and
 * then closes the dialog, so a button click always ends with the dialog dismissed. The show
 * helpers combine the setters and call show() last.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.syrenex.huilife.R;

/**
 * 提示对话框
 */
public class CommonMessageDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;

    private Button cancelButton;

    private View.OnClickListener cancelListener;

    private Space spacer;

    private Button confirmButton;

    private View.OnClickListener confirmListener;

    public CommonMessageDialog(Context context) {
        super(context, R.style.App_Theme_Dialog);
        initViews();
    }

    protected void initViews() {
        // Only gravity is set on fresh params, so the window is centered on screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(); // 创建对话框的布局属性
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        View rootView = getLayoutInflater().inflate(R.layout.dialog_common_message, null);
        setContentView(rootView);

        messageView = (TextView) rootView.findViewById(R.id.tv_message);

        spacer = (Space) rootView.findViewById(R.id.space);

        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

        // Cancel stays hidden until a caller asks for it, leaving the confirm button alone in the
        // row.
        hideCancelButton();

        confirmButton.setOnClickListener(this); // 自动关闭dialog
    }

    private void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);

        spacer.setVisibility(View.GONE);
    }

    public void showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);

        spacer.setVisibility(View.VISIBLE);

        // Attaching the handler here rather than in initViews means a hidden cancel button never
        // has one.
        cancelButton.setOnClickListener(this); // 自动关闭dialog
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setCancelButton(int msgResId, View.OnClickListener listener) {
        cancelButton.setText(msgResId);

        showCancelButton();

        cancelListener = listener;
    }

    public void setCancelBtnListener(View.OnClickListener listener) {
        showCancelButton();

        cancelListener = listener;
    }

    public void setConfirmButton(int msgResId, View.OnClickListener listener) {
        confirmButton.setText(msgResId);

        confirmListener = listener;
    }

    public void setConfirmBtnListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each branch either hands the click to the caller's listener or dismisses right away.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
                break;

            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
                break;

            default:
                break;
        }

        // After a listener has run the dialog may still be open, so this closes it; the
        // isShowing() check skips a second dismiss when a branch already did it.
        if (isShowing()) {
            dismiss();
        }
    }

    public void showMessageWithConfirm(String message, View.OnClickListener confirmListener) {
        setMessage(message);
        setConfirmBtnListener(confirmListener);
        show();
    }

    public void showResourceWithConfirm(int messageResId, View.OnClickListener confirmListener) {
        setMessage(messageResId);
        // Shows cancel with whatever listener was set before, or none, in which case cancel only
        // closes the dialog.
        showCancelButton();
        setConfirmBtnListener(confirmListener);
        show();
    }


    public void showWithMessageAndButtons(int messageResId, int cancelResId, int confirmResId, View.OnClickListener confirmListener) {
        // A null cancel listener makes the cancel button only close the dialog.
        showWithCancelAndConfirm(messageResId, cancelResId, null, confirmResId, confirmListener);
    }

    public void showWithCancelAndConfirm(int messageResId, int cancelResId, View.OnClickListener cancelListener, int confirmResId, View.OnClickListener confirmListener) {
        setMessage(messageResId);
        setCancelButton(cancelResId, cancelListener);
        setConfirmButton(confirmResId, confirmListener);
        show();
    }

}
