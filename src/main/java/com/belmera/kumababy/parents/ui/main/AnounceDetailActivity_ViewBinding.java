/*
 * Assigns AnounceDetailActivity's two @BindView fields by looking up their ids in the source view,
 * and clears them again on unbind.
 */
package com.belmera.kumababy.parents.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;
import com.belmera.kumababy.widget.customeView.CustomRecyclerView;
import com.belmera.kumababy.widget.customeView.ImageWatcher;

public class AnounceDetailActivity_ViewBinding<T extends AnounceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnounceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the field
    // description is used in that error message.
    target.noticeDetailRv = Utils.findRequiredViewAsType(source, R.id.notice_detail_rv, "field 'noticeDetailRv'", CustomRecyclerView.class);
    target.noticeDetailImage = Utils.findRequiredViewAsType(source, R.id.notice_detail_image, "field 'noticeDetailImage'", ImageWatcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noticeDetailRv = null;
    target.noticeDetailImage = null;

    this.target = null;
  }
}
