/*
 * Binds ParentNoticeActivity's refresh layout and RecyclerView by ID and clears them on unbind; a
 * missing or wrongly typed view fails at bind time.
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

public class ParentNoticeActivity_ViewBinding<T extends ParentNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParentNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notice_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleriew = Utils.findRequiredViewAsType(source, R.id.parent_notice_type, "field 'mRecycleriew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.mRecycleriew = null;

    // Dropping the target reference stops this binding from keeping the finished activity in
    // memory.
    this.target = null;
  }
}
