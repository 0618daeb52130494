/*
 * Butter Knife binding that looks up the RecyclerView and refresh layout by id inside source and
 * stores them in the activity's fields. unbind clears those fields and can succeed only once.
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

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.notifyRv = Utils.findRequiredViewAsType(source, R.id.notify_rv, "field 'notifyRv'", RecyclerView.class);
    target.noticeSmartRefresh = Utils.findRequiredViewAsType(source, R.id.notice_smartRefresh, "field 'noticeSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyRv = null;
    target.noticeSmartRefresh = null;
  }
}
