/*
 * Connects CircleFragmentOld's six view fields to the views with matching ids inside the inflated
 * layout, and later clears them. The constructor looks each view up in source and assigns it, and
 * unbind sets every field to null and drops the target, so unbind may run only once.
 */
package com.belmera.kumababy.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.EmojiPanelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragmentOld_ViewBinding<T extends CircleFragmentOld> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragmentOld_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_refresh, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mEmojiPanelView = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'mEmojiPanelView'", EmojiPanelView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.circle_rv, "field 'recyclerView'", RecyclerView.class);
    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", ImageView.class);
    target.sendCircleCamera = Utils.findRequiredViewAsType(source, R.id.send_circle_camera, "field 'sendCircleCamera'", ImageView.class);
    target.circleScrollView = Utils.findRequiredViewAsType(source, R.id.circle_scrollview, "field 'circleScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mEmojiPanelView = null;
    target.recyclerView = null;
    target.circleHead = null;
    target.sendCircleCamera = null;
    target.circleScrollView = null;

    this.target = null;
  }
}
