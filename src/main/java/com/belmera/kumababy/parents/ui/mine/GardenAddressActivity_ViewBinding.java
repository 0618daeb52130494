/*
 * Binds the two views that GardenAddressActivity marks with @BindView by looking them up in the
 * source view, and nulls them again in unbind. findRequiredViewAsType throws if an id is missing
 * or has the wrong type. unbind may run only once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GardenAddressActivity_ViewBinding<T extends GardenAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GardenAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.addressFresh = Utils.findRequiredViewAsType(source, R.id.address_refresh, "field 'addressFresh'", SmartRefreshLayout.class);
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'addressRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.addressFresh = null;
    target.addressRv = null;

    this.target = null;
  }
}
