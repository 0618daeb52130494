/*
 * Binds the activity's leaveSmart and leaveRv fields to the views with those ids inside source,
 * and throws if a view is missing or of the wrong type. unbind nulls both fields and drops the
 * target reference.
 */
package com.belmera.kumababy.teacher.leaverecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeaveRecordListActivity_ViewBinding<T extends LeaveRecordListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaveRecordListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leaveSmart = Utils.findRequiredViewAsType(source, R.id.leave_smart, "field 'leaveSmart'", SmartRefreshLayout.class);
    target.leaveRv = Utils.findRequiredViewAsType(source, R.id.leave_rv, "field 'leaveRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leaveSmart = null;
    target.leaveRv = null;

    this.target = null;
  }
}
