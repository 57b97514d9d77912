/*
 * The contract the sticky header decoration needs from an adapter: a group id for each position,
 * plus creating and binding a header view holder.
 */
package com.syrenex.huilife.widget.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表的Adapter：相邻且 getHeaderId 相同的项共用一个头部，由 StickyRecyclerHeadersDecoration 绘制
 */
public interface StickyHeaderAdapter {

    /**
     * 该位置所属分组的头部id，负数表示没有头部
     */
    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
