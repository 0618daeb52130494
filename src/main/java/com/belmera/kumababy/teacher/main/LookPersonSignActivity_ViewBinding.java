/*
 * Connects LookPersonSignActivity's annotated view fields to the views of a layout and later
 * releases them. The constructor looks up each id in the source view and writes the typed view
 * into the target's field. unbind nulls those fields and the stored target, so it can succeed only
 * once.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

/**
 * The type parameter lets a subclass of the activity use this same binding.
 */
public class LookPersonSignActivity_ViewBinding<T extends LookPersonSignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookPersonSignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent or the view
    // has another type.
    target.childHead = Utils.findRequiredViewAsType(source, R.id.child_head, "field 'childHead'", ImageView.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", TextView.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'currentDate'", TextView.class);
    target.signInTime = Utils.findRequiredViewAsType(source, R.id.sign_inTime, "field 'signInTime'", TextView.class);
    target.signInPic = Utils.findRequiredViewAsType(source, R.id.sign_inpic, "field 'signInPic'", ImageView.class);
    target.signOutTime = Utils.findRequiredViewAsType(source, R.id.sign_outTime, "field 'signOutTime'", TextView.class);
    target.signOutPic = Utils.findRequiredViewAsType(source, R.id.sign_outpic, "field 'signOutPic'", ImageView.class);
    target.signInStatus = Utils.findRequiredViewAsType(source, R.id.sign_in_status, "field 'signInStatus'", TextView.class);
    target.signOutStatus = Utils.findRequiredViewAsType(source, R.id.sign_out_status, "field 'signOutStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childHead = null;
    target.childName = null;
    target.currentDate = null;
    target.signInTime = null;
    target.signInPic = null;
    target.signOutTime = null;
    target.signOutPic = null;
    target.signInStatus = null;
    target.signOutStatus = null;

    this.target = null;
  }
}
