/*
 * A banner carousel that supplies the AutoBannerPager base with its root layout, the ids of its
 * pager and dot container, and the normal and focused dot images through the overridden getters.
 */
package com.syrenex.huilife.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.syrenex.huilife.R;

/**
 * 广告栏
 */
public class BannerPagerView extends AutoBannerPager {
    public BannerPagerView(Context context) {
        this(context, null);
    }

    public BannerPagerView(Context context, AttributeSet attrs) {
        // defStyle is fixed at 0, so no default style attribute is applied.
        super(context, attrs, 0);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.commom_autoscrollimagepager;
    }

    @Override
    protected int setViewPagerId() {
        return R.id.ximagelooper_content_vp;
    }

    @Override
    protected int setDotFrameId() {
        return R.id.ximagelooper_dot_ll;
    }

    @Override
    protected int setNormalDotResId() {
        return R.mipmap.ic_dot_normal;
    }

    @Override
    protected int setFocusDotResId() {
        return R.mipmap.ic_dot_focus;
    }
}
