/*
 * Adapter backed by a list, whose subclasses supply holders through createHolder. Binding here
 * only attaches click and long-click listeners, which report the position captured when the holder
 * was bound. setData replaces the items and updateData can append them; both redraw the whole
 * list.
 */
package com.syrenex.huilife.base.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Starts as an empty list; it is protected, so subclasses may read and fill it too.
     */
    protected List<T> mData = new ArrayList<T>();


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast needs createHolder to return CommonRecyclerViewHolder instances. This base
        // binding sets listeners and nothing else.
        setItemListeners((CommonRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View holder creation is handed to createHolder, which subclasses override.
        return createHolder(parent, viewType);
    }

    public CommonRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return null;
    }


    /**
     * 设置item监听
     *
     * @param holder ViewHolder
     * @param i      位置
     */
    public void setItemListeners(final CommonRecyclerViewHolder holder, final int i) {
        // Listeners are attached only when registered before binding; a listener set later reaches
        // only holders bound afterward.
        if (mItemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // i is the position captured when this holder was bound.
                    mItemClickListener.onItemClick(holder.getItemView(), i);
                }
            });
        }

        if (mItemLongClickListener != null) {
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mItemLongClickListener.onItemLongClick(holder.getItemView(), i);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }

    /**
     * 设置数据,清除原有数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        updateData(data, true);
    }

    /**
     * 如果  isClear==false 不清除原有数据，旨在添加分页数据
     *
     * @param data
     * @param isClear
     */
    public void updateData(List<T> data, boolean isClear) {
        // Null data is ignored even when isClear is true, so the current items stay.
        if (data == null || null == mData) {
            return;
        }
        if (isClear) {
            mData.clear();
        }

        mData.addAll(data);
        // Redraws the whole list rather than announcing single-item changes.
        notifyDataSetChanged();
    }

    /**
     * 获取该位置的数据
     *
     * @param i 位置
     * @return 无数据时返回null ，否则返回该位置的数据
     */
    public T getItem(int i) {

        // Returns null when the list is empty; a non-empty list with an index out of range throws
        // IndexOutOfBoundsException from List.get.
        return getItemCount() == 0 ? null : mData.get(i);
    }

    /**
     * 获取数据大小
     *
     * @return Adapter中的数据大小
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置 Item Click Listener
     *
     * @param itemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 设置 Item Long Click Listener
     *
     * @param itemLongClickListener OnItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

}
