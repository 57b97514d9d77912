/*
 * Two-button confirmation dialog for a new install order. The constructor sets the message and
 * button labels with no handlers, and setDialogClickListener attaches them later.
 */
package com.syrenex.huilife.module.broadband.dialog;

import android.content.Context;
import android.view.View;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.CommonMessageDialog;

/**
 * 宽带报装下单确认：立即支付(确定键)或仅提交订单(取消键)。A click runs the matching callback, then
 * CommonMessageDialog closes the dialog.
 */
public class BroadbandOrderDialog extends CommonMessageDialog {

    public interface DialogClickListener {
        void onPayNowClick(View v);

        void onSubmitClick(View v);
    }

    public BroadbandOrderDialog(Context context) {
        super(context);
        setMessage(R.string.broadband_order_dialog_message);
        // The cancel slot carries the submit-only label and the confirm slot the pay-now label,
        // which matches the listener wiring below.
        setCancelButton(R.string.broadband_order_submit, null);
        setConfirmButton(R.string.broadband_order_pay_now, null);
    }

    /**
     * listener must not be null, because both click handlers call it directly.
     */
    public void setDialogClickListener(final DialogClickListener listener) {
        setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmitClick(v);
            }
        });
        setConfirmBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayNowClick(v);
            }
        });
    }
}
