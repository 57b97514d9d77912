/*
 * Lists areas under sticky letter headers and narrows them by a pinyin keyword. Each row's header
 * id is the code of the first character of its sortLetters, so neighbouring rows with the same
 * first letter share one header when the items arrive sorted by that letter. filterByLetter
 * filters the current items in place and returns a scroll index, so callers restore the full list
 * before each call.
 */
package com.syrenex.huilife.module.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.widget.stickyheaders.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：区域适配器
 * project name：huilife
 */
public class AreasAdapter extends BaseRecyclerAdapter<CityBean.Areas> implements StickyHeaderAdapter {

    private List<CityBean.Areas> filteredAreas;
    private Context context;

    public AreasAdapter(Context context) {
        super(context, 0);
        this.context = context;
        filteredAreas = new ArrayList<>();
    }

    @Override
    public long getHeaderId(int position) {
        // For example, sortLetters 'BJ' gives header id 66, the char code of 'B'.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.itme_select_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        String text = getItem(position).getSortLetters().substring(0, 1);
        textView.setText(text);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_select_areas, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, CityBean.Areas data, int position) {
        CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder) holder;

        viewHolder.setText(R.id.areas, data.getName());
        viewHolder.setText(R.id.address, data.getDescription());
    }

    /**
     * 根据关键字从数据源中得到匹配索引，没有匹配时返回-1
     */
    public int indexOfLetter(String keyword) {
        // A linear scan of the current items finds the first whose full sortLetters starts with
        // keyword: 'BJ' matches 'BJ' and 'BJX' but not 'BA'.
        int index = -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            // 得到数据源中实体的排序字母
            String sortLetters = getItem(i).getSortLetters();
            // 判断是否以输入的关键字开头
            if (sortLetters.startsWith(keyword)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 根据关键字过滤列表数据，并返回对应的索引
     */
    public int filterByLetter(String keyword) {
        // An empty keyword returns -1 and leaves the items untouched.
        int index = -1;
        // 清空数据源
        filteredAreas.clear();
        if (!TextUtils.isEmpty(keyword)) {
            int size = getItemCount();
            // 遍历比较
            for (int i = 0; i < size; i++) {
                CityBean.Areas model = getItem(i);
                // 得到数据源中实体的首字母
                String firstLetter = model.getSortLetters().substring(0, 1);
                // keyword中是否包含firstLetter
                if (keyword.contains(firstLetter)) {
                    filteredAreas.add(model);
                }
            }
            if (filteredAreas != null && filteredAreas.size() > 0) {
                resetItems(filteredAreas);
                // The index is searched among the filtered rows; if no row starts with the whole
                // keyword, the first filtered row (0) is used.
                index = indexOfLetter(keyword);
                if (index == -1) {
                    index = 0;
                }
            } else {
                // With nothing filtered, this returns -1, because any row that starts with the
                // keyword would have passed the letter test above.
                index = indexOfLetter(keyword);
            }
        }
        return index;
    }

}
