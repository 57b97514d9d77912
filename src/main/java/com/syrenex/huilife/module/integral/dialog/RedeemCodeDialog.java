/*
 * Centered, cancelable dialog that shows a redeem code either as text or as an image. The
 * constructor inflates dialog_redeem_code, keeps the text, image and background views, and wires
 * the close icon to dismiss. Callers choose the form by toggling the two views' visibility, set
 * the text or load into getRedeemImage, and pick the background with setLayoutBackground.
 */
package com.syrenex.huilife.module.integral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenex.huilife.R;

public class RedeemCodeDialog extends Dialog {

    private TextView redeemText;
    private ImageView redeemImage;
    private RelativeLayout redeemLayout;

    public RedeemCodeDialog(Context context) {
        super(context, R.style.App_Theme_Dialog);
        // initView runs in the constructor, so every setter works before show is first called.
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_redeem_code, null);

        redeemText = view.findViewById(R.id.tv_redeem);
        redeemImage = view.findViewById(R.id.iv_redeem);
        ImageView closeView = view.findViewById(R.id.iv_close);
        redeemLayout = view.findViewById(R.id.ll_redeem);

        setContentView(view);
        setCancelable(true);

        // The window is read after setContentView, and its gravity centers the dialog on screen.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Takes a drawable or mipmap resource id for the code area's background.
     */
    public void setLayoutBackground(int resourceId) {
        redeemLayout.setBackgroundResource(resourceId);
    }

    public void setRedeemText(String text) {
        redeemText.setText(text);
    }

    /**
     * Exposed so that an image loader can fill the view directly.
     */
    public ImageView getRedeemImage() {
        return redeemImage;
    }

    public void hideRedeemText() {
        redeemText.setVisibility(View.GONE);
    }

    public void showRedeemText() {
        redeemText.setVisibility(View.VISIBLE);
    }

    public void hideRedeemImage() {
        redeemImage.setVisibility(View.GONE);
    }

    public void showRedeemImage() {
        redeemImage.setVisibility(View.VISIBLE);
    }

}
