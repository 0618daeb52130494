/*
 * Binds MentionContactActivity's three view fields to views looked up by id in the given root,
 * failing with an error naming the field if any view is missing; unbind clears those fields and
 * may run only once.
 */
package com.belmera.kumababy.teacher.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.SideBar;

public class MentionContactActivity_ViewBinding<T extends MentionContactActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MentionContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_mention_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_mention_sideBar, "field 'sideBar'", SideBar.class);
    target.contact_dialogTv = Utils.findRequiredViewAsType(source, R.id.contact_dialog_tv, "field 'contact_dialogTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so a repeated unbind finds null and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.sideBar = null;
    target.contact_dialogTv = null;
  }
}
