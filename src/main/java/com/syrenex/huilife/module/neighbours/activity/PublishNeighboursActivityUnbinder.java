/*
 * Wires the publish form of a PublishNeighboursActivity: text inputs for theme, area, head count
 * and content, text views for start time, end time, label, location and scope, and four row
 * layouts whose clicks go to the activity's onClick. The constructor binds each view into its
 * target field. For each of the four clickable rows it first finds the view, casts it into the
 * field, keeps a private copy, then attaches a debounced listener. unbind clears all thirteen
 * target fields, detaches the four listeners through the private copies, and drops the target last
 * so a second call throws.
 */
package com.syrenex.huilife.module.neighbours.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class PublishNeighboursActivityUnbinder <T extends PublishNeighboursActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the four private View fields mirrors one clickable row so its listener can be removed
   * after the target's field is nulled; each is set only in the constructor.
   */
  private View activityStartTimeView;

  private View activityEndTimeView;

  private View selectActivityLabelView;

  private View publishScopeView;

  public PublishNeighboursActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable row: found once, cast into the target field, saved in the private
    // copy, then given the listener.
    View view;
    target.activityThemeEt = finder.findRequiredViewAsType(source, R.id.et_activity_theme, "field 'activityThemeEt'", EditText.class);
    // The description names both the field and the onClick method, so a missing view reports every
    // binding that needed it.
    view = finder.findRequiredView(source, R.id.rl_activity_start_time, "field 'activityStartTimeRL' and method 'onClick'");
    target.activityStartTimeRL = finder.castView(view, R.id.rl_activity_start_time, "field 'activityStartTimeRL'", RelativeLayout.class);
    activityStartTimeView = view;
    // All four rows share target.onClick, so the activity has to tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityStartTimeTv = finder.findRequiredViewAsType(source, R.id.tv_activity_start_time, "field 'activityStartTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_activity_end_time, "field 'activityEndTimeRL' and method 'onClick'");
    target.activityEndTimeRL = finder.castView(view, R.id.rl_activity_end_time, "field 'activityEndTimeRL'", RelativeLayout.class);
    activityEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityEndTimeTv = finder.findRequiredViewAsType(source, R.id.tv_activity_end_time, "field 'activityEndTimeTv'", TextView.class);
    target.activityAreaEt = finder.findRequiredViewAsType(source, R.id.et_activity_area, "field 'activityAreaEt'", EditText.class);
    target.activityNumberOfPeopleEt = finder.findRequiredViewAsType(source, R.id.et_activity_number_of_people, "field 'activityNumberOfPeopleEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_select_activity_label, "field 'selectActivityLabelRL' and method 'onClick'");
    target.selectActivityLabelRL = finder.castView(view, R.id.rl_select_activity_label, "field 'selectActivityLabelRL'", RelativeLayout.class);
    selectActivityLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectActivityLabelTv = finder.findRequiredViewAsType(source, R.id.tv_select_activity_label, "field 'selectActivityLabelTv'", TextView.class);
    target.activityContentEt = finder.findRequiredViewAsType(source, R.id.et_activity_content, "field 'activityContentEt'", EditText.class);
    target.locationTv = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_publish_scope, "field 'publishScopeRL' and method 'onClick'");
    target.publishScopeRL = finder.castView(view, R.id.rl_publish_scope, "field 'publishScopeRL'", RelativeLayout.class);
    publishScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.publishScopeTv = finder.findRequiredViewAsType(source, R.id.tv_publish_scope, "field 'publishScopeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; a repeated unbind throws here before
    // touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityThemeEt = null;
    target.activityStartTimeRL = null;
    target.activityStartTimeTv = null;
    target.activityEndTimeRL = null;
    target.activityEndTimeTv = null;
    target.activityAreaEt = null;
    target.activityNumberOfPeopleEt = null;
    target.selectActivityLabelRL = null;
    target.selectActivityLabelTv = null;
    target.activityContentEt = null;
    target.locationTv = null;
    target.publishScopeRL = null;
    target.publishScopeTv = null;

    // Listeners are detached after the target fields are cleared; this still works because the
    // private copies keep the views.
    activityStartTimeView.setOnClickListener(null);
    activityStartTimeView = null;
    activityEndTimeView.setOnClickListener(null);
    activityEndTimeView = null;
    selectActivityLabelView.setOnClickListener(null);
    selectActivityLabelView = null;
    publishScopeView.setOnClickListener(null);
    publishScopeView = null;

    // Nulling the target last is what the guard at the top checks on a later call.
    this.target = null;
  }
}
