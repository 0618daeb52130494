/*
 * Connects a SettingPushActivity's push-setting layout to its fields. The constructor looks up
 * five switch ImageViews and three TextViews inside source and stores them on target. Each switch
 * gets a debounced click listener that forwards to target.onClick, so that one onClick must tell
 * the switches apart by the view it receives. Every clickable view is also held here so unbind can
 * detach its listener. unbind then clears target's fields and its own target, and it may run only
 * once.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class SettingPushActivity_ViewBinding<T extends SettingPushActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the five View fields are assigned in the
   * constructor and nulled in unbind.
   */
  private View switchActivitiesView;

  private View switchInfoView;

  private View switchAttendanceView;

  private View switchAnounceView;

  private View switchFoodView;

  @UiThread
  public SettingPushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the description string in its message,
    // if the id is not in source; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.switch_activities, "field 'switchActivities' and method 'onClick'");
    target.switchActivities = Utils.castView(view, R.id.switch_activities, "field 'switchActivities'", ImageView.class);
    switchActivitiesView = view;
    // DebouncingOnClickListener shares one enabled flag with every other such listener and
    // re-enables it on the next main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_info, "field 'switchInfo' and method 'onClick'");
    target.switchInfo = Utils.castView(view, R.id.switch_info, "field 'switchInfo'", ImageView.class);
    switchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_attendance, "field 'switchAttendance' and method 'onClick'");
    target.switchAttendance = Utils.castView(view, R.id.switch_attendance, "field 'switchAttendance'", ImageView.class);
    switchAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_anounce, "field 'switchAnounce' and method 'onClick'");
    target.switchAnounce = Utils.castView(view, R.id.switch_anounce, "field 'switchAnounce'", ImageView.class);
    switchAnounceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_food, "field 'swithFood' and method 'onClick'");
    target.swithFood = Utils.castView(view, R.id.switch_food, "field 'swithFood'", ImageView.class);
    switchFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views are bound as fields only, with no listener, so unbind has nothing to detach
    // for them.
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textIn = Utils.findRequiredViewAsType(source, R.id.text_in, "field 'textIn'", TextView.class);
    target.textNotice = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'textNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the last step of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchActivities = null;
    target.switchInfo = null;
    target.switchAttendance = null;
    target.switchAnounce = null;
    target.swithFood = null;
    target.textInfo = null;
    target.textIn = null;
    target.textNotice = null;

    // Removing the listeners drops the anonymous classes, each of which holds target, from the
    // views.
    switchActivitiesView.setOnClickListener(null);
    switchActivitiesView = null;
    switchInfoView.setOnClickListener(null);
    switchInfoView = null;
    switchAttendanceView.setOnClickListener(null);
    switchAttendanceView = null;
    switchAnounceView.setOnClickListener(null);
    switchAnounceView = null;
    switchFoodView.setOnClickListener(null);
    switchFoodView = null;

    this.target = null;
  }
}
