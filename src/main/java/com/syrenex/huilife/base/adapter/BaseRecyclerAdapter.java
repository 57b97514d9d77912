/*
 * Lays out adapter positions as an optional header, then the data items, then an optional footer,
 * and maps positions back to data indexes. The mode bits decide which extra rows exist: a header
 * needs the ONLY_HEADER bit and a HeaderBinder, while a footer needs only the ONLY_FOOTER bit.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all shift positions by getHeaderCount.
 * setState redraws the footer in place. Subclasses supply item holders and binding, and the data
 * methods differ in whether they notify.
 */
package com.syrenex.huilife.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * des:列表Adapter基类。
 * 构造时的 mode 决定列表外的行: 0 只有列表项，1 顶部一个头部(由 HeaderBinder 提供)，2 底部一个加载更多的状态行。
 * 子类实现 createItemViewHolder / bindItem；点击回调里的 position 是数据下标，可直接 getItem(position)。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bit flags tested with & against mode, so mode 3 sets both bits and gives a header and a
     * footer.
     */
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;

    /**
     * 底部状态：隐藏(还可加载更多)、没有更多、加载中、无数据时加载失败、加载更多失败
     */
    public static final int STATE_HIDE = 0;
    /**
     * Only these four non-hidden values get footer text in FooterViewHolder.showState.
     */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NETWORK_ERROR = 4;
    public static final int STATE_LOAD_ERROR = 7;

    /**
     * Negative values keep the header and footer apart from item rows, which getItemViewType
     * reports as 0 unless a subclass overrides it.
     */
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;

    protected Context mContext;
    /**
     * getItems returns this same list, so changes made through it are not followed by any notify
     * call.
     */
    protected List<T> mItems = new ArrayList<>();
    private final int mode;
    /**
     * Kept even when there is no footer, and applied each time the footer row is bound.
     */
    private int state = STATE_HIDE;
    private OnItemClickListener onItemClickListener;
    private HeaderBinder headerBinder;

    public BaseRecyclerAdapter(Context context, int mode) {
        this.mContext = context;
        this.mode = mode;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Reached only when getHeaderCount is 1, which requires headerBinder to be non-null.
            return headerBinder.createHeaderViewHolder(parent);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mContext);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides how to bind. Header and footer rows bypass bindItem and get no
        // click listener.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                headerBinder.bindHeader(holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                ((FooterViewHolder) holder).showState(state);
                break;
            default:
                // Example: with a header, adapter position 3 is data index 2; without one, it is
                // index 3.
                int index = position - getHeaderCount();
                bindItem(holder, mItems.get(index), index);
                if (onItemClickListener != null) {
                    // A fresh listener is set on every bind. If no listener is registered at bind
                    // time, none is set, so a listener registered later reaches only rows bound
                    // after that.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取点击时的位置，前面的行被删除后仍然正确
                            int index = holder.getAdapterPosition() - getHeaderCount();
                            // getAdapterPosition can be NO_POSITION (-1) while a row is being
                            // removed, which gives a negative index here. The range check drops
                            // such clicks instead of reporting a bad index.
                            if (onItemClickListener != null && index >= 0 && index < mItems.size()) {
                                // holder.getItemId is RecyclerView.NO_ID unless a subclass enables
                                // stable ids and overrides getItemId.
                                onItemClickListener.onItemClick(index, holder.getItemId());
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getHeaderCount is at most 1, so only position 0 can be the header.
        if (position < getHeaderCount()) {
            return VIEW_TYPE_HEADER;
        }
        // The footer is always the last position. Example: a header, 5 items and a footer give 7
        // rows, with the footer at position 6.
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        // Every data row shares type 0, which is passed on to createItemViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: mode 2 with 10 items gives 0 + 10 + 1 = 11 rows. With mode 0 and no items the
        // count is 0, so even the footer is absent.
        return getHeaderCount() + mItems.size() + (hasFooter() ? 1 : 0);
    }

    private int getHeaderCount() {
        // Requires both the mode bit and a binder; with mode 1 but no binder set, the list has no
        // header.
        return (mode & ONLY_HEADER) != 0 && headerBinder != null ? 1 : 0;
    }

    private boolean hasFooter() {
        return (mode & ONLY_FOOTER) != 0;
    }

    /**
     * 设置底部状态行的状态(STATE_*)，没有底部行时只记录
     */
    public void setState(int state) {
        this.state = state;
        if (hasFooter()) {
            // Rebinding the last position lets showState apply the new value. Without a footer,
            // only the field changes.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 数据下标对应的项，越界时返回null
     */
    public T getItem(int position) {
        // Unlike mItems.get, an index out of range gives null instead of an exception.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * 追加数据，null忽略
     */
    public void addAll(List<T> items) {
        // A null list changes nothing and triggers no refresh.
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 同addAll：追加一页数据，刷新时调用方先clear
     */
    public void setData(List<T> items) {
        // Appends rather than replaces, so loading page 2 keeps page 1 in the list.
        addAll(items);
    }

    /**
     * 用items的副本替换全部数据并刷新
     */
    public void resetItems(List<T> items) {
        // Unlike setItems, this also refreshes the whole list.
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * 用items的副本替换全部数据，由调用方刷新
     */
    public void setItems(List<T> items) {
        // mItems is emptied and refilled, so the caller's list object is not kept; a null list
        // leaves the adapter empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * 删除一项，由调用方刷新
     */
    public void removeItem(T item) {
        // Removes the first element that is equal by equals. No notify is sent, so the caller must
        // send one before the next layout, or the row count seen by the RecyclerView stays stale.
        mItems.remove(item);
    }

    public void clear() {
        mItems.clear();
        // Clears the data and refreshes the whole list; the footer row stays if mode includes it.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * mode 含头部时，由它创建并绑定头部
     */
    public void setHeaderBinder(HeaderBinder headerBinder) {
        this.headerBinder = headerBinder;
        // Setting or clearing the binder can change getHeaderCount between 0 and 1, so every
        // position shifts and the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 条目点击，position为数据下标
     */
    public interface OnItemClickListener {
        /**
         * position is already a data index, with the header offset removed.
         */
        void onItemClick(int position, long itemId);
    }

    /**
     * 与条目点击同一回调形式，用于另外的点击来源(如条目中的按钮)
     */
    public interface OnItemLongClickListener extends OnItemClickListener {
    }

    /**
     * bindHeader is given the adapter position, which is always 0 for the header.
     */
    public interface HeaderBinder {
        RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

        void bindHeader(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 只持有条目View的ViewHolder，用于头部等简单的行
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 底部状态行：小进度条加一行文字，隐藏状态时高度为0
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        FooterViewHolder(Context context) {
            // itemView is a LinearLayout built in code with the default horizontal orientation, so
            // the spinner sits to the left of the text.
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            // 12dp is converted to pixels for the screen density, for example 36px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(context);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xFF999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(progressBar);
            layout.addView(textView);
        }

        void showState(int state) {
            // With STATE_HIDE both children are GONE, so the row wraps to zero height.
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            textView.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
            // There is no default branch, so any other state keeps whatever text the holder last
            // showed.
            switch (state) {
                case STATE_NO_MORE:
                    textView.setText("没有更多数据了");
                    break;
                case STATE_LOADING:
                    textView.setText("正在加载…");
                    break;
                case STATE_NETWORK_ERROR:
                    textView.setText("网络异常，加载失败");
                    break;
                case STATE_LOAD_ERROR:
                    textView.setText("加载失败");
                    break;
            }
        }
    }
}
