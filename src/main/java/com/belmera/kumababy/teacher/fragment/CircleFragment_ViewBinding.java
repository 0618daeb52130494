/*
 * Connects CircleFragment's five view fields, including its ImageWatcher, to the views with
 * matching ids in the inflated layout, and later releases them. The constructor assigns each field
 * from source; unbind nulls the fields and the target, and calling it twice throws.
 */
package com.belmera.kumababy.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.EmojiPanelView;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast with IllegalStateException naming the field if the layout lacks the
    // id or holds a view of another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_refresh, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
    target.mEmojiPanelView = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'mEmojiPanelView'", EmojiPanelView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.circle_rv, "field 'recyclerView'", RecyclerView.class);
    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mImageWatcher = null;
    target.mEmojiPanelView = null;
    target.recyclerView = null;
    target.circleHead = null;

    // Clearing target makes any later unbind throw instead of touching a released fragment.
    this.target = null;
  }
}
