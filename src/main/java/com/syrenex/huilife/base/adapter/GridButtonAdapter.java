/*
 * Shows GridButton items as grid cells, each with an icon above a name. The cell views are built
 * in code instead of inflated from layout, and the icon and name come straight from resource ids.
 * The adapter uses mode 0, so there is no header or footer row, and with no stable ids each click
 * reports itemId as RecyclerView.NO_ID. The host sets the grid's layout manager.
 */
package com.syrenex.huilife.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenex.huilife.bean.GridButton;

/**
 * 宫格按钮列表：每格上面图标、下面名称，条目视图在代码中创建
 */
public class GridButtonAdapter extends BaseRecyclerAdapter<GridButton> {

    public GridButtonAdapter(Context context) {
        // Mode 0 means there are only data rows: no header and no footer.
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Every cell has the same layout, so parent and type are ignored.
        return new GridButtonHolder(mContext);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GridButton item, int position) {
        GridButtonHolder buttonHolder = (GridButtonHolder) holder;
        // Both ids are resource ids, so an invalid id fails here at bind time.
        buttonHolder.icon.setImageResource(item.getIconId());
        buttonHolder.name.setText(item.getNameId());
    }

    private static class GridButtonHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        GridButtonHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // 16dp in pixels, used above and below each cell; half of it separates the icon from
            // the name.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Vertical orientation stacks the icon over the name.
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, padding, 0, padding);
            icon = new ImageView(context);
            name = new TextView(context);
            // The gap between icon and name is half the cell padding, for example 24px when
            // padding is 48px.
            name.setPadding(0, padding / 2, 0, 0);
            name.setTextColor(0xFF333333);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(icon);
            layout.addView(name);
        }
    }
}
