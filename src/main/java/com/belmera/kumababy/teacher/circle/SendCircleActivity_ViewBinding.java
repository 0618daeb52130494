/*
 * Connects SendCircleActivity's two annotated fields to their views. The constructor finds each
 * view by id in source and assigns it, failing if it is missing or of the wrong type. unbind
 * clears both fields and the target, so calling it again throws.
 */
package com.belmera.kumababy.teacher.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class SendCircleActivity_ViewBinding<T extends SendCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sendCircleRv = Utils.findRequiredViewAsType(source, R.id.sendcircle_rv, "field 'sendCircleRv'", RecyclerView.class);
    target.sendCircleEt = Utils.findRequiredViewAsType(source, R.id.send_circle_et, "field 'sendCircleEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendCircleRv = null;
    target.sendCircleEt = null;

    this.target = null;
  }
}
