/*
 * Stepper that edits a shopping cart item's quantity, with a minus button, a count and a plus
 * button inflated from a layout. The text in amountTv drives the clicks. Each click parses it,
 * moves it by one within 1 to maxAmount, writes it back and notifies the listener. The amount
 * field only seeds the text: init shows 1 and setAmount shows a given value. Callers set the
 * maximum and the listener before the user taps.
 */
package com.syrenex.huilife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.utils.DensityUtils;

/**
 * 编辑购物车商品数量view
 */

public class ShoppingCartSelectAmountView extends LinearLayout {

    private OnAmountChangedListener selectAmountListener;
    private TextView amountTv;
    /**
     * Upper bound for the count; at its default of 0 the plus button never increases it.
     */
    private int maxAmount;
    /**
     * Written only by setAmount; clicks change the text, so the field keeps the last value passed
     * in.
     */
    private int amount = 1;

    public ShoppingCartSelectAmountView(Context context) {
        super(context);
        init(context);
    }

    public ShoppingCartSelectAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoppingCartSelectAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // With no parent given, the layout root's layout_ attributes are not applied; addView then
        // supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_select_amount, null);
        addView(view);
        LinearLayout linearLayout = view.findViewById(R.id.ll_shopping_cart_select_amount);
        RelativeLayout increase = view.findViewById(R.id.rl_increase);
        amountTv = view.findViewById(R.id.tv_amount);
        RelativeLayout decrease = view.findViewById(R.id.rl_decrease);

        LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
        // The row height is forced to 23 dp in code, converted through DensityUtils.dp2px.
        params.height = DensityUtils.dp2px(context,23);
        linearLayout.setLayoutParams(params);

        // Shows 1 until setAmount is called.
        amountTv.setText(String.valueOf(amount));

        increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field; the parsed text must be an integer or
                // Integer.valueOf throws NumberFormatException.
                int amount = Integer.valueOf(amountTv.getText().toString().trim());
                // Example: with maxAmount 3, "2" becomes "3" and the listener gets 3; another tap
                // on "3" is ignored.
                if(amount < maxAmount){
                    ++amount;
                    amountTv.setText(String.valueOf(amount));
                    selectAmountListener.onAmountChanged(amount);
                }
            }
        });

        decrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.valueOf(amountTv.getText().toString().trim());
                // Lower bound 1: "1" stays "1" and no callback fires.
                if(amount > 1){
                    --amount;
                    amountTv.setText(String.valueOf(amount));
                    selectAmountListener.onAmountChanged(amount);
                }
            }
        });
    }

    public void setMaxAmount(int maxAmount){
        this.maxAmount = maxAmount;
    }

    public void setAmount(int amount){
        // Any value, including 0 or one above maxAmount, is shown as given, and the listener is
        // not called.
        this.amount = amount;
        amountTv.setText(String.valueOf(this.amount));
    }

    public void setSelectAmountListener(OnAmountChangedListener selectAmountListener) {
        this.selectAmountListener = selectAmountListener;
    }

    public interface OnAmountChangedListener {
        void onAmountChanged(int amount);
    }
}
