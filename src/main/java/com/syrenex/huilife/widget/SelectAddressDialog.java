/*
 * Full-width dialog that lists the user's delivery addresses and reports the uuid of a tapped one
 * through OnAddressSelectedListener. onCreate inflates the view and sets up the list, which starts
 * loading addresses from the server. When they arrive, the adapter is filled and adjustHeight
 * sizes the panel to the list, capped at half the screen height. A separate row closes the dialog
 * and opens AddressEditActivity.
 */
package com.syrenex.huilife.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.base.recyclerview.OnItemClickListener;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.module.address.activity.AddressEditActivity;
import com.syrenex.huilife.module.store.adapter.SelectAddressAdapter;
import com.syrenex.huilife.utils.DensityUtils;
import com.syrenex.huilife.utils.ScreenUtils;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.util.ValueUtils;

import java.util.List;

public class SelectAddressDialog extends Dialog {

    private SelectAddressAdapter adapter;
    private LinearLayout selectAddressLayout;
    private RecyclerView recyclerView;
    private OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {

        void onAddressSelected(String addressUUID);

    }

    public SelectAddressDialog(Context context) {
        super(context, R.style.SelectAddressDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is the full screen width in pixels, so the dialog spans edge to edge; height
        // follows the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(
                getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = View.inflate(getContext(), R.layout.dialog_select_address, null);

        this.setContentView(view, layoutParams);

        selectAddressLayout = (LinearLayout) view.findViewById(R.id.ll_select_address);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        selectAddressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the edit screen starts. Addresses are loaded only once,
                // during onCreate.
                dismiss();
                Intent intent = new Intent(getContext(), AddressEditActivity.class);
                intent.putExtra("bund_edit_or_add_key", 1);
                getContext().startActivity(intent);
            }

        });

        setupRecyclerView(recyclerView);

    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new SelectAddressAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Loading starts after the adapter is attached, because the success callback writes into
        // adapter and then measures recyclerView.
        loadAddresses();

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                AddressBean addressBean = (AddressBean) adapter.getItem(position);
                if (addressBean != null) {
                    // A null uuid is passed on as "". listener is called without a null check, so
                    // setListener must come before any tap.
                    String addressUUID = ValueUtils.asStringOrDefault(addressBean.getUuid(), "");
                    dismiss();
                    listener.onAddressSelected(addressUUID);
                }
            }

        });
    }

    private void loadAddresses() {
        ApiRequests.listDeliveryAddresses(getContext(), new ResultCallback() {
            @Override
            protected void onFailure(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String result, String responseId) {
                List<AddressBean> addresses = GsonUtils.parseList(result, AddressBean.class);
                // A null or empty list leaves the adapter untouched and skips adjustHeight, so the
                // panel keeps the height set in its layout.
                if (addresses != null && addresses.size() > 0) {
                    adapter.setData(addresses);
                    adjustHeight();
                }
            }
        });
    }

    /**
     * Measures the list at screen width with unlimited height, adds 50 dp, and caps the panel at
     * half the screen height. Example: on a 1920 px screen where 50 dp is 150 px, a 600 px list
     * gives 750, below 960, so the panel is 750 px. A 900 px list gives 1050 and is capped at 960.
     * The panel's params must be FrameLayout.LayoutParams or the cast fails.
     */
    private void adjustHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                ScreenUtils.getScreenWidth(getContext()), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(widthSpec, heightSpec);
        int height = recyclerView.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectAddressLayout.
                getLayoutParams();
        if ((height + DensityUtils.dpToPx(getContext(), 50f)) >
                ScreenUtils.getScreenHeight(getContext())/2) {
            layoutParams.height = ScreenUtils.getScreenHeight(getContext())/2;
        } else {
            layoutParams.height = height + DensityUtils.dpToPx(getContext(), 50f);
        }
        selectAddressLayout.setLayoutParams(layoutParams);
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

}
