/*
 * Wires HomeFragment's views for Butter Knife: the constructor looks up each required view in the
 * source, stores 18 of them in the fragment's fields, and attaches debounced click listeners to 11
 * views that all forward to the fragment's single onClick(View). Each clickable view is also kept
 * in a private field here so unbind can detach its listener later. The constructor must run before
 * unbind, and unbind can run only once: it clears the fragment's fields, removes the listeners and
 * drops the target. A second call throws.
 */
package com.syrenex.huilife.module.main.navhost;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.CircleImageView;

/**
 * Holds one binding between a fragment and its views; the type parameter lets the same unbinder
 * serve HomeFragment subclasses.
 */
public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment; it stays non-null until unbind, and unbind uses null to detect a repeated
   * call.
   */
  protected T target;
  /**
   * Every lookup is a required one, so a view missing from the source makes construction fail; the
   * quoted strings only name the field or method in that failure message.
   */
  public HomeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mHomeLocationAddress = finder.findRequiredViewAsType(source, R.id.home_location_address, "field 'mHomeLocationAddress'", TextView.class);
    target.mHomeLocationCity = finder.findRequiredViewAsType(source, R.id.home_location_city, "field 'mHomeLocationCity'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance can be both cast into the typed field
    // and given the click listener.
    view = finder.findRequiredView(source, R.id.home_user_face, "field 'mHomeUserFace' and method 'onClick'");
    target.mHomeUserFace = finder.castView(view, R.id.home_user_face, "field 'mHomeUserFace'", ImageView.class);
    // Kept so unbind can remove the listener; the fragment's field alone would not be enough for
    // views that have no field.
    userFaceView = view;
    // The anonymous listener captures the final target, so it keeps the fragment reachable for as
    // long as the view holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWifiLoading = finder.findRequiredViewAsType(source, R.id.wifi_view, "field 'mWifiLoading'", ImageView.class);
    target.neighboursContentLL = finder.findRequiredViewAsType(source, R.id.ll_neighbours_content, "field 'neighboursContentLL'", LinearLayout.class);
    target.userPhotoCiv = finder.findRequiredViewAsType(source, R.id.civ_user_photo, "field 'userPhotoCiv'", CircleImageView.class);
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameTv'", TextView.class);
    target.activityThemeTv = finder.findRequiredViewAsType(source, R.id.tv_activity_theme, "field 'activityThemeTv'", TextView.class);
    target.activityTimeTv = finder.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'activityTimeTv'", TextView.class);
    target.activityAreaTv = finder.findRequiredViewAsType(source, R.id.tv_activity_area, "field 'activityAreaTv'", TextView.class);
    target.activityNumberOfPeopleTv = finder.findRequiredViewAsType(source, R.id.tv_activity_number_of_people, "field 'activityNumberOfPeopleTv'", TextView.class);
    target.propertyManageIv = finder.findRequiredViewAsType(source, R.id.iv_property_manage, "field 'propertyManageIv'", ImageView.class);
    target.storeShoppingIv = finder.findRequiredViewAsType(source, R.id.iv_store_shopping, "field 'storeShoppingIv'", ImageView.class);
    target.communityFinanceIv = finder.findRequiredViewAsType(source, R.id.iv_community_finance, "field 'communityFinanceIv'", ImageView.class);
    target.smartLifeIv = finder.findRequiredViewAsType(source, R.id.iv_smart_life, "field 'smartLifeIv'", ImageView.class);
    target.publicServiceIv = finder.findRequiredViewAsType(source, R.id.iv_public_service, "field 'publicServiceIv'", ImageView.class);
    target.healthyIv = finder.findRequiredViewAsType(source, R.id.iv_healthy, "field 'healthyIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_user_face, "field 'mLlUserFace' and method 'onClick'");
    target.mLlUserFace = finder.castView(view, R.id.ll_user_face, "field 'mLlUserFace'", LinearLayout.class);
    llUserFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for their click and get no field in the fragment, only
    // the private reference below.
    view = finder.findRequiredView(source, R.id.home_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_communications, "method 'onClick'");
    communicationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_property_manage, "method 'onClick'");
    propertyManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_property_store, "method 'onClick'");
    propertyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_community_finance, "method 'onClick'");
    communityFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_smart_life, "method 'onClick'");
    smartLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_public_service, "method 'onClick'");
    publicServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_healthy, "method 'onClick'");
    healthyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_neighbours, "method 'onClick'");
    neighboursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Declared without initializers, so the values assigned in the constructor are not overwritten
   * by field initialization.
   */
  private View userFaceView;

  private View llUserFaceView;

  private View locationView;

  private View communicationsView;

  private View propertyManageView;

  private View propertyStoreView;

  private View communityFinanceView;

  private View smartLifeView;

  private View publicServiceView;

  private View healthyView;

  private View neighboursView;

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeLocationAddress = null;
    target.mHomeLocationCity = null;
    target.mHomeUserFace = null;
    target.mWifiLoading = null;
    target.neighboursContentLL = null;
    target.userPhotoCiv = null;
    target.nicknameTv = null;
    target.activityThemeTv = null;
    target.activityTimeTv = null;
    target.activityAreaTv = null;
    target.activityNumberOfPeopleTv = null;
    target.propertyManageIv = null;
    target.storeShoppingIv = null;
    target.communityFinanceIv = null;
    target.smartLifeIv = null;
    target.publicServiceIv = null;
    target.healthyIv = null;
    target.mLlUserFace = null;

    // Each listener is removed before the reference is dropped, so the views no longer reach the
    // fragment through the captured target.
    userFaceView.setOnClickListener(null);
    userFaceView = null;
    llUserFaceView.setOnClickListener(null);
    llUserFaceView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    communicationsView.setOnClickListener(null);
    communicationsView = null;
    propertyManageView.setOnClickListener(null);
    propertyManageView = null;
    propertyStoreView.setOnClickListener(null);
    propertyStoreView = null;
    communityFinanceView.setOnClickListener(null);
    communityFinanceView = null;
    smartLifeView.setOnClickListener(null);
    smartLifeView = null;
    publicServiceView.setOnClickListener(null);
    publicServiceView = null;
    healthyView.setOnClickListener(null);
    healthyView = null;
    neighboursView.setOnClickListener(null);
    neighboursView = null;

    // Nulled last so the guard above catches any later call.
    this.target = null;
  }
}
