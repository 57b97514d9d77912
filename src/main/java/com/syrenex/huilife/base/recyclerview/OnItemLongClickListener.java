/*
 * Callback for a long-pressed item, with its view and bound position.
 */
package com.syrenex.huilife.base.recyclerview;

import android.view.View;

/**
 * 条目长按监听
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
