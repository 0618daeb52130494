/*
 * Connects ContactActivity's five annotated view fields to views found by id under the given root
 * view, and clears them again on unbind. The constructor must run after the activity's layout is
 * set, because each lookup is required and throws if its id is missing or the view has another
 * type. unbind may run only once.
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
import com.belmera.kumababy.widget.customeView.ClearEditText;
import com.belmera.kumababy.widget.customeView.SideBar;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_sideBar, "field 'sideBar'", SideBar.class);
    target.contact_dialogTv = Utils.findRequiredViewAsType(source, R.id.contact_dialog_tv, "field 'contact_dialogTv'", TextView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit_textview, "field 'mClearEditText'", ClearEditText.class);
    target.groupChatrV = Utils.findRequiredViewAsType(source, R.id.group_chat_rv, "field 'groupChatrV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is set to null at the end, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.sideBar = null;
    target.contact_dialogTv = null;
    target.mClearEditText = null;
    target.groupChatrV = null;

    this.target = null;
  }
}
