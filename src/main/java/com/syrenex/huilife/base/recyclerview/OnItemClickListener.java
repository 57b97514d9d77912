/*
 * Callback for a tapped item, with its view and bound position.
 */
package com.syrenex.huilife.base.recyclerview;

import android.view.View;

/**
 * 条目点击监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
