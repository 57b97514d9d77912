/*
 * A centered dialog that lists payment methods fetched from the server and reports the close icon
 * and row taps to a PaymentMethodListener. Views, adapter and the request are all set up in
 * onCreate, which Dialog calls on first show, so nothing loads before then. A tap on a row looks
 * its bean up in the adapter by position and passes it on. Both handlers call the listener with no
 * null check, so setPaymentMethodListener must be called before the user can tap.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.ShoppingCartPaymentMethodResponseBean;
import com.syrenex.huilife.module.wallet.adapter.ShoppingCartPaymentMethodAdapter;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.lib.base2.GsonUtils;

import java.util.List;

public class ShoppingCartPaymentMethodDialog extends Dialog {

    /**
     * Created in setupRecycler during onCreate; the request callback fills it once data arrives.
     */
    private ShoppingCartPaymentMethodAdapter adapter;
    /**
     * Set by the caller and used directly by both click handlers.
     */
    private PaymentMethodListener listener;

    public interface PaymentMethodListener {

        /**
         * 点击关闭
         *
         * @param closeView 关闭按钮
         */
        void onCloseClicked(View closeView);

        /**
         * 点击item
         *
         * @param itemView item视图
         * @param position item位置
         * @param bean     item数据
         */
        void onItemClicked(View itemView, int position, ShoppingCartPaymentMethodResponseBean bean);
    }

    public ShoppingCartPaymentMethodDialog(Context context) {
        super(context, R.style.ShoppingCartPaymentMethodDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(); // 创建对话框的布局属性
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        View rootView = getLayoutInflater().inflate(R.layout.dialog_shopping_cart_payment_method, null);
        // Width is 350 dp converted to pixels for this screen; height follows the content.
        setContentView(rootView, new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView close = (ImageView) rootView.findViewById(R.id.iv_close);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon does not dismiss the dialog itself; closing is left to the
                // listener.
                listener.onCloseClicked(view);
            }
        });

        setupRecycler(recyclerView);
        // Runs after setupRecycler so the adapter exists when the response arrives.
        loadPaymentMethods();
    }

    private void setupRecycler(RecyclerView rv) {
        adapter = new ShoppingCartPaymentMethodAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position comes from the adapter's own click callback, so getItem returns the
                // tapped row, cast to the response bean.
                ShoppingCartPaymentMethodResponseBean bean = (ShoppingCartPaymentMethodResponseBean) adapter.getItem(position);
                listener.onItemClicked(itemView, position, bean);
            }
        });
    }

    private void loadPaymentMethods() {
        ApiRequests.getPaymentModes(getContext(), new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                // The failure is reported by the toast below, using the message text from the
                // request.
                setFailureToastSuppressed(true);
                Toast.makeText(ShoppingCartPaymentMethodDialog.this.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String data, String message) {
                // Empty data shows the message as a toast; data that parses to null or an empty
                // list leaves the adapter untouched and shows nothing, so the list stays blank.
                if (!TextUtils.isEmpty(data)) {
                    List<ShoppingCartPaymentMethodResponseBean> list = GsonUtils.parseList(data, ShoppingCartPaymentMethodResponseBean.class);
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                    }
                } else {
                    Toast.makeText(ShoppingCartPaymentMethodDialog.this.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setPaymentMethodListener(PaymentMethodListener listener) {
        this.listener = listener;
    }
}
