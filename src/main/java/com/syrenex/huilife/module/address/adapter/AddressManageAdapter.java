/*
 * Renders the user's addresses as swipe rows, with the first row as the default address. That row
 * shows a default label and cannot swipe; every other row swipes open to a delete text that hands
 * its address to the registered delete listener. The adapter acts as each row's swipe delegate and
 * tracks opened panels through the open and close callbacks. openAllItems opens and locks every
 * listed swipeable row and enters delete mode; closeOpenedItems closes the tracked panels, unlocks
 * them and leaves delete mode. Outside delete mode, starting a drag closes the panels already
 * open.
 */
package com.syrenex.huilife.module.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.widget.swipe.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：地址管理项适配器
 * project name：huilife
 */
public class AddressManageAdapter extends BaseRecyclerAdapter<AddressBean> implements SwipeItemLayout.SwipeDelegate {

    private Context context;
    private OnAddressDeleteListener deleteListener;

    /**
     * Panels reported open through the delegate callbacks; closeOpenedItems empties this list.
     */
    private List<SwipeItemLayout> openedLayouts;
    /**
     * The rows bound as swipeable, each once; a row rebound as the first (default) one is taken out.
     * openAllItems opens each one.
     */
    private List<SwipeItemLayout> swipeLayouts;

    /**
     * Set by the constructor or openAllItems and cleared by closeOpenedItems. While it is true,
     * starting a drag leaves open panels as they are.
     */
    private boolean deleteMode;

    /**
     * 地址删除监听
     */
    public interface OnAddressDeleteListener {

        void onDelete(AddressBean address);
    }

    public AddressManageAdapter(Context context, boolean deleteMode) {
        super(context, 0);
        this.context = context;
        openedLayouts = new ArrayList<>();
        swipeLayouts = new ArrayList<>();
        this.deleteMode = deleteMode;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_manage, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final AddressBean address, int position) {
        CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;

        // The address parts are joined with no separator.
        viewHolder.setText(R.id.tv_address, address.getProvince() + address.getCity() + address.getRegion() + address.getArea() + address.getAddress());
        viewHolder.setText(R.id.tv_name, address.getContactsName());

        TextView defaultAddress = (TextView) viewHolder.getView(R.id.default_address); // 缺省地址
        SwipeItemLayout swipeItemLayout = (SwipeItemLayout) viewHolder.getView(R.id.sliding_view);
        // The delete text takes the row's height as read at bind time; a layout that has not yet
        // been measured reports 0.
        int height = swipeItemLayout.getHeight();
        TextView deleteTxt = (TextView) viewHolder.getView(R.id.tv_delete);
        deleteTxt.setHeight(height);
        // Only position 0 is treated as the default address.
        if (position == 0) {
            defaultAddress.setVisibility(View.VISIBLE);
            swipeItemLayout.setSwipeAble(false);
            swipeLayouts.remove(swipeItemLayout);
            // A recycled row may come open, its delete text still acting for the address it showed.
            swipeItemLayout.closeWithAnim();
            deleteTxt.setOnClickListener(null);
        } else {
            defaultAddress.setVisibility(View.GONE);
            swipeItemLayout.setSwipeAble(true);
            swipeItemLayout.setDelegate(this);
            // Each bind sets a new listener that captures this row's address, so a recycled row
            // deletes the address it now shows.
            deleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(address);
                    }
                }
            });
            // Recycled layouts are bound many times, so the contains check keeps each one listed
            // only once.
            if (!swipeLayouts.contains(swipeItemLayout)) swipeLayouts.add(swipeItemLayout);
        }
    }

    public void setItemDeleteListener(OnAddressDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onSwipeItemLayoutOpened(SwipeItemLayout panel) {
        openedLayouts.add(panel);
    }

    @Override
    public void onSwipeItemLayoutClosed(SwipeItemLayout panel) {
        openedLayouts.remove(panel);
    }

    @Override
    public void onSwipeItemLayoutStartDrag(SwipeItemLayout panel) {
        if (!deleteMode) {
            closeOpenedItems();
        }
    }

    public void closeOpenedItems() {
        for (SwipeItemLayout panel : openedLayouts) {
            // Unlocks panels that openAllItems locked open, so the rows can swipe again.
            panel.setSwipeAble(true);
            panel.closeWithAnim();
        }
        openedLayouts.clear();
        if (deleteMode) {
            deleteMode = false;
        }
    }

    public void openAllItems() {
        for (SwipeItemLayout panel : swipeLayouts) {
            panel.open();
            // Locking each row after opening it stops the user from swiping rows shut while in
            // delete mode.
            panel.setSwipeAble(false);
        }
        deleteMode = true;
    }

}
