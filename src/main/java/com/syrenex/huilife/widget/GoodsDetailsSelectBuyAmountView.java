/*
 * Stepper on the goods detail page that picks how many to buy, with a minus button, a count and a
 * plus button inflated from a layout. The text in amountTv is the only record of the count. Each
 * click parses it, moves it by one within 1 to maxAmount, writes it back and tells the listener.
 * Callers set the maximum and the listener before the user taps, and may seed the count with
 * setAmount.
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
 * 商品详情点击购买时 选择购买数量
 */

public class GoodsDetailsSelectBuyAmountView extends LinearLayout {

    private OnAmountChangedListener selectAmountListener;
    private TextView amountTv;
    /**
     * Upper bound for the count; at its default of 0 the plus button never increases it.
     */
    private int maxAmount;

    public GoodsDetailsSelectBuyAmountView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailsSelectBuyAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailsSelectBuyAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // With no parent given, the layout root's layout_ attributes are not applied; addView then
        // supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_details_select_buy_amount, null);
        addView(view);
        LinearLayout linearLayout = view.findViewById(R.id.ll_goods_details_select_buy_amount);
        RelativeLayout increase = view.findViewById(R.id.rl_increase);
        amountTv = view.findViewById(R.id.tv_amount);
        RelativeLayout decrease = view.findViewById(R.id.rl_decrease);

        // The row height is forced to 40 dp in code, converted through DensityUtils.dp2px.
        LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
        params.height = DensityUtils.dp2px(context,40);
        linearLayout.setLayoutParams(params);

        increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is parsed each time, so it must hold an integer or
                // Integer.valueOf throws NumberFormatException.
                int amount = Integer.valueOf(amountTv.getText().toString().trim());
                // Example: with maxAmount 5, "4" becomes "5" and the listener gets 5; a second tap
                // on "5" does nothing.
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
                // Lower bound 1: "2" becomes "1", and a tap on "1" is ignored.
                if(amount > 1){
                    --amount;
                    amountTv.setText(String.valueOf(amount));
                    selectAmountListener.onAmountChanged(amount);
                }
            }
        });
    }

    public void setAmount(int amount){
        // Zero is shown as 1. Any other value, including a negative one or one above maxAmount, is
        // shown as given, and the listener is not called.
        if(amount == 0){
            amountTv.setText("1");
        }else{
            amountTv.setText(String.valueOf(amount));
        }
    }

    public void setMaxAmount(int maxAmount){
        this.maxAmount = maxAmount;
    }

    public void setSelectAmountListener(OnAmountChangedListener selectAmountListener) {
        this.selectAmountListener = selectAmountListener;
    }

    public interface OnAmountChangedListener {
        void onAmountChanged(int amount);
    }
}
