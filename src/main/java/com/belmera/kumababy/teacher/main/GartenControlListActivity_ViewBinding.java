/*
 * Connects GartenControlListActivity's RecyclerView and SmartRefreshLayout fields to the views
 * with matching ids under a source view, and nulls them on unbind. The required-view lookups fail
 * at bind time, naming the field, if a view is missing or has the wrong type.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GartenControlListActivity_ViewBinding<T extends GartenControlListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GartenControlListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gartenControlRv = Utils.findRequiredViewAsType(source, R.id.garten_control_rv, "field 'gartenControlRv'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.control_smartfresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gartenControlRv = null;
    target.smartRefresh = null;

    this.target = null;
  }
}
