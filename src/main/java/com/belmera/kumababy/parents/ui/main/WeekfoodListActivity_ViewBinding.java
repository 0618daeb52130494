/*
 * Stores the RecyclerView with id list and the SmartRefreshLayout with id food_refresh into
 * WeekfoodListActivity's list and foodRefresh fields, and nulls both on unbind. No click handlers
 * are attached.
 */
package com.belmera.kumababy.parents.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeekfoodListActivity_ViewBinding<T extends WeekfoodListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeekfoodListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing under source or the view has a
    // different type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.foodRefresh = Utils.findRequiredViewAsType(source, R.id.food_refresh, "field 'foodRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.foodRefresh = null;

    // Cleared last, so this binding cannot be unbound twice.
    this.target = null;
  }
}
