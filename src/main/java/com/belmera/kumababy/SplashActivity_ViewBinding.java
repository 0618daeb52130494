/*
 * Binds the splashIv image view of a SplashActivity on construction and clears it in unbind.
 * unbind nulls both the field and the target, so a second call throws IllegalStateException.
 */
package com.belmera.kumababy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

/**
 * Assigns splashIv of SplashActivity. The lookup throws if the id is missing or has another view
 * type.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splashIv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'splashIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashIv = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
