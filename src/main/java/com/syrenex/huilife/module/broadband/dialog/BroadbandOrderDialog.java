package com.syrenex.huilife.module.broadband.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syrenex.huilife.R;

/**
 * 宽带报装下单确认：立即支付或仅提交订单。A click runs the matching callback, then closes the dialog.
 */
public class BroadbandOrderDialog extends Dialog implements View.OnClickListener {

    private DialogClickListener clickListener;

    public interface DialogClickListener {
        void onPayNowClick(View v);

        void onSubmitClick(View v);
    }

    public BroadbandOrderDialog(Context context) {
        super(context, R.style.App_Theme_Dialog);
        setContentView(R.layout.dialog_broadband_order);
        findViewById(R.id.btn_pay_now).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.btn_pay_now) {
                clickListener.onPayNowClick(v);
            } else {
                clickListener.onSubmitClick(v);
            }
        }
        dismiss();
    }
}
