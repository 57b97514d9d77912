/*
 * Works in two passes over the RecyclerView. getItemOffsets leaves space above each group's first
 * item equal to its header's height, and onDrawOver draws the headers into that space on top of
 * the items. Header views come from getHeader, which creates and binds one holder per header id
 * and keeps it in the map. Because these views are never attached to the RecyclerView, getHeader
 * measures and lays them out by hand to the list's inner width. The header of the first visible
 * child is pinned at the top and pushed up by the next group's header through getStickyTop.
 */
package com.syrenex.huilife.widget.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * des:为每组的第一项上方留出并画出组头部，当前第一组的头部停在列表顶部，
 * 被下一组的头部顶上去。头部View按头部id缓存。
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Keyed by header id. Entries are never removed, so each id is bound only on its first use.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    /**
     * Every getHeader call updates this, so it holds the height of the last header measured.
     */
    private int headerHeight;

    public StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return this;
    }

    /**
     * 最近一次量出的头部高度，还没有头部时为0
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a group's first item gets the offset, sized from the cached header view after it
        // has been laid out.
        if (hasHeader(position, state) && isFirstInGroup(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Negative ids mean no header, so -1 never equals a real id and the first child with a
        // header always passes the check.
        long previousId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(position, state)) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // 第一个可见项的组头部，以及之后每组第一项的头部
            if (headerId != previousId) {
                previousId = headerId;
                View header = getHeader(parent, position);
                // Normally the header sits directly above the child's current y, which includes
                // any translation.
                int top = (int) child.getY() - header.getHeight();
                // The first child's header is clamped to at least 0, so it stays at the top while
                // its group scrolls away. For example, a child at y=-30 with a 40px header gives
                // top -70, which is clamped to 0.
                if (i == 0) {
                    top = getStickyTop(parent, state, headerId, header.getHeight(), Math.max(0, top));
                }
                canvas.save();
                // The translation uses the child's left edge, so headers follow the items'
                // horizontal position.
                canvas.translate(child.getLeft(), top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * 下一组第一项的头部接近顶部时，把顶部的头部往上推
     */
    private int getStickyTop(RecyclerView parent, RecyclerView.State state, long headerId, int height, int top) {
        // Scans from the second child for the first item with a different header id. For example,
        // with a 40px sticky header and the next group's item at y=60 under a 40px header,
        // nextHeaderTop is 20 and the result is min(0, 20-40) = -20, pushing the header up by
        // 20px.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasHeader(position, state) && adapter.getHeaderId(position) != headerId) {
                int nextHeaderTop = (int) child.getY() - getHeader(parent, position).getHeight();
                return Math.min(top, nextHeaderTop - height);
            }
        }
        return top;
    }

    private boolean hasHeader(int position, RecyclerView.State state) {
        // Rejects children without an adapter position, positions at or past the current item
        // count, and positions whose id is negative.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() && adapter.getHeaderId(position) >= 0;
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            // 同一组的头部内容相同，只在创建时绑定一次
            holder = adapter.createHeaderViewHolder(parent);
            adapter.bindHeaderViewHolder(holder, position);
            headers.put(headerId, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // The header is measured again only when the width changed or a layout was requested, so
        // cached headers are not measured on every frame.
        if (header.getWidth() != width || header.isLayoutRequested()) {
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            // For MATCH_PARENT or WRAP_CONTENT the height is measured unspecified, so the header
            // takes its natural height; a fixed height in the params is used exactly.
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, header.getLayoutParams().height);
            header.measure(widthSpec, heightSpec);
            // The header is laid out at the origin; onDrawOver places it with a canvas
            // translation.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        headerHeight = header.getHeight();
        return header;
    }
}
