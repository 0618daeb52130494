package com.belmera.kumababy.parents.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Copies the two views found by id in the fragment's layout into its package-visible fields and
 * nulls them again on unbind. findRequiredViewAsType fails when an id is missing or its view has
 * another type. unbind works once; a second call throws IllegalStateException because target has
 * already been cleared.
 */
public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.noticeRefresh = Utils.findRequiredViewAsType(source, R.id.notice_smartRefresh, "field 'noticeRefresh'", SmartRefreshLayout.class);
    target.noticeRv = Utils.findRequiredViewAsType(source, R.id.notice_rv, "field 'noticeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeRefresh = null;
    target.noticeRv = null;
  }
}
