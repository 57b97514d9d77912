/*
 * Shows the user's vouchers. Each row loads the goods cover image into a circular view and shows
 * the goods name and the validity period as a start and end date. The Context and the Glide
 * request manager both come from the Callback passed in, so the adapter stores no Context of its
 * own. The date formatter and the image loader are shared instances that are looked up once in the
 * constructor.
 */
package com.syrenex.huilife.module.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseGeneralRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.VoucherBean;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.imgloader.ImageLoader;
import com.syrenex.huilife.widget.CircleImageView;

public class MyVoucherAdapter extends BaseGeneralRecyclerAdapter<VoucherBean> {
    /**
     * The callback supplies the Context for inflating rows and the request manager for images, so
     * it must remain usable for as long as the adapter is.
     */
    private BaseGeneralRecyclerAdapter.Callback contextProvider;
    private DisplayFormatter timeFormatter;
    private ImageLoader imageLoader;

    public MyVoucherAdapter(BaseGeneralRecyclerAdapter.Callback contextProvider) {
        super(contextProvider, 0);
        this.contextProvider = contextProvider;
        this.timeFormatter = DisplayFormatter.getInstance();
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(contextProvider.getContext()).inflate(R.layout.item_my_voucher, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, VoucherBean item, int position) {
        CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;
        CircleImageView civ = (CircleImageView) viewHolder.findView(R.id.civ_goods);
        // Images load through the callback's Glide request manager, which ties each request to the
        // host that owns that manager.
        imageLoader.loadImage(contextProvider.getGlideRequestManager(), item.getCoverimg(), civ);
        viewHolder.setText(R.id.tv_title, item.getGoodsName());
        // Both timestamps go through Long.valueOf and formatDateDot and are joined with " - " into
        // one start-to-end string.
        viewHolder.setText(R.id.tv_time, timeFormatter.formatDateDot(Long.valueOf(item.getValidStart())) + " - " + timeFormatter.formatDateDot(Long.valueOf(item.getValidEnd())));
    }
}
