/*
 * Connects GartenControlActivity's three view fields to the views with matching ids under a source
 * view, and nulls them again on unbind. ButterKnife's required-view helpers fail at bind time,
 * naming the field, if a view is missing or has the wrong type.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class GartenControlActivity_ViewBinding<T extends GartenControlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GartenControlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'mSurfaceView'", SurfaceView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.activity_videoplay_loading, "field 'loadingView'");
    target.deviceIdTextView = Utils.findRequiredViewAsType(source, R.id.textDeviceId, "field 'deviceIdTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.loadingView = null;
    target.deviceIdTextView = null;

    this.target = null;
  }
}
