/*
 * Binds MainFragment's list, refresh layout and notification icon, and routes clicks on the icon
 * to MainFragment.onClick. The icon view is also kept in imgNotificationView, so unbind can remove
 * its listener as well as null the fields.
 */
package com.belmera.kumababy.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  private View imgNotificationView;

  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // This lookup checks only that the id exists; castView then checks the type, and both error
    // messages name the field and the method.
    view = Utils.findRequiredView(source, R.id.img_notification, "field 'imgNotification' and method 'onClick'");
    target.imgNotification = Utils.castView(view, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    imgNotificationView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next frame, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainRv = null;
    target.smartRefreshLayout = null;
    target.imgNotification = null;

    // Removing the listener stops a view that outlives the binding from calling back into the
    // released fragment.
    imgNotificationView.setOnClickListener(null);
    imgNotificationView = null;

    this.target = null;
  }
}
