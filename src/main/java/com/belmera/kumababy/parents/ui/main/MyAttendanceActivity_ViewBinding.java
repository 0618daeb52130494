/*
 * Binds MyAttendanceActivity's three view fields from the given source view and clears them on
 * unbind, in Butter Knife's Unbinder form.
 */
package com.belmera.kumababy.parents.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAttendanceActivity_ViewBinding<T extends MyAttendanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAttendanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view has another type, naming the
    // field in the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.attendence_rv, "field 'list'", RecyclerView.class);
    target.imageWatcher = Utils.findRequiredViewAsType(source, R.id.attendance_image, "field 'imageWatcher'", ImageWatcher.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh_smf, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of doing nothing, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.imageWatcher = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
