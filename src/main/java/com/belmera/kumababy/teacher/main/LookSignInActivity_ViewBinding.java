/*
 * Connects LookSignInActivity's annotated fields and its onClick method to the views of a layout.
 * The constructor finds each id in the source view and stores typed views in the target's fields.
 * It gives the previous-day, next-day and back-close views listeners that forward to
 * target.onClick. It keeps those three views so that unbind, after nulling the target's fields,
 * can remove their listeners. unbind then clears target, so a second call throws.
 */
package com.belmera.kumababy.teacher.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmera.kumababy.R;

public class LookSignInActivity_ViewBinding<T extends LookSignInActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View lastDayView;

  private View nextDayView;

  private View backCloseView;

  @UiThread
  public LookSignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sign_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sign_vp, "field 'mViewPager'", ViewPager.class);
    View view;
    // findRequiredView and castView split the lookup so the same view both fills the field and
    // receives the listener; either step throws with the quoted description when the view is
    // missing or of another type.
    view = Utils.findRequiredView(source, R.id.last_day, "field 'lastDay' and method 'onClick'");
    target.lastDay = Utils.castView(view, R.id.last_day, "field 'lastDay'", ImageView.class);
    lastDayView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset has run on the main
    // thread, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_day, "field 'nextDay' and method 'onClick'");
    target.nextDay = Utils.castView(view, R.id.next_day, "field 'nextDay'", ImageView.class);
    nextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentDay = Utils.findRequiredViewAsType(source, R.id.current_choose_day, "field 'currentDay'", TextView.class);
    target.signNumber = Utils.findRequiredViewAsType(source, R.id.sign_number, "field 'signNumber'", TextView.class);
    target.notSignnumber = Utils.findRequiredViewAsType(source, R.id.not_sign_number, "field 'notSignnumber'", TextView.class);
    // back_close has no field in the activity, so only its listener is bound and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back_close, "method 'onClick'");
    backCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.lastDay = null;
    target.nextDay = null;
    target.currentDay = null;
    target.signNumber = null;
    target.notSignnumber = null;

    // Removing each listener releases the anonymous class that holds the target.
    lastDayView.setOnClickListener(null);
    lastDayView = null;
    nextDayView.setOnClickListener(null);
    nextDayView = null;
    backCloseView.setOnClickListener(null);
    backCloseView = null;

    this.target = null;
  }
}
