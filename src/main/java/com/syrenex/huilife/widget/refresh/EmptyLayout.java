/*
 * A vertical, centred placeholder that holds a progress bar above a message text. setErrorType is
 * the single state switch: it records the type, shows the spinner only while loading, picks the
 * message and sets this layout's visibility. A click anywhere on the layout reaches onClick, which
 * forwards it only when the state is not loading.
 */
package com.syrenex.huilife.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * des:列表的空状态布局：加载中、网络错误、无数据，内部视图在代码中创建。
 * 非加载中状态下点击整个布局回调 setOnLayoutClickListener 设置的监听(参数是本布局)，用于重新加载。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * These are the state codes for setErrorType. HIDE_LAYOUT only hides the layout and leaves the
     * previous message in place.
     */
    public static final int HIDE_LAYOUT = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int NETWORK_LOADING = 4;
    public static final int NODATA = 5;
    /**
     * 无数据可点击刷新：只准备好内容并先隐藏，由宿主在无数据时 setVisibility(VISIBLE)
     */
    public static final int NODATA_ENABLE_CLICK = 6;

    private ProgressBar progressBar;
    private TextView textView;
    /**
     * The state starts as loading, so clicks are ignored until setErrorType picks another state.
     */
    private int errorType = NETWORK_LOADING;
    private View.OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp converted to pixels, which is 32px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 初始为加载中，可见性沿用布局里的设置
        textView.setText("加载中…");
        // The layout listens to its own clicks, so the whole area is the click target.
        setOnClickListener(this);
    }

    public void setErrorType(int type) {
        errorType = type;
        progressBar.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        // An unknown type keeps the previous text but still updates the spinner and the
        // visibility.
        switch (type) {
            case NETWORK_ERROR:
                textView.setText("网络异常，点击重新加载");
                break;
            case NETWORK_LOADING:
                textView.setText("加载中…");
                break;
            case NODATA:
                textView.setText("暂无数据");
                break;
            case NODATA_ENABLE_CLICK:
                textView.setText("暂无数据，点击刷新");
                break;
        }
        setVisibility(type == HIDE_LAYOUT || type == NODATA_ENABLE_CLICK ? View.GONE : View.VISIBLE);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener receives this layout, not the clicked view. Clicks while loading, or with
        // no listener set, are dropped.
        if (errorType != NETWORK_LOADING && layoutClickListener != null) {
            layoutClickListener.onClick(this);
        }
    }
}
