/*
 * Binds the user fragment's profile views from a layout source into the fragment's fields and
 * routes clicks on the backdrop to the fragment's onClick. The constructor does all lookups at
 * once and fails fast if any required id is missing. unbind reverses it by nulling every field and
 * detaching the click listener, so it must be called exactly once per binder.
 */
package com.syrenex.huilife.module.main.navhost;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.CircleImageView;

public class UserFragmentBinder<T extends UserFragment> implements Unbinder {
    protected T fragment;
    /**
     * Kept separately so unbind can still detach the listener after the fragment's own field has
     * been nulled.
     */
    private View backdropView;

    public UserFragmentBinder(final T fragment, Finder finder, Object source) {
        this.fragment = fragment;
        // findRequiredView throws if the id is missing; the description string only appears in
        // that error message.
        View view = finder.findRequiredView(source, R.id.rl_backdrop, "field 'mRlMyBackdrop' and method 'onClick'");
        fragment.mRlMyBackdrop = finder.castView(view, R.id.rl_backdrop, "field 'mRlMyBackdrop'", RelativeLayout.class);
        backdropView = view;
        // Debouncing drops further clicks until the main thread re-enables them, so a quick double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick();
            }
        });
        fragment.mCivMyPortrait = finder.findRequiredViewAsType(source,R.id.civ_portrait,"field 'mCivMyPortrait'", CircleImageView.class);//我的头像
        fragment.mMyName = finder.findRequiredViewAsType(source,R.id.tv_name,"field 'mMyName'",TextView.class);//我的姓名
        fragment.mTvLevel = finder.findRequiredViewAsType(source, R.id.tv_level,"field 'mTvLevel'",TextView.class);//我的等级
        fragment.mIvSex = finder.findRequiredViewAsType(source,R.id.iv_sex,"field 'mIvSex'",ImageView.class);//我的性别
        fragment.mAge = finder.findRequiredViewAsType(source,R.id.tv_age,"field 'mAge'",TextView.class);//我的年龄
        fragment.mSignature = finder.findRequiredViewAsType(source,R.id.tv_signature,"field 'mSignature'",TextView.class);//我的签名
    }

    @Override
    public void unbind() {
        T target = this.fragment;
        // A second unbind finds the fragment already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRlMyBackdrop = null;
        target.mCivMyPortrait = null;
        target.mMyName = null;
        target.mTvLevel = null;
        target.mIvSex = null;
        target.mAge = null;
        target.mSignature = null;
        // Removing the listener releases the anonymous class's hold on the fragment captured in
        // the constructor.
        this.backdropView.setOnClickListener(null);
        this.backdropView = null;
        this.fragment = null;
    }
}
