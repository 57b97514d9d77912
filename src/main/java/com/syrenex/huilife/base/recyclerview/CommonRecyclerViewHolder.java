/*
 * Wraps the library ViewHolder with typed view lookup and chainable text setters that treat null
 * and empty strings alike. The one-argument constructor uses the application context.
 */
package com.syrenex.huilife.base.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.app.AppContext;
import com.syrenex.lib.recycleview.base.ViewHolder;

public class CommonRecyclerViewHolder extends ViewHolder {
    public CommonRecyclerViewHolder(View itemContentView) {
        // Uses the application context from AppContext when the caller passes no context.
        this(itemContentView, AppContext.getInstance().getApplicationContext());
    }

    public CommonRecyclerViewHolder(View itemContentView, Context context) {
        super(context, itemContentView);
    }

    public View getItemView() {
        return getConvertView();
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public CommonRecyclerViewHolder setText(int viewId, String value) {
        // An empty value clears the text and keeps the view shown.
        return setTextOrHide(viewId, value, false);
    }

    public CommonRecyclerViewHolder setTextOrHide(int viewId, String value, boolean isGone) {
        TextView view = findView(viewId);
        if (view != null) {
            // TextUtils.isEmpty is true for both null and "".
            if (!TextUtils.isEmpty(value)) {
                view.setText(value);
            } else {
                if (isGone) {
                    // Nothing here makes the view visible again, so a later call with text on a
                    // recycled holder leaves it GONE.
                    view.setVisibility(View.GONE);
                } else {
                    view.setText(null);
                }
            }
        }
        return this;
    }

    public CommonRecyclerViewHolder setTextAndColor(int viewId, String value, int color) {
        TextView view = findView(viewId);
        if (view == null) {
            return this;
        }
        // An empty value leaves both the text and the color unchanged.
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
            view.setTextColor(color);
        }
        return this;
    }
}
