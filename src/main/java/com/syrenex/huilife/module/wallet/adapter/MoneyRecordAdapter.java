/*
 * Fills rows of a money record list from QueryMoneyUseInfoPage entries, one row per trade. The
 * base adapter, built with ONLY_FOOTER, calls createItemViewHolder to make rows and bindItem to
 * fill them. Each row shows a description, the account price in the balance view, the trade amount
 * signed by trade mode, and the trade time. Every field goes through ValueUtils with an empty
 * default, so a missing value shows as blank text rather than failing.
 */
package com.syrenex.huilife.module.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.MoneyRecordResponseBean;
import com.syrenex.lib.util.ValueUtils;

public class MoneyRecordAdapter extends BaseRecyclerAdapter<MoneyRecordResponseBean.QueryMoneyUseInfoPage> {
    private Context context;

    public MoneyRecordAdapter(Context context) {
        super(context, ONLY_FOOTER);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout width and height attributes are
        // not turned into layout params for the RecyclerView.
        return new MoneyRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_money_record,null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, MoneyRecordResponseBean.QueryMoneyUseInfoPage data, int position) {
        MoneyRecordViewHolder moneyRecordViewHolder = (MoneyRecordViewHolder) holder ;
        // A null entry leaves the recycled holder untouched, so the row keeps whatever text it
        // showed last.
        if (data != null) {
            String description = ValueUtils.asStringOrDefault(data.tradeDescribe, "");
            String consumeOrderId = ValueUtils.asStringOrDefault(data.consumeOrderId, "");
            String accountPrice = ValueUtils.asStringOrDefault(data.accountPrice, "");
            String tradeMode = ValueUtils.asStringOrDefault(data.tradeMode, "");
            String tradeAllPrice = ValueUtils.asStringOrDefault(data.tradeAllPrice, "");
            String tradeTime = ValueUtils.asStringOrDefault(data.tradeTime, "");
            // The order id is joined to the description with no separator. For example,
            // description "pay" and id "1001" show as "pay1001", while an empty id shows "pay"
            // alone.
            if (!TextUtils.isEmpty(consumeOrderId)) {
                moneyRecordViewHolder.descriptionTv.setText(description + consumeOrderId);
            } else {
                moneyRecordViewHolder.descriptionTv.setText(description);
            }
            moneyRecordViewHolder.balanceTv.setText(accountPrice);
            // "00" (income) and "01" (expense) sign the amount: "12.50" shows as "+12.50" or
            // "-12.50". Any other mode shows it unsigned.
            switch (tradeMode) {
                case "00":  //收入
                    moneyRecordViewHolder.moneyTv.setText("+" + tradeAllPrice);
                    break;
                case "01":  //支出
                    moneyRecordViewHolder.moneyTv.setText("-" + tradeAllPrice);
                    break;
                default:
                    moneyRecordViewHolder.moneyTv.setText(tradeAllPrice);
                    break;
            }
            // The trade time is shown as the string it arrives as, with no date formatting.
            moneyRecordViewHolder.dateTv.setText(tradeTime);
        }
    }

    /**
     * Finds the four text views once per inflated row, so bindItem only sets text when the row is
     * recycled.
     */
    private class MoneyRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionTv ;
        private TextView balanceTv ;
        private TextView moneyTv ;
        private TextView dateTv ;

        public MoneyRecordViewHolder(View itemView) {
            super(itemView);
            descriptionTv = (TextView) itemView.findViewById(R.id.tv_description);
            balanceTv = (TextView) itemView.findViewById(R.id.tv_balance);
            moneyTv = (TextView) itemView.findViewById(R.id.tv_money);
            dateTv = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
