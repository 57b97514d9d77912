/*
 * A bottom-bar tab built as a FrameLayout: it inflates an icon and a title, passes its selected
 * state to both, and carries the fragment class it stands for. The init(icon, title, class)
 * overloads set the visuals and derive a tag from the class name. NavFragment later stores the
 * created fragment on the button and reads it back through getFragment.
 */
package com.syrenex.huilife.module.main.navhost;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.huilife.R;

/**
 * 主界面底部导航或tab按钮
 */
public class NavTabButton extends FrameLayout {
    // 图标
    private ImageView mIconView;
    // 标题
    private TextView mTitleView;
    // Class信息
    private Class<?> mClx;
    // 对应的Fragment
    private Fragment mFragment = null;
    /**
     * The fragment class's full name; it is used as the fragment tag when NavFragment adds the
     * fragment.
     */
    private String mTag;

    public NavTabButton(Context context) {
        this(context, null);
    }

    public NavTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end in init(Context), so the child views exist before any public init
     * overload is called.
     */
    public NavTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NavTabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is attached to this button, so the icon and title are found among its own
     * children.
     */
    private void init(Context context) {
        //noinspection ConstantConditions
        LayoutInflater.from(context).inflate(R.layout.view_main_host_tab, this, true);

        mIconView = (ImageView) findViewById(R.id.nav_iv_icon);
        mTitleView = (TextView) findViewById(R.id.nav_tv_title);
    }

    /**
     * Passes the state to both children so state-dependent drawables and colors on them follow the
     * tab.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        mIconView.setSelected(selected);
        mTitleView.setSelected(selected);
    }

    /**
     * Must be called before the tab is selected, because NavFragment reads the class and tag set
     * here.
     */
    public void init(@DrawableRes int icon, @StringRes int title, Class<?> clx) {
        mIconView.setImageResource(icon);
        mTitleView.setText(title);
        mClx = clx;
        mTag = clx.getName();
    }

    public void init(@DrawableRes int icon, String title, Class<?> clx) {
        mIconView.setImageResource(icon);
        mTitleView.setText(title);
        mClx = clx;
        mTag = clx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Returns the class-name tag rather than the View tag, so setTag values are never returned
     * here.
     */
    @Override
    public String getTag() {
        return mTag;
    }
}
