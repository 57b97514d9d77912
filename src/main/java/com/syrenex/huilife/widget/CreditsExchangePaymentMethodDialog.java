/*
 * Centred dialog that offers two ways to pay for a credits exchange and reports the choice to a
 * listener. onCreate inflates the layout, fixes its width at 350 dp and wires three clicks. The
 * close icon dismisses the dialog. The two option rows call the listener with code 0 and name
 * "积分兑换", or with code 1 and name "钱包+积分兑换". Picking an option leaves the dialog open, so the
 * caller closes it. setPaymentMethodListener must run before an option is tapped, since the
 * handlers call the listener directly.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrenex.huilife.R;
import com.syrenex.huilife.utils.DensityUtils;

public class CreditsExchangePaymentMethodDialog extends Dialog{

    /**
     * Set only through setPaymentMethodListener; both option handlers dereference it.
     */
    private OnPaymentMethodSelectListener listener;

    public CreditsExchangePaymentMethodDialog(Context context) {
        super(context, R.style.CreditsExchangePaymentMethodDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;

        // Only gravity is set on a fresh params object before it goes to the window.
        getWindow().setAttributes(lp);

        View v = getLayoutInflater().inflate(R.layout.dialog_credits_exchange_payment_method, null);
        // Width fixed at 350 dp, converted by DensityUtils.dp2px; height wraps the content.
        setContentView(v, new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(),350),ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView close = v.findViewById(R.id.iv_close);
        LinearLayout payUseCredits = v.findViewById(R.id.ll_credits_exchange);
        LinearLayout combinePay = v.findViewById(R.id.ll_wallet_and_credits_exchange);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while visible, so repeated taps during closing do nothing.
                if(isShowing()) {
                    dismiss();
                }
            }
        });

        payUseCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 pays with credits only; the name is passed for display.
                listener.onPaymentMethodSelected(0,"积分兑换");
            }
        });

        combinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 combines wallet and credits.
                listener.onPaymentMethodSelected(1,"钱包+积分兑换");
            }
        });
    }

    public void setPaymentMethodListener(OnPaymentMethodSelectListener listener){
        this.listener = listener;
    }

    public interface OnPaymentMethodSelectListener{
        void onPaymentMethodSelected(int paymentMethod,String paymentMethodName);
    }
}
