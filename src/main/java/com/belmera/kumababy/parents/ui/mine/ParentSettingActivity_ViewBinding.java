/*
 * Attaches a debounced click listener to each of seven views (changepw, feedback, about, share,
 * online_upgrade, loginOff, push_setting), all forwarding the tapped view to
 * ParentSettingActivity.onClick. No views are stored on the activity. unbind detaches the seven
 * listeners once and throws if it is called again.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

/**
 * T is bounded by ParentSettingActivity, so each listener can call target.onClick directly.
 */
public class ParentSettingActivity_ViewBinding<T extends ParentSettingActivity> implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * This and the View fields below are kept only for unbind; the activity holds none of these
   * views.
   */
  private View changepwView;

  private View feedbackView;

  private View aboutView;

  private View shareView;

  private View onlineUpgradeView;

  private View loginOffView;

  private View pushSettingView;

  /**
   * Must run on the UI thread with the activity's content root as source.
   */
  @UiThread
  public ParentSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A plain View is enough to attach a listener, so no cast is made; a missing id throws with
    // the method named.
    view = Utils.findRequiredView(source, R.id.changepw, "method 'onClick'");
    changepwView = view;
    // Ignores a repeat click that arrives before the listener re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_upgrade, "method 'onClick'");
    onlineUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id here throws after the five listeners above are already attached.
    view = Utils.findRequiredView(source, R.id.loginOff, "method 'onClick'");
    loginOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_setting, "method 'onClick'");
    pushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against releasing twice; the exception is the only signal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    changepwView.setOnClickListener(null);
    changepwView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    onlineUpgradeView.setOnClickListener(null);
    onlineUpgradeView = null;
    loginOffView.setOnClickListener(null);
    loginOffView = null;
    pushSettingView.setOnClickListener(null);
    pushSettingView = null;

    // Cleared last, so every later unbind call throws.
    this.target = null;
  }
}
