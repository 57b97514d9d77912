/*
 * Binds the two buttons and the view pager of a MyNeighboursActivity to its fields, sends clicks
 * on both buttons to the activity's onClick, and undoes all of it in unbind. The constructor looks
 * up each view through the Finder in the given source. It keeps its own references to the two
 * clickable views so unbind can detach their listeners after the target's fields are cleared.
 * unbind may run once per binding; a second call throws.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class MyNeighboursActivityUnbinder <T extends MyNeighboursActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.myPublishBtn so the listener can still be removed in unbind after that
   * field has been set to null.
   */
  private View myPublishView;

  private View myApplyView;

  public MyNeighboursActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_my_publish, "field 'myPublishBtn' and method 'onClick'");
    target.myPublishBtn = finder.castView(view, R.id.btn_my_publish, "field 'myPublishBtn'", Button.class);
    myPublishView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until its reset runs on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_apply, "field 'myApplyBtn' and method 'onClick'");
    target.myApplyBtn = finder.castView(view, R.id.btn_my_apply, "field 'myApplyBtn'", Button.class);
    myApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind fail loudly instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPublishBtn = null;
    target.myApplyBtn = null;
    target.viewPager = null;

    myPublishView.setOnClickListener(null);
    myPublishView = null;
    myApplyView.setOnClickListener(null);
    myApplyView = null;

    this.target = null;
  }
}
