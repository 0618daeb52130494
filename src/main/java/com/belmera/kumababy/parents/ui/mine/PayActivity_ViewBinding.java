/*
 * Butter Knife binding for PayActivity: the constructor copies six views found under the source
 * view into the activity's annotated fields, and unbind sets them back to null. findRequiredView
 * throws an exception naming the field when an id is missing from the layout.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.memeber_product_name, "field 'nameText'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.memeber_product_total, "field 'totalText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.memeber_product_des, "field 'desText'", TextView.class);
    target.loginNameText = Utils.findRequiredViewAsType(source, R.id.loginname, "field 'loginNameText'", TextView.class);
    target.wxPayView = Utils.findRequiredView(source, R.id.pay_wx, "field 'wxPayView'");
    target.aliPayView = Utils.findRequiredView(source, R.id.pay_ali, "field 'aliPayView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameText = null;
    target.totalText = null;
    target.desText = null;
    target.loginNameText = null;
    target.wxPayView = null;
    target.aliPayView = null;

    this.target = null;
  }
}
